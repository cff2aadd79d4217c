/*
 * RecyclerView ListAdapter that shows MowerDeviceSelect rows as cards and reports selection
 * toggles to a SelectionListener, which LanlatorListView implements. onBindViewHolder passes each
 * row to MowerViewHolder.bind with a callback that forwards the item's serial number and new flag
 * to the listener. The holder keeps the flag in a BooleanRef shared by its two click listeners, so
 * the card and its action button flip the same value and the icon follows it. Disabled rows are
 * dimmed and lose their click listeners.
 */
package app.mower.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;

import app.ui.util.MissionNames;

import app.binding.CircleButtonBinding;

import status.ModelImages;

import kotlin.Unit;

public final class MowerListAdapter extends ListAdapter {
  public static final Companion Companion = new Companion(null);
  // rows are matched by serial number; contents are always treated as changed
  private static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
      // areContentsTheSame delegates to sameItem, which returns false, so each submitList rebinds
      // every row that is kept by serial number.
      return sameItem((MowerDeviceSelect) oldItem, (MowerDeviceSelect) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
      // areItemsTheSame delegates to sameContent, and that helper is the identity check on serial
      // number, whatever its name suggests.
      return sameContent((MowerDeviceSelect) oldItem, (MowerDeviceSelect) newItem);
    }

    public boolean sameItem(MowerDeviceSelect oldItem, MowerDeviceSelect newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return false;
    }

    public boolean sameContent(MowerDeviceSelect oldItem, MowerDeviceSelect newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      // Two rows with equal serial numbers count as the same row even when their name, status or
      // flags differ.
      return Intrinsics.areEqual(oldItem.getSerialNumber(), newItem.getSerialNumber());
    }
  };
  private final Context context;
  private final SelectionListener listener;

  public MowerListAdapter(Context context2, SelectionListener delegate) {
    // ListAdapter uses diffCallback to compare each submitted list with the one before it.
    super(diffCallback);
    Intrinsics.checkNotNullParameter(context2, "context");
    Intrinsics.checkNotNullParameter(delegate, "delegate");
    this.context = context2;
    this.listener = delegate;
  }

  /**
   * Static accessor the inner MowerViewHolder uses to reach the adapter's context when loading
   * icons.
   */
  public static final Context getContext(MowerListAdapter adapter) {
    return adapter.context;
  }

  /**
   * Forwards the item's serial number and flag to the listener and returns Unit, so it can serve
   * as the result of a Function1.
   */
  private static final Unit setSelected(MowerListAdapter adapter, MowerDeviceSelect item, boolean selected) {
    adapter.listener.onSelectionChanged(item.getSerialNumber(), selected);
    return Unit.INSTANCE;
  }

  public void onBindItem(MowerViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // getItem reads from the list last passed to submitList, and checkNotNull throws if that entry
    // is null.
    final MowerDeviceSelect item = (MowerDeviceSelect) getItem(position);
    Intrinsics.checkNotNull(item);
    // The lambda captures this position's item, so each toggle reports that item's serial number
    // together with the Boolean from bind's click handlers.
    holder.bind(item, selected -> setSelected(this, item, (Boolean) selected));
  }

  @Override
  public MowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToParent is false because RecyclerView adds the row view to the parent itself.
    CircleButtonBinding binding = CircleButtonBinding.inflate(inflater, parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    return new MowerViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindItem((MowerViewHolder) holder, position);
  }

  public final class MowerViewHolder extends RecyclerView.ViewHolder {
    private final CircleButtonBinding binding;

    public MowerViewHolder(CircleButtonBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    /**
     * Swaps the card icon between the selected and unselected drawables, loading the drawable from
     * the adapter's context on each call.
     */
    private final void updateIcon(boolean selected) {
      if (selected) {
        binding.cardIcon.setImageDrawable(ContextCompat.getDrawable(MowerListAdapter.getContext(MowerListAdapter.this), DrawableIds.iconSelected));
      } else {
        binding.cardIcon.setImageDrawable(ContextCompat.getDrawable(MowerListAdapter.getContext(MowerListAdapter.this), DrawableIds.iconUnselected));
      }
    }

    public final void bind(MowerDeviceSelect item, Function1 onSelected) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(onSelected, "onSelected");
      CircleButtonBinding views = this.binding;
      // Title, badge image, subtitle and error marker are set on every bind, so a reused holder
      // never shows these values from an earlier row.
      views.cardTitle.setText(MissionNames.withMissionPrefix(item.getName()));
      views.badgeIcon.setImageResource(ModelImages.get(item.getProduct().getName()));
      views.cardSubtitle.setText(item.getStatus());
      View view = views.cardImage;
      Intrinsics.checkNotNullExpressionValue(view, "mowerListError");
      // 0 is View.VISIBLE and 8 is View.GONE, so the error marker takes no space unless
      // item.isError() is true.
      view.setVisibility(item.isError() ? 0 : 8);
      // A BooleanRef lets both click lambdas read and change one flag; it starts from
      // item.isSelected(), which is false after LanlatorListView.setAction.
      BooleanRef selected = new BooleanRef();
      selected.element = item.isSelected();
      if (item.isEnabled()) {
        views.cardTitle.setAlpha(1.0f);
        views.cardSubtitle.setAlpha(1.0f);
        views.badgeIcon.setAlpha(1.0f);
        views.cardImage.setAlpha(1.0f);
        View view2 = views.primaryButton;
        Intrinsics.checkNotNullExpressionValue(view2, "mowerListAction");
        view2.setVisibility(0);
        updateIcon(selected.element);
        // Card and button run the same toggle: flip the flag, report it, then redraw the icon, so
        // a tap on an unselected row reports true.
        views.cardLayout.setOnClickListener((View.OnClickListener) (v) -> {
            selected.element = !selected.element;
            onSelected.invoke(selected.element);
            updateIcon(selected.element);
            return;
        });
        views.primaryButton.setOnClickListener((View.OnClickListener) (v) -> {
            selected.element = !selected.element;
            onSelected.invoke(selected.element);
            updateIcon(selected.element);
            return;
        });
      } else {
        View view3 = views.primaryButton;
        Intrinsics.checkNotNullExpressionValue(view3, "mowerListAction");
        // 4 is View.INVISIBLE, so the action button is hidden but keeps its space and disabled
        // rows line up with enabled ones.
        view3.setVisibility(4);
        views.cardTitle.setAlpha(0.2f);
        views.cardSubtitle.setAlpha(0.2f);
        views.badgeIcon.setAlpha(0.2f);
        views.cardImage.setAlpha(0.2f);
        // Listeners are cleared because holders are reused; without this, a disabled row bound
        // into a holder last used for an enabled row would still toggle.
        views.primaryButton.setOnClickListener((View.OnClickListener) null);
        views.cardLayout.setOnClickListener((View.OnClickListener) null);
        updateIcon(selected.element);
      }
    }
  }

  /**
   * Companion has no members; the marker constructor only delegates to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Implemented by LanlatorListView and called once per toggle with the row's serial number and
   * its new selected value.
   */
  public interface SelectionListener {
    void onSelectionChanged(String serialNumber, boolean selected);
  }
}
