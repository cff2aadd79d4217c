/*
 * Binds a ConstraintLayout root holding a single TextView, either inflated from the layout named
 * StringIds.textOnly or taken from an existing tree. Both inflate overloads end in bind, which
 * throws if the text view's id is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.StringIds;

public final class TextOnlyBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    private TextOnlyBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView messageText
    ) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextOnlyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the layout's own root. A given parent
        // only supplies layout params, and the add happens below, which requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(StringIds.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.textOnlyMessage;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            return new TextOnlyBinding(
                (ConstraintLayout) rootView,
                messageText
            );
        }
        // Only one lookup exists, so reaching here always means ResourceIds.textOnlyMessage was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
