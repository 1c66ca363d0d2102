/*
 * One matrix row: a list of ElementEntity results, each carrying its own status.
 */
package asia.drivemate.data.response.google

import com.squareup.moshi.Json

data class ElementComponent(@Json(name = "elements") val elements: List<ElementEntity>)
