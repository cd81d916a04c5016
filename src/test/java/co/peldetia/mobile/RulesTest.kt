/*
 * Plain JUnit checks, with no Robolectric runner, of pure helpers: TOTPUtils against known
 * vectors, PhoneNumberUtils.format against a default country, and the mapping of
 * FirebaseAuthException codes to FirebaseAuthError.
 */
package co.peldetia.mobile

import co.peldetia.mobile.components.country.CountryInfo
import co.peldetia.mobile.components.util.FirebaseAuthError
import co.peldetia.mobile.utils.PhoneNumberUtils
import co.peldetia.mobile.utils.TOTPUtils
import com.google.firebase.auth.FirebaseAuthException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The rules the jobs rest on: the PIP's one-time passwords, the phone numbers, the Firebase errors.
 */
class RulesTest {

    @Test
    fun theOneTimePasswordsAreThoseOfRfc6238() {
        // RFC 6238, appendix B (SHA-1), the last six digits
        assertEquals("287082", TOTPUtils.defaultOTP("12345678901234567890", 59_000L))
        // Same 20-character ASCII secret at other vector times; the expected "081804" and "005924"
        // show the password is padded to six digits with leading zeros.
        assertEquals("081804", TOTPUtils.defaultOTP("12345678901234567890", 1_111_111_109_000L))
        assertEquals("005924", TOTPUtils.defaultOTP("12345678901234567890", 1_234_567_890_000L))
        // The same 30 seconds give the same password
        assertEquals(TOTPUtils.defaultOTP("1234", 60_000L), TOTPUtils.defaultOTP("1234", 89_999L))
        // sha1 gives lowercase hex, 40 characters for the 20-byte digest.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", TOTPUtils.sha1("abc"))
    }

    @Test
    fun phoneNumbersAreFormattedOnlyWhenPossible() {
        val bolivia = CountryInfo("BO", 591)
        // A national number without a prefix takes the country's 591, so "7123 4567" gives
        // "+59171234567".
        assertEquals("+59171234567", PhoneNumberUtils.format("7123 4567", bolivia))
        // A number already in international form keeps its own country code, whatever the default
        // country is.
        assertEquals("+12015550123", PhoneNumberUtils.format("+1 201-555-0123", bolivia))
        // A number that is too short, or text that is not a number at all, gives null rather than
        // a partial result.
        assertNull(PhoneNumberUtils.format("12", bolivia))
        assertNull(PhoneNumberUtils.format("phone", bolivia))
    }

    @Test
    fun firebaseErrorsAreKnownByTheirCode() {
        assertEquals(FirebaseAuthError.ERROR_SESSION_EXPIRED,
                FirebaseAuthError.fromException(FirebaseAuthException("ERROR_SESSION_EXPIRED", "expired")))
        // A code with no matching entry falls back to ERROR_UNKNOWN instead of throwing.
        assertEquals(FirebaseAuthError.ERROR_UNKNOWN, FirebaseAuthError.fromException(FirebaseAuthException("ERROR_NEW", "new")))
    }
}
