/*
 * Binds a vertical linear-layout hierarchy to two material switches, two frame layouts and a list.
 * The static bind method looks the five children up by ID in a fixed order and calls the private
 * constructor only when all are found. The first lookup that returns null ends the method with a
 * NullPointerException naming that view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding for a layout with two switches and a list.
 */
public final class SwitchListBinding implements ViewBinding {
  /** Root view for this binding. */
  private final LinearLayout root;

  /**
   * Non-null in every instance, like the other public view fields, since bind checks each lookup
   * before constructing.
   */
  public final SwitchMaterial firstSwitch;

  public final FrameLayout firstFrame;

  public final RecyclerView itemList;

  public final SwitchMaterial secondSwitch;

  public final FrameLayout secondFrame;

  private SwitchListBinding(LinearLayout root, SwitchMaterial firstSwitch, FrameLayout firstFrame,
      RecyclerView itemList, SwitchMaterial secondSwitch, FrameLayout secondFrame) {
    this.root = root;
    this.firstSwitch = firstSwitch;
    this.firstFrame = firstFrame;
    this.itemList = itemList;
    this.secondSwitch = secondSwitch;
    this.secondFrame = secondFrame;
  }

  /** Return the root view for this binding. */
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static SwitchListBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // id is updated before every search so that a break from this block leaves the missing view's
    // ID in it.
    missingId: {
    id = ResourceIds.switchListFirstSwitch;
    SwitchMaterial firstSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
    if (firstSwitch == null) {
      break missingId;
    }

    id = ResourceIds.switchListFirstFrame;
    FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
    if (firstFrame == null) {
      break missingId;
    }

    // ResourceIds.itemList is also looked up by CardRecyclerBinding, so both layouts use the same
    // ID for their list.
    id = ResourceIds.itemList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    id = ResourceIds.switchListSecondSwitch;
    SwitchMaterial secondSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
    if (secondSwitch == null) {
      break missingId;
    }

    id = ResourceIds.switchListSecondFrame;
    FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
    if (secondFrame == null) {
      break missingId;
    }

    // The LinearLayout root cast comes after all five children are found, so a missing child is
    // reported first.
    return new SwitchListBinding((LinearLayout) view, firstSwitch, firstFrame, itemList, secondSwitch, secondFrame);
    }

    // Example: if the first frame is missing, id is ResourceIds.switchListFirstFrame and that name
    // is appended to the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
