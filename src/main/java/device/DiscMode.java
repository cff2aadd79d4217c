/*
 * Defines two modes, LIMITED_DISC_MODE and GENERAL_DISC_MODE, mapped to integer values 1 and 2,
 * which ValueProvider.getValue returns for callers that need the numeric form.
 */
package device;

import app.garden.calendar.ValueProvider;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiscMode implements ValueProvider {
    LIMITED_DISC_MODE(1),
    GENERAL_DISC_MODE(2);

    
    
    
    private static final EnumEntries<DiscMode> entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    DiscMode(int value) {
        this.value = value;
    }

    @Override 
    public int getValue() {
        return this.value;
    }
}
