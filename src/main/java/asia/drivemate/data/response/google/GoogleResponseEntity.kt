/*
 * Generic reply envelope; GoogleResponseTransformer checks status, then hands back results of type
 * D.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class GoogleResponseEntity<D>(@Json(name = "status") val status: GoogleResponseStatus,
                                   @Json(name = "results") val results: D)
