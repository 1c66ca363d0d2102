/*
 * Lists the status strings a JSON status field may carry; each SerializedName makes Gson match
 * that exact uppercase text to its constant.
 */
package asia.drivemate.android.service.response.google

import com.google.gson.annotations.SerializedName

enum class GoogleResponseStatus {
	@SerializedName("OK")
	OK,
	@SerializedName("INVALID_REQUEST")
	INVALID_REQUEST,
	@SerializedName("REQUEST_DENIED")
	REQUEST_DENIED,
	@SerializedName("OVER_QUERY_LIMIT")
	OVER_QUERY_LIMIT,
	@SerializedName("ZERO_RESULTS")
	ZERO_RESULTS,
	@SerializedName("UNKNOWN_ERROR")
	UNKNOWN_ERROR
}
