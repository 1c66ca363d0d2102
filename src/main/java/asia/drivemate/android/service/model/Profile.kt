/*
 * Holds one user's profile as read from JSON by Gson, with every property bound through
 * @SerializedName to its JSON key. The keys mix camelCase and snake_case, and several differ from
 * the Kotlin name: "phoneNumber" fills telephoneNumbers, "gender" fills sex, and "license_bil"
 * fills licenseCountry. Nested objects come in as DocumentVerification, ProfileCar, ProfileReview
 * and Owner.
 */
package asia.drivemate.android.service.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * As a data class, equals, hashCode, copy and toString cover all constructor properties. Most
 * properties are var and can be changed after parsing, while ownerReview, customerReview and owner
 * are val. Only id, birthday, createdAt, cars, mLanguage and the two reviews have default values,
 * so building a Profile in Kotlin needs every other argument, including a possibly null owner.
 * Email and phone verification states are Strings, while the identity and license copy flags are
 * Booleans.
 */
data class Profile(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("username")
    var username: String,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("companyName")
    var companyName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("phoneNumber")
    var telephoneNumbers: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("profilePicture")
    var profileImage: String,
    @SerializedName("work")
    var work: String,
    @SerializedName("home")
    var home: String?,
    @SerializedName("about")
    var aboutMe: String,
    @SerializedName("gender")
    var sex: String,
    @SerializedName("dateOfBirth")
    var birthday: Date? = null,
    @SerializedName("joiningDate")
    var createdAt: Date? = null,
    @SerializedName("docs")
    var documents: List<DocumentVerification>?,
    @SerializedName("emailVerificationStatus")
    var isEmailConfirm: String,
    @SerializedName("phoneNumberVerificationStatus")
    var telephoneConfirm: String,
    @SerializedName("iden_id")
    var idenId: String,
    @SerializedName("iden_copy_upload")
    var idenCopyUpload: Boolean,
    @SerializedName("iden_copy_confirm")
    var idenCopyConfirm: Boolean,
    @SerializedName("license_id")
    var licenseId: String,
    @SerializedName("license_bil")
    var licenseCountry: String,
    @SerializedName("license_copy_upload")
    var licenseCopyUpload: Boolean,
    @SerializedName("license_copy_confirm")
    var licenseCopyConfirm: Boolean,
    @SerializedName("telephone_upload")
    var telephoneUpload: Boolean,
    @SerializedName("age")
    var age: Int,
    @SerializedName("trip_number")
    var tripCount: Int,
    @SerializedName("owner_rating")
    var ownerRating: Double,
    @SerializedName("renter_rating")
    var renterRating: Double,
    @SerializedName("reg_method")
    var regMethod: String,
    @SerializedName("updated_at")
    var updatedAt: String,
    @SerializedName("cars")
    var cars: ProfileCar? = null,
    @SerializedName("language")
    var mLanguage: String? = null,
    @SerializedName("owner_review")
    val ownerReview: ProfileReview? = null,
    @SerializedName("customer_review")
    val customerReview: ProfileReview? = null,
    @SerializedName("owner")
    val owner: Owner?
)
