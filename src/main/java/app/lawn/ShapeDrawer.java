/*
 * Draws a closed point path onto a canvas with one shared Paint, first as a stroke in strokeColor
 * and then as a fill in fillColor, with corners rounded by a CornerPathEffect.
 */
package app.lawn;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import java.util.List;

public final class ShapeDrawer {
    private final Canvas canvas;
    private final int fillColor;
    private final Paint paint;
    private final int strokeColor;
    private final float strokeWidth;

    public ShapeDrawer(int strokeColor, int fillColor, float strokeWidth, Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
        this.canvas = canvas;
        this.paint = new Paint(1);
    }

    /**
     * Default-argument form: when bit 4 of mask is set, the given strokeWidth is replaced by 10.
     */
    public ShapeDrawer(int strokeColor, int fillColor, float strokeWidth, Canvas canvas, int mask, DefaultConstructorMarker marker) {
        this(strokeColor, fillColor, (mask & 4) != 0 ? 10.0F : strokeWidth, canvas);
    }

    public final void draw(java.util.List shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        this.paint.setColor(this.strokeColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        CornerPathEffect pathEffect = new CornerPathEffect(3.0F);
        this.paint.setPathEffect(pathEffect);
        this.canvas.drawPath(ShapePathKt.toPath(shape), this.paint);
        // The fill comes after the stroke, so it covers the inner half of the line centered on the
        // path and only the outer half stays in strokeColor; the path effect is still set, so the
        // fill's corners are rounded too.
        this.paint.setColor(this.fillColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.canvas.drawPath(ShapePathKt.toPath(shape), this.paint);
    }

}
