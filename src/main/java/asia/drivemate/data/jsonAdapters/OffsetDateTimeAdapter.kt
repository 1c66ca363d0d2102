/*
 * Writes an OffsetDateTime in a millisecond pattern ending in Z. Reading parses the offset with
 * XXX, so it accepts Z or a form like +07:00 and keeps that offset.
 */
package asia.drivemate.data.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class OffsetDateTimeAdapter {
    @ToJson
    fun toJson(offsetDateTime: OffsetDateTime): String {
        return offsetDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
    }

    @FromJson
    fun fromJson(offsetDateTimeString: String): OffsetDateTime {
        return OffsetDateTime.parse(
            offsetDateTimeString,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        )
    }
}
