/*
 * Defines the MVP pair for the profile screen. The Presenter loads the profile, owner and renter
 * reviews, and document configuration by user id, and handles row clicks. It feeds results back
 * through the View's set methods, show methods that reveal sections, and open methods that
 * navigate.
 */
package asia.drivemate.android.ui.profile

import asia.drivemate.android.service.model.DocumentVerification
import asia.drivemate.android.service.model.ProfileResponse
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.OwnerMyAsset
import java.util.Date

class ProfileContract {

    /**
     * Rendering and navigation callbacks that the presenter drives. The set methods fill in
     * values, and the show methods make a section visible.
     */
    interface View : BaseMvpView {
        fun setProfileImage(url: String)
        fun setProfileName(name: String)
        fun setOwnerRating(rating: Float)
        fun setTravellerRating(rating: Float)
        fun setTrips(trips: Int)
        fun setOwnerReviews(count: Int)
        fun setTravellerReviews(count: Int)
        fun setSuperHostBadge(isSuperhost: Boolean)
        fun showApprovalStatusAndTrip()
        fun setApproveStatus(status: Boolean)
        fun setAge(age: Int)
        fun setJoinDate(date: Date)
        fun setPhoneNumber(phoneNumber: String)
        fun setEmailVerification(status: Boolean)
        fun setPhoneNumberVerification(status: Boolean)
        fun showAbout()
        fun setAbout(about: String)
        fun setLives(lives: String)
        fun setWork(work: String)
        /**
         * Exactly one of these two callbacks reports how loadProfile ended, either success or the
         * Throwable that caused the failure.
         */
        fun onLoadProfileSuccess()
        fun onLoadProfileFail(error: Throwable)
        fun openCarList(name: String, userID: String)
        fun setCar(car: OwnerMyAsset)
        /**
         * The car count defaults to 0 when the caller leaves it out.
         */
        fun setMoreCarText(owner: String, car: Int = 0)
        fun showCarList()
        /**
         * The profile image and name are passed along with the car so the detail screen can show
         * its owner.
         */
        fun openCarDetail(car: ProfileResponse, profileImage: String, profileName: String)
        fun openOwnerReview(userID: String)
        fun showReviewsFromCarOwner()
        fun setReviewsFromCarOwner(review: RenterReviewsSummary)
        fun openTravellerReview(userID: String)
        fun showReviewsFromTraveller()
        fun setReviewsFromTraveller(review: RenterReviewsSummary)
        /**
         * A null list is allowed here, unlike setDocumentConfiguration, which always receives a
         * non-null list.
         */
        fun setDocumentVerification(documentVerification: List<DocumentVerification>?)
        fun setDocumentConfiguration(documentConfig: List<DocumentConfigType>)
        fun showDocumentsVerification()
    }

    /**
     * Presenter actions. The load methods take the user id whose data is fetched, and the click
     * handlers lead to the matching open calls on the View.
     */
    interface Presenter : BaseMvpPresenter<View> {
        fun onMoreCarClicked()
        fun onOpenCarDetailClick(car: ProfileResponse)
        fun onReviewFromCarOwnerClicked()
        fun onReviewFromTravellerClicked()
        fun loadDocumentConfiguration()
        fun loadProfile(userID: String)
        fun loadOwnerReviews(userID: String)
        fun loadRenterReviews(userID: String)
    }
}
