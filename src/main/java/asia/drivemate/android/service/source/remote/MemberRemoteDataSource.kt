/*
 * Wraps the member service from ApiManager as a MemberDataSource. Each override passes its
 * arguments straight to the matching service call and returns that call's Observable with threads
 * attached: network work runs on the RxJava io scheduler, and results reach subscribers on the
 * Android main thread. The class keeps no state of its own, so its methods can be called in any
 * order. Callers reach the shared object through the companion's instance rather than building
 * their own.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.model.ProfileListReview
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.base.MemberDataSource
import asia.drivemate.data.request.myreviews.PostReplyRequest

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberRemoteDataSource : MemberDataSource {

    /**
     * observeOn comes before subscribeOn here, and the order does not change the threads.
     * subscribeOn picks the thread for the upstream service call wherever it sits in the chain,
     * while observeOn switches every later emission to the main thread. Rearranging the two keeps
     * the same behaviour, but adding a map after observeOn would run that map on the main thread.
     */
    override fun getRatingFactor(customerType: String) =
        ApiManager.memberService.getRatingReviewFactor(customerType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun checkReview() =
        ApiManager.memberService.checkReview()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getCarDetail(carId: String) =
        ApiManager.memberService.getCarDetail(carId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getDocumentConfig(configType: String, providerBusinessPartyCode: String, providerCustomerTypeCode: String) =
        ApiManager.memberService.getCarDocumentsConfig(configType, providerBusinessPartyCode, providerCustomerTypeCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getMemberCars(memberID: String, page: Int, pageSize: Int) =
        ApiManager.memberService.getMemberCars(memberID, page, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getEarnPointsHistory() =
        ApiManager.memberService.getEarnPointHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getMembers(jsonObject: JsonObject) =
        ApiManager.memberService.getMembers(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getSpendingPointsHistory() =
        ApiManager.memberService.getSpendingPointHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getAllPointsHistory() =
        ApiManager.memberService.getAllRewardsPointHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getMemberProfile(userID: String) =
        ApiManager.memberService.getMemberProfile(userID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getOwnerReviews(userID: String): Observable<RenterReviewsSummary> =
        ApiManager.memberService.getOwnerReviews(userID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    /**
     * The raw reply text is wrapped in a PostReplyRequest body, and the review id goes to the
     * service as a separate argument.
     */
    override fun postReply(reviewId: String, reply: String) =
        ApiManager.memberService.postReply(reviewId, PostReplyRequest(reply))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getRenterReviews(userID: String): Observable<RenterReviewsSummary> =
        ApiManager.memberService.getRenterReviews(userID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    /**
     * Page and pageSize go to the service unchanged, so the numbering base and the size limits are
     * set by the server. The result arrives wrapped in Response.
     */
    override fun getMemberOwnerReviews(memberID: String, page: Int, pageSize: Int): Observable<Response<ProfileListReview>> =
        ApiManager.memberService.getMemberOwnerReviews(memberID, page, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun getMemberCustomerReviews(memberID: String, page: Int, pageSize: Int): Observable<Response<ProfileListReview>> =
        ApiManager.memberService.getMemberCustomerReviews(memberID, page, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    /**
     * Holder builds its INSTANCE the first time Holder is touched, which happens only when the
     * companion's lazy instance is first read.
     */
    private object Holder {
        val INSTANCE = MemberRemoteDataSource()
    }

    companion object {
        /**
         * The lazy delegate hands back Holder.INSTANCE. Every read of instance therefore returns
         * the same object, the one shared across the app.
         */
        val instance: MemberRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }
}
