/*
 * Writes and reads a LocalDateTime with one fixed millisecond pattern. The trailing Z is a literal
 * character, so no zone shift happens in either direction.
 */
package asia.drivemate.data.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter {
    @ToJson
    fun toJson(localDateTime: LocalDateTime): String {
        return localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
    }

    @FromJson
    fun fromJson(localDateTimeString: String): LocalDateTime {
        return LocalDateTime.parse(
            localDateTimeString,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        )
    }
}
