/*
 * Gson model for a paged list: page, pages and total counts plus an assets list. limit is parsed
 * but private, so callers never read it directly.
 */
package asia.drivemate.android.service.response.google

import com.google.gson.annotations.SerializedName

data class OTOZListResponse<T>(
	@SerializedName("page")
	val page: Int = 0,
	@SerializedName("limit")
	private val limit: Int = 0,
	@SerializedName("pages")
	val pages: Int = 0,
	@SerializedName("total")
	val total: Int = 0,
	@SerializedName("assets")
	val assets: List<T>

)
