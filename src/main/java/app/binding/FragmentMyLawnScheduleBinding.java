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

/**
 * Binds the views of layout fragment_my_lawn_schedule that the screen reads.
 */
public final class FragmentMyLawnScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout incrementContainer;

  private FragmentMyLawnScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout incrementContainer) {
    this.rootView = rootView;
    this.incrementContainer = incrementContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_lawn_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLawnScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.incrementContainer;
      ConstraintLayout incrementContainer = ViewBindings.findChildViewById(rootView, id);
      if (incrementContainer == null) {
        break missingId;
      }

      return new FragmentMyLawnScheduleBinding((ConstraintLayout) rootView, incrementContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
