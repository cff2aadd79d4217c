/*
 * Binds a LinearLayout-rooted layout holding a title text and three NumberPicker views. It either
 * inflates the layout named StringIds.numberPickerPanel or takes an existing tree. Both inflate
 * overloads end in bind, which resolves the four ids in order and throws on the first absent one.
 * The constructor also sets a fifth field, meridian, from one of the pickers rather than from a
 * lookup of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.StringIds;

public final class NumberPickerPanelBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final NumberPicker secondPicker;

    @NonNull
    public final AppCompatTextView titleText;

    /** The middle picker, which the time picker uses for AM/PM (secondPicker holds its minutes). */
    @NonNull
    public final NumberPicker meridian;

    /**
     * Takes four views but fills five fields, since meridian is derived here. bind passes the
     * pickers in hour, minute, second order, and a swap would compile unnoticed because all three
     * share a type.
     */
    private NumberPickerPanelBinding(
        @NonNull LinearLayout rootView,
        @NonNull AppCompatTextView titleText,
        @NonNull NumberPicker hourPicker,
        @NonNull NumberPicker minutePicker,
        @NonNull NumberPicker secondPicker
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        // meridian and minutePicker are the same object, so anything set through one, such as a
        // value range or a listener, is seen through the other.
        this.meridian = minutePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPickerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the layout's own root. A non-null parent
        // only contributes layout params, and attaching happens below.
        View root = inflater.inflate(StringIds.numberPickerPanel, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPickerPanelBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.pickerPanelTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.hourPicker;
            NumberPicker hourPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
            if (hourPicker != null) {
                id = ResourceIds.minutePicker;
                NumberPicker minutePicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                if (minutePicker != null) {
                    id = ResourceIds.secondPicker;
                    NumberPicker secondPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                    if (secondPicker != null) {
                        // The root must itself be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new NumberPickerPanelBinding(
                            (LinearLayout) rootView,
                            titleText,
                            hourPicker,
                            minutePicker,
                            secondPicker
                        );
                    }
                }
            }
        }
        // Example: if the title and hourPicker are present but minutePicker is absent, id equals
        // ResourceIds.minutePicker here, and secondPicker is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
