/*
 * Wraps a layout whose root is itself the TextView, so rootView and text are always the same
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private TextViewBinding2(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding2 bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only input this method rejects by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new TextViewBinding2((TextView) rootView, text);
  }
}
