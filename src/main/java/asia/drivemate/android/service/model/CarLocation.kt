/*
 * Holds a map coordinate pair with a label, and Gson reads the JSON key "title" into name.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class CarLocation(@SerializedName("latitude") val latitude: Double,
                       @SerializedName("longitude") val longitude: Double,
                       @SerializedName("title") val name : String)
