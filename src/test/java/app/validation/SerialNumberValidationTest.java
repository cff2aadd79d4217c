package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The serial number a mower is added by: four digits, a digit or A, thirteen digits and two
 * upper-case hex digits, around which blanks are dropped.
 */
public class SerialNumberValidationTest {
    @Test
    public void acceptsTheMowersFormTrimmedAndRejectsAnyOther() {
        assertEquals("2023A00000000000427F", SerialNumberValidation.normalize("  2023A00000000000427F "));
        assertEquals("20239000000000004200", SerialNumberValidation.normalize("20239000000000004200"));
        for (String wrong : new String[]{"   ", "2023B00000000000427F", "2023A00000000000427f", "2023A0000000000427F", "2023A00000000000427F0", "2023A000000 0000427F"}) {
            assertThrows(wrong, SerialNumberValidation.InvalidSerialNumberException.class, () -> SerialNumberValidation.normalize(wrong));
        }
    }
}
