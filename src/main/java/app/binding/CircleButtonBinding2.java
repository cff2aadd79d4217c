/*
 * Wraps an already inflated LinearLayout whose children are a label and a CircleNeumorphicButton.
 * There is no inflate method, so callers must pass in a root they built themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircleButtonBinding2 implements ViewBinding {
  @NonNull
  public final CircleNeumorphicButton circleButton;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  private CircleButtonBinding2(@NonNull LinearLayout rootView,
      @NonNull CircleNeumorphicButton circleButton, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.circleButton = circleButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleButtonBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The label is checked first, so if both views are missing the reported id is the label's.
      id = ResourceIds.circleButtonLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.circleButton;
      CircleNeumorphicButton circleButton = ViewBindings.findChildViewById(rootView, id);
      if (circleButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new CircleButtonBinding2((LinearLayout) rootView, circleButton, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
