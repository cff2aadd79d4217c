/*
 * Base for adapter items that build their View inside a parent group; onAttach and onDetach are
 * empty hooks that subclasses may override.
 */
package ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewFactory {

    public abstract View createView(ViewGroup parent);

    public void onAttach() {
    }

    public void onDetach() {
    }

}
