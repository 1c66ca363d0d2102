/*
 * Pairs a confirmed booking's details with its invoice in one response.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class ATConfirmBokingResponse (
    @Json(name = "booking") val booking : OrderATDetailResponse,
    @Json(name = "invoice") val invoice : Invoice,
)
