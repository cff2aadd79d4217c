/*
 * Defines an iterable set of annotation descriptors that can be queried by FqName.
 * AnnotationsHelper supplies a default lookup by linear scan, which implementers delegate to.
 * Instance acts as a companion that holds one shared empty set and a factory choosing between it
 * and a list-backed set.
 */
package app.annotations;

import F7.Intrinsics;
import G7.KMappedMarker;
import collections.CollectionsKt;
import u8.FqName;

import java.util.Iterator;
import java.util.List;

public interface Annotations extends Iterable<AnnotationDescriptor>, KMappedMarker {
    /**
     * Exposes the singleton companion, so callers reach getEMPTY and create through
     * Annotations.instance.
     */
    Instance instance = Instance.instance;


    AnnotationDescriptor findAnnotation(FqName fqName);

    boolean hasAnnotation(FqName fqName);

    boolean isEmpty();

    // -------------------------------------------------
    // Default Helper Implementations
    // -------------------------------------------------
    abstract class AnnotationsHelper {

        public static AnnotationDescriptor findAnnotation(Annotations _this, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");

            // Scans in iteration order and returns the first descriptor whose FqName equals the
            // target, so duplicates after it are never returned; the result is null when nothing
            // matches or the set is empty.
            for (Object element : _this) {
                if (Intrinsics.areEqual(((AnnotationDescriptor) element).getFqName(), fqName)) {
                    return (AnnotationDescriptor) element;
                }
            }
            return null;
        }

        public static boolean hasAnnotation(Annotations _this, FqName fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            // Goes through _this.findAnnotation, so an implementer's own lookup decides the
            // answer.
            return _this.findAnnotation(fqName) != null;
        }
    }

    // -------------------------------------------------
    // Instance Companion
    // -------------------------------------------------
    final class Instance {
        static final Instance instance = new Instance();

        /**
         * In the shared empty set every lookup misses and iteration yields nothing, but fqName is
         * still null-checked.
         */
        private static final Annotations EMPTY = new Annotations() {
            @Override
            public AnnotationDescriptor findAnnotation(FqName fqName) {
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                return null;
            }

            @Override
            public boolean hasAnnotation(FqName fqName) {
                return Annotations.AnnotationsHelper.hasAnnotation(this, fqName);
            }

            @Override
            public boolean isEmpty() {
                return true;
            }

            @Override
            public Iterator iterator() {
                return CollectionsKt.emptyList().iterator();
            }

            @Override
            public String toString() {
                return "EMPTY";
            }
        };

        private Instance() {}

        public final Annotations getEMPTY() {
            return EMPTY;
        }

        public final Annotations create(List<? extends AnnotationDescriptor> list) {
            Intrinsics.checkNotNullParameter(list, "annotations");

            // An empty list gives back the shared EMPTY, so create(emptyList()) == getEMPTY(); any
            // non-empty list is stored by a new ListAnnotations without being copied.
            return list.isEmpty()
                    ? EMPTY
                    : new ListAnnotations(list);
        }
    }
}
