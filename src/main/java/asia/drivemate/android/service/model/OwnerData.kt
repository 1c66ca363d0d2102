/*
 * Holds a person's first name, last name and profile picture as non-null strings that can be
 * changed after parsing.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

data class OwnerData(
    @SerializedName("firstName") var firstName: String,
    @SerializedName("lastName") var lastName: String,
    @SerializedName("profilePicture") var profilePicture: String
)
