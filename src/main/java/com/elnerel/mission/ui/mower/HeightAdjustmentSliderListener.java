/*
 * Relays each Material slider value change to HeightAdjustmentFragment.onSliderChanged, together
 * with the unit system and start value fixed at construction.
 */
package com.elnerel.mission.ui.mower;

import app.device.UnitSystem;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider changes to the fragment's onSliderChanged with the unit system and starting
 * value fixed at construction.
 */
public final class HeightAdjustmentSliderListener
		implements Slider.OnChangeListener {
	public final HeightAdjustmentFragment fragment;
	public final UnitSystem unitSystem;
	/**
	 * The value supplied when the listener was made; it stays the same across every callback.
	 */
	public final float initialValue;

	public HeightAdjustmentSliderListener(
			HeightAdjustmentFragment heightAdjustmentFragment, UnitSystem unitSystem, float f) {
		this.fragment = heightAdjustmentFragment;
		this.unitSystem = unitSystem;
		this.initialValue = f;
	}

	/**
	 * Per Material's listener contract, z is true when the user moved the slider and false for
	 * programmatic changes.
	 */
	@Override // com.google.android.material.slider.BaseOnChangeListener
	public final void onValueChange(Slider slider, float f, boolean z) {
		onSliderChanged(slider, f, z);
	}

	public final void onSliderChanged(Slider slider, float f, boolean z) {
		// Argument order: unit system, initial value, then the slider, the new value and the user
		// flag.
		this.fragment.onSliderChanged(this.unitSystem, this.initialValue, slider, f, z);
	}
}
