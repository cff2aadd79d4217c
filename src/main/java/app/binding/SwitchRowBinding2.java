/*
 * Binds a row layout rooted in a LinearLayout to a title TextView, a Material switch and a
 * FrameLayout container. Both inflate forms build the view from LayoutIds.switchRow and pass it to
 * bind. bind looks up the three children in order and throws naming the first missing one, so a
 * returned binding always holds all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding2 implements ViewBinding {
    /**
     * Typed as LinearLayout; bind casts its argument to this class.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final FrameLayout container;

    private SwitchRowBinding2(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull SwitchMaterial toggleSwitch, @NonNull FrameLayout container) {
        this.root = root;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View rootView) {
        // id keeps the lookup in progress so the throw below can name it. For example, it is
        // switchRowToggleSwitch when only the title was found.
        int id;
        missingId: {
            id = ResourceIds.switchRowTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.switchRowToggleSwitch;
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switchRowContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new SwitchRowBinding2((LinearLayout) rootView, titleText, toggleSwitch,
                                        container);
        }
        // Reached only by break. getResourceName converts the int ID to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Parentless form: the root's layout attributes from the XML are not applied until the
        // caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create fitting layout params. If
        // attachToParent is true, addView is called on parent, so parent must then be non-null.
        View root = inflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
