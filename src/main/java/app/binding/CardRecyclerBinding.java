/*
 * Binds a vertical linear-layout hierarchy to typed fields for a title, a card, an image, two
 * circular buttons and a list. The static bind method looks up the six children by ID in a fixed
 * order and hands them to the private constructor, so any instance holds non-null references. The
 * first child not found stops the lookup, and its resource name goes into a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

/**
 * View binding for a layout with a card and a list.
 */
public final class CardRecyclerBinding implements ViewBinding {
  /** Root view for this binding. */
  private final LinearLayout root;

  /**
   * Assigned only by bind, which rejects every null lookup, so this field and the other public
   * view fields are non-null once an instance exists.
   */
  public final TextView titleText;

  public final CardView cardView;

  public final ImageView imageView;

  public final CircleNeumorphicButton primaryButton;

  public final CircleNeumorphicButton secondaryButton;

  public final RecyclerView itemList;

  private CardRecyclerBinding(LinearLayout root, TextView titleText, CardView cardView, ImageView imageView,
      CircleNeumorphicButton primaryButton, CircleNeumorphicButton secondaryButton, RecyclerView itemList) {
    this.root = root;
    this.titleText = titleText;
    this.cardView = cardView;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.itemList = itemList;
  }

  /** Return the root view for this binding. */
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /** Bind the required views from a view hierarchy. */
  public static CardRecyclerBinding bind(View view) {
    // Tracks child view IDs for missing required bindings
    int id;
    // Each step stores its ID in id before searching, so when a null result breaks out of this
    // block, id still names the view that was missing.
    missingId: {
    id = ResourceIds.cardRecyclerTitle;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      break missingId;
    }

    id = ResourceIds.cardRecyclerCard;
    CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
    if (cardView == null) {
      break missingId;
    }

    // ResourceIds.iconImage is also looked up by SwitchSettingsBinding2, which casts it to
    // AppCompatImageView rather than ImageView.
    id = ResourceIds.iconImage;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
    if (imageView == null) {
      break missingId;
    }

    id = ResourceIds.cardRecyclerPrimary;
    CircleNeumorphicButton primaryButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (primaryButton == null) {
      break missingId;
    }

    id = ResourceIds.cardRecyclerSecondary;
    CircleNeumorphicButton secondaryButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(view, id);
    if (secondaryButton == null) {
      break missingId;
    }

    id = ResourceIds.itemList;
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (itemList == null) {
      break missingId;
    }

    // The root cast runs only after every child is found, so a missing child is reported before a
    // wrong root type could raise ClassCastException.
    return new CardRecyclerBinding((LinearLayout) view, titleText, cardView, imageView, primaryButton, secondaryButton, itemList);
    }

    // Reached only through a break: if the card lookup returned null, id holds
    // ResourceIds.cardRecyclerCard and the message names that resource.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
