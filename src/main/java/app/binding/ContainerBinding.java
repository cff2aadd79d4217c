/*
 * Wraps a LinearLayout holding an included card and a RecyclerView. The included subtree is bound
 * through ToggleCardBinding, so callers reach its views via includedBinding. bind checks the
 * included view first and the list second, and throws a NullPointerException naming whichever id
 * is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerBinding
implements ViewBinding {
    private final LinearLayout rootView;
    public final ToggleCardBinding includedBinding;
    public final RecyclerView list;

    private ContainerBinding(LinearLayout rootView, ToggleCardBinding includedBinding, RecyclerView list) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ContainerBinding bind(View rootView) {
        int id = ResourceIds.includedCard;
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView != null) {
            // Any exception from the nested bind propagates before the list is looked up.
            ToggleCardBinding includedBinding = ToggleCardBinding.bind(includedView);
            id = ResourceIds.recyclerList;
            RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                return new ContainerBinding((LinearLayout)rootView, includedBinding, list);
            }
        }
        // id is includedCard or recyclerList, whichever lookup returned null.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
