/*
 * Wraps an ordered list of strings, serialized under the JSON key order_list.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarPhotoOrderRequest(
    @Json(name = "order_list")
    val order: List<String>
)
