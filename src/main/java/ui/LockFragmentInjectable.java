/*
 * Declares a single inject hook that receives a LockFragment instance.
 */
package ui;

import com.elnerel.mission.ui.mower.LockFragment;

public interface LockFragmentInjectable {
    public void inject(LockFragment instance);
}
