/*
 * ViewHolder for placeholder time-slot rows. The constructor binds the item view once through
 * HeaderTextBinding and keeps that binding. The layout id is available as a static method or
 * through the companion, which forwards to it.
 */
package app.lawn.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HeaderTextBinding;
import app.resources.LayoutIds;

public final class TimeSlotPlaceholderViewHolder extends RecyclerView.ViewHolder {
    
    public final static TimeSlotPlaceholderViewHolder.Companion TimeSlotPlaceholderCompanion = new Companion(null);
    private static final int LAYOUT_ID = LayoutIds.timeSlotPlaceholder;
    
    private HeaderTextBinding binding;
    public TimeSlotPlaceholderViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        
        HeaderTextBinding bound = HeaderTextBinding.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    public final void bindPlaceholder(TimeSlotPlaceholderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The returned root is discarded, so this call by itself changes nothing on screen.
        this.binding.getRoot();
        // Always ends in a NullPointerException.
        throw null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Forwards to the static getter, so both ways of asking return the same LayoutIds value.
         */
        public final int getLayoutId() {
            return TimeSlotPlaceholderViewHolder.getLayoutId();
        }

    }
}
