/*
 * Binds a ConstraintLayout-rooted layout to a title text and a FragmentContainerView. bind finds
 * both by ID, is the only way to create an instance, and throws naming the first ID that is
 * absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class TextFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private TextFragmentBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleText,
            @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.titleText = titleText;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.fragmentTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.contentContainer;
            // Under contentContainer this layout must hold a FragmentContainerView;
            // MapScreenBinding reads the same ID as a MapView.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root cast requires rootView to be a ConstraintLayout.
            return new TextFragmentBinding((ConstraintLayout) rootView, titleText,
                                           fragmentContainer);
        }
        // For example, if fragmentTitleText is absent, id never advances past it and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
