/*
 * Backs Annotations with a caller-supplied List stored by reference, so later changes to that list
 * show through. Lookups use the helper's linear scan and return the first descriptor with an equal
 * FqName. toString prints the list.
 */
package app.annotations;

import F7.Intrinsics;
import u8.FqName;

import java.util.Iterator;
import java.util.List;

public final class ListAnnotations implements Annotations {
    private final List annotations;

    public ListAnnotations(List list) {
        Intrinsics.checkNotNullParameter(list, "annotations");
        this.annotations = list;
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        return Annotations.AnnotationsHelper.hasAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        // Empty exactly when the list is empty.
        return this.annotations.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.annotations.iterator();
    }

    @Override
    public String toString() {
        return this.annotations.toString();
    }

    @Override
    public AnnotationDescriptor findAnnotation(FqName fqName) {
        return Annotations.AnnotationsHelper.findAnnotation(this, fqName);
    }
}
