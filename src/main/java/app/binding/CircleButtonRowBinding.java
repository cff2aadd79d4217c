/*
 * Holds typed references to the five child views of a LinearLayout row so callers can reach them
 * without their own lookups. Instances come only from bind, which searches an already built view
 * tree for each child by resource ID. It either hands all five views and the cast root to the
 * private constructor or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;

public final class CircleButtonRowBinding implements ViewBinding {
    public final AppCompatImageView badgeImage;
    public final AppCompatTextView captionText;
    public final CircleNeumorphicButton circleButton;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView labelText;
    /**
     * Kept private and exposed as the ViewBinding root through getRoot, typed as LinearLayout.
     */
    private final LinearLayout rootView;

    private CircleButtonRowBinding(LinearLayout rootView, AppCompatImageView iconImage, AppCompatTextView labelText, CircleNeumorphicButton circleButton, AppCompatImageView badgeImage, AppCompatTextView captionText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.circleButton = circleButton;
        this.badgeImage = badgeImage;
        this.captionText = captionText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * i always holds the ID of the lookup in progress, so when a lookup returns null the nested
     * ifs fall through with that ID still in i. For example, if rowIcon is found but rowLabel is
     * not, the message names rowLabel's resource.
     */
    public static CircleButtonRowBinding bind(View rootView) {
        int i = ResourceIds.rowIcon;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
        if (iconImage != null) {
            i = ResourceIds.rowLabel;
            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
            if (labelText != null) {
                i = ResourceIds.circleButton;
                CircleNeumorphicButton circleButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, i);
                if (circleButton != null) {
                    i = ResourceIds.badgeImage;
                    AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                    if (badgeImage != null) {
                        i = ResourceIds.captionText;
                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                        if (captionText != null) {
                            // The LinearLayout cast runs only after all five children are found,
                            // so a root of another type passes every lookup and then fails here
                            // with ClassCastException.
                            return new CircleButtonRowBinding((LinearLayout) rootView, iconImage, labelText, circleButton, badgeImage, captionText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
