/*
 * Binds a TimeSlotHeaderItem to a layout whose root is itself a text view. The constructor binds
 * it once through TextViewBinding2, and bindHeaderItem sets the opacity, the title text and an
 * icon on that root. The layout id is offered as a static method and through the companion, which
 * forwards to it.
 */
package app.lawn.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextViewBinding2;
import app.resources.LayoutIds;

public final class TimeSlotHeaderViewHolder extends RecyclerView.ViewHolder {

    public final static TimeSlotHeaderViewHolder.Companion TimeSlotHeaderCompanion = new Companion(null);
    private static final int LAYOUT_ID = LayoutIds.timeSlotHeader;
    
    private TextViewBinding2 binding;
    public TimeSlotHeaderViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        TextViewBinding2 bound = TextViewBinding2.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    public final void bindHeaderItem(TimeSlotHeaderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.binding.getRoot().setAlpha(item.isEnabled() ? 1.0F : 0.6F);
        this.binding.getRoot().setText(item.getTitleResId());
        // The icon goes in the right-hand compound slot at its intrinsic size, and the call
        // replaces any drawables left by a previous bind. It is loaded through AppCompatResources
        // so that vector resources also resolve.
        this.binding.getRoot().setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), item.getIconResId()), null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getLayoutId() {
            return TimeSlotHeaderViewHolder.getLayoutId();
        }
    }
}
