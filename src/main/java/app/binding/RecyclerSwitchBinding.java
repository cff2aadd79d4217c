/*
 * Binds a layout whose root is a LinearLayout to its switch and RecyclerView, looked up by id in
 * bind, which throws naming the first id not found. The class sets no adapter or listener; it only
 * holds references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class RecyclerSwitchBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, and getRoot returns that type rather than ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial toggleSwitch, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSwitchBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.recyclerToggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both children were
      // found.
      return new RecyclerSwitchBinding((LinearLayout) rootView, toggleSwitch, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
