/*
 * Declares one method that fills in a learn-more fragment's members.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.LearnMoreFragment;

public interface LearnMoreFragmentMembersInjector {
  void injectLearnMoreFragment(LearnMoreFragment fragment);
}
