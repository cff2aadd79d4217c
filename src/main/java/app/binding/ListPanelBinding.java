/*
 * Wraps a LinearLayout panel made of two text views, a Material switch, a FrameLayout, a
 * RecyclerView and a rounded-rect button. bind looks up the six children in that order and returns
 * the holder, or throws a NullPointerException naming the first id it could not find. It reads the
 * same title, toggle, frame, list and button ids as ListPanelWithButtonBinding, plus one extra
 * label id, so a layout must hold all six views to bind here.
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

public final class ListPanelBinding
implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final SwitchMaterial toggle;
    public final FrameLayout frame;
    public final RecyclerView list;
    public final RoundRectNeumorphicButton actionButton;

    /**
     * The two AppCompatTextView parameters sit side by side; swapping them compiles but crosses
     * the labels.
     */
    private ListPanelBinding(LinearLayout rootView, AppCompatTextView firstLabel, AppCompatTextView secondLabel, SwitchMaterial toggle, FrameLayout frame, RecyclerView list, RoundRectNeumorphicButton actionButton) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.toggle = toggle;
        this.frame = frame;
        this.list = list;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListPanelBinding bind(View rootView) {
        // The extra label is checked first, so a root without it fails here on listPanelLabel,
        // even if the other five views are present.
        int id = ResourceIds.listPanelLabel;
        AppCompatTextView firstLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (firstLabel != null) {
            // listPanelTitle is stored as secondLabel here, while ListPanelWithButtonBinding
            // stores the same id as titleText.
            id = ResourceIds.listPanelTitle;
            AppCompatTextView secondLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (secondLabel != null) {
                id = ResourceIds.listPanelToggle;
                SwitchMaterial toggle = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
                if (toggle != null) {
                    id = ResourceIds.listPanelFrame;
                    FrameLayout frame = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                    if (frame != null) {
                        // This is the same recyclerList id that ContainerBinding reads.
                        id = ResourceIds.recyclerList;
                        RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                        if (list != null) {
                            id = ResourceIds.listPanelButton;
                            RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                return new ListPanelBinding((LinearLayout)rootView, firstLabel, secondLabel, toggle, frame, list, actionButton);
                            }
                        }
                    }
                }
            }
        }
        // id names whichever of the six lookups returned null first.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
