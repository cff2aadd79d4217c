/*
 * Draws bar-chart data sets with only the top corners of each bar rounded. It can first draw
 * rounded rectangles beneath the bars, and it draws each bar again with paint l when the data
 * set's h() is positive. j() fills the BarBuffer for one data set, passes it through the
 * transformer, then walks it four floats per bar and builds each shape with roundedBarPath. The
 * renderer also keeps a point buffer, a highlight and an entry list, which resetPointBuffer
 * replaces together, and configureEmptyChart presets a BarChart.
 */
package app.chart;

import F7.Intrinsics;

import O0.BarBuffer;
import Q0.BarEntry;
import P0.XAxis;
import U0.IBarDataSet;
import Y0.Transformer;
import Y0.ViewPortHandler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public final class RoundedBarRenderer extends X0.b_2 {
    /**
     * One RectF is reused for every background rectangle in j(), with its edges overwritten before
     * each use, so that loop allocates nothing per entry.
     */
    private final RectF bounds = new RectF();
    private Q0.a_2 pointBuffer = new Q0.a_2();
    private Q0.b_2 highlight;
    /**
     * resetPointBuffer replaces this list rather than clearing it, so a list obtained earlier from
     * getEntries keeps its old contents.
     */
    private List entries = new ArrayList();
    /**
     * Used as both the x and the y radius; it stays 0, giving square corners, until
     * setCornerRadius is called.
     */
    private int cornerRadius;

    /**
     * Mask bit 1 means no buffer was passed, so a new Q0.a_2 is created before resetting.
     */
    public static /* synthetic */ Q0.a_2 resetPointBuffer$default(
            RoundedBarRenderer roundedBarRenderer,
            Q0.a_2 pointBuffer,
            int i,
            Object obj) {
        if ((i & 1) != 0) {
            pointBuffer = new Q0.a_2();
        }
        return roundedBarRenderer.resetPointBuffer(pointBuffer);
    }

    /**
     * Each corner is made either round, as a quadratic curve whose control point is the rect's
     * corner, or square, as two straight segments through it. Radii are clamped to at least 0 and
     * at most half the width or height. For example, a 20 by 100 rect with radius 15 gets rx 10
     * and ry 15, leaving a top edge of length 0 and sides of 70.
     */
    private final Path roundedBarPath(
            RectF rectF,
            float cornerRadiusX,
            float cornerRadiusY,
            boolean topLeft,
            boolean topRight,
            boolean bottomRight,
            boolean bottomLeft) {
        float f2 = rectF.top;
        float f3 = rectF.left;
        float f4 = rectF.right;
        float f5 = rectF.bottom;
        Path path = new Path();
        float f6 = 0.0f;
        if (cornerRadiusX < 0.0f) {
            cornerRadiusX = 0.0f;
        }
        if (cornerRadiusY < 0.0f) {
            cornerRadiusY = 0.0f;
        }
        float f7 = f4 - f3;
        float f8 = f7 / 2;
        if (cornerRadiusX > f8) {
            cornerRadiusX = f8;
        }
        float f9 = f5 - f2;
        float f10 = f9 / 2;
        if (cornerRadiusY > f10) {
            cornerRadiusY = f10;
        }
        float f11 = f7 - (2 * cornerRadiusX);
        float f12 = f9 - (2 * cornerRadiusY);
        // The path starts on the right edge just below the top and runs counter-clockwise on
        // screen: top-right corner, top edge, top-left, left side, bottom-left, bottom edge,
        // bottom-right, then up the right side.
        path.moveTo(f4, f2 + cornerRadiusY);
        if (topRight) {
            path.rQuadTo(0.0f, -cornerRadiusY, -cornerRadiusX, -cornerRadiusY);
        } else {
            path.rLineTo(0.0f, -cornerRadiusY);
            path.rLineTo(-cornerRadiusX, 0.0f);
        }
        path.rLineTo(-f11, 0.0f);
        if (topLeft) {
            path.rQuadTo(-cornerRadiusX, 0.0f, -cornerRadiusX, cornerRadiusY);
        } else {
            path.rLineTo(-cornerRadiusX, 0.0f);
            path.rLineTo(0.0f, cornerRadiusY);
        }
        path.rLineTo(0.0f, f12);
        if (bottomLeft) {
            path.rQuadTo(f6, cornerRadiusY, cornerRadiusX, cornerRadiusY);
        } else {
            path.rLineTo(f6, cornerRadiusY);
            path.rLineTo(cornerRadiusX, f6);
        }
        path.rLineTo(f11, f6);
        if (bottomRight) {
            path.rQuadTo(cornerRadiusX, f6, cornerRadiusX, -cornerRadiusY);
        } else {
            path.rLineTo(cornerRadiusX, f6);
            path.rLineTo(f6, -cornerRadiusY);
        }
        path.rLineTo(f6, -f12);
        path.close();
        return path;
    }

    @Override
    protected void j(Canvas canvas, IBarDataSet barDataSet, int index) {
        Canvas canvas2 = canvas;
        Intrinsics.checkNotNullParameter(canvas2, "c");
        Intrinsics.checkNotNullParameter(barDataSet, "dataSet");
        Transformer trans = this.h.d(barDataSet.I());
        Intrinsics.checkNotNullExpressionValue(trans, "getTransformer(...)");
        this.l.setColor(barDataSet.c());
        this.l.setStrokeWidth(Y0.f_2.e(barDataSet.h()));
        this.k.setColor(barDataSet.t());
        boolean drawBorder = barDataSet.h() > 0.0f;
        float phaseX = this.b.c();
        float phaseY = this.b.d();
        // When h.a() is true, each entry within the phaseX-scaled count gets a rectangle one bar
        // wide, centred on its x and mapped to pixels. Unlike the bars, these rectangles have all
        // four corners rounded.
        if (this.h.a()) {
            this.k.setColor(barDataSet.t());
            float barWidthHalf = this.h.getBarData().r() / 2.0f;
            for (
                    int j = 0;
                    (double) j < L7.j_2.d(Math.ceil((double) (barDataSet.J() * phaseX)), barDataSet.J());
                    j++) {
                float x = ((BarEntry) barDataSet.p(j)).g();
                this.bounds.left = x - barWidthHalf;
                this.bounds.right = x + barWidthHalf;
                trans.i(this.bounds);
                if (this.a_5.x(this.bounds.right)) {
                    // Rectangles whose right edge fails a_5.x are skipped, and the first whose
                    // left edge fails a_5.y ends this loop.
                    if (!this.a_5.y(this.bounds.left)) break;
                    this.bounds.top = this.a_5.j();
                    this.bounds.bottom = this.a_5.f();
                    canvas2.drawRoundRect(this.bounds, (float) this.cornerRadius, (float) this.cornerRadius, this.k);
                }
            }
        }
        // The buffer is refilled with the animation phases, the index, the h.e() result, the bar
        // width and the data set, then passed through trans.e.
        BarBuffer buffer = this.j[index];
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(this.h.e(barDataSet.I()));
        buffer.f(this.h.getBarData().r());
        buffer.e(barDataSet);
        trans.e(buffer.b);
        // If x() holds exactly one element, the bar colour is set once from M(); otherwise each
        // bar takes r(j / 4), indexed by its own position.
        boolean isSingleColor = barDataSet.x().size() == 1;
        if (isSingleColor) {
            this.c.setColor(barDataSet.M());
        }
        // buffer.b holds four floats per bar, read below as left, top, right and bottom, so j / 4
        // is the bar's index.
        for (
                int j = 0; j < buffer.c(); j += 4) {
            if (!this.a_5.x(buffer.b[j + 2])) continue;
            // This return ends the whole method, so no later bar, and no border for it, is drawn.
            if (!this.a_5.y(buffer.b[j])) return;
            if (!isSingleColor) {
                this.c.setColor(barDataSet.r(j / 4));
            }
            barDataSet.k();
            if (barDataSet.C() != null) {
                barDataSet.O(j / 4);
                throw null;
            }

            RectF rect = new RectF(
                    buffer.b[j],
                    buffer.b[j + 1],
                    buffer.b[j + 2],
                    buffer.b[j + 3]);

            // The flags round top-left and top-right only; the bottom corners stay square.
            Path path = roundedBarPath(rect, (float) cornerRadius, (float) cornerRadius, true, true, false, false);
            canvas2.drawPath(path, this.c);

            // The same shape is drawn again with paint l, whose stroke width came from h(); a
            // fresh RectF and Path are built for each bar.
            if (drawBorder) {
                RectF rect2 = new RectF(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3]);

                Path path2 = roundedBarPath(rect2, (float) cornerRadius, (float) cornerRadius, true, true, false, false);
                canvas2.drawPath(path2, this.l);
            }
        }
    }

    public final Q0.a_2 getPointBuffer() {
        return this.pointBuffer;
    }

    public final Q0.b_2 getHighlight() {
        return this.highlight;
    }

    public final List getEntries() {
        return this.entries;
    }

    public final Q0.a_2 resetPointBuffer(Q0.a_2 pointBuffer) {
        this.highlight = null;
        this.entries = (List) (new ArrayList());
        this.pointBuffer = pointBuffer;
        return this.pointBuffer;
    }

    /**
     * Turns off zooming, scaling, markers, borders, the grid background and the legend, sets the
     * no-data message, and returns the same chart so calls can be chained.
     */
    public final BarChart configureEmptyChart(BarChart barChart, String stringNoData) {
        Intrinsics.checkNotNullParameter(barChart, "chart");
        Intrinsics.checkNotNullParameter(stringNoData, "stringNoData");
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setFitBars(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getXAxis().N(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisLeft().g(false);
        barChart.getAxisRight().g(false);
        barChart.setNestedScrollingEnabled(false);
        barChart.f(1500);
        barChart.getDescription().g(false);
        barChart.setPinchZoom(false);
        barChart.setDrawMarkers(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setScaleEnabled(false);
        barChart.getLegend().g(false);
        barChart.getXAxis().E(1.0f);
        barChart.getAxisLeft().D(false);
        barChart.getXAxis().D(false);
        barChart.getXAxis().F(true);
        barChart.setTouchEnabled(true);
        barChart.getAxisLeft().C(0.0f);
        barChart.getAxisRight().C(0.0f);
        barChart.setNoDataTextColor(-7829368);
        // Text size 50 is applied to the Paint that m(7) returns, before the no-data text is set.
        Paint mPaintInfo = barChart.m(7);
        Intrinsics.checkNotNullExpressionValue(mPaintInfo, "getPaint(...)");
        mPaintInfo.setTextSize(50.0f);
        barChart.setNoDataText(stringNoData);
        return barChart;
    }

    public final void setHighlight(Q0.b_2 highlight) {
        this.highlight = highlight;
    }

    public RoundedBarRenderer(
            T0.a_2 chart,
            N0.a_2 animator,
            ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public final void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
