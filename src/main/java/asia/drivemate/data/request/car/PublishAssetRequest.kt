/*
 * Moshi JSON body carrying one selling-availability flag for an asset.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class PublishAssetRequest(
    @Json(name = "isAvailableForSelling")
    val isAvailableForSelling: Boolean
)
