/*
 * Member-facing reads and one write: profiles, reviews given as customer or owner, owned cars,
 * reward-point histories, document configuration, rating factors and review replies. Most methods
 * return Observable, but getMemberCars and postReply return Single, which emits one value or one
 * error. Paged methods take a page number and a page size from the caller.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.ATProfile
import asia.drivemate.android.service.model.BriefAsset
import asia.drivemate.android.service.model.ProfileListReview
import asia.drivemate.android.service.model.ProfileResponse
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.service.response.Response
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.entities.order.OTOZAssetListResponse
import asia.drivemate.data.response.DocumentConfigResponse
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.car.RatingReviewFactor
import asia.drivemate.data.response.myreviews.BookingTripResponse
import asia.drivemate.data.response.myreviews.RateTripResponse
import asia.drivemate.data.response.point.PointsRewardObj
import asia.drivemate.data.response.point.RewardPointPageData

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList

interface MemberDataSource {
    fun getMemberProfile(userID: String): Observable<ProfileResponse>

    /**
     * The two review lists share the same signature and ProfileListReview body; only the method
     * differs.
     */
    fun getMemberCustomerReviews(memberID: String, page: Int, pageSize: Int): Observable<Response<ProfileListReview>>

    fun getMemberOwnerReviews(memberID: String, page: Int, pageSize: Int): Observable<Response<ProfileListReview>>

    /**
     * This returns Single rather than Observable, so subscribers get one OTOZAssetListResponse or
     * one error, with no further emissions.
     */
    fun getMemberCars(memberID: String, page: Int, pageSize: Int): Single<OTOZAssetListResponse<List<OwnerMyAsset>>>

    fun getSpendingPointsHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>

    fun getEarnPointsHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>

    fun getAllPointsHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>

    /**
     * The return type is nullable, so a call may give no Observable at all; check for null before
     * subscribing.
     */
    fun getCarDetail(carId: String): Observable<BriefAsset>?

    fun getMembers(jsonObject: JsonObject): Observable<ArrayList<ATProfile>>

    fun getOwnerReviews(userID: String): Observable<RenterReviewsSummary>

    fun getRenterReviews(userID: String): Observable<RenterReviewsSummary>

    /**
     * All three codes are required Strings, and the response wraps a list of DocumentConfigType.
     */
    fun getDocumentConfig(
        providerCode: String,
        providerBusinessPartyCode: String,
        providerCustomerTypeCode: String
    ): Observable<DocumentConfigResponse<List<DocumentConfigType>>>

    fun checkReview(): Observable<BookingTripResponse<RateTripResponse>>

    fun getRatingFactor(customerType: String): Observable<List<RatingReviewFactor>>

    fun postReply(reviewId: String, reply: String): Single<EmptyResponse>

}
