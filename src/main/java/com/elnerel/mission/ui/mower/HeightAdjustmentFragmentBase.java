package com.elnerel.mission.ui.mower;

import F6.c_2;
import F6.d_2;
import F6.e_2;

import D6.f_2;

import ui.HeightAdjustmentFragmentInjectable;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;

import app.toolbar.BaseActionFragment;

import z6.a_2;

/**
 * Wraps the context on first attach and injects dependencies once; getContext and layout inflation
 * then use that wrapper.
 */
public abstract class HeightAdjustmentFragmentBase extends BaseActionFragment {
	private ContextWrapper componentContext;
	private boolean disableGetContext;
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContext();
		injectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = this.componentContext;
		// Holds on first attach, or when f_2.e of the stored wrapper is this same activity.
		d_2.c(
				wrapper == null || f_2.e(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContext();
		injectFragment();
	}

	HeightAdjustmentFragmentBase(@LayoutRes int i) {
		super(i);
	}

	private void ensureContext() {
		if (this.componentContext == null) {
			this.componentContext = f_2.b(super.getContext(), this);
			this.disableGetContext = a_2.a(super.getContext());
		}
	}

	// Dependencies are injected only once per instance.
	@Override
	protected void injectFragment() {
		if (!this.injected) {
			// Set before inject runs, so a throwing inject is never retried on a later attach.
			this.injected = true;
			((HeightAdjustmentFragmentInjectable) ((c_2) e_2.a(this))
					.c())
					.inject((HeightAdjustmentFragment) e_2.a(this));
		}
	}

	@Override
	public Context getContext() {
		// disableGetContext is only set together with componentContext, so when it is true the
		// stored wrapper outlives detach.
		if (super.getContext() == null && !this.disableGetContext) {
			return null;
		}
		ensureContext();
		return this.componentContext;
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
		return onGetLayoutInflater.cloneInContext(f_2.d(onGetLayoutInflater, this));
	}
}
