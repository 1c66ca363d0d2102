/*
 * Wraps three authenticated API calls so that each request runs on the RxJava IO scheduler and
 * reports back on the Android main thread. Callers can then subscribe and update UI state without
 * switching threads themselves.
 */
package asia.drivemate.android.screens.promotion

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.request.CarRequest
import asia.drivemate.data.response.OTOZListResponse
import asia.drivemate.data.response.car.CarAssets
import asia.drivemate.data.response.promotions.PromotionBannerResponse
import asia.drivemate.data.response.promotions.ReviewsResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PromotionRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    fun getTopReviews(): Observable<MutableList<ReviewsResponse>> {
        // subscribeOn picks the thread where the request starts. observeOn then moves every result
        // and error to the main thread.
        return api.getTopReviews().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPromotionBanner(): Observable<MutableList<PromotionBannerResponse>> {
        return api.getPromotionBanner().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRecommendedCars(carRequest: CarRequest): Observable<OTOZListResponse<CarAssets>> {
        return api.getRecommendedCars(carRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
