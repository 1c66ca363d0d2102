/*
 * Pairs a document type and its required flag with the document given for it.
 */
package asia.drivemate.data.entities

import com.squareup.moshi.Json

data class DocumentConfigType(
    @Json(name = "code")
    var code: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "isRequired")
    val isRequired: Boolean,
    var document: Document? = null
)
