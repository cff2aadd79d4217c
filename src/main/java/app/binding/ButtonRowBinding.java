/*
 * Wraps an inflated layout whose root is a LinearLayout and gives typed access to a header text,
 * two circular buttons, a nested SplitViewBinding and a footer text. The only entry point is bind.
 * It resolves each child by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. Otherwise it stores all the references through the private
 * constructor, and they never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;

/**
 * This root is a LinearLayout, unlike the other bindings here, so getRoot() returns LinearLayout.
 */
public final class ButtonRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final CircleNeumorphicButton leftButton;

  @NonNull
  public final CircleNeumorphicButton rightButton;

  @NonNull
  public final SplitViewBinding footerRow;

  @NonNull
  public final TextView footerText;

  private ButtonRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView headerText, @NonNull final CircleNeumorphicButton leftButton,
      @NonNull final CircleNeumorphicButton rightButton,
      @NonNull final SplitViewBinding footerRow, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.footerRow = footerRow;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.leftButton;
      CircleNeumorphicButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ResourceIds.rightButton;
      CircleNeumorphicButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The footer row is looked up under the includedRow id, the same id MainScreenBinding uses
      // for its includedRow field. The view found is wrapped by SplitViewBinding.bind rather than
      // stored as a plain view.
      id = ResourceIds.includedRow;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      SplitViewBinding binding_footerRow = SplitViewBinding.bind(footerRow);

      id = ResourceIds.buttonRowFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the passed view is the LinearLayout root. Any other root type throws
      // ClassCastException here, and only after every child lookup has already succeeded.
      return new ButtonRowBinding((LinearLayout) rootView, headerText, leftButton, rightButton,
          binding_footerRow, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
