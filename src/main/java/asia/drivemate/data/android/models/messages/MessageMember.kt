/*
 * Models a message participant with an id, names and a picture link, and builds one from a renter
 * response. It is parceled as a bean.
 */
package asia.drivemate.data.android.models.messages

import asia.drivemate.data.response.myreviews.Renter
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class MessageMember @ParcelConstructor constructor(
        val memberId: String, val firstName: String?, val lastName: String?, val profilePicUri: String? = "") {

    companion object {
        fun fromMessageMemberResponse(response: Renter?): MessageMember {

            // The memberId is always "". The first name falls back to the company name and then to
            // "", so a null first name with company "Acme" gives "Acme". The picture link is
            // passed through and may be null.
            return MessageMember(
                    memberId = "",
                    firstName = response?.firstName ?: response?.companyName ?: "",
                    lastName = response?.lastName ?: "",
                    profilePicUri = response?.profilePicture
            )
        }
    }
}
