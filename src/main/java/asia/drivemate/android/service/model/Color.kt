package asia.drivemate.android.service.model

import asia.drivemate.data.response.metadata.AdditionalInfo
import com.google.gson.annotations.SerializedName

/**
 * A colour lookup for the search filter; the colour itself is additionalInfo.hexCode. The lookup
 * code is kept in _id and its name in colourId; code and name read them back. Equality covers the
 * constructor fields only.
 */
data class Color(
    @SerializedName("code") val _id: String,
    @SerializedName("name") val colourId: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("description") val description: String,
    @SerializedName("additionalInfo") val additionalInfo: AdditionalInfo?,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdOn") val activeStatus: String,
    @SerializedName("updatedOn") val updatedOn: String
) {
    val code: String
        get() = _id

    val name: String
        get() = colourId
}
