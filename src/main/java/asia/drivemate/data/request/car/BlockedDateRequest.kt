/*
 * Moshi sends a list of threeten LocalDate values under date_list.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

data class BlockedDateRequest(
    @Json(name = "date_list") val dateList: List<LocalDate>
)
