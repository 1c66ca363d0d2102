package asia.drivemate.android.service.request

import com.google.gson.annotations.SerializedName

/**
 * Snake-case keys of the old account API; the gender goes out as "sex". Null values are omitted
 * under default Gson.
 */
data class UpdateProfileRequest(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("sex")
    val gender: String? = null,
    @SerializedName("about_me")
    val aboutMe: String? = null,
    @SerializedName("work")
    val work: String? = null,
    @SerializedName("lives")
    val lives: String? = null
)
