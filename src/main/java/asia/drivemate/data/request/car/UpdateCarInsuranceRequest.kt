/*
 * Holds one boolean, mapped by Moshi to the JSON key isInsuranceRequired.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class UpdateCarInsuranceRequest(
    @Json(name = "isInsuranceRequired") val isInsuranceRequired: Boolean
)
