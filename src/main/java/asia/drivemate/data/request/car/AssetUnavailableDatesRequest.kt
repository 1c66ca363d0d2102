/*
 * Moshi sends a list of date strings under the unAvailableDates key.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class AssetUnavailableDatesRequest(
    @Json(name = "unAvailableDates") val unAvailableDates: List<String>
)
