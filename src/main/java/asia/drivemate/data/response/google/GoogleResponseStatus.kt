/*
 * Reply status codes, each matched by Moshi to its @Json string.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

enum class GoogleResponseStatus {
    @Json(name = "OK") OK,
    @Json(name = "INVALID_REQUEST") INVALID_REQUEST,
    @Json(name = "REQUEST_DENIED") REQUEST_DENIED,
    @Json(name = "OVER_QUERY_LIMIT") OVER_QUERY_LIMIT,
    /**
     * GoogleResponseTransformer accepts this like OK; all other statuses raise GoogleAPIException.
     */
    @Json(name = "ZERO_RESULTS") ZERO_RESULTS,
    @Json(name = "UNKNOWN_ERROR") UNKNOWN_ERROR,
}
