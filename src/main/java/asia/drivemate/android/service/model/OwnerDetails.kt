/*
 * Gson-mapped owner profile in which only userID and owner are non-null, while the name, company,
 * joining date and verification flag may be absent.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so JSON without userID or owner still yields null in these
 * non-null fields.
 */
data class OwnerDetails(
    @SerializedName("userID") val userID: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("profilePicture") val profilePicture: String?,
    @SerializedName("owner") val owner: Owner,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("joiningDate") val joiningDate: String?,
    @SerializedName("isVerified") val isVerified: Boolean?
)
