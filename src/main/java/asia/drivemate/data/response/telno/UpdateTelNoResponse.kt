/*
 * Moshi maps the JSON key telephone_numbers onto the single telNo string.
 */
package asia.drivemate.data.response.telno

import com.squareup.moshi.Json

data class UpdateTelNoResponse(@Json(name = "telephone_numbers") val telNo: String)
