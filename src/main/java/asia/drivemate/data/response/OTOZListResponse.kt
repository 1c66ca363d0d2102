/*
 * Wraps one page of decoded assets of any type with page, limit, pages and total counters.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class OTOZListResponse<T>  (
	@Json(name = "page")
	val page: Int = 0,
	@Json(name = "limit")
	private val limit: Int = 0,
	@Json(name = "pages")
	val pages: Int = 0,
	@Json(name = "total")
	val total: Int = 0,
	@Json(name = "assets")
	val assets : List<T>) {

}
