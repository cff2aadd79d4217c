/*
 * Joins two annotation sets, and skips the wrapper when either side is empty.
 */
package app.annotations;

import F7.Intrinsics;

public abstract class AnnotationsMerger {
    public static final Annotations combine(Annotations annotations, Annotations annotations2) {
        Intrinsics.checkNotNullParameter(annotations, "first");
        Intrinsics.checkNotNullParameter(annotations2, "second");
        // When both are empty, the first test returns the second set, which is itself empty.
        return annotations.isEmpty() ? annotations2 : annotations2.isEmpty() ? annotations : new CompositeAnnotations(annotations, annotations2);
    }
}
