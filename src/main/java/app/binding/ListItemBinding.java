/*
 * Binds a list item layout rooted in a ConstraintLayout to typed fields: an action button, an
 * icon, a title and a subtitle, and a nested SplitViewBinding over an included sub-layout. inflate
 * builds the view from LayoutIds.listItem and hands it to bind. bind finds each child by ID, stops
 * at the first absent one and throws with its resource name; otherwise it builds the binding.
 * Lookups run in constructor-argument order, so the nested binding is created before the subtitle
 * is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RoundRectNeumorphicButton actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * A binding object that wraps the included view, not the view itself; reach the included
     * view's children through it.
     */
    @NonNull
    public final SplitViewBinding includedBinding;

    @NonNull
    public final TextView subtitleText;

    private ListItemBinding(@NonNull ConstraintLayout root,
            @NonNull RoundRectNeumorphicButton actionButton, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull SplitViewBinding includedBinding,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.includedBinding = includedBinding;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater derive layout params from
        // parent without adding the view; the next step does the attaching. parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Uses the shared mainButton ID, which ProgressScreenBinding also looks up, there for
            // its primary button.
            id = ResourceIds.mainButton;
            RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.listItemIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.listItemTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.includedLayout;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // Here only the included view's presence is checked. SplitViewBinding.bind does its
            // own work on that view, and anything it throws leaves this method before the subtitle
            // lookup.
            SplitViewBinding includedViewBinding = SplitViewBinding.bind(includedBinding);

            id = ResourceIds.listItemSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ListItemBinding((ConstraintLayout) rootView, actionButton, iconImage,
                                       titleText, includedViewBinding, subtitleText);
        }
        // id still holds the ID that failed. For example, it is listItemTitleText when the button
        // and icon were found but the title was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
