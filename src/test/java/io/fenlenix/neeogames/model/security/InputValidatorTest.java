/*
 * Checks InputValidator against fixed inputs for phone numbers, names, codes and passwords. The
 * formatters return the text to show plus one or two flags. The password checks either pass
 * silently or throw a different error type for each rule.
 */
package io.fenlenix.neeogames.model.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.fenlenix.neeogames.model.error.CheckPasswords;
import io.fenlenix.neeogames.model.error.InvalidPasswordFormat;
import io.fenlenix.neeogames.model.error.InvalidPasswordFormatAlt;

import kotlin.Pair;
import kotlin.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the sign-up, sign-in and recovery forms accept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputValidatorTest {
    private final InputValidator validator = new InputValidator();

    @Test
    public void phoneStartsWithPlusAndIsCutAtTwentyCharacters() {
        // An empty input, or one without a "+", gets the leading "+" added, and both results carry
        // the flags false, then true.
        assertEquals(new Triple<>("+", false, true), validator.formatPhoneNumber(""));
        assertEquals(new Triple<>("+7", false, true), validator.formatPhoneNumber("7"));
        assertEquals(new Triple<>("+79123", true, false), validator.formatPhoneNumber("+79123"));
        // The 25-character input is cut to 20 characters: the "+" and the first nineteen digits.
        assertEquals("+1234567890123456789", validator.formatPhoneNumber("+123456789012345678901234").getFirst());
    }

    @Test
    public void phoneWithCountryCodeIsSpacedAfterTheCodeAndLimitedToItsLength() {
        assertEquals(new Triple<>("+7", false, true), validator.formatPhoneNumberWithCode("+7", 10, "+"));
        // The spaces the user typed are dropped and a single space is put after the code; exactly
        // ten digits after "+7" set the first flag.
        assertEquals(new Triple<>("+7 9123456789", true, false), validator.formatPhoneNumberWithCode("+7", 10, "+7 912 345 67 89"));
        // Eleven digits are cut back to ten, yet the first flag is false here, unlike the exact
        // ten-digit case above.
        assertEquals(new Triple<>("+7 9123456789", false, false), validator.formatPhoneNumberWithCode("+7", 10, "+7 912 345 67 890"));
    }

    @Test
    public void nameNeedsTwoCharactersBesidesSpacesAndCodeSixDigits() {
        assertEquals(new Pair<>("", false), validator.formatName(null));
        // Text with only one non-space character is returned as typed, surrounding spaces kept,
        // and is rejected.
        assertEquals(new Pair<>(" a ", false), validator.formatName(" a "));
        assertEquals(new Pair<>("Al", true), validator.formatName("Al"));
        assertEquals(new Pair<>("123456", true), validator.formatCode("123456"));
        assertEquals(new Pair<>("12345", false), validator.formatCode("12345"));
    }

    @Test
    public void passwordsNeedEightCharactersAndAMatchingConfirmation() {
        validator.validatePasswordMatch("12345678", "12345678");
        validator.validatePasswordLength("12345678");
        // The match check throws InvalidPasswordFormatAlt for short or null passwords and
        // CheckPasswords for a mismatch, while the length check alone throws
        // InvalidPasswordFormat.
        assertThrows(InvalidPasswordFormatAlt.class, () -> validator.validatePasswordMatch("1234567", "1234567"));
        assertThrows(InvalidPasswordFormatAlt.class, () -> validator.validatePasswordMatch(null, null));
        assertThrows(CheckPasswords.class, () -> validator.validatePasswordMatch("12345678", "12345679"));
        assertThrows(InvalidPasswordFormat.class, () -> validator.validatePasswordLength("short"));
    }
}
