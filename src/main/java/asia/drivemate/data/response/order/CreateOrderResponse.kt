/*
 * Moshi-mapped reply to order creation, holding only the bookingId key.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class CreateOrderResponse (

  @Json(name = "bookingId") val bookingId : String)
