/*
 * Declares Retrofit calls that list reviews about and by the user, fetch one review, update it and
 * check for the latest booking awaiting review. Every method takes a nullable token, and Retrofit
 * skips a header whose value is null, so a null token sends the request without Authorization.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.ReviewItem
import asia.drivemate.android.service.request.CreateReviewRequest
import asia.drivemate.android.service.response.ListResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.data.response.myreviews.BookingTripResponse
import asia.drivemate.data.response.myreviews.RateTripResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReviewService {
    /**
     * The type and limit arguments fill the name and page_size query keys, and a null type is left
     * out of the URL.
     */
    @GET("review/about-me/list")
    fun reviewAboutYou(
        @Header("Authorization") token: String?,
        @Query("name") type: String?,
        @Query("page") page: Int,
        @Query("page_size") limit: Int
    ): Observable<Response<ListResponse<ReviewItem>>>

    @GET("review/by-me/list")
    fun reviewByYou(
        @Header("Authorization") token: String?,
        @Query("name") type: String?,
        @Query("page") page: Int,
        @Query("page_size") limit: Int
    ): Observable<Response<ListResponse<ReviewItem>>>

    @GET("review/{review_id}/detail")
    fun reviewDetail(
        @Header("Authorization") token: String?,
        @Path("review_id") reviewId: Int
    ): Observable<Response<ReviewItem>>

    @POST("review/update/{review-id}/")
    fun updateReview(
        @Header("Authorization") token: String?,
        @Path("review-id") reviewId: Int,
        @Body review: CreateReviewRequest
    ): Observable<Response<Any>>

    @GET("bookings/getLatestBookingForReview")
    fun checkReview(@Header("Authorization") token: String?): Observable<BookingTripResponse<RateTripResponse>>
}
