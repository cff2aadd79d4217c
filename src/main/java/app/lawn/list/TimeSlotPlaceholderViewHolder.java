package app.lawn.list;

import F7.k_2;
import F7.t_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HeaderTextBinding;
import app.resources.LayoutIds;

/**
 * Holder for placeholder rows inflated from LayoutIds.timeSlotPlaceholder.
 */
public final class TimeSlotPlaceholderViewHolder extends RecyclerView.ViewHolder {
    
    public final static TimeSlotPlaceholderViewHolder.Companion TimeSlotPlaceholderCompanion = new Companion(null);
    private static final int LAYOUT_ID = LayoutIds.timeSlotPlaceholder;
    
    private HeaderTextBinding binding;
    public TimeSlotPlaceholderViewHolder(View itemView) {
        super(itemView);
        t_2.g(itemView, "itemView");
        
        HeaderTextBinding bound = HeaderTextBinding.bind(itemView);
        t_2.f(bound, "bind(...)");
        this.binding = bound;
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    public final void bindPlaceholder(TimeSlotPlaceholderItem item) {
        t_2.g(item, "item");
        this.binding.getRoot();
        // Always ends in a NullPointerException.
        throw null;
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; this overload only forwards to the private constructor.
         */
        public Companion(k_2 marker) {
            this();
        }

        private Companion() {
        }

        public final int getLayoutId() {
            return TimeSlotPlaceholderViewHolder.getLayoutId();
        }

    }
}
