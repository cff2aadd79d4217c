/*
 * Holds direct references to the checkbox, its label and the RecyclerView of the
 * fragment_schedule_day layout. Either inflate overload creates the view tree and passes it to
 * bind. bind looks up each child by id and returns a binding only when all three are present, and
 * throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;

/**
 * Binds the views of layout fragment_schedule_day that the screen reads.
 */
public final class FragmentScheduleDayBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, and getRoot returns it. The cast in bind means
   * the layout's top element has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView checkboxLabel;

  private FragmentScheduleDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull RecyclerView list,
      @NonNull AppCompatTextView checkboxLabel) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.list = list;
    this.checkboxLabel = checkboxLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false as its third argument, while parent still supplies layout
    // parameters. Attaching is done by hand below, so with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_schedule_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of the block leaves the id of the
    // first view not found. For example, with the checkbox present and the list absent, the
    // message ends in the resource name of list, of the form package:id/list.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.checkboxLabel;
      AppCompatTextView checkboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLabel == null) {
        break missingId;
      }

      return new FragmentScheduleDayBinding((ConstraintLayout) rootView, checkbox, list, checkboxLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
