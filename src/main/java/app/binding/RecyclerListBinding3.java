/*
 * Binds four children of a ConstraintLayout root from a tree the caller has already inflated: a
 * title, an icon, a subtitle and a RecyclerView. bind looks each id up in that order. It either
 * builds the binding with all four views or throws naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class RecyclerListBinding3 implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final RecyclerView itemList;

    /**
     * titleText and subtitleText are both AppCompatTextView, so swapping them in bind's call
     * compiles but exchanges the two fields.
     */
    private RecyclerListBinding3(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatImageView iconView,
        @NonNull AppCompatTextView subtitleText,
        @NonNull RecyclerView itemList
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        // Tracks the lookup in progress so the exception below names the first absent view.
        int id;
        id = ResourceIds.recyclerListTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.recyclerListIcon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ResourceIds.recyclerListSubtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.recyclerListItems;
                    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        // Reached only after all four lookups succeed; a root that is not a
                        // ConstraintLayout fails the cast here with ClassCastException.
                        return new RecyclerListBinding3(
                            (ConstraintLayout) rootView,
                            titleText,
                            iconView,
                            subtitleText,
                            itemList
                        );
                    }
                }
            }
        }
        // Example: an absent iconView leaves id at ResourceIds.recyclerListIcon, and neither
        // subtitleText nor itemList is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
