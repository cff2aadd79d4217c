/*
 * Collects sixteen views of the fragment_settings layout, thirteen ConstraintLayout and three
 * AppCompatTextView, into final fields in one pass. inflate builds the tree and delegates to bind.
 * bind looks each view up by its settingsItem id in a fixed order and builds the binding only
 * after every lookup succeeds. The first id that cannot be found ends the search and is reported
 * by name in a NullPointerException.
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

/**
 * Binds the views of layout fragment_settings that the screen reads.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, handed out by getRoot. bind casts the root it receives
   * to ConstraintLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout p;

  @NonNull
  public final ConstraintLayout o;

  @NonNull
  public final ConstraintLayout q;

  @NonNull
  public final ConstraintLayout r;

  @NonNull
  public final ConstraintLayout u;

  @NonNull
  public final ConstraintLayout v;

  @NonNull
  public final ConstraintLayout n;

  @NonNull
  public final ConstraintLayout m;

  @NonNull
  public final ConstraintLayout k;

  @NonNull
  public final ConstraintLayout l;

  @NonNull
  public final AppCompatTextView g;

  @NonNull
  public final ConstraintLayout s;

  @NonNull
  public final ConstraintLayout w;

  @NonNull
  public final ConstraintLayout x;

  @NonNull
  public final AppCompatTextView i;

  @NonNull
  public final AppCompatTextView e;

  /**
   * Most parameters share the type ConstraintLayout, so the call in bind still compiles if two
   * arguments are swapped. The order here, the field order and the argument order in bind must be
   * kept in step by hand.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout p,
      @NonNull ConstraintLayout o, @NonNull ConstraintLayout q, @NonNull ConstraintLayout r,
      @NonNull ConstraintLayout u, @NonNull ConstraintLayout v, @NonNull ConstraintLayout n,
      @NonNull ConstraintLayout m, @NonNull ConstraintLayout k, @NonNull ConstraintLayout l,
      @NonNull AppCompatTextView g, @NonNull ConstraintLayout s, @NonNull ConstraintLayout w,
      @NonNull ConstraintLayout x, @NonNull AppCompatTextView i, @NonNull AppCompatTextView e) {
    this.rootView = rootView;
    this.p = p;
    this.o = o;
    this.q = q;
    this.r = r;
    this.u = u;
    this.v = v;
    this.n = n;
    this.m = m;
    this.k = k;
    this.l = l;
    this.g = g;
    this.s = s;
    this.w = w;
    this.x = x;
    this.i = i;
    this.e = e;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument stays false whatever the caller asks, so parent only provides layout
    // parameters. The addView below is the one point where the root joins parent, and a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it holds the id of the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order, which decides which id is reported when several are absent. If
      // both settingsItemK and settingsItemX are missing, only settingsItemK is named, since it is
      // checked first.
      id = R.id.settingsItemP;
      ConstraintLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.settingsItemO;
      ConstraintLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.settingsItemQ;
      ConstraintLayout q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.settingsItemR;
      ConstraintLayout r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.settingsItemU;
      ConstraintLayout u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.settingsItemV;
      ConstraintLayout v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.settingsItemN;
      ConstraintLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.settingsItemM;
      ConstraintLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.settingsItemK;
      ConstraintLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.settingsItemL;
      ConstraintLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.settingsItemG;
      // The lookup's result type follows the variable. A view with this id that is not an
      // AppCompatTextView therefore throws ClassCastException here rather than a
      // NullPointerException.
      AppCompatTextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.settingsItemS;
      ConstraintLayout s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.settingsItemW;
      ConstraintLayout w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.settingsItemX;
      ConstraintLayout x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.settingsItemI;
      AppCompatTextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.settingsItemE;
      AppCompatTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, p, o, q, r, u, v, n, m, k, l, g, s, w, x, i, e);
    }
    // getResourceName returns the full package:type/entry form, so the message shows the id
    // together with its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
