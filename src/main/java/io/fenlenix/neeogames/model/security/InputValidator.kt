/*
 * Checks and normalises sign-up and profile input without keeping state, so its methods can be
 * called in any order. The phone formatters return the rewritten text plus two flags. The validate
 * methods either return the input with a pass flag or throw a domain error, and the last three
 * format functions only delegate.
 */
package io.fenlenix.neeogames.model.security

import android.text.TextUtils
import io.fenlenix.neeogames.model.domain.CountryModel
import io.fenlenix.neeogames.model.error.CheckPasswords
import io.fenlenix.neeogames.model.error.InvalidPasswordFormat
import io.fenlenix.neeogames.model.error.InvalidPasswordFormatAlt
import io.fenlenix.neeogames.model.error.MissingData

class InputValidator {
    companion object {
        private const val PHONE_MAX_LENGTH = 20
    }

    /**
     * Returns (text, accepted, reset to prefix). Empty input or "+" gives ("+", false, true), and
     * a single other character such as "7" gives ("+7", false, true). Longer input is cut to 20
     * characters and reported as accepted.
     */
    fun formatPhoneNumber(phoneNumber: String): Triple<String, Boolean, Boolean> {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber == "+") {
            return Triple("+", false, true)
        }

        if (phoneNumber.length <= 1 && !phoneNumber.contains("+")) {
            return Triple("+$phoneNumber", false, true)
        }
        val maxLengthPhone = if (phoneNumber.length <= PHONE_MAX_LENGTH) {
            phoneNumber.length
        } else {
            PHONE_MAX_LENGTH
        }
        val formattedPhone = phoneNumber.substring(0, maxLengthPhone)
        return Triple(formattedPhone, true, false)
    }

    /**
     * Drops the first phoneCode.length characters without checking that they match the code,
     * removes spaces, then caps the rest at phoneMaxLength. With code "+7" and a maximum of 10,
     * "+7 912 345 67 89" becomes ("+7 9123456789", true, false). An 11-digit remainder is
     * truncated and flagged false.
     */
    fun formatPhoneNumberWithCode(phoneCode: String, phoneMaxLength: Int, phoneNumber: String): Triple<String, Boolean, Boolean> {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length < phoneCode.length) {
            return Triple(phoneCode, false, true)
        }

        // This branch is reached only when the input is exactly as long as the code.
        if (phoneNumber.length <= phoneCode.length && !phoneNumber.contains(phoneCode)) {
            return Triple("$phoneCode$phoneNumber", false, true)
        }

        val phoneNumberWithoutCode = phoneNumber.substring(phoneCode.length, phoneNumber.length)
        val strippedFormattedPhone = phoneNumberWithoutCode.replace(" ".toRegex(), "")
        val maxLengthPhone = if (strippedFormattedPhone.length > phoneMaxLength) {
            phoneMaxLength
        } else {
            strippedFormattedPhone.length
        }
        val formattedPhone = strippedFormattedPhone.substring(0, maxLengthPhone)
        return Triple("$phoneCode $formattedPhone", strippedFormattedPhone.length <= phoneMaxLength, false)
    }

    fun validatePasswordMatch(s: String?, s2: String?) {
        if (s.isNullOrEmpty()) {
            throw InvalidPasswordFormatAlt()
        }

        // Length is checked before the match, so a short pair reports a format error, not a
        // mismatch.
        if (s.length < 8) {
            throw InvalidPasswordFormatAlt()
        }

        if (s != s2) {
            throw CheckPasswords()
        }
    }

    /**
     * All four checks throw the same MissingData, in the order name, code, phone, country, so a
     * caller cannot tell which field failed.
     */
    fun validateProfile(phone: String, code: String?, name: String, country: CountryModel?) {
        if (TextUtils.isEmpty(name)) {
            throw MissingData()
        }

        if (TextUtils.isEmpty(code)) {
            throw MissingData()
        }

        if (TextUtils.isEmpty(phone)) {
            throw MissingData()
        }

        if (country == null) {
            throw MissingData()
        }
    }

    fun validateName(s: String?): Pair<String, Boolean> {
        if (TextUtils.isEmpty(s)) {
            return Pair("", false);
        }

        // The trim is used only for the length test, and the untrimmed text is returned, so "a "
        // fails.
        val isAtLeastTwoChars = s!!.trim().length >= 2
        return Pair(s, isAtLeastTwoChars);
    }

    fun validateCode(code: String): Pair<String, Boolean> {
        // Only the length is counted, so any six characters pass, digits or not.
        return Pair(code, code.length == 6);
    }

    fun validatePasswordLength(s: String?) {
        if (s.isNullOrEmpty()) {
            throw InvalidPasswordFormat()
        }

        if (s.length < 8) {
            throw InvalidPasswordFormat()
        }
    }

    fun validatePasswordPresent(password: String): Pair<String, Boolean> {
        return Pair(password, !TextUtils.isEmpty(password));
    }

    fun validatePrice(price: String): Pair<String, Boolean> {
        return Pair(price, price.length >= 1);
    }

    fun formatName(s: String?): Pair<String, Boolean> = validateName(s)

    fun formatCode(code: String): Pair<String, Boolean> = validateCode(code)

    fun formatKeyPrice(price: String): Pair<String, Boolean> = validatePrice(price)
}
