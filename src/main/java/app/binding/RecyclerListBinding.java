/*
 * Holds an icon, a RecyclerView and an action button found under a ConstraintLayout root. bind
 * looks them up in that order and either returns a binding with all three or throws, naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RoundRectNeumorphicButton actionButton;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull RecyclerView recyclerList,
      @NonNull RoundRectNeumorphicButton actionButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.recyclerList = recyclerList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon uses the shared ResourceIds.icon ID, the same one FragmentHostBinding looks up,
      // while the other two IDs belong to this layout alone.
      id = ResourceIds.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListActionButton;
      RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // After all three lookups pass, the root is cast to ConstraintLayout, so a different root
      // type fails here rather than during the lookups.
      return new RecyclerListBinding((ConstraintLayout) rootView, iconView, recyclerList,
          actionButton);
    }
    // Reached only through a break. For example, when the RecyclerView is absent, id is
    // ResourceIds.recyclerList and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
