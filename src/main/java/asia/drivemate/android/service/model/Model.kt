/*
 * Describes one asset model as Gson decodes it: its own id, the id and name of its make, the model
 * name, an active flag and modifiedOn kept as a plain String.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("_makeId")
    val _makeId: String,
    @SerializedName("makeName")
    val makeName: String,
    @SerializedName("assetModelName")
    val assetModelName: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("modifiedOn")
    val modifiedOn: String
)
