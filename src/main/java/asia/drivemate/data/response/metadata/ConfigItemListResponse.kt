/*
 * Pairs a type code with lookups of any payload type T.
 */
package asia.drivemate.data.response.metadata

import com.squareup.moshi.Json

data class ConfigItemListResponse<T> (
    @Json(name = "typeCode") val typeCode: String,
    @Json(name = "lookups") val lookups: T
)
