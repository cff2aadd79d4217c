package com.elnerel.mission.ui.lawn.schedule;

import D6.f_2;

import F6.c_2;
import F6.d_2;
import F6.e_2;

import app.schedule.ui2.ScheduleFragmentBinder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.toolbar.BaseActionFragment;

import z6.a_2;

public abstract class ScheduleFragmentBase extends BaseActionFragment {

  /**
   * Created on the first attach or getContext call and kept for the instance's life; nothing here
   * clears it on detach.
   */
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  ScheduleFragmentBase(int contentLayoutId) {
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
    if (!injected) {
      injected = true;
      ((ScheduleFragmentBinder) ((c_2) e_2.a(this)).c()).bind(((ScheduleFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // Null only when detached and disableGetContextFix is false; otherwise the stored wrapper is
    // returned, built first if still absent.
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
    // Views inflated here get f_2.d's context, not the parent inflater's.
    return inflater.cloneInContext(f_2.d(inflater, this));
  }
}
