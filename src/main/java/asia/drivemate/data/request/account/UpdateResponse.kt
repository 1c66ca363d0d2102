/*
 * Wraps one emailVerify value of caller-chosen type D for Moshi.
 */
package asia.drivemate.data.request.account

import com.squareup.moshi.Json

data class UpdateResponse<D>(
    @Json(name = "emailVerify")
    val emailVerify: D
)
