/*
 * Turns timestamps into relative-time text such as "5 minutes ago" through Android's DateUtils,
 * first shifting server date strings by the device time zone's offset.
 */
package co.peldetia.mobile.utils

import co.peldetia.mobile.YodoApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {

    private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"

    fun millisToDate(timeInMillis: Long): String {
        val context = YodoApplication.context
        return android.text.format.DateUtils.getRelativeTimeSpanString(context, timeInMillis, true).toString()
    }

    fun utcToCurrent(date: String): String {
        val millis = utcToCurrentInMillis(date)
        return android.text.format.DateUtils.getRelativeTimeSpanString(YodoApplication.context, millis, true).toString()
    }

    fun utcToCurrentInMillis(date: String): Long {
        val calendar = Calendar.getInstance()
        val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)
        val tz = calendar.timeZone
        var offsetToUTC = tz.rawOffset
        // DST savings are added only when the parsed date falls in daylight time; a string that
        // does not match yyyy-MM-dd HH:mm makes parse throw ParseException.
        if (tz.inDaylightTime(formatter.parse(date))) {
            offsetToUTC += tz.dstSavings
        }
        // Converts millis to minutes: a raw offset of -18,000,000 ms (UTC-5) becomes -300, which
        // moves the parsed time back five hours.
        offsetToUTC = offsetToUTC / 1000 / 60
        calendar.time = formatter.parse(date)
        calendar.add(Calendar.MINUTE, offsetToUTC)
        return calendar.timeInMillis
    }

}
