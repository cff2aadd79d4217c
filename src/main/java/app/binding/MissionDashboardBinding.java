/*
 * Wraps a dashboard screen built on a ConstraintLayout in one object. The object holds profile
 * avatars, team icons, a bar chart inside two card views, value and caption texts, two round
 * buttons, two guidelines, and a binding for an included footer. bind resolves twenty-three ids
 * beneath the root in a fixed order and wraps the footer in its own binding. It then either
 * returns an object that holds every reference, or throws with the resource name of the first id
 * that found nothing. getRoot hands back the ConstraintLayout passed to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.github.mikephil.charting.charts.BarChart;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class MissionDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarLeftProfile;

  @NonNull
  public final AppCompatImageView avatarRightProfile;

  /**
   * This card and barChartContainer come from separate ids, and bind looks each one up
   * independently. The code does not depend on how the two are nested.
   */
  @NonNull
  public final CardView barChartCard;

  @NonNull
  public final CardView barChartContainer;

  /**
   * This is a BarChart from the MPAndroidChart library. bind only locates it and applies no chart
   * data or styling.
   */
  @NonNull
  public final BarChart barChartView;

  @NonNull
  public final AppCompatTextView diagramTitle;

  @NonNull
  public final AppCompatTextView diagramValueSubText;

  @NonNull
  public final CircleNeumorphicButton downloadButton;

  @NonNull
  public final AppCompatTextView focusValueText;

  /**
   * This view comes from its own id, R.id.focus_value_text1, which is separate from
   * R.id.focus_value_text.
   */
  @NonNull
  public final AppCompatTextView focusValueText1;

  @NonNull
  public final CircleNeumorphicButton googleMapsButton;

  @NonNull
  public final AppCompatTextView leftSubText;

  @NonNull
  public final AppCompatTextView leftValueText;

  @NonNull
  public final AppCompatTextView leftallSubText;

  @NonNull
  public final AppCompatTextView leftallText;

  @NonNull
  public final AppCompatTextView rightSubText;

  @NonNull
  public final AppCompatTextView rightValueText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline stopGuideline;

  @NonNull
  public final AppCompatImageView teamAIcon;

  @NonNull
  public final AppCompatImageView teamBIcon;

  /**
   * This is the nested FooterBinding built from the view with id R.id.footer, not a view with a
   * leaderboard id.
   */
  @NonNull
  public final FooterBinding teamLeaderboardBinding;

  @NonNull
  public final AppCompatTextView textName;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private MissionDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarLeftProfile, @NonNull AppCompatImageView avatarRightProfile,
      @NonNull CardView barChartCard, @NonNull CardView barChartContainer,
      @NonNull BarChart barChartView, @NonNull AppCompatTextView diagramTitle,
      @NonNull AppCompatTextView diagramValueSubText,
      @NonNull CircleNeumorphicButton downloadButton, @NonNull AppCompatTextView focusValueText,
      @NonNull AppCompatTextView focusValueText1,
      @NonNull CircleNeumorphicButton googleMapsButton, @NonNull AppCompatTextView leftSubText,
      @NonNull AppCompatTextView leftValueText, @NonNull AppCompatTextView leftallSubText,
      @NonNull AppCompatTextView leftallText, @NonNull AppCompatTextView rightSubText,
      @NonNull AppCompatTextView rightValueText, @NonNull Guideline startGuideline,
      @NonNull Guideline stopGuideline, @NonNull AppCompatImageView teamAIcon,
      @NonNull AppCompatImageView teamBIcon, @NonNull FooterBinding teamLeaderboardBinding,
      @NonNull AppCompatTextView textName) {
    this.rootView = rootView;
    this.avatarLeftProfile = avatarLeftProfile;
    this.avatarRightProfile = avatarRightProfile;
    this.barChartCard = barChartCard;
    this.barChartContainer = barChartContainer;
    this.barChartView = barChartView;
    this.diagramTitle = diagramTitle;
    this.diagramValueSubText = diagramValueSubText;
    this.downloadButton = downloadButton;
    this.focusValueText = focusValueText;
    this.focusValueText1 = focusValueText1;
    this.googleMapsButton = googleMapsButton;
    this.leftSubText = leftSubText;
    this.leftValueText = leftValueText;
    this.leftallSubText = leftallSubText;
    this.leftallText = leftallText;
    this.rightSubText = rightSubText;
    this.rightValueText = rightValueText;
    this.startGuideline = startGuideline;
    this.stopGuideline = stopGuideline;
    this.teamAIcon = teamAIcon;
    this.teamBIcon = teamBIcon;
    this.teamLeaderboardBinding = teamLeaderboardBinding;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDashboardBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup failed.
    int id;
    // Each lookup sets id first and breaks out of this block on null. The block ends in a return,
    // so the throw below runs only after a break.
    missingId: {
      id = R.id.avatar_left_profile;
      AppCompatImageView avatarLeftProfile = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeftProfile == null) {
        break missingId;
      }

      id = R.id.avatar_right_profile;
      AppCompatImageView avatarRightProfile = ViewBindings.findChildViewById(rootView, id);
      if (avatarRightProfile == null) {
        break missingId;
      }

      id = R.id.bar_chart_card;
      CardView barChartCard = ViewBindings.findChildViewById(rootView, id);
      if (barChartCard == null) {
        break missingId;
      }

      id = R.id.bar_chart_container;
      CardView barChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (barChartContainer == null) {
        break missingId;
      }

      id = R.id.bar_chart_view;
      // findChildViewById infers its result type from the variable. A non-BarChart view with this
      // id therefore raises ClassCastException here, not the missing-view error.
      BarChart barChartView = ViewBindings.findChildViewById(rootView, id);
      if (barChartView == null) {
        break missingId;
      }

      id = R.id.diagram_title;
      AppCompatTextView diagramTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagramTitle == null) {
        break missingId;
      }

      id = R.id.diagram_value_sub_text;
      AppCompatTextView diagramValueSubText = ViewBindings.findChildViewById(rootView, id);
      if (diagramValueSubText == null) {
        break missingId;
      }

      id = R.id.download_button;
      CircleNeumorphicButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.focus_value_text;
      AppCompatTextView focusValueText = ViewBindings.findChildViewById(rootView, id);
      if (focusValueText == null) {
        break missingId;
      }

      id = R.id.focus_value_text1;
      AppCompatTextView focusValueText1 = ViewBindings.findChildViewById(rootView, id);
      if (focusValueText1 == null) {
        break missingId;
      }

      id = R.id.google_maps_button;
      CircleNeumorphicButton googleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsButton == null) {
        break missingId;
      }

      id = R.id.left_sub_text;
      AppCompatTextView leftSubText = ViewBindings.findChildViewById(rootView, id);
      if (leftSubText == null) {
        break missingId;
      }

      id = R.id.left_value_text;
      AppCompatTextView leftValueText = ViewBindings.findChildViewById(rootView, id);
      if (leftValueText == null) {
        break missingId;
      }

      id = R.id.leftall_sub_text;
      AppCompatTextView leftallSubText = ViewBindings.findChildViewById(rootView, id);
      if (leftallSubText == null) {
        break missingId;
      }

      id = R.id.leftall_text;
      AppCompatTextView leftallText = ViewBindings.findChildViewById(rootView, id);
      if (leftallText == null) {
        break missingId;
      }

      id = R.id.right_sub_text;
      AppCompatTextView rightSubText = ViewBindings.findChildViewById(rootView, id);
      if (rightSubText == null) {
        break missingId;
      }

      id = R.id.right_value_text;
      AppCompatTextView rightValueText = ViewBindings.findChildViewById(rootView, id);
      if (rightValueText == null) {
        break missingId;
      }

      // Lookups only search below this screen's root, so this id is not confused with the same id
      // name looked up under other layouts.
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.stop_guideline;
      Guideline stopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stopGuideline == null) {
        break missingId;
      }

      id = R.id.team_a_icon;
      AppCompatImageView teamAIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamAIcon == null) {
        break missingId;
      }

      id = R.id.team_b_icon;
      AppCompatImageView teamBIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamBIcon == null) {
        break missingId;
      }

      // The footer is looked up between team_b_icon and text_name, which matches the constructor's
      // order.
      id = R.id.footer;
      View teamLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (teamLeaderboard == null) {
        break missingId;
      }
      // FooterBinding.bind runs before the text_name lookup, so anything it throws surfaces before
      // a missing text_name would be reported.
      FooterBinding teamLeaderboardBinding = FooterBinding.bind(teamLeaderboard);

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. The arguments match the constructor
      // order, which is alphabetical apart from the footer binding.
      return new MissionDashboardBinding((ConstraintLayout) rootView, avatarLeftProfile,
          avatarRightProfile, barChartCard, barChartContainer, barChartView, diagramTitle,
          diagramValueSubText, downloadButton, focusValueText, focusValueText1, googleMapsButton,
          leftSubText, leftValueText, leftallSubText, leftallText, rightSubText, rightValueText,
          startGuideline, stopGuideline, teamAIcon, teamBIcon, teamLeaderboardBinding, textName);
    }
    // For example, if every view but team_b_icon is present, id holds R.id.team_b_icon, and the
    // message ends with "<package>:id/team_b_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
