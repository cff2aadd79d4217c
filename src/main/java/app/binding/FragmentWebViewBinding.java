/*
 * Gives direct access to the WebView of fragment_web_view, its close and reload image buttons, the
 * ConstraintLayout holding them and a gradient view. bind finds the five children one by one in
 * that order and constructs the binding only when all are found. The first missing one is named in
 * a NullPointerException, and field values never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_web_view that the screen reads.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageButton reloadButton;

  @NonNull
  public final ConstraintLayout webViewButtons;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View webViewGradient;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageButton reloadButton,
      @NonNull ConstraintLayout webViewButtons, @NonNull View webViewGradient) {
    this.rootView = rootView;
    this.webView = webView;
    this.closeButton = closeButton;
    this.reloadButton = reloadButton;
    this.webViewButtons = webViewButtons;
    this.webViewGradient = webViewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches on its own, and the explicit addView keeps attaching and binding as
    // separate steps. bind then runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      // If this id names a view that is not a WebView, the assignment fails with
      // ClassCastException, not with the missing-view exception below.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      AppCompatImageButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.webViewButtons;
      ConstraintLayout webViewButtons = ViewBindings.findChildViewById(rootView, id);
      if (webViewButtons == null) {
        break missingId;
      }

      id = R.id.webViewGradient;
      View webViewGradient = ViewBindings.findChildViewById(rootView, id);
      if (webViewGradient == null) {
        break missingId;
      }

      // Arguments go in constructor order. The two image buttons share a type, so swapping them
      // would still compile.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, webView, closeButton, reloadButton,
          webViewButtons, webViewGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
