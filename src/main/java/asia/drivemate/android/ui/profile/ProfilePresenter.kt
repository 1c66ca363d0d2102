/*
 * Loads a member's profile, review summaries and document configuration from
 * MemberRemoteDataSource and pushes the results into ProfileContract.View. The load methods store
 * the requested member ID. A successful profile load also caches the display name and profile
 * image, which the click handlers later pass on when opening other screens. Every view call goes
 * through mView?, so a result that arrives after the view has gone is dropped. Errors from the
 * review and document loads are swallowed or only printed, while profile failures reach the view.
 */
package asia.drivemate.android.ui.profile

import asia.drivemate.android.service.model.ProfileResponse
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.ImagePaths
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.response.car.Photo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class ProfilePresenter : BaseMvpPresenterImpl<ProfileContract.View>(), ProfileContract.Presenter {

    /**
     * Overwritten at the start of every load method, so the most recent call decides which member
     * the click handlers open. It stays empty until one of them runs.
     */
    private var userID = ""
    /**
     * Set only when a profile load succeeds: the first name, else the company name, else empty.
     */
    private var name = ""
    /**
     * Cached from the profile so the car detail screen can show the owner's picture without
     * another request.
     */
    private var profileImage = ""

    /**
     * Passes the cached image and name, which are still empty strings if loadProfile has not yet
     * succeeded.
     */
    override fun onOpenCarDetailClick(car: ProfileResponse) {
        mView?.openCarDetail(car, profileImage, name)
    }

    override fun onReviewFromTravellerClicked() {
        mView?.openTravellerReview(userID)
    }

    override fun onReviewFromCarOwnerClicked() {
        mView?.openOwnerReview(userID)
    }

    override fun onMoreCarClicked() {
        mView?.openCarList(name, userID)
    }

    /**
     * Month is zero-based as Calendar expects. One year is taken off when today's month and day are
     * still before the birth month and day. Example: born 2000-06-15, on 2024-06-14 this gives 24 - 1 = 23.
     */
    private fun getAge(year: Int, month: Int, day: Int): String {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()

        // Only the year, month and day are replaced, so both calendars keep the current time of
        // day and the comparison below rests on the date fields alone.
        dob.set(year, month, day)

        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

        // Month times 100 plus day makes one comparable number, because a day never reaches 100:
        // March 3 gives 2*100+3 = 203 and February 28 gives 1*100+28 = 128.
        val dayOfYear = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
        val dobDayOfYear = dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)
        if (dayOfYear < dobDayOfYear) {
            age--
        }
        return age.toString()
    }

    override fun loadRenterReviews(memberID: String) {
        userID = memberID
        val loadReviewsObservable = MemberRemoteDataSource.instance
            .getRenterReviews(userID)
        // The renter summary fills the traveller review list and the owner review count and
        // rating. Null summaries and errors leave the view untouched.
        loadReviewsObservable.subscribe({ renterReviewsSummary ->
            if (renterReviewsSummary != null) {
                mView?.setReviewsFromTraveller(renterReviewsSummary)
                mView?.showReviewsFromCarOwner()
                mView?.setOwnerReviews(renterReviewsSummary.totalReviews)
                renterReviewsSummary.avgRating?.let {
                    // Any fractional part of the average is dropped before display, so 4.8 is
                    // shown as 4.0.
                    mView?.setOwnerRating(it.toInt().toFloat())
                }
            }
        }, {
            // doNothing
        })
    }

    override fun loadOwnerReviews(memberID: String) {
        userID = memberID
        val loadReviewsObservable = MemberRemoteDataSource.instance
            .getOwnerReviews(userID)
        // Mirror of loadRenterReviews: the owner summary fills the car-owner review list and the
        // traveller count and rating. Failures are ignored.
        loadReviewsObservable.subscribe({ renterReviewsSummary ->
            if (renterReviewsSummary != null) {
                mView?.setReviewsFromCarOwner(renterReviewsSummary)
                mView?.showReviewsFromTraveller()
                mView?.setTravellerReviews(renterReviewsSummary.totalReviews)
                renterReviewsSummary.avgRating?.let {
                    mView?.setTravellerRating(it.toInt().toFloat())
                }
            }
        }, {
            // doNothing
        })
    }

    override fun loadProfile(memberID: String) {
        userID = memberID
        // Only the success path ends in onLoadProfileSuccess and only the error path in
        // onLoadProfileFail.
        mView?.showLoading()
        MemberRemoteDataSource.instance
            .getMemberProfile(userID)
            .subscribe({ data ->

                // Profile
                val profile = data.profile

                // Formatting and then reparsing the birthday with this pattern keeps only year,
                // month and day, in the default time zone. If parsing throws, dateOfBirth stays at
                // the current moment and the age comes out as 0.
                val calculateTime = SimpleDateFormat("yyyy/MM/dd")
                val dateOfBirth = Calendar.getInstance()

                val date = profile.birthday
                if (date != null) {
                    try {
                        val newDate = calculateTime.parse(calculateTime.format(date))
                        dateOfBirth.timeInMillis = newDate!!.time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    val dayOfBirth = dateOfBirth.get(Calendar.DAY_OF_MONTH)
                    val monthOfBirth = dateOfBirth.get(Calendar.MONTH)
                    val yearOfBirth = dateOfBirth.get(Calendar.YEAR)
                    // getAge returns a String, so it is converted back to Int for the view.
                    val age = getAge(yearOfBirth, monthOfBirth, dayOfBirth).toInt()
                    mView?.setAge(age)
                }

                // Chooses the first name, then the company name, then an empty string. This cached
                // value feeds the click handlers and the "more cars" text.
                name = if (profile.firstName != null) {
                    profile.firstName!!
                } else if (profile.companyName != null) {
                    profile.companyName!!
                } else {
                    ""
                }

                // The displayed name makes the same first-name-or-company choice and then adds a
                // space and the last name. For example, "Ann" and "Lee" give "Ann Lee".
                mView?.apply {
                    var profileName =
                        if (profile.firstName != null) {
                            profile.firstName
                        } else {
                            profile.companyName ?: ""
                        }
                    profileName += " "
                    profileName += if (profile.lastName != null) {
                        profile.lastName
                    } else {
                        ""
                    }
                    setProfileName(profileName!!)
                }

                when {
                    // Only the exact strings "Unverified" and "Verified" update the badge. Any
                    // other value, including null, leaves it as it was. The email check below
                    // works the same way.
                    profile.telephoneConfirm == "Unverified" -> mView?.setPhoneNumberVerification(false)
                    profile.telephoneConfirm == "Verified" -> mView?.setPhoneNumberVerification(true)
                }

                when {
                    profile.isEmailConfirm == "Unverified" -> mView?.setEmailVerification(false)
                    profile.isEmailConfirm == "Verified" -> mView?.setEmailVerification(true)
                }

                mView?.setWork(profile.work ?: "")
                // The about and document sections are filled and shown only when present.
                // Otherwise their show calls are skipped.
                if (profile.aboutMe != null) {
                    mView?.setAbout(profile.aboutMe)
                    mView?.showAbout()
                }

                if (profile.documents != null) {
                    mView?.setDocumentVerification(profile.documents)
                    mView?.showDocumentsVerification()
                }

                mView?.setLives(profile.home ?: "")

                // Kept for onOpenCarDetailClick as well as shown now.
                profileImage = profile.profileImage
                mView?.setProfileImage(profileImage)

                val joinDate = profile.createdAt
                if (joinDate != null) {
                    mView?.setJoinDate(joinDate)
                }

                mView?.setPhoneNumber(profile.telephoneNumbers)

                // Mode 0 is the same value that loadDocumentConfiguration sends as "Renter". It
                // shows the trip count. Any other mode instead marks approval as false and reveals
                // the approval and trip section.
                if (UserInfo.applicationMode == 0) {
                    mView?.setTrips(profile.tripCount)

                } else {
                    mView?.setApproveStatus(false)
                    mView?.showApprovalStatusAndTrip()
                }

                // cars
                var lastRegisteredAsset = data.memberAssetsInfo.lastRegisteredAsset
                // Only the most recently registered asset is converted for display. Missing photo
                // IDs, tag IDs and tag names become empty strings, and a missing imagePaths gives
                // an ImagePaths with all four sizes null.
                if (lastRegisteredAsset != null) {
                    val photos = mutableListOf<Photo>()
                    for (photo in lastRegisteredAsset.pictures) {
                        val imagePaths = photo.imagePaths
                        photos.add(
                            Photo(
                                photo._id ?: "",
                                photo._tagId ?: "",
                                photo.name,
                                ImagePaths(
                                    imagePaths?.thumbnail,
                                    imagePaths?.medium,
                                    imagePaths?.large,
                                    imagePaths?.detail
                                ),
                                photo.order,
                                photo.tagName ?: ""
                            )
                        )
                    }

                    // Fields the profile response does not carry are filled with empty strings or
                    // empty lists. The owner ID is the member being viewed.
                    mView?.setCar(
                        OwnerMyAsset(
                            _id = lastRegisteredAsset._assetId.toString(),
                            makeId = "",
                            modelId = "",
                            subModelId = "",
                            _ownerId = userID,
                            makeName = lastRegisteredAsset.makeName.toString(),
                            assetModelName = lastRegisteredAsset.assetModelName.toString(),
                            subModelName = "",
                            modelYear = lastRegisteredAsset.modelYear,
                            pictures = photos.toMutableList(),
                            numberOfTrips = lastRegisteredAsset.tripCount,
                            dailyPrice = lastRegisteredAsset.dailyPrice.toDouble(),
                            monthlyPrice = lastRegisteredAsset.monthlyPrice.toDouble(),
                            avgStarRating = lastRegisteredAsset.avgStarRating,
                            totalCompletedTrips = lastRegisteredAsset.tripCount,
                            rentalCategoryCode = lastRegisteredAsset.rentalCategoryCode,
                            unAvailableDates = emptyList(),
                            rentalCategoryDisplayName = lastRegisteredAsset.rentalCategoryDisplayName,
                            bookedDates = emptyList(),
                            status = null
                        )
                    )
                    mView?.showCarList()
                    // Passes the total asset count, so the text can refer to cars beyond the
                    // single one shown.
                    mView?.setMoreCarText(name, data.memberAssetsInfo.assetsCount)
                }
                // Called whether or not the member has a car. The super-host badge is set after
                // it, and only when owner and isSuperHost are both present.
                mView?.onLoadProfileSuccess()

                profile.owner?.isSuperHost?.let {
                    mView?.setSuperHostBadge(it)
                }

            }, { error ->
                error.printStackTrace()
                // The throwable is handed to the view as well as printed.
                mView?.onLoadProfileFail(error)
            })
    }

    /**
     * Requests the "UserRegistration" configuration for the role taken from applicationMode (0
     * gives "Renter", anything else "Owner") and the current user type. Errors are only printed.
     */
    override fun loadDocumentConfiguration() {
        MemberRemoteDataSource.instance
            .getDocumentConfig(
                "UserRegistration",
                if (UserInfo.applicationMode == 0) "Renter" else "Owner",
                UserInfo.userType
            )
            .subscribe({ data ->
                mView?.setDocumentConfiguration(data.docs!!)
            }, { e ->
                e.printStackTrace()
            })
    }
}
