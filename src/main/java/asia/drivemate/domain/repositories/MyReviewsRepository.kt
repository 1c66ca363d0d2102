/*
 * Wraps the authenticated API's review calls: reviews written by the user and reviews about the
 * user, each in the "Owner" or "Renter" role, plus review edits, a single review lookup and car
 * details. Most methods return the API's Single subscribed on the RxJava IO scheduler with results
 * delivered on the Android main thread, so callbacks can touch views directly. getReviewDetail
 * instead composes SingleResponseTransformer, which then decides its threading and response
 * handling. Page numbers are forwarded unchanged.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.entities.order.OTOZOrderListResponse
import asia.drivemate.data.request.myreviews.UpdateRenterReviewRequest
import asia.drivemate.data.request.myreviews.UpdateReviewRequest
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.myreviews.MyReviewResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyReviewsRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    /**
     * page has no default here, and this call asks for 20 items per page while the other list
     * calls ask for 10, so page 2 covers items 21 to 40 rather than 11 to 20.
     */
    fun getCarReviewByYou(page:Int): Single<OTOZOrderListResponse<List<MyReviewResponse>>> {
        return api.reviewByYou("Owner",page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same "Owner" role as getCarReviewByYou but calls reviewAboutYou, so it lists
     * reviews others left about the user as owner; page defaults to 1.
     */
    fun getCarReview(page:Int=1): Single<OTOZOrderListResponse<List<MyReviewResponse>>> {
        return api.reviewAboutYou("Owner",page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The role string alone separates this from getCarReviewByYou, so a typo in "Renter" would
     * silently change which reviews come back.
     */
    fun getRenterReviewByYou(page:Int=1): Single<OTOZOrderListResponse<List<MyReviewResponse>>> {
        return api.reviewByYou("Renter",page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRenterReview(page:Int=1): Single<OTOZOrderListResponse<List<MyReviewResponse>>> {
        return api.reviewAboutYou("Renter",page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateReview(request: UpdateReviewRequest): Single<EmptyResponse> {
        return api.updateReview(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateRenterReview(request: UpdateRenterReviewRequest): Single<EmptyResponse> {
        return api.updateRenterReview(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses SingleResponseTransformer instead of the explicit IO/main-thread pair, so any threading
     * or unwrapping for this call comes from that transformer.
     */
    fun getReviewDetail(reviewId: Int): Single<MyReviewResponse> {
        return api.reviewDetail(reviewId)
                .compose(SingleResponseTransformer())
    }

    fun getCarDetail(carId: String): Single<CarInfoResponse> {
        return api.getCarDetail(carId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
