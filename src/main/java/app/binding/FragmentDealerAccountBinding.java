/*
 * Gives typed access to ten children of the fragment_dealer_account layout, namely six text views,
 * two nested ConstraintLayout containers, an image view and a button, plus its ConstraintLayout
 * root. inflate produces a detached tree, adds it to parent afterward only on request, and hands
 * the root to bind. bind resolves each child by id in declaration order, stops at the first one it
 * cannot find and throws with that id's resource name, and otherwise constructs the binding. All
 * references are final, so a binding always reflects a single inflation of the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_dealer_account that the screen reads.
 */
public final class FragmentDealerAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countdownText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView dealerName;

  @NonNull
  public final AppCompatTextView dealerToken;

  /**
   * dealerContent and associateDealerContent are both looked up from rootView rather than from
   * each other, so either resolves wherever it sits below the root.
   */
  @NonNull
  public final ConstraintLayout dealerContent;

  @NonNull
  public final ConstraintLayout associateDealerContent;

  @NonNull
  public final AppCompatTextView accountId;

  @NonNull
  public final AppCompatImageView qrImage;

  @NonNull
  public final RoundRectNeumorphicButton confirmButton;

  private FragmentDealerAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countdownText, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView dealerName,
      @NonNull AppCompatTextView dealerToken, @NonNull ConstraintLayout dealerContent,
      @NonNull ConstraintLayout associateDealerContent, @NonNull AppCompatTextView accountId,
      @NonNull AppCompatImageView qrImage, @NonNull RoundRectNeumorphicButton confirmButton) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.title = title;
    this.subtitle = subtitle;
    this.dealerName = dealerName;
    this.dealerToken = dealerToken;
    this.dealerContent = dealerContent;
    this.associateDealerContent = associateDealerContent;
    this.accountId = accountId;
    this.qrImage = qrImage;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent lends layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout's own root and not
    // parent; parent must be non-null when attachToParent is true, or addView below fails.
    View root = inflater.inflate(R.layout.fragment_dealer_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the lookup that failed, which the message after
    // the block reports.
    missingId: {
      id = R.id.countdownText;
      AppCompatTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // Lookups follow the field order; with title and qrImage both missing, title is the one
      // reported.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.dealerName;
      AppCompatTextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.dealerToken;
      AppCompatTextView dealerToken = ViewBindings.findChildViewById(rootView, id);
      if (dealerToken == null) {
        break missingId;
      }

      id = R.id.dealerContent;
      ConstraintLayout dealerContent = ViewBindings.findChildViewById(rootView, id);
      if (dealerContent == null) {
        break missingId;
      }

      id = R.id.associateDealerContent;
      ConstraintLayout associateDealerContent = ViewBindings.findChildViewById(rootView, id);
      if (associateDealerContent == null) {
        break missingId;
      }

      id = R.id.accountId;
      AppCompatTextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.qrImage;
      // A view with this id that is not an AppCompatImageView fails with ClassCastException on
      // this assignment rather than at the null check.
      AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      RoundRectNeumorphicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Several arguments share a type (six AppCompatTextView, and ConstraintLayout for the root
      // and two containers), so their order must match the constructor's exactly; a swap compiles
      // and silently crosses fields.
      return new FragmentDealerAccountBinding((ConstraintLayout) rootView, countdownText, title, subtitle, dealerName,
          dealerToken, dealerContent, associateDealerContent, accountId, qrImage,
          confirmButton);
    }
    // Reached only through a break; the failing id is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
