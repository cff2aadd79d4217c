/*
 * Gives typed access to seven child views of an inflated layout: a barcode scanner view, three
 * round-rect buttons, a material button, an image button and a text view. The inflate methods
 * create the tree and pass its root to bind. bind finds each child by id in field order and
 * constructs the binding only when all seven are present. The first missing child stops the search
 * with a NullPointerException naming its id, so no field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.button.MaterialButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Binds the views of layout fragment_scan_serial_number that the screen reads.
 */
public final class FragmentScanSerialNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barcode scanner view; like every other child it is required, so a layout without it cannot
   * be bound at all.
   */
  @NonNull
  public final DecoratedBarcodeView scannerView;

  @NonNull
  public final RoundRectNeumorphicButton submitButton;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final RoundRectNeumorphicButton retryButton;

  /**
   * A MaterialButton, unlike the three RoundRectNeumorphicButton fields, so it cannot be swapped
   * with them without a type change.
   */
  @NonNull
  public final MaterialButton torchButton;

  @NonNull
  public final RoundRectNeumorphicButton startButton;

  @NonNull
  public final AppCompatImageButton infoButton;

  /**
   * Private; three parameters share the RoundRectNeumorphicButton type, so callers must rely on
   * bind to pass submit, retry and start in this order.
   */
  private FragmentScanSerialNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView scannerView, @NonNull RoundRectNeumorphicButton submitButton,
      @NonNull AppCompatTextView hintText, @NonNull RoundRectNeumorphicButton retryButton,
      @NonNull MaterialButton torchButton, @NonNull RoundRectNeumorphicButton startButton,
      @NonNull AppCompatImageButton infoButton) {
    this.rootView = rootView;
    this.scannerView = scannerView;
    this.submitButton = submitButton;
    this.hintText = hintText;
    this.retryButton = retryButton;
    this.torchButton = torchButton;
    this.startButton = startButton;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanSerialNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanSerialNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params and keeps the
    // returned view as the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_scan_serial_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanSerialNumberBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.scannerView;
      DecoratedBarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      RoundRectNeumorphicButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      RoundRectNeumorphicButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.torchButton;
      MaterialButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      RoundRectNeumorphicButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The three same-typed buttons must stay in submit, retry, start order; a mix-up compiles
      // but wires each field to the wrong view.
      return new FragmentScanSerialNumberBinding((ConstraintLayout) rootView, scannerView, submitButton, hintText, retryButton,
          torchButton, startButton, infoButton);
    }
    // Example: a layout lacking torchButton passes four lookups, breaks at the fifth, and the
    // message names R.id.torchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
