/*
 * Makes an EditText run a callback when the user submits. A key listener reacts to key code 66
 * with action value 1, and, only when the field's IME options equal 6, an editor action listener
 * reacts to action id 6. Each listener returns true after invoking the callback, so the event
 * counts as handled, and false otherwise.
 */
package app.ui.util;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class EditTextKt {

    public static final void setOnSubmitListener(EditText $this$setOnSubmitListener, final Function0 callback) {

        Intrinsics.checkNotNullParameter($this$setOnSubmitListener, "<this>");

        Intrinsics.checkNotNullParameter(callback, "callback");

        // Replaces any key listener already set on the field.
        $this$setOnSubmitListener.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                return EditTextKt.setOnSubmitListener$lambda$0(callback, view, keyCode, keyEvent);
            }
        });

        // Fields with any other IME options get no editor listener, so their keyboard action
        // button never reaches the callback.
        if ($this$setOnSubmitListener.getImeOptions() == 6) {

            $this$setOnSubmitListener.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override

                public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                    return EditTextKt.setOnSubmitListener$lambda$1(callback, textView, actionId, keyEvent);
                }
            });
        }
    }

    private static final boolean setOnSubmitListener$lambda$0(Function0 $callback, View view, int keyCode, KeyEvent event) {

        // Any other key code or action value returns false and leaves the event to the default
        // handling.
        if (keyCode != 66 || event.getAction() != 1) {

            return false;
        }

        $callback.invoke();

        return true;
    }

    private static final boolean setOnSubmitListener$lambda$1(Function0 $callback, TextView view, int actionId, KeyEvent event) {

        if (actionId != 6) {

            return false;
        }

        $callback.invoke();

        return true;
    }
}
