/*
 * Reads a single quotationId string from a JSON response body.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class QuotationSaveResponse(
    @Json(name = "quotationId")
    val quotationId: String
)
