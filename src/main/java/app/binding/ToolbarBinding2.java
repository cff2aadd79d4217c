/*
 * Gives typed access to the StringIds.toolbar layout. It finds its children by the same
 * barActionButton and barLabel ids that ActionBarBinding and ActionRowBinding use. inflate creates
 * the tree and gives its root to bind. bind stores the root twice, as rootView and container,
 * along with the two found children. A missing child stops bind with a NullPointerException naming
 * that child.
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

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView labelText;

  private ToolbarBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageButton actionButton, @NonNull AppCompatTextView labelText) {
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
  public static ToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the toolbar root, not the parent, comes back for bind. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(StringIds.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type fails with
      // ClassCastException before any missing child is reported.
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

      return new ToolbarBinding2((ConstraintLayout) rootView, container, actionButton, labelText);
    }
    // id is the child whose lookup returned null just before break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
