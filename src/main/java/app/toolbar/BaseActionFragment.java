/*
 * Fragment base that runs an action with an attempt counter. startAction stores the callback and
 * calls it with 0; later notifyProgress calls raise the counter and call the stored callback with
 * the new value.
 */
package app.toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public abstract class BaseActionFragment extends ErrorHandlingFragment {
    private Function1 callback;
    private int counter;

    public BaseActionFragment(int i) {
        super(i);
    }

    protected final void notifyProgress() {
        // While detached nothing changes; before any startAction the callback is null, so only the
        // count moves. After startAction, two notifyProgress calls pass 1, then 2.
        if (isAdded()) {
            int i = this.counter + 1;
            this.counter = i;
            Function1 callback = this.callback;
            if (callback != null) {
                callback.invoke(i);
            }
        }
    }

    /** Runs [action] with attempt 0, and again with the next attempt number on each notifyProgress. */
    protected final void executeCommand(Function1<? super Integer, kotlin.Unit> action) {
        startAction(action);
    }

    protected final void startAction(Function1<? super Integer, kotlin.Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // A new action replaces the old one and restarts the count at 0.
        this.callback = action;
        this.counter = 0;
        action.invoke(0);
    }
}
