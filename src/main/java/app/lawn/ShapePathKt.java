/*
 * Converts a point list into a closed Path: moves to the first point, draws straight lines to each
 * later point in order, then closes back to the start.
 */
package app.lawn;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.Iterator;
import java.util.List;

public abstract class ShapePathKt {

    public static final Path toPath( List<PointF> points) {
        Intrinsics.checkNotNullParameter(points, "<this>");
        Path path = new Path();
        // An empty list throws IndexOutOfBoundsException here; a single point yields a closed path
        // with no lines.
        PointF first = (PointF) points.get(0);
        path.moveTo(first.x, first.y);
        Iterator iterator = points.subList(1, points.size()).iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            PointF point = (PointF) element;
            path.lineTo(point.x, point.y);
        }

        path.close();
        return path;
    }
}
