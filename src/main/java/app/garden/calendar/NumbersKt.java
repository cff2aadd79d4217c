/*
 * Truncates doubles toward zero at a decimal scale via BigDecimal.
 */
package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public abstract class NumbersKt {
    public static final double roundDown(double d, int scale, MathContext mathContext) {
        Intrinsics.checkNotNullParameter(mathContext, "context");
        // The double is first rounded to the MathContext's precision, then cut toward zero; e.g.
        // 2.789 with scale 1 gives 2.7, and -2.789 gives -2.7.
        return new BigDecimal(d, mathContext).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    public static double roundDown(double d, int scale, MathContext mathContext, int mask, Object marker) {
        if ((mask & 1) != 0) {
            scale = 0;
        }
        if ((mask & 2) != 0) {
            mathContext = MathContext.DECIMAL64;
        }
        return roundDown(d, scale, mathContext);
    }
}
