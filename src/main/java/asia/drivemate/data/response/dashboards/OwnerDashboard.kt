/*
 * Moshi maps the single JSON key iframeUrl onto this open, subclassable response type.
 */
package asia.drivemate.data.response.dashboards

import com.squareup.moshi.Json

open class OwnerDashboard(@Json(name = "iframeUrl") val iframeUrl: String)
