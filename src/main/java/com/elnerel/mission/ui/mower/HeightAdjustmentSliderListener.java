package com.elnerel.mission.ui.mower;

import app.device.UnitSystem;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.BaseOnChangeListener;

/**
 * Forwards slider changes to HeightLoader.applySliderChange with the unit system and starting
 * value fixed at construction.
 */
public final class HeightAdjustmentSliderListener
		implements BaseOnChangeListener {
	public final HeightAdjustmentFragment fragment;
	public final UnitSystem unitSystem;
	public final float initialValue;

	public HeightAdjustmentSliderListener(
			HeightAdjustmentFragment heightAdjustmentFragment, UnitSystem unitSystem, float f) {
		this.fragment = heightAdjustmentFragment;
		this.unitSystem = unitSystem;
		this.initialValue = f;
	}

	@Override // com.google.android.material.slider.BaseOnChangeListener
	public final void onValueChange(Object slider, float f, boolean z) {
		// Casts the untyped first argument; anything other than a Slider throws
		// ClassCastException.
		onSliderChanged((Slider) slider, f, z);
	}

	public final void onSliderChanged(Slider slider, float f, boolean z) {
		HeightAdjustmentFragment.HeightLoader.applySliderChange(this.fragment, this.unitSystem,
				this.initialValue, slider, f, z);
	}
}
