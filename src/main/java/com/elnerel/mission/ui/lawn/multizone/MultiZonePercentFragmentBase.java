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

import app.multizone.MultiZonePercentFragmentBinder;
import app.toolbar.BaseActionFragment;

import z6.a_2;

public abstract class MultiZonePercentFragmentBase extends BaseActionFragment {

  private ContextWrapper componentContext;
  /**
   * Read once from the first attach context; when true, getContext keeps returning the wrapper
   * after detach instead of null.
   */
  private boolean disableGetContextFix;
  private boolean injected = false;

  MultiZonePercentFragmentBase(int contentLayoutId) {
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
    // injected is never reset, so reattaching this instance does not bind again.
    if (!injected) {
      injected = true;
      ((MultiZonePercentFragmentBinder) ((c_2) e_2.a(this)).c()).bind(((MultiZonePercentFragment) e_2.a(this)));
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
    return inflater.cloneInContext(f_2.d(inflater, this));
  }
}
