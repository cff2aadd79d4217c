package com.elnerel.mission.ui.lawn.multizone;

import D6.f_2;

import F6.c_2;
import F6.d_2;
import F6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.multizone.MultiZonePresenceFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import z6.a_2;

public abstract class MultiZonePresenceFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * Never reset: one bind over the whole life of the instance.
   */
  private boolean injected = false;

  MultiZonePresenceFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects an attach to a different activity; on the first attach no wrapper exists yet, so it
    // holds.
    d_2.c(componentContext == null
            || f_2.e(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (this.componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MultiZonePresenceFragmentBinder) ((c_2) e_2.a(this)).c()).bind(((MultiZonePresenceFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // With no host and disableGetContextFix false, callers get null, as from a plain Fragment.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the parent inflater's settings but swaps its context.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }
}
