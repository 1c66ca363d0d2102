/*
 * Loads a paged list of reviews from MyReviewsRepository and reports its progress to the UI as a
 * Status through reviewStatus. A caller picks a ReviewType and calls fetchReviewList once per
 * page. The matching private loader emits Loading, queries the repository on the io scheduler, and
 * on the main thread appends the mapped items and emits Success or Error. Every Status of one
 * listing shares a single ArrayList, which grows page by page. Calling resetReviewList clears the
 * page counter and hasNext and starts a fresh list.
 */
package asia.drivemate.android.screens.reviewlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.android.models.reviews.ReviewItem
import asia.drivemate.data.response.myreviews.RatingReviews
import asia.drivemate.domain.repositories.MyReviewsRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDateTime

/**
 * Review list view model.
 */
class CarReviewViewModel @Inject constructor(private val myReviewsRepository: MyReviewsRepository) : DisposableViewModel() {
    /**
     * Set in init, so it is non-null from construction; currentValue relies on that for its !!.
     */
    private val mutableStatus = MutableLiveData<Status>()
    /**
     * Last page that loaded successfully; 0 means none, so the next request asks for page 1.
     */
    private var currentPage = 0
    private var loadingMoreSubscription: Disposable? = null
    /**
     * Once false, every loader returns without emitting or requesting anything until
     * resetReviewList sets it back to true.
     */
    private var hasNext = true
    val reviewStatus: LiveData<Status> = mutableStatus
    /**
     * In a result callback this is normally the Loading status emitted just before the request, so
     * its list is the one being built.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    init {
        mutableStatus.value = Status.Loading(ArrayList())
    }

    /**
     * Maps each type to a repository call: CarByYou to getCarReviewByYou, CarAboutMe to
     * getRenterReview, RenterByYou to getRenterReviewByYou and RenterAboutMe to getCarReview.
     * After two pages have loaded, currentPage is 2 and this asks for page 3.
     */
    fun fetchReviewList(reviewType: ReviewType) {
        val nextPage = currentPage + 1

        when(reviewType){

            ReviewType.CarByYou -> getOwnerReviewByMe(nextPage)
            ReviewType.CarAboutMe -> getRenterReview(nextPage)
            ReviewType.RenterByYou -> getRenterReviewByYou(nextPage)
            ReviewType.RenterAboutMe -> getOwnerReviewAboutMe(nextPage)
        }
    }

    private fun getOwnerReviewByMe(nextPage: Int){
        if (hasNext) {
            // Page 1 starts an empty list, while later pages pass on the list already shown so the
            // UI keeps earlier items while loading.
            if (nextPage == 1) {
                mutableStatus.value = Status.Loading(ArrayList())
            } else {
                mutableStatus.value = Status.Loading(currentValue.reviews)
            }
            val subscription = myReviewsRepository.getCarReviewByYou(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For page 2 of 3 this is true; for page 3 of 3 it is false, and later fetches
                    // stop.
                    hasNext = it.page < it.pages
                    // Advanced only on success, so after an Error the next fetch asks for the same
                    // page again.
                    currentPage = nextPage
                    // Adds to the shared list in place, so the Success below carries the same
                    // instance as the Loading emitted earlier.
                    currentValue.reviews.addAll(
                        it.bookings
                            .map { it -> ReviewItem.fromResponse(it) }
                    )
                    mutableStatus.value = Status.Success(currentValue.reviews, hasNext)
                }, {
                    it.printStackTrace()
                    // Keeps the items already loaded so the list can stay on screen beside the
                    // error.
                    this.mutableStatus.value = Status.Error(it, currentValue.reviews)
                })

            // Registered with the base class for disposal with the view model, and kept in the
            // field below so resetReviewList can cancel it.
            addDisposable(subscription)
            loadingMoreSubscription = subscription
        }
    }

    private fun getOwnerReviewAboutMe(nextPage: Int){
        if (hasNext) {
            if (nextPage == 1) {
                mutableStatus.value = Status.Loading(ArrayList())
            } else {
                mutableStatus.value = Status.Loading(currentValue.reviews)
            }
            // Same flow as getOwnerReviewByMe, differing only in the repository call.
            val subscription = myReviewsRepository.getCarReview(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hasNext = it.page < it.pages
                    currentPage = nextPage
                    currentValue.reviews.addAll(
                        it.bookings
                            .map { it -> ReviewItem.fromResponse(it) }
                    )
                    mutableStatus.value = Status.Success(currentValue.reviews, hasNext)
                }, {
                    it.printStackTrace()
                    this.mutableStatus.value = Status.Error(it, currentValue.reviews)
                })

            addDisposable(subscription)
            loadingMoreSubscription = subscription
        }
    }

    private fun getRenterReview(nextPage: Int){
        if (hasNext) {
            if (nextPage == 1) {
                mutableStatus.value = Status.Loading(ArrayList())
            } else {
                mutableStatus.value = Status.Loading(currentValue.reviews)
            }
            // Same flow as getOwnerReviewByMe, differing only in the repository call.
            val subscription = myReviewsRepository.getRenterReview(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hasNext = it.page < it.pages
                    currentPage = nextPage
                    currentValue.reviews.addAll(
                        it.bookings
                            .map { it -> ReviewItem.fromResponse(it) }
                    )
                    mutableStatus.value = Status.Success(currentValue.reviews, hasNext)
                }, {
                    it.printStackTrace()
                    this.mutableStatus.value = Status.Error(it, currentValue.reviews)
                })

            addDisposable(subscription)
            loadingMoreSubscription = subscription
        }
    }

    private fun getRenterReviewByYou(nextPage: Int){
        if (hasNext) {
            if (nextPage == 1) {
                mutableStatus.value = Status.Loading(ArrayList())
            } else {
                mutableStatus.value = Status.Loading(currentValue.reviews)
            }
            // Same flow as getOwnerReviewByMe, differing only in the repository call.
            val subscription = myReviewsRepository.getRenterReviewByYou(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hasNext = it.page < it.pages
                    currentPage = nextPage
                    currentValue.reviews.addAll(
                        it.bookings
                            .map { it -> ReviewItem.fromResponse(it) }
                    )
                    mutableStatus.value = Status.Success(currentValue.reviews, hasNext)
                }, {
                    it.printStackTrace()
                    this.mutableStatus.value = Status.Error(it, currentValue.reviews)
                })

            addDisposable(subscription)
            loadingMoreSubscription = subscription
        }
    }

    fun resetReviewList() {
        currentPage = 0
        hasNext = true
        // A new empty list, so items from the earlier listing are no longer shown once loading
        // restarts.
        mutableStatus.value = Status.Loading(ArrayList())
        // Only the most recent request is held here, so only that one is cancelled.
        loadingMoreSubscription?.dispose()
        loadingMoreSubscription = null
    }

    data class ViewDataBundle(val review: ReviewItem? = null,
                              val reviews: ArrayList<ReviewItem> = ArrayList())

    /**
     * Each state carries the reviews collected so far, so the UI can draw the list in any state.
     */
    sealed class Status(val reviews: ArrayList<ReviewItem>) {
        class Loading(reviews: ArrayList<ReviewItem>) : CarReviewViewModel.Status(reviews)
        class LoadMore(reviews: ArrayList<ReviewItem>) : CarReviewViewModel.Status(reviews)
        /**
         * hasNext copies the view model's flag after the page that produced this state.
         */
        class Success(reviews: ArrayList<ReviewItem>,
                      val hasNext: Boolean = true): CarReviewViewModel.Status(reviews)

        class Error(val error: Throwable, reviews: ArrayList<ReviewItem>) : CarReviewViewModel.Status(reviews)
    }

    /**
     * value gives each type a fixed integer code.
     */
    enum class ReviewType(val value: Int) {
        CarAboutMe(1),
        CarByYou(2),
        RenterAboutMe(3),
        RenterByYou(4)
    }

    /**
     * Review record with its rating, optional message and creation time, the car owner, the order
     * it belongs to and a list of RatingReviews.
     */
    data class OtozReview(val id: String,
                          val rating: Double,
                          val message: String?,
                          val published: Boolean,
                          val carOwner: OtozMessageMember,
                          val type: String,
                          val order: OtozReviewOrder,
                          val createAt: LocalDateTime?,
                          val ratingReviews: List<RatingReviews>)

    /**
     * Order details: ids, pickup and return times, a reassignable thumbnail, the customer and the
     * car.
     */
    data class OtozReviewOrder(val orderId: Int,
                               val orderDisplayId: String,
                               val pickUpAt: LocalDateTime,
                               val returnAt: LocalDateTime,
                               var thumbnailUri: String,
                               val customer: OtozMessageMember,
                               val car: OtozMessageCar)

    data class OtozMessageCar(val brandName: String,
                              val releaseYear: String,
                              val modelName: String,
                              val id: Int)

    data class OtozMessageMember(val memberId: Int,
                                 val firstName: String,
                                 val lastName: String,
                                 val profilePicUri: String? = "")
}
