/*
 * Wraps an inflated CardView card by locating the views below it: an icon, a LinearLayout, two
 * images, a label, a round action button, a badge, a caption and six schedule-row views. bind is
 * the only way to build an instance. It checks each required child in a fixed order and either
 * returns the holder or throws a NullPointerException naming the first id it could not find. The
 * card root is stored twice, once as the private root and once as the public content field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding
implements ViewBinding {
    private final CardView rootView;
    public final ImageView icon;
    public final CardView content;
    public final LinearLayout layout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final TextView label;
    public final CircleNeumorphicButton actionButton;
    public final AppCompatImageView badge;
    public final TextView caption;
    public final TextView schedule;
    public final View exclusions;
    public final View mowing;
    public final View irrigation;
    public final FrameLayout next;
    public final View add;

    /**
     * Arguments are matched by position, and several share a type, such as the three ImageView and
     * three TextView parameters. Swapping two of them still compiles but binds the wrong views, so
     * the order must match the fields.
     */
    private CardItemBinding(CardView rootView, ImageView icon, CardView content, LinearLayout layout, ImageView imageOne, ImageView imageTwo, TextView label, CircleNeumorphicButton actionButton, AppCompatImageView badge, TextView caption, TextView schedule, View exclusions, View mowing, View irrigation, FrameLayout next, View add) {
        this.rootView = rootView;
        this.icon = icon;
        this.content = content;
        this.layout = layout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.label = label;
        this.actionButton = actionButton;
        this.badge = badge;
        this.caption = caption;
        this.schedule = schedule;
        this.exclusions = exclusions;
        this.mowing = mowing;
        this.irrigation = irrigation;
        this.next = next;
        this.add = add;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static CardItemBinding bind(View rootView) {
        int id = ResourceIds.cardIcon;
        ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // This line is reached only when the icon exists. A root that is not a CardView then
            // fails here with ClassCastException instead of the missing-view exception.
            CardView content = (CardView)rootView;
            id = ResourceIds.cardLayout;
            LinearLayout layout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (layout != null) {
                id = ResourceIds.cardImageOne;
                ImageView imageOne = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (imageOne != null) {
                    id = ResourceIds.cardImageTwo;
                    ImageView imageTwo = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (imageTwo != null) {
                        id = ResourceIds.cardLabel;
                        TextView label = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            id = ResourceIds.cardButton;
                            CircleNeumorphicButton actionButton = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = ResourceIds.cardBadge;
                                AppCompatImageView badge = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                if (badge != null) {
                                    id = ResourceIds.cardCaption;
                                    TextView caption = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (caption != null) {
                                        // content fills both the rootView and content parameters,
                                        // so the two fields always refer to the same CardView.
                                        // The day rows of the schedules: slot text, exclusion marks, next and add.
                                        TextView schedule = (TextView)ViewBindings.findChildViewById(rootView, id = ResourceIds.cardSchedule);
                                        // Each ternary runs its lookup, and assigns id, only when
                                        // the view before it was found. The chain therefore stops
                                        // at the first gap and id keeps that view's id. For
                                        // example, with schedule present but exclusions absent, id
                                        // ends as cardExclusions and mowing, irrigation, next and
                                        // add all stay null.
                                        View exclusions = schedule == null ? null : ViewBindings.findChildViewById(rootView, id = ResourceIds.cardExclusions);
                                        View mowing = exclusions == null ? null : ViewBindings.findChildViewById(rootView, id = ResourceIds.cardMowing);
                                        View irrigation = mowing == null ? null : ViewBindings.findChildViewById(rootView, id = ResourceIds.cardIrrigation);
                                        FrameLayout next = irrigation == null ? null : (FrameLayout)ViewBindings.findChildViewById(rootView, id = ResourceIds.cardNext);
                                        View add = next == null ? null : ViewBindings.findChildViewById(rootView, id = ResourceIds.cardAdd);
                                        // add is non-null only when every lookup in the ternary
                                        // chain succeeded, so this single test covers all six
                                        // schedule-row views.
                                        if (add != null) {
                                            return new CardItemBinding(content, icon, content, layout, imageOne, imageTwo, label, actionButton, badge, caption, schedule, exclusions, mowing, irrigation, next, add);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here with id naming the missing view. getResourceName turns it
        // into a package:type/entry name for the message.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
