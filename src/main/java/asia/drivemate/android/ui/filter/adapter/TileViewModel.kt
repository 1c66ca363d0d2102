/*
 * Holds the fields of one filter tile; Gson maps the annotated JSON keys. selectedItems has no key
 * and carries the current selection, which TileViewAdapter compares against.
 */
package asia.drivemate.android.ui.filter.adapter

import com.google.gson.annotations.SerializedName

class TileViewModel(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String,
    @SerializedName("url")val url: String,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdOn")val createdOn: String?,
    @SerializedName("updatedOn")  val updatedOn: String,
    val selectedItems: List<Any>

)
