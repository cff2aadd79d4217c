package units;

import kotlin.jvm.internal.Intrinsics;

public abstract class UnitConversionsKt {
    /**
     * A null receiver fails the check. Dividing by the factor that toAcres multiplies by makes the
     * two inverses, so 1 acre gives about 4046.86 m².
     */
    public static final Area fromAcres(Number number) {
        Intrinsics.checkNotNullParameter(number, "<this>");
        return new Area(number.doubleValue() / 2.47105E-4d);
    }

    public static final Distance fromMeters(Number number) {
        Intrinsics.checkNotNullParameter(number, "<this>");
        return new Distance(number.doubleValue());
    }

    public static final Distance fromKilometres(Number number) {
        Intrinsics.checkNotNullParameter(number, "<this>");
        return new Distance(number.doubleValue() / 1000.0d);
    }

    public static final Area fromSquareMeters(Number number) {
        Intrinsics.checkNotNullParameter(number, "<this>");
        return new Area(number.doubleValue());
    }
}
