/*
 * Declares one method that fills in a cellular-status fragment's members.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularStatusFragment;

public interface CellularStatusFragmentMembersInjector {
  void injectCellularStatusFragment(CellularStatusFragment fragment);
}
