/*
 * Binds a layout whose top view is a RadioGroup to its three RadioButton children. Both inflate
 * forms build the view from LayoutIds.radioGroup and hand it to bind. The one-argument form passes
 * no parent. bind finds the three options by ID and throws naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RadioGroupBinding implements ViewBinding {
    /**
     * Typed as RadioGroup, so callers can use the group's selection methods through getRoot
     * without a cast.
     */
    @NonNull
    private final RadioGroup root;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final RadioButton thirdOption;

    private RadioGroupBinding(@NonNull RadioGroup root, @NonNull RadioButton firstOption,
            @NonNull RadioButton secondOption, @NonNull RadioButton thirdOption) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return root;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive layout params from. The root's layout
        // attributes from the XML are therefore not applied until the caller adds the view to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching. If attachToParent is true, the view is then
        // added to parent, which must be non-null.
        View root = inflater.inflate(LayoutIds.radioGroup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.radioFirstOption;
            RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = ResourceIds.radioSecondOption;
            RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = ResourceIds.radioThirdOption;
            RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }

            // rootView must itself be the RadioGroup; a root of another class throws
            // ClassCastException here.
            return new RadioGroupBinding((RadioGroup) rootView, firstOption, secondOption,
                                         thirdOption);
        }
        // For example, if firstOption is found and radioSecondOption is absent, the message names
        // radioSecondOption's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
