/*
 * Presents several Annotations delegates as one set without copying them. Queries walk the
 * delegates in list order. hasAnnotation stops at the first delegate that reports a match.
 * findAnnotation maps each delegate through FqNameFinder, and iteration maps each one through
 * FlattenAnnotations.
 */
package app.annotations;

import F7.Intrinsics;
import Y8.Sequence;
import Y8.SequencesKt;
import collections.ArraysKt;
import collections.CollectionsKt;
import u8.FqName;

import java.util.Iterator;
import java.util.List;

public final class CompositeAnnotations implements Annotations {
    private final List delegates;

    public CompositeAnnotations(List list) {
        Intrinsics.checkNotNullParameter(list, "delegates");
        this.delegates = list;
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Iterator it = CollectionsKt.asSequence(this.delegates).iterator();
        while (it.hasNext()) {
            // Returns on the first delegate that reports the name; later delegates are not
            // consulted.
            if (((Annotations) it.next()).hasAnnotation(fqName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Passes the varargs through ArraysKt.z0 before storing them; the null check on vararg runs
     * only after that call.
     */
    public CompositeAnnotations(Annotations... vararg) {
        this(ArraysKt.z0(vararg));
        Intrinsics.checkNotNullParameter(vararg, "delegates");
    }

    /**
     * Static bridge used by FqNameFinder; it queries one delegate for the name.
     */
    static final AnnotationDescriptor findDelegateAnnotation(FqName fqName, Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "it");
        return annotations.findAnnotation(fqName);
    }

    /**
     * Static bridge used by FlattenAnnotations; it views one delegate as a sequence of its
     * descriptors.
     */
    static final Sequence asSequence(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "it");
        return CollectionsKt.asSequence(annotations);
    }

    @Override
    public AnnotationDescriptor findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return (AnnotationDescriptor) SequencesKt.B(SequencesKt.J(CollectionsKt.asSequence(this.delegates), new FqNameFinder(fqName)));
    }

    @Override
    public boolean isEmpty() {
        boolean allEmpty = true;
        List list = this.delegates;
        // With no delegates, or with every delegate empty, the composite counts as empty; the
        // first non-empty delegate ends the scan with false.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (!((Annotations) it.next()).isEmpty()) {
                    allEmpty = false;
                    break;
                }
            }
        }
        return allEmpty;
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.C(CollectionsKt.asSequence(this.delegates), FlattenAnnotations.instance).iterator();
    }
}
