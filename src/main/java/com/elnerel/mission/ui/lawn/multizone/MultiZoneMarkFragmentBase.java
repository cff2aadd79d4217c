/*
 * Binds MultiZoneMarkFragment through MultiZoneMarkFragmentBinder and wraps the fragment's context
 * with FragmentComponentManager. Both onAttach overloads follow the same order: super, then
 * ensureContext, then injectFragment. The three private fields are shared state between attach,
 * getContext and inflation. The wrapper and the flag are fixed at the first attach, and binding
 * happens at most once per instance.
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

import app.multizone.MultiZoneMarkFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MultiZoneMarkFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * Set before bind so the second onAttach overload in the same attach, or any later reattach,
   * skips binding.
   */
  private boolean injected = false;

  MultiZoneMarkFragmentBase(int contentLayoutId) {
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
    // Passes only on the first attach, or when FragmentComponentManager.findActivity of the stored wrapper is this same activity.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    // Only the first call builds anything. It reads super.getContext(), so it relies on the host
    // already being attached, which onAttach guarantees by calling super first.
    if (this.componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MultiZoneMarkFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((MultiZoneMarkFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // With the flag unset, a detached fragment reports null here even though componentContext
    // still holds the old wrapper.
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
    // Cloned so views inflated by this fragment get the context from FragmentComponentManager.createContextWrapper instead of the parent
    // inflater's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
