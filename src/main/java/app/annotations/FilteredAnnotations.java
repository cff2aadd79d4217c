/*
 * Restricts a delegate Annotations to the names that fqNameFilter accepts. Lookups test the
 * requested name against the filter before they touch the delegate. Iteration and isEmpty test
 * each descriptor's own FqName through matchesFilter. inverse is read only by isEmpty.
 */
package app.annotations;

import E7.Function1;
import F7.Intrinsics;
import u8.FqName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredAnnotations implements Annotations {
    private final Annotations delegate;
    /**
     * Invoked with an FqName and cast to Boolean by every caller, so it must return a Boolean.
     */
    private final Function1 fqNameFilter;
    private final boolean inverse;

    public FilteredAnnotations(Annotations annotations, Function1 fqNameFilter) {
        // Delegates with inverse set to false; the null checks after it repeat the ones the
        // three-argument constructor already ran.
        this(annotations, false, fqNameFilter);
        Intrinsics.checkNotNullParameter(annotations, "delegate");
        Intrinsics.checkNotNullParameter(fqNameFilter, "fqNameFilter");
    }

    @Override
    public boolean hasAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // A rejected name short-circuits to false without asking the delegate; for example, a
        // filter that accepts only x.A makes hasAnnotation(x.B) false even when the delegate holds
        // x.B.
        return ((Boolean) this.fqNameFilter.invoke(fqName)).booleanValue()
                ? this.delegate.hasAnnotation(fqName)
                : false;
    }

    public FilteredAnnotations(Annotations annotations, boolean inverse, Function1 fqNameFilter) {
        Intrinsics.checkNotNullParameter(annotations, "delegate");
        Intrinsics.checkNotNullParameter(fqNameFilter, "fqNameFilter");
        this.delegate = annotations;
        this.inverse = inverse;
        this.fqNameFilter = fqNameFilter;
    }

    private final boolean matchesFilter(AnnotationDescriptor annotationDescriptor) {
        FqName fqName = annotationDescriptor.getFqName();
        // Descriptors without an FqName never pass, so iteration drops them.
        if (fqName != null) {
            return ((Boolean) this.fqNameFilter.invoke(fqName)).booleanValue();
        }
        return false;
    }

    @Override
    public AnnotationDescriptor findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Uses the same gate as hasAnnotation: a rejected name returns null.
        return ((Boolean) this.fqNameFilter.invoke(fqName)).booleanValue()
                ? this.delegate.findAnnotation(fqName)
                : null;
    }

    @Override
    public boolean isEmpty() {
        Iterable iterable = this.delegate;
        boolean anyMatches = false;
        // Skips iteration for an empty Collection delegate; any other Iterable is walked until a
        // descriptor passes the filter.
        boolean emptyCollection = (iterable instanceof Collection) && ((Collection) iterable).isEmpty();
        if (!emptyCollection) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (matchesFilter((AnnotationDescriptor) it.next())) {
                    anyMatches = true;
                    break;
                }
            }
        }
        // Reports whether any annotation passes the filter, negated when inverse is set.
        return this.inverse ? !anyMatches : anyMatches;
    }

    @Override
    public Iterator iterator() {
        Iterable iterable = this.delegate;
        // Each call builds a new ArrayList of the passing descriptors in delegate order, so the
        // returned iterator reflects the delegate as it was at call time.
        ArrayList list = new ArrayList<>();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            AnnotationDescriptor annotationDescriptor = (AnnotationDescriptor) obj;

            if (matchesFilter(annotationDescriptor)) {
                list.add(obj);
            }
        }
        return list.iterator();
    }
}
