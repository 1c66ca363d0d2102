package asia.drivemate.android.extensions

import java.util.Date
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Read in the default time zone, like Joda's LocalDateTime.toDate(): in a UTC+7 zone, 10:00
 * becomes the instant 03:00 UTC.
 */
fun LocalDateTime.toDate(): Date = Date(atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())

/**
 * Midnight at the start of this day in the default time zone.
 */
fun LocalDate.toDate(): Date = Date(atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
