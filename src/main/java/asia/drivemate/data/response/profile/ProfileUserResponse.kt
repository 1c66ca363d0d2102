/*
 * Models one user's full profile reply: identity, verification flags, ratings and timestamps, plus
 * two review holders under customer_review and owner_review and a car holder under cars.
 * ownerRating and renterRating are nullable while their review counts are plain Ints, so a count
 * can arrive without a rating.
 */
package asia.drivemate.data.response.profile

import asia.drivemate.data.entities.Gender
import com.squareup.moshi.Json
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Only the last three parameters carry Json names, and each of them is a holder that keeps a count
 * beside a list.
 */
class ProfileUserResponse(
    id: Int,
    profilePicUrl: String?,
    userName: String,
    firstName: String,
    lastName: String,
    email: String,
    isEmailConfirmed: Boolean,
    identificationId: String,
    hasIdCardCopyUploaded: Boolean,
    hasIdCardCopyConfirmed: Boolean,
    licenseId: String,
    licenseCountry: String,
    hasLicenseCopyUploaded: Boolean,
    hasLicenseCopyConfirmed: Boolean,
    telNo: String,
    hasTelNoUploaded: Boolean,
    hasTelNoConfirmed: Boolean,
    birthDate: LocalDate,
    sex: Gender,
    aboutMe: String,
    work: String,
    lives: String,
    ownerRating: Float?,
    ownerReviewCount: Int,
    renterRating: Float?,
    renterReviewCount: Int,
    regMethod: String,
    mLanguage: String?,
    createAt: LocalDateTime,
    updatedAt: LocalDateTime,
    @param:Json(name = "customer_review") val customerReviews: ProfileUserReviewHolderResponse,
    @param:Json(name = "owner_review") val ownerReviews: ProfileUserReviewHolderResponse,
    @param:Json(name = "cars") val cars: ProfileUserCarsHolderResponse
)
