/*
 * Wraps the JSON booking object, which Moshi decodes using OrderATDetailResponse's own field
 * rules.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class OrderATResponse(
    @Json(name = "booking")
    val booking : OrderATDetailResponse
)
