/*
 * Generic wrapper reading points_calculation into batchConfig, typed by its parameter.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

/**
 * BatchSizeResponse here is a type parameter and not the class of that name.
 */
data class ResponsePointCalculation<BatchSizeResponse>(
    @Json(name = "points_calculation") val batchConfig: BatchSizeResponse
)
