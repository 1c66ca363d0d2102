package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName

/**
 * The cars summary of a profile: how many cars the member lists.
 */
data class ProfileCar(
    @SerializedName("count")
    val count: Int = 0
)
