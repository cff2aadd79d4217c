/*
 * RecyclerView ListAdapter for ToolbarItem lists whose view types and holders come from
 * HolderRegistry. getItemViewType maps an item's Kotlin class to its registered index,
 * onCreateViewHolder calls the factory stored under that index with a LayoutInflater and the
 * parent, and onBindViewHolder hands the item to holders that implement BoundViewHolder. DiffUtil
 * treats equal keys as the same item and uses full equality to decide whether it changed. Each
 * item class in the list must be registered first, or these lookups throw.
 */
package app.toolbar;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.internal.Reflection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemAdapter extends ListAdapter {
    public ItemAdapter() {
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                // Elements that are not ToolbarItem fail this cast with ClassCastException.
                return contentsMatch((ToolbarItem) oldItem, (ToolbarItem) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return itemsMatch((ToolbarItem) oldItem, (ToolbarItem) newItem);
            }

            public boolean contentsMatch(ToolbarItem oldItem, ToolbarItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Uses the item's full equals, so any field change makes DiffUtil rebind the row.
                return Intrinsics.areEqual(oldItem, newItem);
            }

            public boolean itemsMatch(ToolbarItem oldItem, ToolbarItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Matching keys mark the same item across list updates; its contents are then
                // compared by the method above.
                return Intrinsics.areEqual(oldItem.getKey(), newItem.getKey());
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        // Looks up the exact runtime class, so a subclass of a registered class is not found and
        // the exception below is thrown.
        Integer num = (Integer) HolderRegistry.getItemTypeIndexes().get(Reflection.getOrCreateKotlinClass(getItem(i).getClass()));
        if (num != null) {
            return num;
        }
        throw new IllegalStateException("can not find index of registered item type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders that do not implement BoundViewHolder are created but never bound.
        BoundViewHolder boundHolder = holder instanceof BoundViewHolder ? (BoundViewHolder) holder : null;
        if (boundHolder != null) {
            Object item = getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
            boundHolder.bind((ToolbarItem) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // i is the view type from getItemViewType, which is the key into the factory map; a
        // missing factory and a factory returning null both end in the exception.
        Function2 holderFactory = (Function2) HolderRegistry.getHolderFactories().get(i);
        if (holderFactory != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            viewHolder = (RecyclerView.ViewHolder) holderFactory.invoke(inflater, parent);
        } else {
            viewHolder = null;
        }
        if (viewHolder != null) {
            return viewHolder;
        }
        throw new IllegalStateException("can not find registered view holder");
    }
}
