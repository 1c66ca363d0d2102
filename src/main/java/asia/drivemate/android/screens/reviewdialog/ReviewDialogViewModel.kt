/*
 * Drives a review dialog by publishing its state through LiveData. createReview sends ratings
 * through one of two repository calls, chosen by reviewer type. getReviewInfoBy loads a review's
 * detail and flattens its order into a Review. Every Status carries a ViewDataBundle, and failures
 * keep the bundle of the status current when they arrive. Repository work runs on the io scheduler
 * and is delivered on the main thread, and each subscription is held in disposables until
 * onCleared.
 */
package asia.drivemate.android.screens.reviewdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.data.entities.ReviewType
import asia.drivemate.data.request.myreviews.UpdateRenterReviewRequest
import asia.drivemate.data.request.myreviews.UpdateReviewRequest
import asia.drivemate.data.response.car.RatingRequestFactor
import asia.drivemate.domain.repositories.MyReviewsRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ReviewDialogViewModel @Inject constructor(
    private val myReviewsRepository: MyReviewsRepository
) : ViewModel() {
    /**
     * Declared before the init block, so it exists when init writes the first value, and every
     * later write is a non-null Status.
     */
    private val mutableStatus = MutableLiveData<Status>()
    val reviewStatus: LiveData<Status> = mutableStatus
    private val disposables = CompositeDisposable()

    init {
        mutableStatus.value = Status.Init(ViewDataBundle())
    }

    /**
     * The non-null assertion relies on init having set a value before any method can run.
     */
    private fun getCurrentValue() = mutableStatus.value!!

    fun createReview(
        assetId: String,
        reviewrType: String,
        bookingId: String,
        ownerId: String,
        renterId: String,
        ratingList: List<RatingRequestFactor>
    ) {
        // Loading keeps the current bundle, so a review already shown stays visible while the
        // ratings are submitted.
        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)

        // Only the exact, case-sensitive string "Renter" takes the renter endpoint; any other
        // value, such as "renter", goes to updateReview with the same argument order.
        if (reviewrType == "Renter")
            disposables.add(myReviewsRepository.updateRenterReview( UpdateRenterReviewRequest(
                assetId,
                bookingId,
                reviewrType,
                ownerId,
                renterId,
                ratingList)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success replaces the bundle with an empty one, dropping any loaded review.
                    mutableStatus.value = Status.ReviewSuccess(ViewDataBundle())
                }, {
                    // Unless another call changed the status meanwhile, the current value is the
                    // Loading status set above, so its bundle is kept.
                    mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)
                }))
        else
            disposables.add(myReviewsRepository.updateReview( UpdateReviewRequest(
                assetId,
                bookingId,
                reviewrType,
                ownerId,
                renterId,
                ratingList)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableStatus.value = Status.ReviewSuccess(ViewDataBundle())
                }, {
                    mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)
                }))

    }

    fun getReviewInfoBy(reviewID: Int) {
        // Unlike createReview, Loading here starts from an empty bundle, clearing any previous
        // review.
        mutableStatus.value = Status.Loading(ViewDataBundle())
        disposables.add(myReviewsRepository.getReviewDetail(reviewID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When the response has no order, an error is posted instead of a review.
                if (it.order != null) {
                    // The type is asserted non-null, a missing thumbnail or first name becomes an
                    // empty string, and the profile picture URI is turned into text by a string
                    // template.
                    val review = it.order?.let { order ->
                        Review(
                            type = it.type!!,
                            orderName = order.orderDisplayId,
                            orderId = order.orderId,
                            carId = order.car.id,
                            carBrand = order.car.carBrand.carBrandName,
                            carModel = order.car.carModel.carModelName,
                            carYear = order.car.releaseYear,
                            carThumbnail = order.thumbnail ?: "",
                            customerProfilePicture = "${order.customer.profilePicUri}",
                            customerName = order.customer.firstName ?: "",
                            customerId = order.customer._id
                        )
                    }
                    mutableStatus.value = Status.GetReviewSuccess(ViewDataBundle(review = review))
                } else {
                    mutableStatus.value = Status.Error(
                        IllegalStateException("Review detail has no order"),
                        getCurrentValue().viewDataBundle
                    )
                }
            }, {
                // A repository failure keeps the bundle of the Loading status, which is empty
                // here.
                mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)
            }))
    }

    override fun onCleared() {
        // Disposing pending subscriptions stops their callbacks from writing to the LiveData after
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each state carries the data to show; only Error adds the Throwable that caused it.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Init(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ReviewSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetReviewSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * The review stays null until a detail load succeeds.
     */
    data class ViewDataBundle(
        val review: Review? = null
    )

    /**
     * Flat, display-ready copy of the order fields the dialog shows.
     */
    data class Review(
        val type: ReviewType,
        val orderName: String,
        val orderId: String,
        val carId: String,
        val carBrand: String,
        val carModel: String,
        val carYear: String,
        val carThumbnail: String,
        val customerProfilePicture: String,
        val customerName: String,
        val customerId: String
    )
}
