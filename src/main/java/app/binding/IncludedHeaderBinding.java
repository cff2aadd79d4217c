/*
 * Binds a ConstraintLayout whose header child is wrapped in a nested ItemSummaryBinding and whose
 * action button is a RoundRectNeumorphicButton. bind finds the header view, binds it, then finds
 * the button. It throws a NullPointerException for whichever of the two IDs is missing.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.ResourceIds;

public final class IncludedHeaderBinding implements ViewBinding {
    public final RoundRectNeumorphicButton actionButton;
    public final ItemSummaryBinding header;
    private final ConstraintLayout rootView;

    private IncludedHeaderBinding(ConstraintLayout rootView, ItemSummaryBinding header, RoundRectNeumorphicButton actionButton) {
        this.rootView = rootView;
        this.header = header;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static IncludedHeaderBinding bind(View rootView) {
        int i = ResourceIds.header;
        View header = ViewBindings.findChildViewById(rootView, i);
        if (header != null) {
            // Any exception from ItemSummaryBinding.bind propagates from here, before the action
            // button is looked up.
            ItemSummaryBinding h = ItemSummaryBinding.bind(header);
            // The button ID goes into a separate i2, so i is copied from it below to make the
            // message name the button when only the button is missing.
            int i2 = ResourceIds.headerActionButton;
            RoundRectNeumorphicButton actionButton = (RoundRectNeumorphicButton) ViewBindings.findChildViewById(rootView, i2);
            if (actionButton != null) {
                return new IncludedHeaderBinding((ConstraintLayout) rootView, h, actionButton);
            }
            i = i2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
