/*
 * Custom panel that inflates its layout and exposes edge, party, one-time and close buttons, a
 * duration row, and one progress spinner per routine. Click listeners are attached once in the
 * constructor and read the matching action field at click time. Setters can therefore swap or
 * clear actions later without rewiring, and a null action makes the click do nothing. The duration
 * row and label are the exception: setDurationEditAction binds its function straight to them.
 * Callers drive the display through updateDuration, setButtonStates, setPartyEnabled and the three
 * in-progress setters, which all share the same buttons.
 */
package ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import java.time.Duration;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringRes;

public final class ScheduleControlView extends ConstraintLayout {
   /**
    * Holds the last positive duration accepted by updateDuration, or null after an empty or
    * non-positive one. setDuration writes it without touching the label.
    */
   private Duration duration;
   private boolean isLocked;
   private Function0 closeAction;
   private Function0 edgeAction;
   private Function0 partyAction;
   private Function0 oneTimeAction;
   private final CircleNeumorphicButton edgeButton;
   private final ProgressBar edgeProgress;
   private final View partyRow;
   private final CircleNeumorphicButton partyButton;
   private final ProgressBar partyProgress;
   private final AppCompatTextView partyLabel;
   private final View durationRow;
   private final CircleNeumorphicButton oneTimeButton;
   private final ProgressBar oneTimeProgress;
   private final AppCompatTextView durationLabel;
   private final ImageButton closeButton;

   /**
    * Delegates with no attributes and default style 0.
    */
   public ScheduleControlView(Context context) {
      this(context, null, 0);
   }

   public ScheduleControlView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      Intrinsics.checkNotNullParameter(context, "context");
      // Inflating into this must come before the lookups below, which all search the inflated
      // children.
      View.inflate(context, LayoutIds.scheduleControlView, this);
      this.edgeButton = (CircleNeumorphicButton)this.findViewById(ResourceIds.edgeButton);
      this.edgeProgress = (ProgressBar)this.findViewById(ResourceIds.edgeProgress);
      this.partyRow = this.findViewById(ResourceIds.partyRow);
      this.partyButton = (CircleNeumorphicButton)this.findViewById(ResourceIds.partyButton);
      this.partyProgress = (ProgressBar)this.findViewById(ResourceIds.partyProgress);
      this.partyLabel = (AppCompatTextView)this.findViewById(ResourceIds.partyLabel);
      this.durationRow = this.findViewById(ResourceIds.durationRow);
      this.oneTimeButton = (CircleNeumorphicButton)this.findViewById(ResourceIds.oneTimeButton);
      this.oneTimeProgress = (ProgressBar)this.findViewById(ResourceIds.oneTimeProgress);
      this.durationLabel = (AppCompatTextView)this.findViewById(ResourceIds.durationLabel);
      this.closeButton = (ImageButton)this.findViewById(ResourceIds.closeButton);
      ScheduleControlView self = this;
      this.closeButton.setOnClickListener(view -> onCloseClick(self, view));
      this.edgeButton.setOnClickListener(view -> onEdgeClick(self, view));
      // Both the party row and the party button trigger partyAction.
      this.partyRow.setOnClickListener(view -> onPartyRowClick(self, view));
      this.partyButton.setOnClickListener(view -> onPartyClick(self, view));
      this.oneTimeButton.setOnClickListener(view -> onOneTimeClick(self, view));
   }

   /**
    * Bit 2 of mask forces attrs to null, and bit 4 forces defStyle to 0.
    */
   public ScheduleControlView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
   }

   private static final void onCloseClick(ScheduleControlView controlView, View view) {
      Function0 action = controlView.closeAction;
      if (action != null) {
         action.invoke();
      }
   }

   private static final void onEdgeClick(ScheduleControlView controlView, View view) {
      Function0 action = controlView.edgeAction;
      if (action != null) {
         action.invoke();
      }
   }

   private static final void onPartyRowClick(ScheduleControlView controlView, View view) {
      Function0 action = controlView.partyAction;
      if (action != null) {
         action.invoke();
      }
   }

   private static final void onPartyClick(ScheduleControlView controlView, View view) {
      Function0 action = controlView.partyAction;
      if (action != null) {
         action.invoke();
      }
   }

   private static final void onOneTimeClick(ScheduleControlView controlView, View view) {
      Function0 action = controlView.oneTimeAction;
      if (action != null) {
         action.invoke();
      }
   }

   private static final void onDurationRowClick(Function0 action, View view) {
      action.invoke();
   }

   private static final void onDurationLabelClick(Function0 action, View view) {
      action.invoke();
   }

   /**
    * Each mask bit (1, 2, 4) turns the matching argument into null, which setButtonStates treats
    * as leave unchanged.
    */
   public static void setButtonStates$default(ScheduleControlView controlView, Boolean edge, Boolean party, Boolean oneTime, int mask, Object unused) {
      controlView.setButtonStates((mask & 1) != 0 ? null : edge, (mask & 2) != 0 ? null : party, (mask & 4) != 0 ? null : oneTime);
   }

   /**
    * Formats hours and leftover minutes and drops seconds. 90 minutes gives hours 1, minutes 30
    * and the label 1h 30m; exactly 2 hours gives 2h; 90 seconds gives 1m. A positive duration
    * under one minute yields an empty label, though the duration is still stored. A null, zero or
    * negative duration shows the not-set string and clears the stored duration.
    */
   public final void updateDuration(Duration duration, boolean locked) {
      if (duration != null && duration.toMillis() > 0L) {
         long hours = duration.toHours();
         // Modulo keeps only the minutes past whole hours, for example 150 minutes gives 30.
         long minutes = duration.toMinutes() % (long)60;
         StringBuilder builder = new StringBuilder();
         if (hours > 0L) {
            builder.append(String.valueOf(hours));
            builder.append("h");
         }

         if (minutes > 0L) {
            if (hours > 0L) {
               builder.append(" ");
            }

            builder.append(String.valueOf(minutes));
            builder.append("m");
         }

         this.durationLabel.setText(builder.toString());
         this.duration = duration;
      } else {
         this.durationLabel.setText((CharSequence)this.getContext().getString(StringRes.durationNotSet));
         this.duration = null;
      }

      this.isLocked = locked;
   }

   /**
    * A null argument leaves that button as it is. The one-time flag also enables or disables the
    * duration row and label.
    */
   public final void setButtonStates(Boolean edge, Boolean party, Boolean oneTime) {
      if (edge != null) {
         this.edgeButton.setButtonEnabled(edge.booleanValue());
      }

      if (party != null) {
         this.partyButton.setButtonEnabled(party.booleanValue());
      }

      if (oneTime != null) {
         this.oneTimeButton.setButtonEnabled(oneTime.booleanValue());
         this.durationRow.setEnabled(oneTime.booleanValue());
         this.durationLabel.setEnabled(oneTime.booleanValue());
      }

   }

   public final Function0 getCloseAction() {
      return this.closeAction;
   }

   public final Duration getDuration() {
      return this.duration;
   }

   public final Function0 getEdgeAction() {
      return this.edgeAction;
   }

   public final Function0 getOneTimeAction() {
      return this.oneTimeAction;
   }

   public final Function0 getPartyAction() {
      return this.partyAction;
   }

   public final void setCloseAction(Function0 action) {
      this.closeAction = action;
   }

   public final void setDuration(Duration duration) {
      this.duration = duration;
   }

   /**
    * Replaces any earlier listeners on the duration row and label; the action must be non-null.
    */
   public final void setDurationEditAction(Function0 action) {
      Intrinsics.checkNotNullParameter(action, "action");
      this.durationRow.setOnClickListener(view -> onDurationRowClick(action, view));
      this.durationLabel.setOnClickListener(view -> onDurationLabelClick(action, view));
   }

   public final void setEdgeAction(Function0 action) {
      this.edgeAction = action;
   }

   /**
    * Visibility values 0, 4 and 8 are VISIBLE, INVISIBLE and GONE, so the spinner is shown and the
    * three buttons are hidden but keep their space. The in-progress setters all write the same
    * three buttons, so passing false to any of them shows every button again, even if another
    * routine still runs.
    */
   public final void setEdgeRoutineInProgress(boolean inProgress) {
      this.edgeProgress.setVisibility(inProgress ? 0 : 8);
      this.edgeButton.setVisibility(inProgress ? 4 : 0);
      this.partyButton.setVisibility(inProgress ? 4 : 0);
      this.oneTimeButton.setVisibility(inProgress ? 4 : 0);
   }

   public final void setOneTimeAction(Function0 action) {
      this.oneTimeAction = action;
   }

   /**
    * Same button handling as setEdgeRoutineInProgress, with the one-time spinner.
    */
   public final void setOneTimeSchedulerInProgress(boolean inProgress) {
      this.oneTimeProgress.setVisibility(inProgress ? 0 : 8);
      this.edgeButton.setVisibility(inProgress ? 4 : 0);
      this.partyButton.setVisibility(inProgress ? 4 : 0);
      this.oneTimeButton.setVisibility(inProgress ? 4 : 0);
   }

   public final void setPartyAction(Function0 action) {
      this.partyAction = action;
   }

   /**
    * Only the label text changes; button enablement comes from setButtonStates.
    */
   public final void setPartyEnabled(boolean enabled) {
      this.partyLabel.setText((CharSequence)this.getContext().getString(enabled ? StringRes.partyEnabled : StringRes.partyDisabled));
   }

   /**
    * Same as setEdgeRoutineInProgress, but toggles the party spinner.
    */
   public final void setPartyModInProgress(boolean inProgress) {
      this.partyProgress.setVisibility(inProgress ? 0 : 8);
      this.edgeButton.setVisibility(inProgress ? 4 : 0);
      this.partyButton.setVisibility(inProgress ? 4 : 0);
      this.oneTimeButton.setVisibility(inProgress ? 4 : 0);
   }
}
