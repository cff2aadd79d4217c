/*
 * Declares one method that injects a cellular-settings fragment's dependencies into it.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularSettingsFragment;

public interface CellularSettingsFragmentMembersInjector {
  void injectCellularSettingsFragment(CellularSettingsFragment fragment);
}
