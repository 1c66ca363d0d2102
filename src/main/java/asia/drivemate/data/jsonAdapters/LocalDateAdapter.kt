/*
 * Writes a LocalDate as that day's midnight in a millisecond pattern ending in a literal Z.
 * Reading needs that same pattern and keeps only the date.
 */
package asia.drivemate.data.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter {

    @ToJson
    fun toJson(localDate: LocalDate): String {
        return localDate.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
    }

    @FromJson
    fun fromJson(localDateString: String): LocalDate {
        return LocalDate.parse(
            localDateString,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        )
    }
}
