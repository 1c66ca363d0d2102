/*
 * Bundles a car's own location with an optional delivery area and its list of delivery points, as
 * parsed from JSON.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class CarDeliveryLocation(
    @SerializedName("car_location")
    val carLocation: CarLocation,
    @SerializedName("deliver_area")
    val deliveryArea: DeliverArea?,
    @SerializedName("delivery_locations")
    val deliveryLocations: List<DeliveryLocation>
)
