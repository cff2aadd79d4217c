/*
 * One-method contract that receives a MyLawnFragment to inject into.
 */
package app.lawn.list;

import com.elnerel.mission.ui.lawn.MyLawnFragment;

public interface LawnFragmentInjector {
    void inject(MyLawnFragment fragment);
}
