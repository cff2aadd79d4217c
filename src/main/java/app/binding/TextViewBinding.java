/*
 * Wraps a layout whose root is itself an AppCompatTextView, so bind performs no child lookup and
 * exposes the same view as both root and textView.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class TextViewBinding implements ViewBinding {
    private final AppCompatTextView rootView;
    public final AppCompatTextView textView;

    private TextViewBinding(AppCompatTextView rootView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public AppCompatTextView getRoot() {
        return this.rootView;
    }

    public static TextViewBinding bind(View rootView) {
        // A null root throws NullPointerException with the message "rootView", and a root of any
        // other type fails the cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        AppCompatTextView textView = (AppCompatTextView) rootView;
        return new TextViewBinding(textView, textView);
    }
}
