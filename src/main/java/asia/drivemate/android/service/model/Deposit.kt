/*
 * Holds a named deposit amount and its integer id, decoded by Gson from JSON.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class Deposit(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("deposit") val deposit: Double
)
