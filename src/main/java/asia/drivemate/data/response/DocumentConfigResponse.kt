/*
 * Wraps a JSON "docs" payload whose type D each caller chooses.
 */
package asia.drivemate.data.response

import com.squareup.moshi.Json

data class DocumentConfigResponse<D>(
        @Json(name = "docs")
        val docs: D
)
