/*
 * Carries one Boolean under the JSON key isUnlist, tagged as a CarRequest.
 */
package asia.drivemate.data.request.car

import com.squareup.moshi.Json

data class CarPublishRequest(@Json(name = "isUnlist")
                             val isUnlist: Boolean) : CarRequest
