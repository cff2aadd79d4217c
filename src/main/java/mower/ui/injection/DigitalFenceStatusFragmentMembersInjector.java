/*
 * Declares one method that injects a digital-fence status fragment's members into it.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment;

public interface DigitalFenceStatusFragmentMembersInjector {
  void injectDigitalFenceStatusFragment(DigitalFenceStatusFragment fragment);
}
