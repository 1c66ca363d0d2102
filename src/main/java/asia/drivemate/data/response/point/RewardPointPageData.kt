/*
 * Generic wrapper exposing the pageData JSON field as whatever type T is supplied.
 */
package asia.drivemate.data.response.point

import com.squareup.moshi.Json

data class RewardPointPageData<T>(
    @Json(name = "pageData") val pageData: T
)
