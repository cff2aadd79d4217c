/*
 * Gives typed access to an inflated preview layout with one image view, three text views and one
 * button. inflate passes the new root to bind, which looks the five children up from an id array
 * rather than one labelled block per view. Position in that array ties each id to a cast and a
 * constructor parameter, so the array and the constructor call must change together. A missing
 * child throws at once with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_my_lawn_map_preview that the screen reads.
 */
public final class FragmentMyLawnMapPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The measured lawn drawn as a polygon. */
  @NonNull
  public final ImageView previewImagePoligon;

  /** Its area. */
  @NonNull
  public final TextView footerText;

  /** Its perimeter. */
  @NonNull
  public final TextView thirdText;

  /** Back to measuring. */
  @NonNull
  public final TextView firstText;

  /** Saves the size. */
  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  private FragmentMyLawnMapPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewImagePoligon,
      @NonNull TextView footerText, @NonNull TextView thirdText, @NonNull TextView firstText,
      @NonNull RoundRectNeumorphicButton actionButton) {
    this.rootView = rootView;
    this.previewImagePoligon = previewImagePoligon;
    this.footerText = footerText;
    this.thirdText = thirdText;
    this.firstText = firstText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnMapPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLawnMapPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent without attaching, so the parent's layout params apply while
    // bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_my_lawn_map_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnMapPreviewBinding bind(@NonNull View rootView) {
    // Order matters: index 0 feeds the image, 1 to 3 feed the three text fields in constructor
    // order, and 4 feeds the button.
    int[] ids = {R.id.previewImagePoligon, R.id.previewArea, R.id.previewPerimeter, R.id.previewBack, R.id.previewSave};
    View[] views = new View[ids.length];
    // Stops at the first null; for example, without previewPerimeter the loop finds indexes 0 and
    // 1, fails at i = 2, and the message names that id.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast relies on the view found at that index having the expected type; a mismatch throws
    // ClassCastException rather than the missing-view exception.
    return new FragmentMyLawnMapPreviewBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (RoundRectNeumorphicButton) views[4]);
  }
}
