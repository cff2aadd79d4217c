/*
 * Inflates fragment_account and binds ten of its views (two TextInputLayouts, six
 * RoundRectNeumorphicButtons, one text view and accountDealerContainer) to final fields beside the
 * NestedScrollView root. inflate always ends in bind, which looks the ten views up one by one and
 * only then calls the private constructor, so an instance never holds a null field. If any view is
 * absent, bind stops at it and throws a NullPointerException naming its id; the later lookups are
 * not made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of layout fragment_account that the screen reads.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * A NestedScrollView, so bind casts the root to that type; any other root element makes the cast
   * throw ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final RoundRectNeumorphicButton fourthButton;

  @NonNull
  public final RoundRectNeumorphicButton fifthButton;

  @NonNull
  public final RoundRectNeumorphicButton firstButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final RoundRectNeumorphicButton sixthButton;

  /**
   * Held as a ConstraintLayout, so the view with this id must be one or a subclass, else the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout accountDealerContainer;

  @NonNull
  public final RoundRectNeumorphicButton secondButton;

  @NonNull
  public final RoundRectNeumorphicButton thirdButton;

  /**
   * The parameter order, which the fields follow, is the lookup order in bind, not the button
   * numbering.
   */
  private FragmentAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull RoundRectNeumorphicButton fourthButton,
      @NonNull RoundRectNeumorphicButton fifthButton,
      @NonNull RoundRectNeumorphicButton firstButton, @NonNull AppCompatTextView labelText,
      @NonNull RoundRectNeumorphicButton sixthButton,
      @NonNull ConstraintLayout accountDealerContainer,
      @NonNull RoundRectNeumorphicButton secondButton,
      @NonNull RoundRectNeumorphicButton thirdButton) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.secondInputLayout = secondInputLayout;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.labelText = labelText;
    this.sixthButton = sixthButton;
    this.accountDealerContainer = accountDealerContainer;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and leaves attaching to addView, so root is always the
    // NestedScrollView and bind gets that; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run inputLayout, secondInputLayout, fourthButton, fifthButton, firstButton,
    // labelText, sixthButton, accountDealerContainer, secondButton, thirdButton. Example: if
    // firstButton and thirdButton are both missing, the fifth lookup breaks with id equal to
    // R.id.firstButton, and the message names firstButton, not thirdButton.
    missingId: {
      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      RoundRectNeumorphicButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      RoundRectNeumorphicButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.firstButton;
      RoundRectNeumorphicButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.sixthButton;
      RoundRectNeumorphicButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.accountDealerContainer;
      ConstraintLayout accountDealerContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountDealerContainer == null) {
        break missingId;
      }

      id = R.id.secondButton;
      RoundRectNeumorphicButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      RoundRectNeumorphicButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new FragmentAccountBinding((NestedScrollView) rootView, inputLayout, secondInputLayout, fourthButton,
          fifthButton, firstButton, labelText, sixthButton, accountDealerContainer,
          secondButton, thirdButton);
    }
    // Converts the saved id to a resource name so the message identifies the view; the exception
    // is thrown from here for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
