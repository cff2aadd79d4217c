package app.toolbar;

import E7.p_2;

import F7.M_2;
import F7.t_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter whose view types and holders come from HolderRegistry.
 */
public final class ItemAdapter extends androidx.recyclerview.widget.m_2 {
    public ItemAdapter() {
        // Items are the same entry when their keys are equal. Their contents match when the items
        // themselves are equal.
        super(new androidx.recyclerview.widget.h_2.f_2() {
            @Override
            public boolean a(Object oldItem, Object newItem) {
                return contentsMatch((ToolbarItem) oldItem, (ToolbarItem) newItem);
            }

            @Override
            public boolean b(Object oldItem, Object newItem) {
                return itemsMatch((ToolbarItem) oldItem, (ToolbarItem) newItem);
            }

            public boolean contentsMatch(ToolbarItem oldItem, ToolbarItem newItem) {
                t_2.g(oldItem, "oldItem");
                t_2.g(newItem, "newItem");
                return t_2.b(oldItem, newItem);
            }

            public boolean itemsMatch(ToolbarItem oldItem, ToolbarItem newItem) {
                t_2.g(oldItem, "oldItem");
                t_2.g(newItem, "newItem");
                return t_2.b(oldItem.getKey(), newItem.getKey());
            }
        });
    }

    @Override
    public int h(int i) {
        // The view type is the registry index of the item's runtime class. An unregistered class
        // throws.
        Integer num = (Integer) HolderRegistry.getItemTypeIndexes().get(M_2.b(C(i).getClass()));
        if (num != null) {
            return num;
        }
        throw new IllegalStateException("can not find index of registered item type");
    }

    @Override
    public void r(RecyclerView.G_2 holder, int i) {
        t_2.g(holder, "holder");
        // Holders that are not BoundViewHolder are left unbound.
        BoundViewHolder boundHolder = holder instanceof BoundViewHolder ? (BoundViewHolder) holder : null;
        if (boundHolder != null) {
            Object item = C(i);
            t_2.f(item, "getItem(...)");
            boundHolder.bind((ToolbarItem) item);
        }
    }

    @Override
    public RecyclerView.G_2 t(ViewGroup parent, int i) {
        RecyclerView.G_2 viewHolder;
        t_2.g(parent, "parent");
        // The factory is looked up by view-type index. A missing factory, or a null holder from
        // it, throws.
        p_2 holderFactory = (p_2) HolderRegistry.getHolderFactories().get(i);
        if (holderFactory != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            t_2.f(inflater, "from(...)");
            viewHolder = (RecyclerView.G_2) holderFactory.w(inflater, parent);
        } else {
            viewHolder = null;
        }
        if (viewHolder != null) {
            return viewHolder;
        }
        throw new IllegalStateException("can not find registered view holder");
    }
}
