package com.elnerel.mission.ui.lawn.size;

import D6.f_2;

import F6.c_2;
import F6.d_2;
import F6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.lawnsize.ManualFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import z6.a_2;

public abstract class ManualFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  ManualFragmentBase(int contentLayoutId) {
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
    // Holds on first attach, or on reattach only when f_2.e of the stored wrapper is this
    // activity.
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
      // Set first so a second onAttach call skips binding.
      injected = true;
      ((ManualFragmentBinder) ((c_2) e_2.a(this)).c()).bind(((ManualFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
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
    // Cloned so inflated views use f_2.d's context.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }
}
