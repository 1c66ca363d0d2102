/*
 * Holds a user read from JSON by its Gson field names, parcelable so it can pass between Android
 * components.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("name") val name: String?,
    @SerializedName("profile_pic") val profilePicture: String,
    @SerializedName("access_token") val token: String,
    @SerializedName("user_status") val userStatus: String?,
    @SerializedName("response_rate") var responseRate: ResponseRate
): PaperParcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = PaperParcelUser.CREATOR
    }
}
