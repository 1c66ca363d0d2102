/*
 * Converts LocalTime with the ISO time format, so 08:30 is written as 08:30:00. Reading also
 * accepts an optional offset suffix, which is ignored.
 */
package asia.drivemate.data.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class LocalTimeAdapter {
    @ToJson
    fun toJson(localTimeTime: LocalTime): String {
        return localTimeTime.format(DateTimeFormatter.ISO_TIME)
    }

    @FromJson
    fun fromJson(localTimeString: String): LocalTime {
        return LocalTime.parse(
            localTimeString,
            DateTimeFormatter.ISO_TIME
        )
    }
}
