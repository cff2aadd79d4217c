/*
 * Holds typed references to nine child views of one layout: a radius label and area, an info
 * button, a switch, a location button, a status text, a progress bar and two containers. inflate
 * creates the tree and passes its root to bind. bind looks up each id in the order listed,
 * throwing with the name of the first absent id, and otherwise builds the instance. The fields are
 * public final, so callers use them directly and cannot replace them; getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds the views of layout fragment_geotrace_settings that the screen reads.
 */
public final class FragmentGeotraceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView radiusText;

  @NonNull
  public final AppCompatImageButton infoButton;

  /**
   * Declared as the Material switch, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SwitchMaterial geofenceSwitch;

  @NonNull
  public final AppCompatImageButton myLocationButton;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The platform ProgressBar, not an AppCompat or Material type; any ProgressBar subclass under
   * this id also binds.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so whatever view class carries this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View radiusArea;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ConstraintLayout radiusGroup;

  /**
   * Private, so every instance comes from bind after all nine lookups have returned a view.
   */
  private FragmentGeotraceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView radiusText, @NonNull AppCompatImageButton infoButton,
      @NonNull SwitchMaterial geofenceSwitch, @NonNull AppCompatImageButton myLocationButton,
      @NonNull AppCompatTextView statusText, @NonNull ProgressBar progressBar,
      @NonNull View radiusArea, @NonNull ConstraintLayout mapContainer,
      @NonNull ConstraintLayout radiusGroup) {
    this.rootView = rootView;
    this.radiusText = radiusText;
    this.infoButton = infoButton;
    this.geofenceSwitch = geofenceSwitch;
    this.myLocationButton = myLocationButton;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.radiusArea = radiusArea;
    this.mapContainer = mapContainer;
    this.radiusGroup = radiusGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeotraceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeotraceSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag means the inflater never attaches the view; parent only supplies layout
    // params, and addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_geotrace_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeotraceSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the one that failed.
    int id;
    missingId: {
      // Lookups follow this order, and a break ends them: if both radiusText and radiusGroup are
      // missing, only radiusText is reported.
      id = R.id.radiusText;
      AppCompatTextView radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.infoButton;
      AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.geofenceSwitch;
      SwitchMaterial geofenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSwitch == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      AppCompatImageButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radiusArea;
      View radiusArea = ViewBindings.findChildViewById(rootView, id);
      if (radiusArea == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.radiusGroup;
      ConstraintLayout radiusGroup = ViewBindings.findChildViewById(rootView, id);
      if (radiusGroup == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here, after all lookups succeed.
      return new FragmentGeotraceSettingsBinding((ConstraintLayout) rootView, radiusText, infoButton, geofenceSwitch,
          myLocationButton, statusText, progressBar, radiusArea, mapContainer, radiusGroup);
    }
    // Reached only through a break. The resource name makes the message readable, e.g. one ending
    // in id/progressBar when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
