/*
 * Extends BaseActionFragment with a context wrapped by FragmentComponentManager and binds
 * MultiZonePercentFragment through MultiZonePercentFragmentBinder exactly once. Attaching runs
 * super, then ensureContext, then injectFragment. The wrapper created there is what getContext
 * returns afterwards, while onGetLayoutInflater wraps a new context for each inflater it is asked
 * for.
 */
package com.elnerel.mission.ui.lawn.multizone;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.multizone.MultiZonePercentFragmentBinder;
import app.toolbar.BaseActionFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MultiZonePercentFragmentBase extends BaseActionFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  /**
   * Passes the layout resource id straight to BaseActionFragment.
   */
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
    // Throws with the message below when the wrapper from an earlier attach belongs to another
    // activity; it passes on the first attach, when no wrapper exists yet.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (this.componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MultiZonePercentFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((MultiZonePercentFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so this returns null. After detach it
    // returns null unless the flag read at the first attach was set, in which case the earlier
    // wrapper comes back.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
