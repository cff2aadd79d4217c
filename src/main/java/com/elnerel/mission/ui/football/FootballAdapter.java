/*
 * Shows a list of feature status rows in a RecyclerView, each with the feature's title and icon,
 * an on/off/unknown status text, and a button that reports the row's FeatureType to a listener.
 * ListAdapter diffs each submitted list with diffCallback, matching rows by feature and comparing
 * contents with equals. onBindViewHolder delegates to bindItem, which wraps the listener in a
 * Function1 and passes it with the item to ItemViewHolder.bind. That method fills the row's views
 * and wires the click.
 */
package com.elnerel.mission.ui.football;

import kotlin.jvm.functions.Function1;

import features.FeatureType;
import features.StatusItem;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinearItemBinding;

import app.resources.DrawableIds;
import app.resources.StringRes;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

public final class FootballAdapter extends ListAdapter<StatusItem, FootballAdapter.ItemViewHolder> {

    /**
     * Has no members, and its private constructor makes this field the only instance.
     */
    public static final Companion Companion = new Companion();

    public interface OnItemClickListener {
        void onItemClick(FeatureType type);
    }

    /**
     * Receives the FeatureType of a tapped row. It is stored as given, with no null check.
     */
    private final OnItemClickListener listener;

    public FootballAdapter(OnItemClickListener delegate) {
        // diffCallback is static, so it is set during class initialization, before any constructor
        // runs, even though it is declared further down.
        super(diffCallback);
        this.listener = delegate;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout parameters are
        // resolved against the RecyclerView.
        final LinearItemBinding binding = LinearItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Public, so it can be called outside the RecyclerView. It reads the item at position from the
     * adapter's current list.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        StatusItem item = getItem(position);
        // The Function1 argument arrives as Object and is cast back to FeatureType. Unit is
        // returned to satisfy Function1's return type.
        holder.bind(item, it -> {
            listener.onItemClick((FeatureType) it);
            return Unit.INSTANCE;
        });
    }

    public static final class Companion {
        private Companion() {}
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final LinearItemBinding binding;

        public ItemViewHolder(LinearItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills subtitleText and icon from the feature and titleText from the status. It then
         * replaces the circleButton click listener, so a recycled holder reports only its newest
         * item.
         */
        public void bind(StatusItem it, Function1 onClicked) {
            FeatureType feature = it.getFeature();
            // Only these three features have a row; any other value throws NoWhenBranchMatchedException, and a null feature
            // throws NullPointerException from the switch.
            switch (feature) {
                case MULTIPLE_CHARGING:
                    binding.subtitleText.setText(StringRes.multipleChargingTitle);
                    binding.icon.setImageResource(DrawableIds.iconMultipleCharging);
                    break;
                case GPS_BARRIER:
                    binding.subtitleText.setText(StringRes.gpsBarrierTitle);
                    binding.icon.setImageResource(DrawableIds.iconGpsBarrier);
                    break;
                case QUICK_RETURN:
                    binding.subtitleText.setText(StringRes.quickReturnTitle);
                    binding.icon.setImageResource(DrawableIds.iconQuickReturn);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Status text: on, off, or unknown when no value has been reported
            final Boolean enabled = it.getEnabled();
            // The status maps as TRUE to statusOn, FALSE to statusOff, and null to statusUnknown.
            int textId;
            if (Intrinsics.areEqual(enabled, Boolean.TRUE)) {
                textId = StringRes.statusOn;
            } else if (Intrinsics.areEqual(enabled, Boolean.FALSE)) {
                textId = StringRes.statusOff;
            } else if (enabled == null) {
                textId = StringRes.statusUnknown;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Note that titleText shows the status while subtitleText, set above, shows the
            // feature name.
            binding.titleText.setText(textId);

            // The click reads the feature of the item captured at bind time, not the item
            // currently at that adapter position.
            binding.circleButton.setOnClickListener(view -> onClicked.invoke(it.getFeature()));
        }
    }

    /**
     * Rows match by feature alone, and their contents are compared with equals. For example, an
     * old GPS_BARRIER item with enabled false and a new one with true count as the same row with
     * changed contents, so the row is rebound in place rather than removed and re-added.
     */
    private static final DiffUtil.ItemCallback<StatusItem> diffCallback = new DiffUtil.ItemCallback<StatusItem>() {
        @Override
        public boolean areContentsTheSame(StatusItem oldItem, StatusItem newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(StatusItem oldItem, StatusItem newItem) {
            return oldItem.getFeature() == newItem.getFeature();
        }
    };
}
