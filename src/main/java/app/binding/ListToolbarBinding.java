/*
 * Binds seven child views from a tree the caller has already inflated: a content ConstraintLayout,
 * a back button, a plain divider view, two icons, a RecyclerView and a header text. Unlike the
 * other bindings in this package, the root is kept as a plain View, so bind accepts any root type
 * and getRoot returns View. bind resolves the ids in a fixed order and throws naming the first one
 * it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ListToolbarBinding implements ViewBinding {

    /**
     * Typed as View, so bind stores the searched view without a cast and never fails on the root's
     * own type.
     */
    private final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final AppCompatImageView trailingIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatTextView headerText;

    /**
     * bind passes arguments in this order, not the field declaration order. leadingIcon and
     * trailingIcon share a type, so swapping them in bind compiles but exchanges the two fields.
     */
    private ListToolbarBinding(
        @NonNull View rootView,
        @NonNull ConstraintLayout contentLayout,
        @NonNull AppCompatImageButton backButton,
        @NonNull View divider,
        @NonNull AppCompatImageView leadingIcon,
        @NonNull AppCompatImageView trailingIcon,
        @NonNull RecyclerView itemList,
        @NonNull AppCompatTextView headerText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.divider = divider;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.itemList = itemList;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run contentLayout, backButton, divider, leadingIcon, trailingIcon, itemList,
        // headerText. The first null stops the chain and leaves id naming that view.
        id = ResourceIds.listToolbarContent;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ResourceIds.listToolbarBack;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = ResourceIds.listToolbarDivider;
                // divider is not cast, so any view type under this id is accepted; only its
                // presence is checked.
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ResourceIds.listToolbarLeadingIcon;
                    AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leadingIcon != null) {
                        id = ResourceIds.listToolbarTrailingIcon;
                        AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (trailingIcon != null) {
                            id = ResourceIds.listToolbarItems;
                            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (itemList != null) {
                                id = ResourceIds.listToolbarHeader;
                                AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (headerText != null) {
                                    // rootView goes in uncast, matching the View-typed field.
                                    return new ListToolbarBinding(
                                        rootView,
                                        contentLayout,
                                        backButton,
                                        divider,
                                        leadingIcon,
                                        trailingIcon,
                                        itemList,
                                        headerText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only itemList is absent, the five earlier lookups succeed, id holds
        // ResourceIds.listToolbarItems here, and headerText is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
