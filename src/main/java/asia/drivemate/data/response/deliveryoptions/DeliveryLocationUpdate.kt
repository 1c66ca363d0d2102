/*
 * Carries delivery settings as Moshi-mapped JSON, nesting a list of DeliveryLocationResponse
 * entries.
 */
package asia.drivemate.data.response.deliveryoptions

import com.squareup.moshi.Json

/**
 * Only the from/to bounds are nullable; the two flags and the location list are declared non-null.
 */
data class DeliveryLocationUpdate(

    @Json(name = "isDeliveryServiceAvailable")
    val isDeliveryServiceAvailable: Boolean,

    @Json(name = "canBeProvidedAnyTime")
    val canBeProvidedAnyTime: Boolean,

    @Json(name = "deliveryLocations")
    val deliveryLocations: List<DeliveryLocationResponse>,

    @Json(name = "canBeProvidedFrom")
    val canBeProvidedFrom: String?,

    @Json(name = "canBeProvidedTo")
    val canBeProvidedTo: String?,
)
