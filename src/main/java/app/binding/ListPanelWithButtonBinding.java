/*
 * Wraps a LinearLayout panel made of a title text view, a Material switch, a FrameLayout, a
 * RecyclerView and a rounded-rect button. bind looks up the five children in that order and
 * returns the holder, or throws a NullPointerException naming the first id it could not find. It
 * uses the same ids as ListPanelBinding without the extra label, so any root that ListPanelBinding
 * accepts also passes every lookup here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelWithButtonBinding
implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView titleText;
    public final SwitchMaterial toggle;
    public final FrameLayout frame;
    public final RecyclerView list;
    public final RoundRectNeumorphicButton actionButton;

    private ListPanelWithButtonBinding(LinearLayout rootView, AppCompatTextView titleText, SwitchMaterial toggle, FrameLayout frame, RecyclerView list, RoundRectNeumorphicButton actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toggle = toggle;
        this.frame = frame;
        this.list = list;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListPanelWithButtonBinding bind(View rootView) {
        // The lookups start at listPanelTitle, the id ListPanelBinding stores as secondLabel.
        int id = ResourceIds.listPanelTitle;
        AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.listPanelToggle;
            SwitchMaterial toggle = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
            if (toggle != null) {
                id = ResourceIds.listPanelFrame;
                FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    id = ResourceIds.recyclerList;
                    RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        id = ResourceIds.listPanelButton;
                        RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                        if (actionButton != null) {
                            // The root cast runs only after all five children are found. A root
                            // that is not a LinearLayout throws ClassCastException instead of the
                            // missing-view exception.
                            return new ListPanelWithButtonBinding((LinearLayout)rootView, titleText, toggle, frame, list, actionButton);
                        }
                    }
                }
            }
        }
        // For example, a root lacking only the button reaches this point with id set to
        // listPanelButton.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
