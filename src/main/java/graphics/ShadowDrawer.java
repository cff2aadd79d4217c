/*
 * Paints soft shadows for rounded shapes, using radial gradients for corner arcs and linear
 * gradients for straight edges. Both fade through three alpha levels taken from one base colour.
 * Each draw method concatenates the caller's matrix inside a save/restore pair. The gradient
 * colour and stop arrays are static and rewritten on every call, so all instances share them and
 * draws give consistent results only when made one at a time.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {

    /**
     * The first stop stays at the centre; stops 1 and 2 are rewritten on each call from the blur
     * size.
     */
    private static final float[] radialStops = {0.0F, 0.0F, 0.5F, 1.0F};
    private static final float[] linearStops = {0.0F, 0.5F, 1.0F};

    private static final int[] radialColors = new int[4];
    private static final int[] linearColors = new int[3];
    private final Path arcPath = new Path();
    private final Paint clearPaint = new Paint();
    private final Paint basePaint = new Paint();
    private final Paint blurPaint;
    private final Paint edgePaint;
    private int midColor;
    private int darkColor;
    private int lightColor;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int color) {
        setShadowColors(color);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which smooths low-alpha gradient bands; edgePaint copies
        // these settings.
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.blurPaint);
    }

    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF bounds, int blurSize, float startAngle, float sweepAngle) {
        boolean shadowFromTopLeft;
        // A negative sweep selects the inward variant: no clipping and no enlarged bounds, and the
        // colours run from transparent at the centre to dark at the rim.
        if (sweepAngle < 0.0F) {
            shadowFromTopLeft = true;
        } else {
            shadowFromTopLeft = false;
        }

        Path path = this.arcPath;
        int[] colors;
        if (shadowFromTopLeft) {
            colors = radialColors;
            colors[0] = 0;
            colors[1] = this.lightColor;
            colors[2] = this.midColor;
            colors[3] = this.darkColor;
        } else {
            // Records the shape's pie wedge before the bounds grow, so the wedge can be clipped
            // out later and the shadow shows only outside it.
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            float shrink = (float) (-blurSize);
            // A negative inset grows the caller's RectF by blurSize on every side; the passed
            // rectangle itself is modified.
            bounds.inset(shrink, shrink);
            colors = radialColors;
            colors[0] = 0;
            colors[1] = this.darkColor;
            colors[2] = this.midColor;
            colors[3] = this.lightColor;
        }

        float radius = bounds.width() / 2.0F;
        if (radius <= 0.0F) {
            return;
        }

        // Places the fade in the outer blurSize of the radius; for example, radius 40 and blurSize
        // 10 give stops 0, 0.75, 0.875 and 1.
        float stop1 = 1.0F - (float) blurSize / radius;
        float[] stops = radialStops;
        stops[1] = stop1;
        stops[2] = stop1 + (1.0F - stop1) / 2.0F;

        RadialGradient gradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                radialColors, stops, Shader.TileMode.CLAMP);

        this.blurPaint.setShader(gradient);

        canvas.save();
        canvas.concat(matrix);
        // Scales y by height over width, so the circular gradient sized from the width stretches
        // into an ellipse for non-square bounds.
        canvas.scale(1.0F, bounds.height() / bounds.width());

        if (!shadowFromTopLeft) {
            // Excludes the shape's own wedge, so the arc below paints only the ring around it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.clearPaint);
        }

        canvas.drawArc(bounds, startAngle, sweepAngle, true, this.blurPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF rect, int blurSize) {
        // Together with the offset, this extends the rect blurSize above its original top while
        // keeping its bottom; the caller's rect is modified. The gradient then runs from light at
        // the top to dark at the bottom.
        rect.bottom += blurSize;
        rect.offset(0.0F, -blurSize);

        linearColors[0] = this.lightColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.darkColor;

        LinearGradient gradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors,
                linearStops, Shader.TileMode.CLAMP);
        this.edgePaint.setShader(gradient);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, this.edgePaint);
        canvas.restore();
    }

    public Paint getBasePaint() {
        return this.basePaint;
    }

    public void setShadowColors(int color) {
        // Alphas 68, 20 and 0 out of 255 give the dark, mid and transparent shades; basePaint uses
        // the darkest.
        this.darkColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.lightColor = ColorUtils.setAlphaComponent(color, 0);
        this.basePaint.setColor(this.darkColor);
    }
}
