/*
 * Moshi reads one geocoding result: its formatted address and the AddressComponent parts behind
 * it.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class GeoCodingResponse(
    @Json(name = "formatted_address") val formattedAddress: String,
    @Json(name = "address_components") val addressComponents: List<AddressComponent>
)
