/*
 * Wraps a LinearLayout row in one object that holds typed references to its title text, its value
 * text and its SeekBar. bind looks up the three ids in order and throws with the resource name of
 * the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SeekBarRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seekTitle;

  @NonNull
  public final TextView seekValue;

  @NonNull
  public final SeekBar seekbar;

  private SeekBarRowBinding(@NonNull LinearLayout rootView, @NonNull TextView seekTitle,
      @NonNull TextView seekValue, @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.seekTitle = seekTitle;
    this.seekValue = seekValue;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title uses the generic id R.id.title, the same id SwitchRowBinding looks up. The
      // search stays under this row's root, so each row binding finds only its own title.
      id = R.id.title;
      TextView seekTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekTitle == null) {
        break missingId;
      }

      id = R.id.seek_value;
      TextView seekValue = ViewBindings.findChildViewById(rootView, id);
      if (seekValue == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // bind only locates the SeekBar. It sets no range, progress or listener, and nothing here
      // keeps seekValue in step with it.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout.
      return new SeekBarRowBinding((LinearLayout) rootView, seekTitle, seekValue, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
