/*
 * Holds one colour's fields, with Gson names equal to the property names, plus the list of
 * currently selected Colors. ColorTileViewAdapter rebuilds a Color from these fields to test
 * whether it appears in that list.
 */
package asia.drivemate.android.ui.filter.adapter

import asia.drivemate.android.service.model.Color
import com.google.gson.annotations.SerializedName

class ColorTileViewModel(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String,
    @SerializedName("hexCode") val hexCode: String,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdOn") val createdOn: String,
    @SerializedName("updatedOn") val updatedOn: String,
    val selected: List<Color>
)
