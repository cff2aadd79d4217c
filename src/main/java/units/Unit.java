/*
 * Units for length, temperature and area, each with the display symbol that getSymbol returns.
 */
package units;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Unit {
    MILLIMETRES("mm"),
    CENTIMETRES("cm"),
    INCHES("in"),
    METER("m"),
    KILOMETER("km"),
    FOOT("ft"),
    MILE("mi"),
    CELSIUS("°C"),
    FAHRENHEIT("°F"),
    SQUARE_METER("m²"),
    SQUARE_FOOT("ft²"),
    ACRES("ac");

    
    private static final EnumEntries<Unit> entries = EnumEntriesKt.enumEntries(values());
    /**
     * Some symbols hold non-ASCII characters, such as the degree sign and superscript two, so any
     * output encoding must keep Unicode.
     */
    private final String symbol;

    Unit(String symbol) {
        this.symbol = symbol;
    }

    public final String getSymbol() {
        return this.symbol;
    }
}
