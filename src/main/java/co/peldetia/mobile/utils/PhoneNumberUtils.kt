package co.peldetia.mobile.utils

import co.peldetia.mobile.components.country.CountryInfo
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumberUtils {

    /**
     * Formats a number of the given country as E.164 (+<code><digits>).
     *
     * @return the formatted number, or null when it is not a possible number.
     */
    fun format(phoneNumber: String, countryInfo: CountryInfo): String? {
        val util = PhoneNumberUtil.getInstance()
        return try {
            val number = util.parse(phoneNumber, countryInfo.countryIso)
            if (util.isPossibleNumber(number)) util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
            else null
        } catch (e: NumberParseException) {
            null
        }
    }
}
