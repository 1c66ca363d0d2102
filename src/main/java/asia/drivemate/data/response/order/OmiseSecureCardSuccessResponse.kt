/*
 * Moshi reads one required isSuccess flag, and a missing flag fails decoding.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class OmiseSecureCardSuccessResponse(
    @Json(name ="isSuccess")
    val isSuccess:Boolean
)
