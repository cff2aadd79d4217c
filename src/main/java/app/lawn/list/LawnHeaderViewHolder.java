/*
 * Holds the view for a LawnHeaderItem. The constructor binds the item view once through
 * TextViewBinding, and bindHeader then sets the text view's title from the item's resource id. The
 * layout id is exposed both as a static method and through the companion instance, which simply
 * forwards to it.
 */
package app.lawn.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextViewBinding;
import app.resources.LayoutIds;

public final class LawnHeaderViewHolder extends RecyclerView.ViewHolder {

    public final static LawnHeaderViewHolder.Companion LawnHeaderCompanion = new Companion(null);
    public static final int LAYOUT_ID = LayoutIds.lawnHeader;
    
    private TextViewBinding binding;
    public LawnHeaderViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        
        TextViewBinding bound = TextViewBinding.bind(itemView);
        Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
        this.binding = bound;
    }

    public static final int getLayoutId() {
        return LAYOUT_ID;
    }

    public final void bindHeader(LawnHeaderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // setText with an int looks up a string resource, so titleResId must name a string
        // resource, not a number to display.
        this.binding.textView.setText(item.getTitleResId());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getLayoutId() {
            return LawnHeaderViewHolder.getLayoutId();
        }
    }
}
