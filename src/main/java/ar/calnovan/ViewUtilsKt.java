/*
 * View helpers that read the size and center point from the view's current width and height, plus
 * a one-shot pre-draw callback. Width and height are 0 before layout, so onNextPreDraw lets
 * callers wait until dimensions are known.
 */
package ar.calnovan;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import android.graphics.Point;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class ViewUtilsKt {

    public static final Size viewSize(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return new Size(view.getWidth(), view.getHeight());
    }

    public static final Point centerPoint(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Point point = new Point();
        // Integer division rounds down: a width of 1081 gives x = 540.
        point.x = view.getWidth() / 2;
        point.y = view.getHeight() / 2;
        return point;
    }

    public static final void onNextPreDraw(final View view, final Function0 callback) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself before invoking the callback, so the callback runs
                // once. Returning true lets the pending draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                callback.invoke();
                return true;
            }
        });
    }

}
