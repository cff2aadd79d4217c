/*
 * Wraps an inflated button-bar layout, whose root is a LinearLayout, in one object that holds
 * typed references to its confirm button and to a binding for its included footer. bind resolves
 * both by id and stops at the first id that finds nothing, throwing with that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

public final class ButtonBarBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final RoundRectNeumorphicButton confirmReservationBtn;

	@NonNull
	public final FooterBinding footer;

	private ButtonBarBinding(@NonNull LinearLayout rootView,
			@NonNull RoundRectNeumorphicButton confirmReservationBtn,
			@NonNull FooterBinding footer) {
		this.rootView = rootView;
		this.confirmReservationBtn = confirmReservationBtn;
		this.footer = footer;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ButtonBarBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.confirm_btn;
			// The field confirmReservationBtn is filled from R.id.confirm_btn. findChildViewById
			// searches below rootView and returns null when no descendant has the id.
			RoundRectNeumorphicButton confirmReservationBtn = ViewBindings.findChildViewById(rootView, id);
			if (confirmReservationBtn == null) {
				break missingId;
			}

			id = R.id.footer;
			View footer = ViewBindings.findChildViewById(rootView, id);
			if (footer == null) {
				break missingId;
			}
			// The footer view found here goes to FooterBinding.bind, and only the binding that
			// call returns is kept.
			FooterBinding footerBinding = FooterBinding.bind(footer);

			// This cast assumes the root is a LinearLayout. Any other root class throws
			// ClassCastException here.
			return new ButtonBarBinding((LinearLayout) rootView, confirmReservationBtn,
					footerBinding);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
