/*
 * Declares one method that supplies a cellular-info fragment with its dependencies.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularInfoFragment;

public interface CellularInfoFragmentMembersInjector {
  void injectCellularInfoFragment(CellularInfoFragment fragment);
}
