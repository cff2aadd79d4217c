/*
 * Declares one method that injects an ultrasonic-status fragment's members into it.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.UltrasonicStatusFragment;

public interface UltrasonicStatusFragmentMembersInjector {
  void injectUltrasonicStatusFragment(UltrasonicStatusFragment fragment);
}
