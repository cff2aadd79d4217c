/*
 * Adds Hilt field injection to a fragment that takes a layout resource, and gives it a
 * component-aware context. On attach it wraps the host context once, injects the concrete
 * CalculatorFragment once, and then hands that wrapper out from getContext and from the layout
 * inflater. getContext returns null until the first onAttach, because the wrapper and the
 * get-context flag are only set there.
 */
package com.elnerel.mission.ui.lawn.size.calculator;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;

import app.toolbar.ErrorHandlingFragment;

import util.CalculatorFragmentInjectable;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class CalculatorFragmentBase extends ErrorHandlingFragment {
	/**
	 * Null until the first attach. Once set, it is kept for the life of the instance, even after
	 * the fragment is detached.
	 */
	private ContextWrapper componentContext;
	private boolean disableGetContext;
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This runs after super.onAttach, so super.getContext() is already the new host context,
		// not null, when the wrapper is built.
		ensureContext();
		injectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = this.componentContext;
		// Holds on first attach, or when FragmentComponentManager.findActivity of the stored wrapper is this same activity.
		Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContext();
		injectFragment();
	}

	CalculatorFragmentBase(@LayoutRes int i) {
		super(i);
	}

	private void ensureContext() {
		if (this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	// Dependencies are injected only once per instance.
	@Override
	protected void injectFragment() {
		// The flag is set before the inject call, so a second onAttach or a re-entrant call skips
		// injection. The casts need the runtime object to be a CalculatorFragment and a component
		// holder; otherwise they throw ClassCastException.
		if (!this.injected) {
			this.injected = true;
			((CalculatorFragmentInjectable) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
					.generatedComponent()).inject((CalculatorFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Before the first attach, disableGetContext is still false, so a null host context yields
		// null. With the flag set, a detached fragment keeps returning the old wrapper.
		if (super.getContext() == null && !this.disableGetContext) {
			return null;
		}
		ensureContext();
		return this.componentContext;
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}
}
