/*
 * Gives typed access to the views of the StringIds.actionBar layout. inflate builds the view tree
 * and hands its root to bind, which finds the image button and the label and passes them to the
 * private constructor. The root ConstraintLayout is kept twice, as rootView and as container, so
 * both fields hold the same object. bind throws a NullPointerException naming the first required
 * view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import app.resources.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView labelText;

  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageButton actionButton,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching happens below,
    // so the inflated root is returned, not the parent. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(StringIds.actionBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when both children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.barActionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.barLabel;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ActionBarBinding((ConstraintLayout) rootView, container, actionButton,
          labelText);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
