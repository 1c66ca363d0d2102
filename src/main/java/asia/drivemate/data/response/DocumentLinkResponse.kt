/*
 * Same "docs" wrapper shape, but the payload property is named data.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class DocumentLinkResponse<D>(
    @Json(name = "docs")
    val data: D
)
