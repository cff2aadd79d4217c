/*
 * Holds typed references to the root and twelve child views of the fragment_choose_connection
 * layout so a screen can reach them without repeated lookups. Both inflate overloads turn the
 * layout into a view tree and hand its root to bind. bind finds each child by id in a fixed order
 * and calls the private constructor only after every lookup succeeds, so a binding never exists
 * with a missing child. getRoot returns the same ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnerel.mission.R;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

/**
 * Binds the views of layout fragment_choose_connection that the screen reads.
 */
public final class FragmentChooseConnectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the view it receives to
   * this type, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once a binding exists, because bind builds one only after all
   * lookups succeed; the views come in four groups, each with a container, a line view and a text
   * or button.
   */
  @NonNull
  public final ConstraintLayout chooseConnectionWifi;

  @NonNull
  public final View chooseConnectionWifiLine;

  @NonNull
  public final AppCompatTextView chooseConnectionWifiTutorial;

  @NonNull
  public final ConstraintLayout chooseConnectionBluetooth;

  @NonNull
  public final View chooseConnectionBluetoothLine;

  @NonNull
  public final RoundRectNeumorphicButton chooseConnectionBluetoothPairing;

  @NonNull
  public final ConstraintLayout chooseConnectionGeoTrace;

  @NonNull
  public final View chooseConnectionGeoTraceLine;

  @NonNull
  public final AppCompatTextView chooseConnectionGeoTraceTutorial;

  @NonNull
  public final ConstraintLayout chooseConnectionMarconi;

  @NonNull
  public final View chooseConnectionMarconiLine;

  @NonNull
  public final RoundRectNeumorphicButton chooseConnectionMarconiSelect;

  /**
   * Private so that bind is the only way in; it stores references without checking them and relies
   * on bind to pass non-null views in matching order.
   */
  private FragmentChooseConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chooseConnectionWifi, @NonNull View chooseConnectionWifiLine,
      @NonNull AppCompatTextView chooseConnectionWifiTutorial,
      @NonNull ConstraintLayout chooseConnectionBluetooth,
      @NonNull View chooseConnectionBluetoothLine,
      @NonNull RoundRectNeumorphicButton chooseConnectionBluetoothPairing,
      @NonNull ConstraintLayout chooseConnectionGeoTrace,
      @NonNull View chooseConnectionGeoTraceLine,
      @NonNull AppCompatTextView chooseConnectionGeoTraceTutorial,
      @NonNull ConstraintLayout chooseConnectionMarconi, @NonNull View chooseConnectionMarconiLine,
      @NonNull RoundRectNeumorphicButton chooseConnectionMarconiSelect) {
    this.rootView = rootView;
    this.chooseConnectionWifi = chooseConnectionWifi;
    this.chooseConnectionWifiLine = chooseConnectionWifiLine;
    this.chooseConnectionWifiTutorial = chooseConnectionWifiTutorial;
    this.chooseConnectionBluetooth = chooseConnectionBluetooth;
    this.chooseConnectionBluetoothLine = chooseConnectionBluetoothLine;
    this.chooseConnectionBluetoothPairing = chooseConnectionBluetoothPairing;
    this.chooseConnectionGeoTrace = chooseConnectionGeoTrace;
    this.chooseConnectionGeoTraceLine = chooseConnectionGeoTraceLine;
    this.chooseConnectionGeoTraceTutorial = chooseConnectionGeoTraceTutorial;
    this.chooseConnectionMarconi = chooseConnectionMarconi;
    this.chooseConnectionMarconiLine = chooseConnectionMarconiLine;
    this.chooseConnectionMarconiSelect = chooseConnectionMarconiSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root and not
    // parent; parent only lends layout parameters, and attaching, when asked, happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_choose_connection, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseConnectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // The labeled block is a single failure exit: each break skips the remaining lookups and the
    // constructor call.
    missingId: {
      id = R.id.chooseConnectionWifi;
      // findChildViewById returns null when no view with this id is found; the result is cast on
      // assignment, so a view with this id but another class throws ClassCastException instead of
      // reaching the null check.
      ConstraintLayout chooseConnectionWifi = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionWifi == null) {
        break missingId;
      }

      id = R.id.chooseConnectionWifiLine;
      View chooseConnectionWifiLine = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionWifiLine == null) {
        break missingId;
      }

      id = R.id.chooseConnectionWifiTutorial;
      AppCompatTextView chooseConnectionWifiTutorial = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionWifiTutorial == null) {
        break missingId;
      }

      // Lookups run in field order, which decides what is reported: with both
      // chooseConnectionWifiLine and chooseConnectionBluetooth absent, the exception names
      // chooseConnectionWifiLine.
      id = R.id.chooseConnectionBluetooth;
      ConstraintLayout chooseConnectionBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionBluetooth == null) {
        break missingId;
      }

      id = R.id.chooseConnectionBluetoothLine;
      View chooseConnectionBluetoothLine = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionBluetoothLine == null) {
        break missingId;
      }

      id = R.id.chooseConnectionBluetoothPairing;
      RoundRectNeumorphicButton chooseConnectionBluetoothPairing = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionBluetoothPairing == null) {
        break missingId;
      }

      id = R.id.chooseConnectionGeoTrace;
      ConstraintLayout chooseConnectionGeoTrace = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionGeoTrace == null) {
        break missingId;
      }

      id = R.id.chooseConnectionGeoTraceLine;
      View chooseConnectionGeoTraceLine = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionGeoTraceLine == null) {
        break missingId;
      }

      id = R.id.chooseConnectionGeoTraceTutorial;
      AppCompatTextView chooseConnectionGeoTraceTutorial = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionGeoTraceTutorial == null) {
        break missingId;
      }

      id = R.id.chooseConnectionMarconi;
      ConstraintLayout chooseConnectionMarconi = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionMarconi == null) {
        break missingId;
      }

      id = R.id.chooseConnectionMarconiLine;
      View chooseConnectionMarconiLine = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionMarconiLine == null) {
        break missingId;
      }

      id = R.id.chooseConnectionMarconiSelect;
      RoundRectNeumorphicButton chooseConnectionMarconiSelect = ViewBindings.findChildViewById(rootView, id);
      if (chooseConnectionMarconiSelect == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; several arguments share a type, so their
      // order must match the constructor's or views land in the wrong fields without a compile
      // error.
      return new FragmentChooseConnectionBinding((ConstraintLayout) rootView, chooseConnectionWifi, chooseConnectionWifiLine,
          chooseConnectionWifiTutorial, chooseConnectionBluetooth,
          chooseConnectionBluetoothLine, chooseConnectionBluetoothPairing,
          chooseConnectionGeoTrace, chooseConnectionGeoTraceLine,
          chooseConnectionGeoTraceTutorial, chooseConnectionMarconi,
          chooseConnectionMarconiLine, chooseConnectionMarconiSelect);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with a readable name such as id/chooseConnectionMarconiSelect.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partly built on this path, since the constructor is never called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
