/*
 * Drives the create-review screen through one LiveData of Status. The status starts as Loading
 * with an empty ViewDataBundle. createReview then moves it to CreateReviewLoading, sends the
 * review to the renter or owner endpoint, and ends in ReviewSuccess or Error. Every transition
 * copies the current bundle forward, so the data shown on screen survives state changes. Pending
 * requests are held in a CompositeDisposable and cancelled when the ViewModel is cleared.
 */
package asia.drivemate.android.screens.createreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.data.android.models.reviews.ReviewItem
import asia.drivemate.data.request.myreviews.UpdateRenterReviewRequest
import asia.drivemate.data.request.myreviews.UpdateReviewRequest
import asia.drivemate.data.response.car.RatingRequestFactor
import asia.drivemate.domain.repositories.MyReviewsRepository
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

class CreateReviewViewModel @Inject constructor(private val myReviewsRepository: MyReviewsRepository) : ViewModel() {
    /**
     * Seeded in init and only ever replaced with non-null states, which is what getCurrentValue's
     * non-null assertion depends on.
     */
    private val mutableStatus = MutableLiveData<Status>()
    private val compositeDisposable = CompositeDisposable()
    private val reviewStatus: LiveData<Status> = mutableStatus
  
    init {
        // Must run before any call to getCurrentValue, otherwise the non-null assertion would
        // throw.
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    private fun getCurrentValue(): Status {
        return mutableStatus.value!!
    }

    fun getReviewStatus(): LiveData<Status> {
        return reviewStatus
    }

    /**
     * The branch compares ownerType case-sensitively. Only exactly "Renter" goes to
     * updateRenterReview; "renter", an empty string or any other value goes to updateReview. Both
     * requests carry the same six fields in the same order.
     */
    fun createReview(assetId:String,bookingId:String,ownerType:String, ownerId:String, renterId:String,ratingList:List<RatingRequestFactor>){
        // Set synchronously, before the request is subscribed, so observers see the loading state
        // before any result can arrive.
        mutableStatus.value  = Status.CreateReviewLoading(getCurrentValue().viewDataBundle)
        if (ownerType.equals("Renter")){
            // observeOn(mainThread()) is required here because assigning LiveData.value off the
            // main thread throws.
            compositeDisposable.add(myReviewsRepository.updateRenterReview(UpdateRenterReviewRequest(assetId, bookingId, ownerType, ownerId, renterId, ratingList)).subscribeOn(io()).observeOn(mainThread()).subscribe(
                { response ->
                    mutableStatus.value = Status.ReviewSuccess(getCurrentValue().viewDataBundle)
                },
                { e ->
                    mutableStatus.value = Status.Error(e,
                        getCurrentValue().viewDataBundle
                    )
                }
            ))
        }else{
            compositeDisposable.add(myReviewsRepository.updateReview(UpdateReviewRequest(assetId, bookingId, ownerType, ownerId, renterId, ratingList)).subscribeOn(io()).observeOn(mainThread()).subscribe(
                { response ->
                    mutableStatus.value = Status.ReviewSuccess(getCurrentValue().viewDataBundle)
                },
                { e ->
                    mutableStatus.value = Status.Error(e,
                        getCurrentValue().viewDataBundle
                    )
                }
            ))
        }
    }

    override fun onCleared() {
        // Disposes in-flight requests so their callbacks cannot write status after the ViewModel
        // is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Each state carries the ViewDataBundle, so observers can render data whatever state they
     * receive.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CreateReviewLoading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * hasNext defaults to true when not given.
         */
        class Success(viewDataBundle: ViewDataBundle, val hasNext: Boolean = true) :
            Status(viewDataBundle)
        class ReviewSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class carSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) :
            Status(viewDataBundle)
    }

    /**
     * Both fields default to empty, and the initial Loading state is built with these defaults.
     */
    data class ViewDataBundle(
        val review: ReviewItem? = null,
        val reviews: List<ReviewItem> = emptyList()
    )


    data class OtozCar(val brandName: String, val releaseYear: String, val modelName: String, val id: Int)

}
