/*
 * Wraps a LinearLayout row in one object that holds typed references to its title text, its
 * Material switch and a FrameLayout flag. bind looks up the three ids in order and throws with the
 * resource name of the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final FrameLayout flagCurrent;

	@NonNull
	public final TextView switchTitle;

	@NonNull
	public final SwitchMaterial switchView;

	private SwitchRowBinding(@NonNull LinearLayout rootView,
			@NonNull FrameLayout flagCurrent, @NonNull TextView switchTitle,
			@NonNull SwitchMaterial switchView) {
		this.rootView = rootView;
		this.flagCurrent = flagCurrent;
		this.switchTitle = switchTitle;
		this.switchView = switchView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SwitchRowBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Lookups run in the order title, switch, flag, while the fields and constructor put
			// flagCurrent first. When several views are missing, the error names the first one in
			// lookup order.
			id = R.id.title;
			TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
			if (switchTitle == null) {
				break missingId;
			}

			id = R.id.switch_view;
			SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
			if (switchView == null) {
				break missingId;
			}

			// The flag is looked up last, so it is reported as missing only when the title and the
			// switch were both found.
			id = R.id.flag_current;
			FrameLayout flagCurrent = ViewBindings.findChildViewById(rootView, id);
			if (flagCurrent == null) {
				break missingId;
			}

			// Arguments are reordered here to match the constructor: flagCurrent first, then the
			// title and the switch.
			return new SwitchRowBinding((LinearLayout) rootView, flagCurrent, switchTitle,
					switchView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
