/*
 * Wraps any decoded payload with a status enum, an optional numeric status code and an optional
 * ErrorMessage.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class ResponseEntity<out D>(
    @Json(name = "status")
    val status: ResponseStatus,
    @Json(name = "status_code")
    val statusCode: Int?,
    @Json(name = "data")
    val data: D,
    @Json(name = "message")
    val message: ErrorMessage?
)
