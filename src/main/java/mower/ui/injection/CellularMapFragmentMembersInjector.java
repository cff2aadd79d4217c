/*
 * Declares a single call that fills in a cellular-map fragment's members.
 */
package mower.ui.injection;

import com.elnerel.mission.ui.mower.accessories.CellularMapFragment;

public interface CellularMapFragmentMembersInjector {
  void injectCellularMapFragment(CellularMapFragment fragment);
}
