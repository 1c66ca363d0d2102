/*
 * Holds one brand record that Gson reads from JSON, keyed by the raw "_id" field.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("isActive")
    val isActive: Boolean =true,
    @SerializedName("modifiedOn")
    val modifiedOn: String
)
