/*
 * Displays corner items in a list with two kinds of row: map corners show a map with save and
 * cancel controls, and other corners show an action row with acquire and skip controls.
 * getItemViewType picks the kind from isMapCorner, and onCreateViewHolder inflates the matching
 * binding and holder. bindHolder then dispatches on the holder subclass to wire the row's clicks
 * to the CornerCallbacks methods. Rows count as the same item when their index matches, and as
 * unchanged when they are equal.
 */
package com.elnerel.mission.ui.football.boundary;

import boundary.CornerItem;

import app.binding.ListItemBinding;
import app.binding.MapScreenBinding;

import kotlin.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;

import java.util.Objects;

public final class CornerListAdapter extends ListAdapter<CornerItem, CornerViewHolder> {

    /**
     * None of the methods receives a corner or a position, so the receiver learns only which
     * action was tapped.
     */
    public interface CornerCallbacks {
        void onAcquireCorner();
        void onSkipCorner();
        void onSaveCorner();
        void onCancelCorner();
    }

    private final Context context;
    private final CornerCallbacks delegate;

    public CornerListAdapter(final Context context, final CornerCallbacks delegate) {
        super(diffCallback);
        this.context = context;
        this.delegate = delegate;
    }

    private static final ItemCallback<CornerItem> diffCallback = new ItemCallback<CornerItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull CornerItem oldItem, @NonNull CornerItem newItem) {
            return itemsMatch(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CornerItem oldItem, @NonNull CornerItem newItem) {
            return contentsMatch(oldItem, newItem);
        }

        // Two items are the same row when their indexes match, so a corner whose other fields
        // change keeps its row and is only rebound.
        public boolean itemsMatch(@NonNull CornerItem oldItem, @NonNull CornerItem newItem) {
            return oldItem.getIndex() == newItem.getIndex();
        }

        // Content comparison uses CornerItem.equals; when it reports a difference for the same
        // index, that row is bound again.
        public boolean contentsMatch(@NonNull CornerItem oldItem, @NonNull CornerItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    @Override
    public int getItemViewType(int position) {
        final CornerItem item = getItem(position);

        // 0 selects the action row and 1 the map row; onCreateViewHolder branches on the same two
        // values.
        if (!item.isMapCorner()) {
            return 0;
        }

        return 1;
    }

    @NonNull
    @Override
    public CornerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final MapScreenBinding binding = MapScreenBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false
            );

            return new CornerViewHolder.MapCornerViewHolder(context, binding);
        } else if (viewType == 0) {
            final ListItemBinding binding = ListItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false
            );

            return new CornerViewHolder.ActionCornerViewHolder(context, binding);
        } else {
            // getItemViewType returns only 0 or 1, so this branch is reached only if the two
            // methods stop agreeing.
            throw new RuntimeException("Unknown view type: " + viewType);
        }
    }

    /**
     * Each callback is a Kotlin Function0 that forwards to the delegate and returns Unit.INSTANCE,
     * because Kotlin function types need a return value when they are implemented from Java.
     */
    private void bindHolder(final @NonNull CornerViewHolder holder, final int position) {
        // Each subclass of the sealed CornerViewHolder has its branch; a new holder kind is bound
        // by neither until a branch is added here.
            if (holder instanceof CornerViewHolder.ActionCornerViewHolder actionHolder) {
                // On action rows the two clicks become acquire and skip.
                actionHolder.bind(
                        getItem(position),
                        () -> {
                            delegate.onAcquireCorner();
                            return Unit.INSTANCE;
                        },

                        () -> {
                            delegate.onSkipCorner();
                            return Unit.INSTANCE;
                        }
                );
            } else if (holder instanceof CornerViewHolder.MapCornerViewHolder mapHolder) {
                // On map rows the two clicks become save and cancel.
                mapHolder.bind(
                        getItem(position),
                        () -> {
                            delegate.onSaveCorner();
                            return Unit.INSTANCE;
                        },
                        () -> {
                            delegate.onCancelCorner();
                            return Unit.INSTANCE;
                        }
                );
            }
    }

    @Override
    public void onBindViewHolder(@NonNull CornerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

}
