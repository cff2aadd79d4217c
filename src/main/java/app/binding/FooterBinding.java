/*
 * Binds the footer layout: bind finds its single text view and wraps it with the LinearLayout
 * root, throwing a NullPointerException when that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * The footer that ButtonBarBinding, ControlPanelBinding, MissionDashboardBinding and the enhancements screen include.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view whose id is footerLabel; the field name and the id differ, so searching
   * the layout for label finds nothing.
   */
  @NonNull
  public final AppCompatTextView label;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the addView below, run only when attachToParent is true, is
    // the single point that adds it to parent.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footerLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the footer layout's root is not a LinearLayout.
      return new FooterBinding((LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
