/*
 * Pairs a camera status code with a camera error code as an immutable value with field-wise
 * equality. Each enum maps raw integer codes back to constants through a companion lookup that
 * falls back to UNKNOWN. Callers turn telemetry integers into constants with fromCode and then
 * build the pair.
 */
package app.mower2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Iterator;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraStatus {

    @NonNull
    private final CameraStatusCode status;

    @NonNull
    private final CameraError error;

    /**
     * Both arguments must be non-null, and the checks throw before either field is assigned.
     */
    public CameraStatus(@NonNull CameraStatusCode status, @NonNull CameraError error) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(error, "error");
        this.status = status;
        this.error = error;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraStatus)) {
            return false;
        }
        CameraStatus that = (CameraStatus) other;
        // Identity comparison is enough here because both fields hold enum constants.
        return this.status == that.status && this.error == that.error;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination; it stays consistent with equals because equal
        // constants share one hash code.
        return (this.status.hashCode() * 31) + this.error.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        CameraStatusCode cameraStatusCode = this.status;
        CameraError cameraError = this.error;
        return "Camera(status=" + cameraStatusCode + ", error=" + cameraError + ")";
    }

    public enum CameraStatusCode {
        UNKNOWN(-1),
        OK(0),
        ERROR(1);

        /**
         * Holds the constants in declaration order, which is the order fromCode scans them.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static final Companion Companion = new Companion(null);

        /**
         * Each constant has a distinct code, so at most one constant can match a given integer.
         */
        private final int code;

        CameraStatusCode(int code) {
            this.code = code;
        }

        @NonNull
        public static EnumEntries getEntries() {
            return entries;
        }

        public final int getCode() {
            return this.code;
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Scans the entries and returns the first constant whose code equals the argument, or
             * UNKNOWN if none matches. For example, 1 gives ERROR and 5 gives UNKNOWN.
             */
            @NonNull
            public final CameraStatusCode fromCode(int code) {
                Object it;
                Iterator it2 = CameraStatusCode.getEntries().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        it = null;
                        break;
                    }
                    Object next = it2.next();
                    if (((CameraStatusCode) next).getCode() == code) {
                        it = next;
                        break;
                    }
                }
                CameraStatusCode found = (CameraStatusCode) it;
                return found == null ? CameraStatusCode.UNKNOWN : found;
            }

            /**
             * The static Companion field is created through this constructor; the marker argument
             * is ignored and the call just delegates to the private constructor.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public enum CameraError {
        UNKNOWN(-1),
        NONE(0),
        DISCONNECTED(1),
        LOW_LIGHT(2),
        ABNORMAL_FRAME_RATE(3),
        LENS_DIRTY(4);

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static final Companion Companion = new Companion(null);

        /**
         * Codes run from -1 to 4 without gaps, one per constant.
         */
        private final int code;

        CameraError(int code) {
            this.code = code;
        }

        @NonNull
        public static EnumEntries getEntries() {
            return entries;
        }

        public final int getCode() {
            return this.code;
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Uses the same scan as the status lookup. For example, 4 gives LENS_DIRTY, while 9 or
             * any other unlisted value gives UNKNOWN, and so does -1 through a direct match.
             */
            @NonNull
            public final CameraError fromCode(int code) {
                Object it;
                Iterator it2 = CameraError.getEntries().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        it = null;
                        break;
                    }
                    Object next = it2.next();
                    if (((CameraError) next).getCode() == code) {
                        it = next;
                        break;
                    }
                }
                CameraError found = (CameraError) it;
                return found == null ? CameraError.UNKNOWN : found;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
