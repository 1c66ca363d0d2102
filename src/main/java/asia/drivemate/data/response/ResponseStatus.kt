/*
 * Maps the JSON status strings "success" and "error" to enum constants.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

enum class ResponseStatus {

    @Json(name = "success")
    SUCCESS,

    @Json(name = "error")
    ERROR
}
