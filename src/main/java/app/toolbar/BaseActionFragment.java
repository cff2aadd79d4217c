package app.toolbar;

import F7.t_2;

public abstract class BaseActionFragment extends ErrorHandlingFragment {
    private E7.l_2 callback;
    private int counter;

    public BaseActionFragment(int i) {
        super(i);
    }

    /**
     * Does nothing while the fragment is not added. The first call after startAction reports 1.
     */
    protected final void notifyProgress() {
        if (isAdded()) {
            int i = this.counter + 1;
            this.counter = i;
            E7.l_2 callback = this.callback;
            if (callback != null) {
                callback.m(i);
            }
        }
    }

    /**
     * Resets the count and calls the action with 0 at once, before any progress.
     */
    protected final void startAction(E7.l_2 action) {
        t_2.g(action, "action");
        this.callback = action;
        this.counter = 0;
        action.m(0);
    }
}
