/*
 * Date range from JSON start to end, tagged by BlockedDateType; the LocalDate fields need a custom
 * Moshi adapter.
 */
package asia.drivemate.data.response.car

import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

data class BlockedDateResponse(
    @Json(name = "start") val startAt: LocalDate,
    @Json(name = "type") val type: BlockedDateType,
    @Json(name = "end") val endAt: LocalDate
)
