/*
 * An insurance option parsed by Gson, each field read from its same-named JSON key.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Insurance(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Double
)
