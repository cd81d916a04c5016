package co.peldetia.mobile.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

object FormatUtils {

    /**
     * Converts millis to seconds, rounded up.
     *
     * @param millis the amount of millis to convert.
     * @return the result as an integer.
     */
    fun timeRoundedToSeconds(millis: Double): Int {
        // For example, 1001.0 becomes 1.001, which rounds up to 2, while 0.0 stays 0.
        return ceil(millis / 1000).toInt()
    }

    /**
     * Utility method to format a phone number.
     *
     * @param phoneNumber the number as a String.
     * @return the recently formatted number.
     */
    fun formatPhone(phoneNumber: String): String {
        // Replaces every '+', not only a leading one. For example, "+573001234567" becomes
        // "00573001234567".
        return phoneNumber.replace("+", "00")
    }

    /**
     * Utility method to format a phone number.
     *
     * @param phoneNumber the number as a String.
     * @return the recently formatted number.
     */
    fun formatDisplayPhone(phoneNumber: String): String {
        // Drops the first two characters whatever they are, expecting the "00" form from
        // formatPhone. Input shorter than two characters throws StringIndexOutOfBoundsException.
        return "+${phoneNumber.substring(2)}"
    }

    /**
     * Utility method to format a balance to display.
     *
     * @param balance  user's balance as String.
     * @param currency String currency name.
     */
    fun formatDisplayBalance(balance: String?, currency: String): String {
        // A null balance displays as "0.00". A non-numeric balance throws NumberFormatException
        // from BigDecimal.
        return String.format("%s %s", truncateDecimal(balance ?: "0.00"), currency)
    }

    /**
     * Truncates an String-formatted amount to a given decimal place. No rounding.
     *
     * @param amount        String-formatted amount to truncate
     * @param decimalPlaces decimal places to truncate to
     * @return String-formatted amount truncated to given decimal places
     */
    private fun truncateDecimal(amount: String, decimalPlaces: Int): String {
        val number = BigDecimal(amount)
        val factor = BigDecimal.TEN.pow(decimalPlaces)
        // Rounds toward zero, so "12.349" gives "12.34" and "-1.239" gives "-1.23".
        val numberTimesFactor = number.multiply(factor).setScale(decimalPlaces, RoundingMode.DOWN)
        // The result always has exactly decimalPlaces digits; for example, "5" gives "5.00".
        val result = numberTimesFactor.divide(factor, decimalPlaces, RoundingMode.DOWN)

        return result.toString()
    }

    /**
     * Truncates a String-formatted amount to two decimal places.
     *
     * @param number String-formatted amount to truncate.
     * @return String-formatted amount truncated to two decimal places.
     */
    fun truncateDecimal(number: String): String {
        return truncateDecimal(number, 2)
    }

}
