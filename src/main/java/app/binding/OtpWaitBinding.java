/*
 * Binds the fragment_otp_wait layout: an included info block as a nested InfoContentBinding, plus
 * retry and open-mail buttons. bind resolves the include and binds its inner views first, then
 * finds the two buttons. It throws a NullPointerException naming the first view not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_otp_wait that the screen reads.
 */
public final class OtpWaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the nested binding for the include with id content; its image, title and message come
   * from InfoContentBinding.
   */
  @NonNull
  public final InfoContentBinding content;

  @NonNull
  public final RoundRectNeumorphicButton retryButton;

  @NonNull
  public final RoundRectNeumorphicButton openMailButton;

  private OtpWaitBinding(@NonNull ConstraintLayout rootView, @NonNull InfoContentBinding content,
      @NonNull RoundRectNeumorphicButton retryButton,
      @NonNull RoundRectNeumorphicButton openMailButton) {
    this.rootView = rootView;
    this.content = content;
    this.retryButton = retryButton;
    this.openMailButton = openMailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpWaitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Binding the include here means its three inner views are checked before either button. A
      // missing inner title is therefore reported ahead of a missing retry button.
      InfoContentBinding binding_content = InfoContentBinding.bind(content);

      id = R.id.retryButton;
      RoundRectNeumorphicButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.openMailButton;
      RoundRectNeumorphicButton openMailButton = ViewBindings.findChildViewById(rootView, id);
      if (openMailButton == null) {
        break missingId;
      }

      // Both buttons share a type, so keep their argument order matched to the constructor.
      return new OtpWaitBinding((ConstraintLayout) rootView, binding_content, retryButton, openMailButton);
    }
    // Resource names come back as package:id/entry. For example, the name ends in
    // id/openMailButton when only the last button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
