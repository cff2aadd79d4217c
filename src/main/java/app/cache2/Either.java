package app.cache2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.NoSuchElementException;

/**
 * Holds one of two non-null values, with null marking the absent side. Only the Companion
 * factories should build it, because they reject null.
 */
public final class Either<L, R> {

    public static final Either.Companion Companion = new Either.Companion((DefaultConstructorMarker) null);
    private final L left;
    private final R right;

    /**
     * Throws NoSuchElementException when this is a Right; check isLeft first.
     */
    public final L getLeft() {
        L value = this.left;
        if (value == null) {
            throw new NoSuchElementException("Left element not resolved");
        } else {
            return value;
        }
    }

    public final R getRight() {
        R value = this.right;
        if (value == null) {
            throw new NoSuchElementException("Right element not resolved");
        } else {
            return value;
        }
    }

    /**
     * Right is simply the case where left is null. An instance with both sides null would count as
     * a Right whose value cannot be read.
     */
    public final boolean isLeft() {
        return this.left != null;
    }

    public Either(L a, R b, DefaultConstructorMarker marker) {
        this(a, b);
    }

    private Either(L a, R b) {
        this.left = a;
        this.right = b;
    }

    public String toString() {
        Object a = this.left;
        Object b = this.right;
        return "Either(a=" + a + ", b=" + b + ")";
    }

    /**
     * Null sides count as 0, and the result combines both sides so it stays consistent with
     * equals.
     */
    public int hashCode() {
        Object value = this.left;
        int result = (value == null ? 0 : value.hashCode()) * 31;
        value = this.right;
        return result + (value == null ? 0 : value.hashCode());
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Either)) {
            return false;
        } else {
            Either either = (Either) other;
            if (!Intrinsics.areEqual(this.left, either.left)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.right, either.right);
            }
        }
    }

    public static final class Companion {

        /**
         * Rejects null, since a null left would make isLeft return false.
         */
        public static <L, R> Either<L, R> left(L a) {
            Intrinsics.checkNotNullParameter(a, "a");
            return new Either<>(a, null, (DefaultConstructorMarker) null);
        }

        public static <L, R> Either<L, R> right(R b) {
            Intrinsics.checkNotNullParameter(b, "b");
            return new Either<>(null, b, (DefaultConstructorMarker) null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
