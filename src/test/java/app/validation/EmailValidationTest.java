/*
 * Checks that EmailValidation.validateEmail, called from Java through its Kotlin companion, trims
 * the address and throws distinct exceptions for blank and malformed input.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EmailValidationTest {
    @Test
    public void trimsValidAddressAndRejectsMissingOrMalformed() {
        assertEquals("a.b+c@mower.example", EmailValidation.Companion.validateEmail("  a.b+c@mower.example "));
        // Blank-only input counts as missing, not malformed.
        assertThrows(EmailValidation.MissingEmailException.class, () -> EmailValidation.Companion.validateEmail("   "));
        // An address with an @ is still refused as malformed when its host is bare.
        assertThrows(EmailValidation.InvalidEmailException.class, () -> EmailValidation.Companion.validateEmail("a@b"));
    }
}
