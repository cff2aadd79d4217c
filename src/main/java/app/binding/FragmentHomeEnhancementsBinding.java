/*
 * Builds a typed holder for the home enhancements layout. inflate creates the tree from
 * R.layout.fragment_home_enhancements and hands it to bind. bind finds each required child by id
 * in a fixed order and passes them to the private constructor. The first missing id ends the
 * search and is thrown as a NullPointerException naming it, so any returned binding has every
 * field set. The included footer is stored as its own FooterBinding, built from the view found
 * under the footer id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_home_enhancements that the screen reads.
 */
public final class FragmentHomeEnhancementsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is set from the view passed to bind, after a cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final RoundRectNeumorphicButton button2;

  @NonNull
  public final ConstraintLayout homeEnhancementsGeotrace;

  @NonNull
  public final ConstraintLayout homeEnhancementsOas;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final RoundRectNeumorphicButton button4;

  @NonNull
  public final AppCompatImageView image2;

  /**
   * Holds a nested binding rather than a view. bind finds the include root by the footer id and
   * passes it to FooterBinding.bind.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final RoundRectNeumorphicButton button1;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final ConstraintLayout homeEnhancementsNoGo;

  @NonNull
  public final RoundRectNeumorphicButton button3;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup. The same holds for
   * the two fields below.
   */
  @NonNull
  public final View oasBottomLine;

  @NonNull
  public final View geoTraceBottomLine;

  @NonNull
  public final View marconiBottomLine;

  /**
   * The parameter order here is the order in which bind passes its arguments, not the order of the
   * field declarations. Most neighbouring parameters share a type, so a mismatch would compile and
   * wire the wrong views.
   */
  private FragmentHomeEnhancementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image3, @NonNull ConstraintLayout container2,
      @NonNull RoundRectNeumorphicButton button2,
      @NonNull ConstraintLayout homeEnhancementsGeotrace,
      @NonNull ConstraintLayout homeEnhancementsOas, @NonNull AppCompatImageView image5,
      @NonNull RoundRectNeumorphicButton button4, @NonNull AppCompatImageView image2,
      @NonNull FooterBinding footer, @NonNull AppCompatImageView image1, @NonNull RoundRectNeumorphicButton button1, @NonNull AppCompatImageView image4, @NonNull ConstraintLayout homeEnhancementsNoGo, @NonNull RoundRectNeumorphicButton button3, @NonNull View oasBottomLine, @NonNull View geoTraceBottomLine, @NonNull View marconiBottomLine) {
    // The assignments run in yet another order. Each field is set exactly once by name, so this
    // order has no effect.
    this.rootView = rootView;
    this.image1 = image1;
    this.button1 = button1;
    this.image4 = image4;
    this.homeEnhancementsNoGo = homeEnhancementsNoGo;
    this.button3 = button3;
    this.oasBottomLine = oasBottomLine;
    this.geoTraceBottomLine = geoTraceBottomLine;
    this.marconiBottomLine = marconiBottomLine;
    this.image3 = image3;
    this.container2 = container2;
    this.button2 = button2;
    this.homeEnhancementsGeotrace = homeEnhancementsGeotrace;
    this.homeEnhancementsOas = homeEnhancementsOas;
    this.image5 = image5;
    this.button4 = button4;
    this.image2 = image2;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeEnhancementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes produce no LayoutParams until
    // something adds the root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeEnhancementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, because attaching here would make the inflater return
    // parent instead of the new root. parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_home_enhancements, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, but the cast runs only after all lookups pass. A wrong
   * root type with every child present fails with ClassCastException, not with the missing-id
   * error.
   */
  @NonNull
  public static FragmentHomeEnhancementsBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere skips the return and leaves id holding the id that was not found.
    missingId: {
      id = R.id.image3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.container2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.button2;
      RoundRectNeumorphicButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.homeEnhancementsGeotrace;
      ConstraintLayout homeEnhancementsGeotrace = ViewBindings.findChildViewById(rootView, id);
      if (homeEnhancementsGeotrace == null) {
        break missingId;
      }

      id = R.id.homeEnhancementsOas;
      ConstraintLayout homeEnhancementsOas = ViewBindings.findChildViewById(rootView, id);
      if (homeEnhancementsOas == null) {
        break missingId;
      }

      id = R.id.image5;
      AppCompatImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.button4;
      RoundRectNeumorphicButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.image2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.footer;
      // Kept as a plain View because only the nested binding built from it is stored.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Built midway through the sequence. Any exception from FooterBinding.bind leaves this
      // method directly, before the later ids are checked.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.button1;
      RoundRectNeumorphicButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.image4;
      AppCompatImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.homeEnhancementsNoGo;
      ConstraintLayout homeEnhancementsNoGo = ViewBindings.findChildViewById(rootView, id);
      if (homeEnhancementsNoGo == null) {
        break missingId;
      }

      id = R.id.button3;
      RoundRectNeumorphicButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.oasBottomLine;
      View oasBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (oasBottomLine == null) {
        break missingId;
      }

      id = R.id.geoTraceBottomLine;
      View geoTraceBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (geoTraceBottomLine == null) {
        break missingId;
      }

      id = R.id.marconiBottomLine;
      View marconiBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (marconiBottomLine == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with binding_footer in the footer
      // slot.
      return new FragmentHomeEnhancementsBinding((ConstraintLayout) rootView, image3, container2, button2,
          homeEnhancementsGeotrace, homeEnhancementsOas, image5, button4, image2,
          binding_footer, image1, button1, image4, homeEnhancementsNoGo, button3, oasBottomLine, geoTraceBottomLine, marconiBottomLine);
    }
    // For example, if button1 is absent but every earlier id was found, id still equals
    // R.id.button1 here. Since getResourceName returns package:type/entry, the message ends with
    // id/button1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
