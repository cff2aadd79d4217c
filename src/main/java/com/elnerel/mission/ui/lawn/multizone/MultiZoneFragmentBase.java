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

import app.multizone.MowerState;
import app.toolbar.ErrorHandlingFragment;

import z6.a_2;

public abstract class MultiZoneFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  MultiZoneFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  /**
   * Can run on the same attach as onAttach(Context) when the parent forwards to it, so everything
   * below must be repeatable.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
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
      // Raised before bind, so a second onAttach does nothing.
      injected = true;
      ((MowerState) ((c_2) e_2.a(this)).c()).bind(((MultiZoneFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // When detached, this is null unless disableGetContextFix is set; then the wrapper from the
    // earlier attach comes back, since componentContext is never cleared.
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
    return inflater.cloneInContext(f_2.d(inflater, this));
  }
}
