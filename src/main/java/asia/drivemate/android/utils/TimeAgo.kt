/*
 * Turns a LocalDateTime into text relative to now. Both functions convert it to epoch
 * milliseconds, treat values below 10^12 as seconds, and return an empty string for future or
 * non-positive times. getTimeAgo chooses a phrase by elapsed range. getDateTimeAgo passes the
 * value to DateTimeUtils, with only the time when under a day old and the full date-time
 * otherwise.
 */
package asia.drivemate.android.utils

import android.content.Context

import asia.drivemate.android.R
import asia.drivemate.android.extensions.toDate

import java.util.Locale

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

object TimeAgo {
     private const val SECOND_MILLIS = 1000
     private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
     private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
     private const val WEEK_MILLIS = 7 * HOUR_MILLIS * 24
     private const val YEAR_MILLIS: Int = 52 * WEEK_MILLIS + 24 * HOUR_MILLIS

    fun getTimeAgo(context: Context, dateTime: LocalDateTime): String {
        var time = dateTime.toDate().time
        if (time < 1000000000000L) {
             // if timestamp given in seconds, convert to millis
             time *= 1000
         }
         val now = System.currentTimeMillis()
         if (time > now || time <= 0) {
             return ""
         }
         val diff = now - time
        // Bounds are checked in ascending order and the first match wins. For example, 75 minutes
        // is past 50 and below 90, so it gives an_hour_ago. Thirty hours gives yesterday.
        return when {
            diff < MINUTE_MILLIS -> context.getString(R.string.now)
            diff < 2 * MINUTE_MILLIS -> context.getString(R.string.a_minute_ago)
            diff < 50 * MINUTE_MILLIS -> context.getString(R.string.minute_ago, diff / MINUTE_MILLIS)
            diff < 90 * MINUTE_MILLIS -> context.getString(R.string.an_hour_ago)
            diff < 24 * HOUR_MILLIS -> context.getString(R.string.hour_ago, diff/HOUR_MILLIS)
            diff < 48 * HOUR_MILLIS -> context.getString(R.string.yesterday)
            // From two to seven days the full weekday name is shown in the device locale. Older
            // times show month and day.
            diff < 7 * 24 * HOUR_MILLIS -> dateTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
            else -> {
            dateTime.format(DateTimeFormatter.ofPattern("MM/dd"))
            }
        }
    }

    fun getDateTimeAgo(context: Context, dateTime: LocalDateTime): String{
        var time = dateTime.toDate().time
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000
        }
        val now = System.currentTimeMillis()
        if (time > now || time <= 0) {
            return ""
        }
        val diff = now - time
        // Under 24 hours only the clock time is formatted.
        return if( diff < 24 * HOUR_MILLIS){
            DateTimeUtils.format(context, dateTime.toLocalTime())
        }else{
            DateTimeUtils.format(context, dateTime)
        }
    }
}
