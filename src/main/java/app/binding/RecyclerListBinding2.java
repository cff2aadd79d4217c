/*
 * Binds a list screen made of a back button, an action button, a title and a RecyclerView inside a
 * ConstraintLayout root. inflate builds it from LayoutIds.recyclerList and passes the root to
 * bind. bind searches for the four children in order and throws a NullPointerException naming the
 * first one absent. There is no single-argument inflate, so callers always state a parent and
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
    public final RoundRectNeumorphicButton actionButton;
    public final AppCompatImageButton backButton;
    /**
     * Same object as rootView; bind passes the cast root twice.
     */
    public final ConstraintLayout container;
    public final RecyclerView listView;
    private final ConstraintLayout rootView;
    public final AppCompatTextView titleText;

    private RecyclerListBinding2(ConstraintLayout rootView, AppCompatImageButton backButton, RoundRectNeumorphicButton actionButton, AppCompatTextView titleText, ConstraintLayout container, RecyclerView listView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.container = container;
        this.listView = listView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater is never asked to attach; addView does it afterwards when attachToParent is
     * true, which then needs a non-null parent, and bind receives the list root rather than the
     * parent.
     */
    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding2 bind(View rootView) {
        int i = ResourceIds.listBackButton;
        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, i);
        if (backButton != null) {
            i = ResourceIds.listActionButton;
            RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(rootView, i);
            if (actionButton != null) {
                i = ResourceIds.listTitle;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                if (titleText != null) {
                    // The cast sits between the title and list lookups. A missing back button,
                    // action button or title is reported first, and a root that is not a
                    // ConstraintLayout fails with ClassCastException only after those three
                    // children are found.
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                    i = ResourceIds.listView;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (listView != null) {
                        // constraintLayout fills both rootView and container.
                        return new RecyclerListBinding2(constraintLayout, backButton, actionButton, titleText, constraintLayout, listView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
