/*
 * Holds the user fields that are passed between Android components through Parceler. fromResponse
 * copies a UserInfoResponse, takes the id from the caller, and turns a null first or last name
 * into an empty string so the non-null properties are satisfied.
 */
package asia.drivemate.data.android.models

import asia.drivemate.data.response.userInfo.UserInfoResponse

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class UserParcel @ParcelConstructor constructor(
        val id:Int,
        val firstName: String,
        val lastName: String,
        val email: String
) {
    companion object {
        fun fromResponse(userInfoResponse: UserInfoResponse, id:Int): UserParcel {
            return with(userInfoResponse) {
                UserParcel(
                        id = id,
                        firstName = firstName ?: "",
                        lastName = lastName ?: "",
                        email = email
                )
            }
        }
    }
}
