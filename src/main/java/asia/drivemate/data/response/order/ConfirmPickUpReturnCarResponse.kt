/*
 * Moshi reads the JSON "result" field into a nullable String, so a null value is accepted.
 */
package asia.drivemate.data.response.order

import com.squareup.moshi.Json

data class ConfirmPickUpReturnCarResponse(@Json(name = "result") val result: String?)
