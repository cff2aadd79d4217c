/*
 * Paints neumorphic shadows after super.dispatchDraw, with a dark shadow offset one way and a
 * light shadow offset the opposite way, both cast by the shape from getClipPath. Style 1 draws the
 * shape with outer shadows into an offscreen bitmap and composites it behind what is already
 * drawn. Styles 2 and 3 build shadows cut to the inside of the shape, draw them on top, then fill
 * the shape with the background color behind everything. Colors, offsets, radius and style are
 * plain fields read on each dispatchDraw, where the shadow paints are rebuilt, so changes appear
 * on the next draw.
 */
package com.elnerel.mission.core.view.buttons.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

public abstract class NeumorphicShadowView extends NeumorphicBaseView {
    public static final Companion Companion = new Companion(null);
    /**
     * Color of the shadow cast toward (shadowPositionX, shadowPositionY); lightColor's shadow is
     * cast toward the negated offset.
     */
    private int darkColor = Color.parseColor("#A3B1C6");
    private Paint darkShadowPaint;
    private int lightColor = -1;
    private Paint lightShadowPaint;
    private Paint maskPaint;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private PorterDuffXfermode xfermode;
    /**
     * Offsets handed to setShadowLayer; since canvas y grows downward, 4 and 4 put the dark shadow
     * 4 px right and down and the light one 4 px left and up.
     */
    private float shadowPositionX = 4.0f;
    private float shadowPositionY = 4.0f;
    /**
     * Blur radius for both shadow layers; dispatchDraw also uses it to extend rectPath past the
     * right and bottom edges.
     */
    private float shadowRadius = 20.0f;
    private Context context;
    /**
     * 1 selects outer shadows, and 2 and 3 select inner shadows; any other value makes
     * dispatchDraw add nothing after super.dispatchDraw.
     */
    private int style = 1;
    /**
     * Reset and rebuilt on each draw; on API level 27 and below it is the rectangle the inner
     * shadow mask is cut from.
     */
    private Path rectPath;

    /**
     * Has no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public NeumorphicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        initPaints(context);
    }

    private final void initPaints(Context context) {
        // Creates the paints kept for the view's lifetime; the two shadow paints are built again
        // on every draw. setWillNotDraw(false) keeps the view's own draw pass from being skipped.
        // fillPaint takes the background color at construction; the inner styles set it again on
        // each draw.
        this.context = context;
        setDrawingCacheEnabled(true);
        setWillNotDraw(false);
        this.bitmapPaint = new Paint();
        Paint paint = this.bitmapPaint;
        Intrinsics.checkNotNull(paint);
        paint.setAntiAlias(true);
        this.maskPaint = new Paint();
        Paint paint2 = this.maskPaint;
        Intrinsics.checkNotNull(paint2);
        paint2.setAntiAlias(true);
        this.fillPaint = new Paint();
        Paint paint3 = this.fillPaint;
        Intrinsics.checkNotNull(paint3);
        paint3.setAntiAlias(true);
        Paint paint4 = this.fillPaint;
        Intrinsics.checkNotNull(paint4);
        paint4.setStyle(Paint.Style.FILL);
        Paint paint5 = this.fillPaint;
        Intrinsics.checkNotNull(paint5);
        paint5.setColor(getViewBackgroundColor());
        this.rectPath = new Path();
    }


    /**
     * 设置在view周围的阴影
     */
    private final void setupOuterShadow(float dx, float dy, float shadowRadius) {
        // Both paints fill with the background color, so the shape blends into the surface and
        // only the blurred shadows stand out.
        this.darkShadowPaint = new Paint();
        Paint paint = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint);
        paint.setAntiAlias(true);
        Paint paint2 = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint2);
        paint2.setColor(getViewBackgroundColor());
        Paint paint3 = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint3);
        paint3.setShadowLayer(shadowRadius, dx, dy, this.darkColor);
        this.lightShadowPaint = new Paint();
        Paint paint4 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint4);
        paint4.setAntiAlias(true);
        Paint paint5 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint5);
        paint5.setColor(getViewBackgroundColor());
        Paint paint6 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint6);
        paint6.setShadowLayer(shadowRadius, dx * -1, dy * -1, this.lightColor);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        Paint paint7 = this.bitmapPaint;
        Intrinsics.checkNotNull(paint7);
        paint7.setXfermode(this.xfermode);
    }

    /**
     * 设置在view里面的阴影
     */
    private final void setupInnerShadow(float dx, float dy, float shadowRadius) {
        // Builds the same dark and light pair as the outer setup from the current fields, so new
        // colors or offsets take effect on the next draw.
        this.darkShadowPaint = new Paint();
        Paint paint = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint);
        paint.setAntiAlias(true);
        Paint paint2 = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint2);
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint3);
        paint3.setColor(getViewBackgroundColor());
        Paint paint4 = this.darkShadowPaint;
        Intrinsics.checkNotNull(paint4);
        paint4.setShadowLayer(shadowRadius, dx, dy, this.darkColor);
        this.lightShadowPaint = new Paint();
        Paint paint5 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint5);
        paint5.setAntiAlias(true);
        Paint paint6 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint6);
        paint6.setColor(getViewBackgroundColor());
        Paint paint7 = this.lightShadowPaint;
        Intrinsics.checkNotNull(paint7);
        paint7.setShadowLayer(shadowRadius, dx * -1, dy * -1, this.lightColor);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        Paint paint8 = this.bitmapPaint;
        Intrinsics.checkNotNull(paint8);
        paint8.setXfermode(this.xfermode);
    }

    protected void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.dispatchDraw(canvas);
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so
        // nothing is drawn until layout gives the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Path path = this.rectPath;
        Intrinsics.checkNotNull(path);
        path.reset();
        // The rectangle runs from (-width, -height) to (width + radius, height + radius); for a
        // 100×50 view with radius 20 that is (-100, -50) to (120, 70), covering the bitmap with a
        // margin on every side.
        float left = (float) (getWidth() * -1);
        float top = (float) (getHeight() * -1);
        float radius = shadowRadius;
        path.addRect(left, top, ((float) getWidth()) + radius, radius + ((float) getHeight()), Path.Direction.CW);
        // A new view-sized bitmap on each draw; shadow pixels falling outside it are lost.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvasView = new Canvas(bitmap);
        switch (this.style) {
            case 1:
                setupOuterShadow(this.shadowPositionX, this.shadowPositionY, this.shadowRadius);
                Path clipPath = getClipPath();
                Paint paint = this.darkShadowPaint;
                Intrinsics.checkNotNull(paint);
                canvasView.drawPath(clipPath, paint);
                Path clipPath2 = getClipPath();
                Paint paint2 = this.lightShadowPaint;
                Intrinsics.checkNotNull(paint2);
                canvasView.drawPath(clipPath2, paint2);
                // DST_OVER, set on bitmapPaint in setupOuterShadow, places the shape and its
                // shadows behind what super.dispatchDraw already drew.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
                return;
            case 2:
            case 3:
                // API level 27 and below casts the shadows from a mask with a hole in it; newer
                // levels have the shadow paints draw getRectView() directly.
                if (Build.VERSION.SDK_INT <= 27) {
                    // Shadows are drawn from the alpha of the area outside the clip shape
                    setupInnerShadow(this.shadowPositionX, this.shadowPositionY, this.shadowRadius);
                    Bitmap bitmapBlur = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmapBlur, "createBitmap(...)");
                    Canvas canvasBlur = new Canvas(bitmapBlur);
                    Bitmap bitmapdstShap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmapdstShap, "createBitmap(...)");
                    Canvas canvasdst = new Canvas(bitmapdstShap);
                    Paint paintdst = new Paint();
                    // Only this bitmap's alpha is used afterwards, through extractAlpha, so this
                    // color matters only through its alpha.
                    paintdst.setColor(-16776961);
                    Path path2 = this.rectPath;
                    Intrinsics.checkNotNull(path2);
                    canvasdst.drawPath(path2, paintdst);
                    // DST_OUT removes the clip shape from the filled rectangle, leaving a frame
                    // that is solid everywhere except inside the shape.
                    paintdst.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvasdst.drawPath(getClipPath(), paintdst);
                    // The offset, blurred shadows of the frame reach across its inner edge into
                    // the empty shape area, which is what forms the inner shadow.
                    canvasBlur.drawBitmap(bitmapdstShap.extractAlpha(), 0.0f, 0.0f, this.darkShadowPaint);
                    canvasBlur.drawBitmap(bitmapdstShap.extractAlpha(), 0.0f, 0.0f, this.lightShadowPaint);
                    Path clipPath3 = getClipPath();
                    Paint paint3 = this.fillPaint;
                    Intrinsics.checkNotNull(paint3);
                    // This fill is the destination for SRC_IN below: bitmapBlur is kept only where
                    // the fill has alpha, which cuts the shadows to the inside of the shape.
                    canvasView.drawPath(clipPath3, paint3);
                    Paint paint4 = this.maskPaint;
                    Intrinsics.checkNotNull(paint4);
                    // maskPaint keeps this mode after the draw; it is set again on every pass.
                    paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvasView.drawBitmap(bitmapBlur, 0.0f, 0.0f, this.maskPaint);
                    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
                    Paint paint5 = this.bitmapPaint;
                    Intrinsics.checkNotNull(paint5);
                    // SRC_OVER puts the cut shadows on top of the content drawn by
                    // super.dispatchDraw.
                    paint5.setXfermode(this.xfermode);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
                    // fillPaint keeps DST_OVER into the next draw; when it then fills the empty
                    // bitmap, DST_OVER over transparent pixels still gives a plain fill.
                    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
                    Paint paint6 = this.fillPaint;
                    Intrinsics.checkNotNull(paint6);
                    paint6.setXfermode(this.xfermode);
                    Paint paint7 = this.fillPaint;
                    Intrinsics.checkNotNull(paint7);
                    paint7.setColor(getViewBackgroundColor());
                    Path clipPath4 = getClipPath();
                    Paint paint8 = this.fillPaint;
                    Intrinsics.checkNotNull(paint8);
                    // With DST_OVER, the background-colored shape lands behind both the earlier
                    // content and the inner shadows.
                    canvas.drawPath(clipPath4, paint8);
                } else {
                    // Same masking as the branch above, except that the shadows come straight from
                    // the shadow paints drawing getRectView() instead of from an alpha mask.
                    setupInnerShadow(this.shadowPositionX, this.shadowPositionY, this.shadowRadius);
                    Bitmap bitmapBlur2 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmapBlur2, "createBitmap(...)");
                    Canvas canvas2 = new Canvas(bitmapBlur2);
                    Path rectView = getRectView();
                    Paint paint9 = this.darkShadowPaint;
                    Intrinsics.checkNotNull(paint9);
                    canvas2.drawPath(rectView, paint9);
                    Path rectView2 = getRectView();
                    Paint paint10 = this.lightShadowPaint;
                    Intrinsics.checkNotNull(paint10);
                    canvas2.drawPath(rectView2, paint10);
                    Path clipPath32 = getClipPath();
                    Paint paint31 = this.fillPaint;
                    Intrinsics.checkNotNull(paint31);
                    // From here the steps match the branch above: fill the shape, keep bitmapBlur2
                    // only inside it, draw it on top, then fill the background behind.
                    canvasView.drawPath(clipPath32, paint31);
                    Paint paint32 = this.maskPaint;
                    Intrinsics.checkNotNull(paint32);
                    paint32.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvasView.drawBitmap(bitmapBlur2, 0.0f, 0.0f, this.maskPaint);
                    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
                    Paint paint52 = this.bitmapPaint;
                    Intrinsics.checkNotNull(paint52);
                    paint52.setXfermode(this.xfermode);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
                    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
                    Paint paint61 = this.fillPaint;
                    Intrinsics.checkNotNull(paint61);
                    paint61.setXfermode(this.xfermode);
                    Paint paint71 = this.fillPaint;
                    Intrinsics.checkNotNull(paint71);
                    paint71.setColor(getViewBackgroundColor());
                    Path clipPath42 = getClipPath();
                    Paint fill = this.fillPaint;
                    Intrinsics.checkNotNull(fill);
                    canvas.drawPath(clipPath42, fill);
                }
                return;
        }
    }

    public final int getDarkColor() {
        return this.darkColor;
    }

    public final int getLightColor() {
        return this.lightColor;
    }

    public final float getShadowPositionX() {
        return this.shadowPositionX;
    }

    public final float getShadowPositionY() {
        return this.shadowPositionY;
    }

    public final float getShadowRadius() {
        return this.shadowRadius;
    }

    public final int getStyle() {
        return this.style;
    }

    /**
     * Returns the same field as getStyle.
     */
    public final int getStyle1() {
        return this.style;
    }

    /**
     * Tells whether the point lies inside the clip path.
     */
    public final boolean isPointInside(float x, float y) {
        // The region is the clip path limited to its bounding box, with each bound truncated to
        // int. computeBounds with false may count control points, so the box can be larger than
        // the drawn curve.
        RectF rectF = new RectF();
        getClipPath().computeBounds(rectF, false);
        Region region = new Region();
        region.setPath(getClipPath(), new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // Coordinates are truncated toward zero, so (10.9, 4.2) tests pixel (10, 4);
        // Region.contains treats the right and bottom edges as exclusive.
        return region.contains((int) x, (int) y);
    }

    /**
     * Only defers to the superclass; the shadows are painted in dispatchDraw instead.
     */
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
    }

    /**
     * This setter and the ones below for light color, offsets and radius only store the value and
     * request no redraw; dispatchDraw reads them the next time it runs.
     */
    public final void setDarkColor(int color) {
        this.darkColor = color;
    }

    public final void setLightColor(int color) {
        this.lightColor = color;
    }

    public final void setShadowPositionX(float shadowPositionX) {
        this.shadowPositionX = shadowPositionX;
    }

    public final void setShadowPositionY(float shadowPositionY) {
        this.shadowPositionY = shadowPositionY;
    }

    public final void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    /**
     * Stores the style without calling refresh; setStyle1 stores it and then calls refresh().
     */
    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setStyle1(int style) {
        this.style = style;
        refresh();
    }

    // Holds the annotations of the style property
    public static void getStyle$annotations() {
    }
}
