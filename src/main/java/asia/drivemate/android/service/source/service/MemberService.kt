/*
 * Declares Retrofit endpoints for member profiles, reviews, owned cars, document configuration and
 * reward-point history, each returned as an RxJava Observable or Single. No state is kept here, so
 * the calls can be made in any order. Paths without a leading slash are appended to the Retrofit
 * base URL, but the two that start with a slash resolve from the host root.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.ATProfile
import asia.drivemate.android.service.model.BriefAsset
import asia.drivemate.android.service.model.ProfileListReview
import asia.drivemate.android.service.model.ProfileResponse
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.service.response.Response
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.entities.order.OTOZAssetListResponse
import asia.drivemate.data.request.myreviews.PostReplyRequest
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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MemberService {

    /**
     * Paged review list for the member: page=2 and pageSize=20 produce
     * member/{id}/own-reviews?page=2&page_size=20.
     */
    @GET("member/{member_id}/own-reviews")
    fun getMemberOwnerReviews(
        @Path("member_id") memberID: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Observable<Response<ProfileListReview>>

    /**
     * Uses the same paging keys as the method above, so both review lists page the same way.
     */
    @GET("member/{member_id}/customer-reviews")
    fun getMemberCustomerReviews(
        @Path("member_id") memberID: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Observable<Response<ProfileListReview>>

    @GET("assets/get-asset-details/{carId}")
    fun getCarDetail(@Path("carId") carId: String): Observable<BriefAsset>

    @GET("member-management/profile/get-assets-and-bookings-info/{member_id}")
    fun getMemberProfile(@Path("member_id") memberID: String): Observable<ProfileResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL; the renter variant below does the same.
     */
    @GET("/review-management/rating-reviews/get-reviews-summary-as-owner/{member_id}")
    fun getOwnerReviews(@Path("member_id") memberID: String): Observable<RenterReviewsSummary>

    @GET("/review-management/rating-reviews/get-reviews-summary-as-renter/{member_id}")
    fun getRenterReviews(@Path("member_id") memberID: String): Observable<RenterReviewsSummary>

    @GET("review-management/rating-review-factor/get-by-business-party/{customerType}")
    fun getRatingReviewFactor(
        @Path("customerType") customerType: String
    ): Observable<List<RatingReviewFactor>>

    /**
     * The body is an untyped JsonObject, so its fields are whatever the caller builds.
     */
    @POST("member-management/profile/get-members")
    fun getMembers(@Body jsonObject: JsonObject):
            Observable<ArrayList<ATProfile>>

    /**
     * Sends the reply with PUT to the review's own path and emits one EmptyResponse, so the caller
     * learns only success or failure.
     */
    @PUT("review-management/updateOwnerReply/{reviewId}")
    fun postReply(
        @Path("reviewId") reviewId: String,
        @Body postReplyRequest: PostReplyRequest
    ): Single<EmptyResponse>

    /**
     * Page and size are nullable, and Retrofit leaves a null query parameter out of the URL, so
     * passing null sends no paging value. These keys are pageNo and pageSize, not the page and
     * page_size pair used above.
     */
    @GET("assets/get-by-user-id")
    fun getMemberCars(
        @Query("_ownerId") userId: String,
        @Query("pageNo") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): Single<OTOZAssetListResponse<List<OwnerMyAsset>>>

    /**
     * Sends no Authorization header of its own, unlike the ReviewService method on the same path.
     */
    @GET("bookings/getLatestBookingForReview")
    fun checkReview(): Observable<BookingTripResponse<RateTripResponse>>

    @GET("platform-management/association/getbyconfig")
    fun getCarDocumentsConfig(
        @Query("eventCode") eventCode: String,
        @Query("providerBusinessPartyCode") providerBusinessPartyCode: String,
        @Query("providerCustomerTypeCode") providerCustomerTypeCode: String
    ): Observable<DocumentConfigResponse<List<DocumentConfigType>>>

    /**
     * This method and the two below take no paging arguments and share one response type; only the
     * history path differs.
     */
    @GET("billing/reward-points/get/all-history")
    fun getAllRewardsPointHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>

    @GET("billing/reward-points/get/earned-history")
    fun getEarnPointHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>

    @GET("billing/reward-points/get/redeemed-history")
    fun getSpendingPointHistory(): Observable<RewardPointPageData<List<PointsRewardObj>>>
}
