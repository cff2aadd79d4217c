/*
 * Declares one method that supplies a radio-link status fragment with its dependencies.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.RadioLinkStatusFragment;

public interface RadioLinkStatusFragmentMembersInjector {
  void injectRadioLinkStatusFragment(RadioLinkStatusFragment fragment);
}
