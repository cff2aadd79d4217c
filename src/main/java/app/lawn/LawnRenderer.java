/*
 * Turns a lawn perimeter zone into a bitmap of a given size. The Builder's withPolygon reads the
 * outer and inner polygons as point lists and shifts them so the outer shape's smallest x and y
 * are zero. build then scales every shape uniformly to fit the size less the margin, centers them,
 * fills in defaults and creates the renderer. render paints the background, the outer shape and
 * then the inner shapes. setSize and withPolygon must both be called before build, and every stage
 * relies on the outer shape being the last entry of the shapes list.
 */
package app.lawn;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.ar.anchor.PerimeterZone;
import app.ar.anchor.Polygon;

public final class LawnRenderer {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    private final int backgroundColor;
    private final int fillColor;
    private final int fillWidth;
    private final int outlineColor;
    private final int outlineWidth;
    /**
     * Inner shapes first and the outer perimeter last, already scaled and centered into pixel
     * coordinates of size by Builder.build.
     */
    private final java.util.List<java.util.List<PointF>> shapes;
    private final Size size;

    /**
     * Keeps optional settings in nullable fields so build can tell unset values from set ones and
     * substitute defaults; only size and shapes are required.
     */
    public static final class Builder {
        /**
         * Written by withPolygon and then replaced by build's scaling and centering, so a second
         * build call starts from already transformed points.
         */
        private java.util.List<java.util.List<PointF>> shapes;
        private Size size;
        /**
         * Total margin for both sides of an axis; centering leaves half of it on each side of the
         * tighter axis.
         */
        private Integer margin;
        private Integer outlineColor;
        private Integer fillColor;
        private Integer outlineWidth;
        private Integer fillWidth;
        private Integer backgroundColor;

        public final Builder setSize(Size size) {
            Intrinsics.checkNotNullParameter(size, "size");
            this.size = size;
            return this;
        }

        public final Builder setOutlineWidth(int width) {
            this.outlineWidth = width;
            return this;
        }

        public final Builder setFillColor(int fill) {
            this.fillColor = fill;
            return this;
        }

        public final Builder setFillWidth(int width) {
            this.fillWidth = width;
            return this;
        }

        public final Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public final Builder setOutlineColor(int outline) {
            this.outlineColor = outline;
            return this;
        }

        /**
         * Throws IllegalStateException when the outer polygon yields no points, since its minima
         * are then undefined; an empty set of inner polygons is accepted.
         */
        public final Builder withPolygon(PerimeterZone lawnPolygon) {
            Intrinsics.checkNotNullParameter(lawnPolygon, "lawnPolygon");
            Number tolerance = lawnPolygon.getTolerance();
            java.util.List<PointF> lawnShape;
            // With a tolerance, points come from rotatedPoints with that value; the outer polygon
            // falls back to its raw points if rotatedPoints returns null.
            if (tolerance != null) {
                lawnShape = lawnPolygon.getOuterPolygon().rotatedPoints(tolerance.floatValue());
                if (lawnShape == null) {
                    lawnShape = lawnPolygon.getOuterPolygon().getPointFs();
                }
            } else {
                lawnShape = lawnPolygon.getOuterPolygon().getPointFs();
            }

            Number innerTolerance = lawnPolygon.getTolerance();
            java.util.List<java.util.List<PointF>> floatTolerance;
            // Each inner polygon maps to one point list, keeping their order ahead of the outer
            // shape.
            if (innerTolerance != null) {
                float toleranceValue = innerTolerance.floatValue();
                Iterable<Polygon> innerPolygons = lawnPolygon.getInnerPolygons();
                floatTolerance = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(innerPolygons, 10));
                for (Polygon polygon : innerPolygons) {
                    floatTolerance.add(polygon.rotatedPoints(toleranceValue));
                }
            } else {
                Iterable<Polygon> innerPolygons = lawnPolygon.getInnerPolygons();
                floatTolerance = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(innerPolygons, 10));
                for (Polygon polygon : innerPolygons) {
                    floatTolerance.add(polygon.getPointFs());
                }
            }

            Collection<Float> xValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lawnShape, 10));
            for (PointF point : lawnShape) {
                xValues.add(point.x);
            }
            // minOrNull returns null only for an empty list, which is how a perimeter without
            // points is detected.
            Float xMin = CollectionsKt.minOrNull(xValues);

            if (xMin == null) {
                throw new IllegalStateException("Lawn without perimeter provided");
            } else {
                Collection<Float> yValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lawnShape, 10));
                for (PointF point : lawnShape) {
                    yValues.add(point.y);
                }
                Float yMin = CollectionsKt.minOrNull(yValues);

                if (yMin == null) {
                    throw new IllegalStateException("Lawn without perimeter provided");
                } else {
                    // Move the shapes so that the smallest outer coordinates become zero
                    float offsetX = xMin * -1;
                    float offsetY = yMin * -1;
                    // Inner shapes are copied first and the outer shape appended, so it is last;
                    // every shape gets the same offset, keeping inner ones in place relative to
                    // the perimeter. Example: outer x from 5 to 95 gives offsetX -5, so x then
                    // runs from 0 to 90.
                    java.util.List<java.util.List<PointF>> shapes = (java.util.List<java.util.List<PointF>>) CollectionsKt.toMutableList(floatTolerance);
                    shapes.add(lawnShape);
                    java.util.List<java.util.List<PointF>> movedShapes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shapes, 10));
                    for (java.util.List<PointF> shape : shapes) {
                        java.util.List<PointF> movedShape = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shape, 10));
                        for (PointF point : shape) {
                            movedShape.add(new PointF(point.x + offsetX, point.y + offsetY));
                        }
                        movedShapes.add(movedShape);
                    }
                    this.shapes = movedShapes;

                    return this;
                }
            }
        }

        /**
         * Throws IllegalStateException when no size was set; an unset margin counts as 0.
         */
        public final LawnRenderer build() {
            Size sizeNonNull = this.size;
            if (sizeNonNull == null) {
                throw new IllegalStateException("Please provide a size");
            }
            this.size = sizeNonNull;

            this.margin = (this.margin == null) ? 0 : this.margin;

            // The lawn's width and height are measured on the last shape (the outer one) only, after the shift
            // from withPolygon.
            Iterable<PointF> firstShape = (Iterable<PointF>) CollectionsKt.last(this.shapes);
            Collection<Float> xValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstShape, 10));
            for (PointF point : firstShape) {
                xValues.add(point.x);
            }
            // Because withPolygon put the outer minimum at zero, this maximum is the outer shape's
            // width; an empty outer shape raises IllegalStateException.
            Float lawnWidth = CollectionsKt.maxOrNull(xValues);
            if (lawnWidth == null) {
                throw new IllegalStateException("Lawn without perimeter provided");
            }
            float lawnWidthNonNull = lawnWidth;

            firstShape = (Iterable<PointF>) CollectionsKt.last(this.shapes);
            Collection<Float> yValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstShape, 10));
            for (PointF point : firstShape) {
                yValues.add(point.y);
            }
            Float lawnHeight = CollectionsKt.maxOrNull(yValues);
            if (lawnHeight == null) {
                throw new IllegalStateException("Lawn without perimeter provided");
            }
            float lawnHeightNonNull = lawnHeight;

            // Scale the shapes to fit into the size minus the margin
            float scaleX = (this.size.getWidth() - this.margin) / lawnWidthNonNull;
            float scaledHeight = (this.size.getHeight() - this.margin) / lawnHeightNonNull;
            // Taking the smaller ratio keeps the aspect ratio and fits the tighter axis. Example:
            // size 200x100, margin 20, outer extent 90x20 gives ratios 180/90=2 and 80/20=4, so
            // scale is 2 and the shape becomes 180x40.
            float scale = Math.min(scaleX, scaledHeight);

            // Scaling is about the origin, so the outer minimum stays at zero and its scaled
            // maximum is again its extent.
            java.util.List<java.util.List<PointF>> scaledShapes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.shapes, 10));
            for (java.util.List<PointF> shape : this.shapes) {
                java.util.List<PointF> scaledShape = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shape, 10));
                for (PointF point : shape) {
                    scaledShape.add(new PointF(
                            point.x * scale,
                            point.y * scale
                    ));
                }
                scaledShapes.add(scaledShape);
            }
            // Replaces the builder's shapes, so the later extent checks and centering read the
            // scaled points.
            this.shapes = scaledShapes;

            firstShape = (Iterable<PointF>) CollectionsKt.last(this.shapes);
            Collection<Float> scaledXValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstShape, 10));
            for (PointF point : firstShape) {
                scaledXValues.add(point.x);
            }
            Float shapeWidth = CollectionsKt.maxOrNull(scaledXValues);
            if (shapeWidth == null) {
                throw new IllegalStateException("Lawn without perimeter provided");
            }

            firstShape = (Iterable<PointF>) CollectionsKt.last(this.shapes);
            Collection<Float> scaledYValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstShape, 10));
            for (PointF point : firstShape) {
                scaledYValues.add(point.y);
            }
            Float shapeHeight = CollectionsKt.maxOrNull(scaledYValues);
            if (shapeHeight == null) {
                throw new IllegalStateException("Lawn without perimeter provided");
            }

            // Center the shapes within the size
            float horizontalOffset = (this.size.getWidth() - shapeWidth) / 2;
            // Continuing the example, the offsets are (200-180)/2=10 and (100-40)/2=30, leaving 10
            // pixels on each side of the tighter axis, half the margin.
            float verticalOffset = (this.size.getHeight() - shapeHeight) / 2;

            java.util.List<java.util.List<PointF>> centeredShapes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.shapes, 10));
            for (java.util.List<PointF> shape : this.shapes) {
                java.util.List<PointF> centeredShape = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shape, 10));
                for (PointF point : shape) {
                    centeredShape.add(new PointF(
                            (point.x + horizontalOffset),
                            (point.y + verticalOffset)
                    ));
                }
                centeredShapes.add(centeredShape);
            }
            this.shapes = centeredShapes;

            int outlineColor = this.outlineColor != null ? (int) this.outlineColor : 0xFF000000;
            int fillColor = this.fillColor != null ? (int) this.fillColor : 0xFFFFFFFF;
            int outlineWidth = this.outlineWidth != null ? (int) this.outlineWidth : -1;
            int fillWidth = this.fillWidth != null ? (int) this.fillWidth : -1;
            int backgroundColor = this.backgroundColor != null ? (int) this.backgroundColor : 0xFF000000;

            return new LawnRenderer(
                    this.shapes,
                    this.size,
                    outlineColor,
                    fillColor,
                    outlineWidth,
                    fillWidth,
                    backgroundColor
            );
        }
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    /**
     * Stores the values build computed; the shapes are used as given, with no further
     * transformation.
     */
    protected LawnRenderer(java.util.List<java.util.List<PointF>> shapes, Size size,
                           int backgroundColor, int outlineColor,
                           int fillColor, int outlineWidth, int fillWidth) {

        this.shapes = shapes;
        this.size = size;
        this.backgroundColor = backgroundColor;
        this.outlineColor = outlineColor;
        this.fillColor = fillColor;
        this.outlineWidth = outlineWidth;
        this.fillWidth = fillWidth;
    }

    /**
     * Creates a fresh bitmap of the stored size on each call, so repeated calls repaint from
     * scratch; an empty shapes list would make last throw.
     */
    public final Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(
                this.size.getWidth(),
                this.size.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(this.backgroundColor);

        // Mask 4 tells ShapeDrawer to ignore the 0.0f argument and use its default stroke width of
        // 10.
        ShapeDrawer outlineDrawer = new ShapeDrawer(this.outlineColor, this.outlineWidth, 0.0f, canvas, 4, null);
        outlineDrawer.draw((java.util.List) CollectionsKt.last(this.shapes));

        ShapeDrawer fillDrawer = new ShapeDrawer(this.fillColor, this.fillWidth, 0.0f, canvas, 4, null);
        // Every shape but the last (the outer one) is drawn later, so it paints over the outline
        // where they overlap.
        Iterator iterator = CollectionsKt.dropLast(this.shapes, 1).iterator();

        // dropLast(shapes, 1) leaves only the inner shapes, so the outer one is not drawn again
        // with the fill settings.
        while (iterator.hasNext()) {
            java.util.List shape = (java.util.List) iterator.next();
            fillDrawer.draw(shape);
        }

        return bitmap;
    }
}
