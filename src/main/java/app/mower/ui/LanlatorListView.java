/*
 * Shows a titled list of mowers in a recycler view, lets the user toggle enabled rows, and reports
 * the chosen serial numbers when the action button is clicked. setAction sets the title from the
 * MowerAction, replaces items with copies whose selected flag is false and submits them to
 * MowerListAdapter. The adapter calls onSelectionChanged on each toggle, which rebuilds items with
 * the changed row and recomputes the action button. The confirm and back handlers read items or
 * forward to the callbacks given to them.
 */
package app.mower.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.resources.StringRes;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import app.binding.RecyclerListBinding2;

public final class LanlatorListView extends ConstraintLayout implements MowerListAdapter.SelectionListener {
    private final RecyclerListBinding2 binding;
    private final MowerListAdapter adapter;
    private List items;

    public LanlatorListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; for mask
        // 6 the call becomes this(context, null, 0), while mask 0 passes all three arguments on.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LanlatorListView(Context mContext, AttributeSet attrSet, int defStyleAttr) {
        super(mContext, attrSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(mContext, "context");
        // The layout is inflated and attached to this view, so the binding's views become its
        // children.
        RecyclerListBinding2 inflate = RecyclerListBinding2.inflate(LayoutInflater.from(mContext), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        this.adapter = new MowerListAdapter(mContext, this);
        this.binding.listView.setAdapter(this.adapter);
        // Item animations are turned off, so resubmitted lists redraw rows without animated
        // changes.
        this.binding.listView.setItemAnimator(null);
        // items starts empty, so a confirm click before setAction hands the callback an empty set.
        this.items = new ArrayList();
    }

    // the confirm button is enabled while at least one enabled mower is selected
    private final void updateConfirmEnabled() {
        List list = this.items;
        boolean enabled = false;
        // An empty list skips the scan and leaves enabled false; the loop stops at the first item
        // that is both enabled and selected.
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MowerDeviceSelect item = (MowerDeviceSelect) iterator.next();
                if (item.isEnabled() && item.isSelected()) {
                    enabled = true;
                    break;
                }
            }
        }
        this.binding.actionButton.setButtonEnabled(enabled);
    }

    public final void setAction(MowerAction action, List data) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(data, "data");
        TextView textView = this.binding.titleText;
        Context context = getContext();
        int titleRes;
        switch (action) {
            case START:
                titleRes = StringRes.actionStart;
                break;
            case PAUSE:
                titleRes = StringRes.actionPause;
                break;
            case GO_HOME:
                titleRes = StringRes.actionGoHome;
                break;
            case EDGE_ROUTINE:
                titleRes = StringRes.actionEdgeRoutine;
                break;
            case PARTY_MODE:
                titleRes = StringRes.actionPartyMode;
                break;
            case ONE_TIME_SCHEDULE:
                titleRes = StringRes.actionOneTimeSchedule;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView.setText(context.getString(titleRes));
        List list = data;
        // The new list is sized to data's size when data is a Collection, otherwise to 10; each
        // copy keeps every field but forces selected to false, so each load starts with nothing
        // chosen.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MowerDeviceSelect item = (MowerDeviceSelect) it.next();
            collection.add(new MowerDeviceSelect(item.getName(), item.getSerialNumber(), item.getProduct(), item.getStatus(), item.isError(), item.isEnabled(), false));
        }
        List list2 = (List) collection;
        this.items = list2;
        // items and the adapter get the same list, then the button state is recomputed, which
        // comes out false here because no copy is selected.
        this.adapter.submitList(list2);
        updateConfirmEnabled();
    }

    @Override // MowerListAdapter.SelectionListener
    public void onSelectionChanged(String serialNumber, boolean selected) {
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        Iterable currentItems = this.items;
        Collection updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentItems, 10));
        Iterator iterator = currentItems.iterator();
        while (iterator.hasNext()) {
            MowerDeviceSelect item = (MowerDeviceSelect) iterator.next();
            // Every item whose serial number equals serialNumber is replaced by a copy with the
            // new flag and the rest are reused as they are, so duplicate serial numbers change
            // together. For example, [A off, B off] with (B, true) becomes [A off, B on], enabling
            // the button if B is enabled.
            MowerDeviceSelect copy = Intrinsics.areEqual(item.getSerialNumber(), serialNumber) ? new MowerDeviceSelect(item.getName(), item.getSerialNumber(), item.getProduct(), item.getStatus(), item.isError(), item.isEnabled(), selected) : item;
            updated.add(copy);
        }
        // Only items is replaced; the adapter's list is not resubmitted, and each row keeps its
        // own toggle flag in its view holder.
        this.items = (List) updated;
        updateConfirmEnabled();
    }

    // passes the serial numbers of the selected lanlator to the callback
    private static final void confirmSelection(LanlatorListView listView, Function1 callback, View clicked) {
        Iterable allItems = listView.items;
        Collection selectedItems = new ArrayList();
        Iterator iterator = allItems.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            MowerDeviceSelect item = (MowerDeviceSelect) element;
            if (item.isSelected()) {
                selectedItems.add(element);
            }
        }
        Collection serialNumbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        Iterator selectedIterator = selectedItems.iterator();
        while (selectedIterator.hasNext()) {
            serialNumbers.add(((MowerDeviceSelect) selectedIterator.next()).getSerialNumber());
        }
        // Selected serial numbers are gathered in list order, and toSet drops any duplicates
        // before the callback receives them.
        callback.invoke(CollectionsKt.toSet(serialNumbers));
    }

    public final void setConfirmListener(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Each call replaces the earlier click listener; the lambda reads items at click time, so
        // it sees every selection change made after setup.
        this.binding.actionButton.setOnClickListener((OnClickListener) (v) -> {
            confirmSelection(LanlatorListView.this, callback, v);
            return;
        });
    }

    private static final void dismiss(Function0 callback, View clicked) {
        callback.invoke();
    }

    public final void setDismissListener(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The back button only runs the callback with no argument; a later call replaces this
        // listener.
        this.binding.backButton.setOnClickListener((OnClickListener) (v) -> {
            dismiss(callback, v);
            return;
        });
    }
}
