package asia.drivemate.android.extensions

import java.util.Locale
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * The search screens keep dates as "dd-MM-yyyy", e.g. "05-03-2020". Locale.US keeps the digits
 * ASCII on any device locale.
 */
fun LocalDate.defaultFormat(): String = toString("dd-MM-yyyy", Locale.US)

/**
 * 24-hour "HH:mm", e.g. "17:30"; seconds are dropped.
 */
fun LocalTime.defaultFormat(): String = toString("HH:mm", Locale.US)

/**
 * The API's date-time form, e.g. "2020-03-05T17:30:00.000Z". The value is written as it is, with
 * no zone conversion: the 'Z' is a literal.
 */
fun defaultFormat(localDateTime: LocalDateTime): String =
    localDateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
