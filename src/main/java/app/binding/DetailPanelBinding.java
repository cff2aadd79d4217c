/*
 * Gives typed access to fourteen child views of a detail panel: one ImageButton, four image views
 * and nine text views. The inflate methods build the panel from LayoutIds.detailPanel and pass the
 * new root to bind, and bind can also be called on a tree inflated elsewhere. bind looks the
 * children up one after another in a fixed order. It either returns a fully populated binding or
 * throws a NullPointerException naming the first ID it could not find, so a returned binding never
 * holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DetailPanelBinding implements ViewBinding {
    public final ImageButton imageButton;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconTwo;
    public final AppCompatTextView labelEight;
    public final AppCompatTextView labelFive;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelNine;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelSeven;
    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelTwo;
    /**
     * Root of the inflated tree, returned by getRoot; every public field is a view found beneath
     * it.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private DetailPanelBinding(ConstraintLayout rootView, ImageButton imageButton, AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive, AppCompatTextView labelSix, AppCompatTextView labelSeven, AppCompatTextView labelEight, AppCompatTextView labelNine) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching; with no parent the inflater has nothing from
     * which to build layout params for the root, so the caller supplies them when placing the
     * view.
     */
    public static DetailPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to inflate so the inflater can create layout params suited to it, but
     * attaching is always false there and done afterwards with addView. When attachToParent is
     * true, parent must be non-null or addView throws NullPointerException. bind then runs on the
     * panel root itself rather than on the parent that an attaching inflate would return.
     */
    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the root's
     * descendants, and i is reassigned before each one so it holds the ID of the last lookup
     * attempted. If the button and all four icons are found but detailLabelOne is not, control
     * leaves the nesting with i equal to detailLabelOne and the message reports that resource
     * name.
     */
    public static DetailPanelBinding bind(View rootView) {
        int i = ResourceIds.detailButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, i);
        if (imageButton != null) {
            i = ResourceIds.detailIconOne;
            AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (iconOne != null) {
                i = ResourceIds.detailIconTwo;
                AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                if (iconTwo != null) {
                    i = ResourceIds.detailIconThree;
                    AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                    if (iconThree != null) {
                        i = ResourceIds.detailIconFour;
                        AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                        if (iconFour != null) {
                            i = ResourceIds.detailLabelOne;
                            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                            if (labelOne != null) {
                                i = ResourceIds.detailLabelTwo;
                                AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                if (labelTwo != null) {
                                    i = ResourceIds.detailLabelThree;
                                    AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (labelThree != null) {
                                        i = ResourceIds.detailLabelFour;
                                        AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (labelFour != null) {
                                            i = ResourceIds.detailLabelFive;
                                            AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                            if (labelFive != null) {
                                                i = ResourceIds.detailLabelSix;
                                                AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (labelSix != null) {
                                                    i = ResourceIds.detailLabelSeven;
                                                    AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (labelSeven != null) {
                                                        i = ResourceIds.detailLabelEight;
                                                        AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (labelEight != null) {
                                                            i = ResourceIds.captionText;
                                                            // labelNine is the view registered under
                                                            // ResourceIds.captionText, the same ID constant
                                                            // CircleButtonRowBinding binds as its caption.
                                                            AppCompatTextView labelNine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (labelNine != null) {
                                                                // The ConstraintLayout cast happens only once all
                                                                // fourteen children are found; a root of another
                                                                // type throws ClassCastException here instead of the
                                                                // missing-view error.
                                                                return new DetailPanelBinding((ConstraintLayout) rootView, imageButton, iconOne, iconTwo, iconThree, iconFour, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its readable package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
