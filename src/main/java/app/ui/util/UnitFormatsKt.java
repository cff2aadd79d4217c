/*
 * Turns raw numbers into Area values and turns Area and Distance values into display strings or
 * rounded numbers for a UnitSystem. Metric uses square meters and meters, imperial uses acres and
 * feet; the format methods round with a HALF_UP DecimalFormat in the default locale, with or
 * without a trailing unit symbol. areaValue rounds through roundWithDefaults and roundTo instead,
 * and formatAreaCompact prints that result without a trailing ".0".
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import app.device.UnitSystem;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import units.Area;
import units.Distance;
import units.Unit;
import units.UnitConversionsKt;

public abstract class UnitFormatsKt {

    /**
     * The same number means square meters for METRIC and acres for IMPERIAL, matching the units
     * that areaValue returns.
     */
    public static final Area toArea(double value, UnitSystem unit) {

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            case METRIC ->

                UnitConversionsKt.fromSquareMeters(value);

            case IMPERIAL ->

                UnitConversionsKt.fromAcres(value);
        };
    }

    public static final String formatAreaWithUnit(Area $this$formatAreaWithUnit, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$formatAreaWithUnit, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            case METRIC -> {

                // "#0" gives a whole number with no grouping separator and at least one digit:
                // 1234.5 shows as "1235", 0.4 as "0", then a space and the unit symbol.
                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double squareMeters = $this$formatAreaWithUnit.getSquareMeters();

                yield format.format(squareMeters) + " " + Unit.SQUARE_METER.getSymbol();
            }

            case IMPERIAL -> {

                // Acres keep exactly two decimals: 0.125 rounds half up to "0.13" and 2 shows as
                // "2.00".
                DecimalFormat format = new DecimalFormat("#0.00");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double acres = $this$formatAreaWithUnit.toAcres();

                yield format.format(acres) + " " + Unit.ACRES.getSymbol();
            }
        };
    }

    public static final String formatLengthWithUnit(Distance $this$formatLengthWithUnit, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$formatLengthWithUnit, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            case METRIC -> {

                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double meters = $this$formatLengthWithUnit.getMeters();

                yield format.format(meters) + " " + Unit.METER.getSymbol();
            }

            case IMPERIAL -> {

                // Feet are whole numbers like meters, while imperial areas keep two decimals.
                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double feet = $this$formatLengthWithUnit.toFeet();

                yield format.format(feet) + " " + Unit.FOOT.getSymbol();
            }
        };
    }

    /**
     * DECIMAL32 first cuts the value to 7 significant digits, so large areas lose digits:
     * 12345678.9 square meters becomes 1.234568E7 and then 12345680.
     */
    public static final double areaValue(Area $this$areaValue, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$areaValue, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            // Mask 3 replaces the passed scale with the default 0 and the null context with
            // DECIMAL32, so square meters come out whole.
            case METRIC ->

                roundWithDefaults(

                            $this$areaValue.getSquareMeters(),

                            0,

                            null,

                            3,

                    null
                );

            // Mask 2 keeps scale 2 and only defaults the context. The 7-digit cut comes before
            // HALF_UP, so 2.675, stored slightly below 2.675 as a double, first becomes 2.675000
            // and then 2.68.
            case IMPERIAL ->

                roundWithDefaults(

                            $this$areaValue.toAcres(),

                            2,

                            null,

                            2,

                    null
                );
        };
    }

    /**
     * Same rounding as formatAreaWithUnit, but returns only the number, without a unit symbol.
     */
    public static final String formatArea(Area $this$formatArea, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$formatArea, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            case METRIC -> {

                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double squareMeters = $this$formatArea.getSquareMeters();

                yield format.format(squareMeters);
            }

            case IMPERIAL -> {

                DecimalFormat format = new DecimalFormat("#0.00");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double acres = $this$formatArea.toAcres();

                yield format.format(acres);
            }
        };
    }

    /**
     * Same rounding as formatLengthWithUnit, but returns only the number; both unit systems give
     * whole numbers.
     */
    public static final String formatLength(Distance $this$formatLength, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$formatLength, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        return switch (unit) {

            case METRIC -> {

                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double meters = $this$formatLength.getMeters();

                yield format.format(meters);
            }

            case IMPERIAL -> {

                DecimalFormat format = new DecimalFormat("#0");

                format.setRoundingMode(RoundingMode.HALF_UP);

                double feet = $this$formatLength.toFeet();

                yield format.format(feet);
            }
        };
    }

    public static final double roundTo(double $this$roundTo, int decimals, MathContext context) {

        Intrinsics.checkNotNullParameter(context, "context");

        // The MathContext rounds the exact binary value to its precision first, then setScale
        // rounds half up to the given decimals. NaN or infinite input makes the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal($this$roundTo, context).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    // Bit 1 of the mask selects the default scale, bit 2 the default context.
    public static double roundWithDefaults(double value, int scale, MathContext context, int mask, Object unused) {

        if ((mask & 1) != 0) {

            scale = 0;
        }

        if ((mask & 2) != 0) {

            context = MathContext.DECIMAL32;
        }

        return roundTo(value, scale, context);
    }

    public static final String formatAreaCompact(Area $this$formatAreaCompact, UnitSystem unit) {

        Intrinsics.checkNotNullParameter($this$formatAreaCompact, "<this>");

        Intrinsics.checkNotNullParameter(unit, "unit");

        double val = areaValue($this$formatAreaCompact, unit);

        // A whole result is printed through long to drop ".0": 150.0 gives "150" and 1.25 gives
        // "1.25". Metric results always take this path because areaValue rounds them to scale 0.
        return val == Math.floor(val) ? String.valueOf((long) val) : String.valueOf(val);
    }
}
