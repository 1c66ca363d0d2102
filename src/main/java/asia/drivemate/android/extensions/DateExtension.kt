/*
 * Converts a java.util.Date to Joda local types by reading fields through a Calendar in the
 * default time zone. Results therefore follow the device zone, and milliseconds are dropped.
 */
package asia.drivemate.android.extensions

import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

fun Date.toLocalDateTime(): LocalDateTime {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return LocalDateTime(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        calendar.get(Calendar.SECOND)
    )
}


fun Date.toLocalDate(): LocalDate {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return LocalDate(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}
