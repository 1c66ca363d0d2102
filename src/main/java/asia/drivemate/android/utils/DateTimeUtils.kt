/*
 * Turns Joda, ThreeTen and java.util date-time values into display strings, and parses a few
 * server string forms back for display. Most formatters create a new SimpleDateFormat on each
 * call, using the device's default locale and zone, so month and day names follow the device
 * language. Many of them first add TimeZone.getDefault().getOffset(t) to the millis from toDate().
 * In a UTC+7 zone that adds 25,200,000 ms, so the printed wall time is seven hours later than the
 * Date alone would print. The methods share no state and can be called in any order.
 */
package asia.drivemate.android.utils

import android.content.Context
import android.text.format.DateUtils
import asia.drivemate.android.extensions.toDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

object DateTimeUtils {
    /**
     * The time is placed on today's date in the default zone, and only the time of day is shown.
     */
    fun format(context: Context, localTime: LocalTime): String =
        DateUtils.formatDateTime(context, localTime.toDateTimeToday().millis, DateUtils.FORMAT_SHOW_TIME)

    fun format(context: Context, localDate: LocalDate): String =
        DateUtils.formatDateTime(context, localDate.toDateTimeAtCurrentTime().millis, 98330)


    //format from offset
    fun format(context: Context, localTime: org.threeten.bp.LocalTime): String = DateUtils.formatDateTime(
        context,
        localTime.atDate(org.threeten.bp.LocalDate.now())
                .toInstant(ZoneOffset.of(OffsetDateTime.now().offset.id))
                .toEpochMilli(),
        DateUtils.FORMAT_SHOW_TIME
    )

    fun format(context: Context, localDateTime: LocalDateTime): String{
        // The hh and aaa letters give a 12-hour clock with a marker, so 13:05 prints as 01:05 PM
        // in an English locale.
        val formatter = SimpleDateFormat("MMM dd, hh:mm aaa")
        return "${formatter.format(Date(localDateTime.toDate().time + TimeZone.getDefault().getOffset(localDateTime.toDate().time)))}"
    }

    fun format(localDateTime: LocalDateTime): String{
        val formatter = SimpleDateFormat("MMM dd, HH:mm")
        return "${formatter.format(Date(localDateTime.toDate().time + TimeZone.getDefault().getOffset(localDateTime.toDate().time)))}"
    }

    fun format(context: Context, localDateTime: org.threeten.bp.LocalDateTime): String{
        val formatter = SimpleDateFormat("MMM dd, HH:mm")
        return "${formatter.format(Date(localDateTime.toDate().time + TimeZone.getDefault().getOffset(localDateTime.toDate().time)))}"
    }

    /**
     * Unlike format, this adds no default-zone offset, so the result is the Date's own wall time
     * in the device zone.
     */
    fun formatWithoutOffset(localDateTime: org.threeten.bp.LocalDateTime): String{
        val formatter = SimpleDateFormat("MMM dd, HH:mm")
        return "${formatter.format(Date(localDateTime.toDate().time))}"
    }

    fun format(context: Context, date: Date): String{
        val formatter = SimpleDateFormat("MMM dd, HH:mm")
        return "${formatter.format(Date(date.time + TimeZone.getDefault().getOffset(date.time)))}"
    }

    /**
     * Returns two lines built from the same offset-shifted millis: the date with year on the first
     * line and the 24-hour time on the second.
     */
    fun formatPayslip(date: Date): String {
        val formattedDate = SimpleDateFormat("MMM dd, yyyy")
        val formattedHour = SimpleDateFormat("HH:mm")
        return "${formattedDate.format(Date(date.time + TimeZone.getDefault().getOffset(date.time)))}\n${formattedHour.format(
            Date(date.time + TimeZone.getDefault().getOffset(date.time))
        )}"
    }

    /**
     * True only when fromTime is strictly earlier than toTime within one day. "09:00" and "17:30"
     * give true, equal times give false, and "22:00" and "06:00" give false because there is no
     * wrap past midnight. Strings that do not match HH:mm throw DateTimeParseException.
     */
    fun timeChecker(fromTime: String, toTime: String): Boolean {
        val pattern = DateTimeFormatter.ofPattern("HH:mm")
        val end = org.threeten.bp.LocalTime.parse(toTime, pattern)
        val start = org.threeten.bp.LocalTime.parse(fromTime, pattern)
        return (start.compareTo(end) < 0)
    }

    /**
     * offset is added in milliseconds to the start only. The end contributes just its day number,
     * taken from toDate() without the offset, so the output reads as the start's month and day, a
     * dash, then the end day.
     */
    fun formatDate(startDate: LocalDateTime, endDate: LocalDateTime, offset: Int): String{
        val df1 = SimpleDateFormat("MMM")
        val df2 = SimpleDateFormat("dd")
        return "${df1.format(Date(startDate.toDate().time + offset))} ${df2.format(Date(startDate.toDate().time + offset))} - ${df2.format(
            endDate.toDate()
        )}"
    }

    /**
     * Treats the value as UTC and prints ISO-8601 with a Z suffix, so a time of 10:15:30 ends in
     * T10:15:30Z.
     */
    fun format(localDateTime: org.threeten.bp.LocalDateTime): String {
        return localDateTime.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT)
    }

    fun formatReviewDate(reviewDate: String): String {
        val formatedReviewDate = SimpleDateFormat("MMMM d, yyyy")
        // The Z is a quoted literal, so it is matched as text and no zone conversion happens.
        // Input must have exactly three fraction digits, or parsing throws.
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val parsedDate = org.threeten.bp.LocalDateTime.parse(reviewDate, dateFormatter)
        return formatedReviewDate.format(parsedDate.toDate())
    }

    fun formatDateOfReview(reviewDate: String): String {
        val formatedReviewDate = SimpleDateFormat("MMMM d, yyyy")
        // Reads the Date.toString() form, e.g. "Thu Mar 05 10:15:30 GMT 2020". Day and month names
        // are read in English, and the zone is parsed but dropped by LocalDateTime.
        val dateFormatter = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH)
        val parsedDate = org.threeten.bp.LocalDateTime.parse(reviewDate, dateFormatter)
        return formatedReviewDate.format(parsedDate.toDate())
    }

    fun formatP2PDate(startDate: LocalDateTime, endDate: LocalDateTime): String{
        val df1 = SimpleDateFormat("MMM dd")
        // HH:mm a pairs a 24-hour hour with an AM/PM marker, so 13:05 prints as 13:05 PM.
        val df3 = SimpleDateFormat("HH:mm a")
        return "${df1.format(startDate.toDate())} ${df3.format(startDate.toDate())} - ${df1.format(
            endDate.toDate()
        )} ${df3.format(endDate.toDate())}"
    }

    fun formatAirportDate(airportDate: LocalDateTime): String{
        val df1 = SimpleDateFormat("MMM dd")
        val df3 = SimpleDateFormat("HH:mm a")
        return "${df1.format(airportDate.toDate())} ${df3.format(airportDate.toDate())}"
    }

    fun formatCarDetailDate(localDateTime: LocalDateTime): String{
        // The h:mm a pattern gives a 12-hour hour without a leading zero, so 09:05 prints as 9:05
        // AM after the default-zone shift.
        val formatter = SimpleDateFormat("EEE, MMM dd, h:mm a")
        return "${formatter.format(Date(localDateTime.toDate().time + TimeZone.getDefault().getOffset(localDateTime.toDate().time)))}"
    }

    fun formatJoiningDate(joiningDate: String): String {
        val formatedReviewDate = SimpleDateFormat("MMMM yyyy")
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val parsedDate = org.threeten.bp.LocalDateTime.parse(joiningDate, dateFormatter)
        return formatedReviewDate.format(parsedDate.toDate())
    }

    fun formatFullDateWithTime(localDateTime: LocalDateTime): String{
        // The output has no zone suffix, even though the millis were shifted by the default
        // offset.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        return "${formatter.format(Date(localDateTime.toDate().time + TimeZone.getDefault().getOffset(localDateTime.toDate().time)))}"
    }

}
