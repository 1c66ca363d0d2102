/*
 * Wraps one page of assets plus paging counters; T lets callers choose the shape of the assets
 * payload.
 */
package asia.drivemate.data.entities.order

import com.squareup.moshi.Json

data class OTOZAssetListResponse<out T>(
    @Json(name = "page")
    val page: Int = 0,

    @Json(name = "limit")
    val limit: Int = 0,

    @Json(name = "pages")
    val pages: Int = 0,

    @Json(name = "total")
    val total: Int = 0,

    @Json(name = "assets")
    val assets: T,
)
