/*
 * Shows a list of Boolean values as rows, each with a numbered corner title and an on/off switch,
 * and reports every toggle to a CheckListener along with the row's position. onBindViewHolder
 * wraps the listener in a per-row Kotlin callback. CheckViewHolder.bind sets the switch state
 * before it attaches that callback, so only user toggles reach the listener.
 */
package com.elnerel.mission.ui.football.boundary;

import app.binding.SwitchRowBinding3;

import app.resources.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class BooleanListAdapter extends ListAdapter<Boolean, BooleanListAdapter.CheckViewHolder> {

    public static final class CheckViewHolder extends RecyclerView.ViewHolder {
        private final SwitchRowBinding3 binding;

        public CheckViewHolder(SwitchRowBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final Context context, final int position, final boolean activated,
                         final Function1<Boolean, Unit> onStateChanged) {

            // Titles are 1-based: the row at position 0 is formatted into corner_title with the
            // number 1.
            binding.textView.setText(context.getString(StringRes.corner_title, position + 1));
            // setChecked fires the change listener when the state changes, so the old listener is
            // removed first; otherwise rebinding a recycled row would report a value the user
            // never chose through the previous row's callback.
            binding.onOffSwitch.setOnCheckedChangeListener(null);
            binding.onOffSwitch.setChecked(activated);
            binding.onOffSwitch.setOnCheckedChangeListener(
                    (@NonNull CompoundButton compoundButton, boolean value) -> onStateChanged.invoke(value)
            );
        }
    }

    private final Context context;
    private final CheckListener delegate;
    /**
     * Receives the position captured when the row was bound and the switch's new state.
     */
    public interface CheckListener {
        void onItemChecked(int position, boolean activated);
    }

    public BooleanListAdapter(final Context context, final CheckListener delegate) {
        super(diffCallback);
        this.context = context;
        this.delegate = delegate;
    }

    private static final ItemCallback<Boolean> diffCallback = new ItemCallback<Boolean>() {
        @Override
        public boolean areItemsTheSame(Boolean oldItem, Boolean newItem) {
            return itemsMatch(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Boolean oldItem, Boolean newItem) {
            return contentsMatch(oldItem, newItem);
        }

        public boolean itemsMatch(final boolean lhs, final boolean rhs) {
            return false;
        }

        public boolean contentsMatch(final boolean lhs, final boolean rhs) {
            return false;
        }
    };

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        final SwitchRowBinding3 binding = SwitchRowBinding3.inflate(inflater, parent, false);

        return new CheckViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        // getItem returns a Boolean that is unboxed into bind's primitive parameter, so a null
        // entry in the list throws NullPointerException here.
        holder.bind(
                context,
                position,
                getItem(position),
                (final Boolean checked) -> {
                    this.delegate.onItemChecked(position, checked);
                    return Unit.INSTANCE;
                }
        );
    }
}
