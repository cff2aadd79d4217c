/*
 * Declares one method that injects a radio-link info fragment's members.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.RadioLinkInfoFragment;

public interface RadioLinkInfoFragmentMembersInjector {
  void injectRadioLinkInfoFragment(RadioLinkInfoFragment fragment);
}
