/*
 * Binds a TimeSlotAddRowItem to its view. The constructor binds the layout once through
 * CircleButtonBinding2, and bindItem sets the opacity and label, then gives the row root and the
 * circle button the same click handling. A click on either view runs the item's action through
 * runAddAction. bindItem replaces or clears both listeners on every call, so a recycled holder
 * never keeps the previous item's action.
 */
package app.lawn.list;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CircleButtonBinding2;
import app.resources.LayoutIds;

import java.util.Iterator;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class TimeSlotAddViewHolder extends RecyclerView.ViewHolder {

    public final static TimeSlotAddViewHolder.Companion TimeSlotAddCompanion = new Companion(null);
    private static final int LAYOUT_ID = LayoutIds.timeSlotAdd;
    
    private CircleButtonBinding2 binding;
    public TimeSlotAddViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        
        CircleButtonBinding2 bound = CircleButtonBinding2.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * Returns Unit so it fits the one-argument function shape built in bindItem; the view argument
     * is ignored.
     */
    private static final Unit runAddAction(TimeSlotAddRowItem item, View view) {
        item.getAction().invoke();
        return Unit.INSTANCE;
    }

    /**
     * Adapts a one-argument function to a click listener by passing the clicked view through.
     */
    private static final void invokeClickListener(Function1 action, View view) {
        action.invoke(view);
    }

    public final void bindItem(TimeSlotAddRowItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Disabled rows are dimmed to 60 percent opacity but stay on screen.
        this.binding.getRoot().setAlpha(item.isEnabled() ? 1.0F : 0.6F);
        this.binding.labelText.setText(item.getLabelResId());
        Iterator iterator = CollectionsKt.listOf(new ViewGroup[]{binding.getRoot(), binding.circleButton}).iterator();

        while(iterator.hasNext()) {
            ViewGroup view = (ViewGroup)iterator.next();
            // Disabled rows get no click listener at all.
            Function1 action = item.isEnabled() ? (Function1)(clicked -> runAddAction(item, (View) clicked)) : null;
            // A null listener removes whatever an earlier bind of this holder attached.
            view.setOnClickListener(action != null ? clicked -> invokeClickListener(action, clicked) : null);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getLayoutId() {
            return TimeSlotAddViewHolder.getLayoutId();
        }
    }
}
