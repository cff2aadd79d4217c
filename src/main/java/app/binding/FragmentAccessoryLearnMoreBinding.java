/*
 * Wraps the fragment_accessory_learn_more layout: inflate builds it and bind checks for its one
 * WebView, returning the ConstraintLayout root together with that WebView or throwing if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_accessory_learn_more that the screen reads.
 */
public final class FragmentAccessoryLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The WebView found by id learnMoreContent; bind guarantees it is non-null whenever a binding
   * exists.
   */
  @NonNull
  public final WebView learnMoreContent;

  private FragmentAccessoryLearnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView learnMoreContent) {
    this.rootView = rootView;
    this.learnMoreContent = learnMoreContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessoryLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the result is not attached anywhere and the root's layout
    // attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryLearnMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accessory_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always reports learnMoreContent as the missing id.
      id = R.id.learnMoreContent;
      WebView learnMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreContent == null) {
        break missingId;
      }

      return new FragmentAccessoryLearnMoreBinding((ConstraintLayout) rootView, learnMoreContent);
    }
    // The message reads "Missing required view with ID: " followed by the resource name of
    // learnMoreContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
