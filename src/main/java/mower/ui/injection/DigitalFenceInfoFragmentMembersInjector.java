/*
 * Declares one method that supplies a digital-fence info fragment with its dependencies.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.DigitalFenceInfoFragment;

public interface DigitalFenceInfoFragmentMembersInjector {
  void injectDigitalFenceInfoFragment(DigitalFenceInfoFragment fragment);
}
