/*
 * Ties the actions_sheet layout to typed references: inflate builds the view tree and hands its
 * root to bind, which looks up nine required children by id and, only if every one is found,
 * returns an object holding them with the root. A missing child stops bind with a
 * NullPointerException naming the first id it could not find, so a caller gets either a full
 * binding or none. The binding keeps no state beyond these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.google.android.material.button.MaterialButton;

/**
 * The mower actions sheet that the mower list includes.
 */
public final class ActionsSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a layout whose root element is
   * another type makes that cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialButton pauseButton;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final MaterialButton goHomeButton;

  @NonNull
  public final MaterialButton edgeRoutineButton;

  @NonNull
  public final MaterialButton partyModeButton;

  @NonNull
  public final MaterialButton collapseButton;

  @NonNull
  public final TextView oneTimeScheduleValue;

  @NonNull
  public final MaterialButton oneTimeScheduleButton;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the ten
   * references is null.
   */
  private ActionsSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton startButton,
      @NonNull MaterialButton pauseButton, @NonNull MaterialButton stopButton,
      @NonNull MaterialButton goHomeButton, @NonNull MaterialButton edgeRoutineButton,
      @NonNull MaterialButton partyModeButton, @NonNull MaterialButton collapseButton,
      @NonNull TextView oneTimeScheduleValue, @NonNull MaterialButton oneTimeScheduleButton) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.pauseButton = pauseButton;
    this.stopButton = stopButton;
    this.goHomeButton = goHomeButton;
    this.edgeRoutineButton = edgeRoutineButton;
    this.partyModeButton = partyModeButton;
    this.collapseButton = collapseButton;
    this.oneTimeScheduleValue = oneTimeScheduleValue;
    this.oneTimeScheduleButton = oneTimeScheduleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have no parent to build layout params
   * from.
   */
  @NonNull
  public static ActionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, not the
    // parent; passing the parent still lets its layout params be built. When attachToParent is
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.actions_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsSheetBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the view about to be sought, so when a break leaves the
    // block id holds the first id that came back null. Example: if startButton is found but
    // pauseButton is not, the break after the second lookup leaves id equal to R.id.pauseButton
    // and the later checks never run.
    missingId: {
      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      MaterialButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.goHomeButton;
      MaterialButton goHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (goHomeButton == null) {
        break missingId;
      }

      id = R.id.edgeRoutineButton;
      MaterialButton edgeRoutineButton = ViewBindings.findChildViewById(rootView, id);
      if (edgeRoutineButton == null) {
        break missingId;
      }

      id = R.id.partyModeButton;
      MaterialButton partyModeButton = ViewBindings.findChildViewById(rootView, id);
      if (partyModeButton == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      MaterialButton collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.oneTimeScheduleValue;
      TextView oneTimeScheduleValue = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeScheduleValue == null) {
        break missingId;
      }

      id = R.id.oneTimeScheduleButton;
      MaterialButton oneTimeScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeScheduleButton == null) {
        break missingId;
      }

      return new ActionsSheetBinding((LinearLayout) rootView, startButton, pauseButton, stopButton, goHomeButton,
          edgeRoutineButton, partyModeButton, collapseButton, oneTimeScheduleValue, oneTimeScheduleButton);
    }
    // getResourceName gives the full name of the missing id, in package:type/entry form, ending in
    // id/pauseButton for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
