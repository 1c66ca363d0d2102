/*
 * Loads one smart match when an id is assigned and lets the user accept or reject it, publishing
 * each stage as a Status through LiveData. Assigning smartMatchId starts a repository fetch on the
 * io scheduler and posts Success or Error on the main thread. Accept and reject send requests for
 * the same id and keep the details already loaded. The init block seeds a Loading state, so
 * reading the current value never finds null, and onCleared clears the tracked subscriptions.
 */
package asia.drivemate.android.screens.smartmatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.NetworkError
import asia.drivemate.data.entities.SmartMatchStatus
import asia.drivemate.domain.repositories.OrderRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDateTime

class SmartMatchViewModel @Inject constructor(
    private val orderRepository: OrderRepository) : ViewModel() {

    var smartMatchId: Int? = null
        set(value){
            field = value
            // A null id or -1 skips the request and publishes an Error built from an empty
            // exception, keeping any details already shown (null right after init).
            if (value != null && value != -1){
                disposables.add(this.orderRepository.getSmartMatchDetail(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A missing thumbnail or pickup address becomes an empty string, and
                        // renterId is always 0 here.
                        mutableStatus.value = Status.Success(SmartMatchDetail(it.id, it.car.carThumbnail ?: "", it.status, it.order.orderDisplayId,
                            it.car.carBrand.carBrandName, it.car.carModel.carModelName, it.car.releaseYear, it.order.pickUpAt, it.order.returnAt,
                            it.order.pickUpAddress ?: "", it.order.latitude, it.order.longitude, it.order.totalAmount, it.order.member.getName(), 0, it.order.orderId))
                    }, {
                        // A failed fetch keeps the previous details, so the screen can still show
                        // what it had.
                        mutableStatus.value = Status.Error(NetworkError(it), getCurrentValue().details)
                    }))
            } else {
                mutableStatus.value = Status.Error(NetworkError(java.lang.Exception()), getCurrentValue().details)
            }
        }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private val mutableStatus = MutableLiveData<Status>()

    val smartMatchStatus: LiveData<Status> = mutableStatus

    /**
     * The non-null assertion depends on init having set Loading before any caller can reach this.
     */
    private fun getCurrentValue(): Status {
        return mutableStatus.value!!
    }

    fun acceptSmartMatch(){
        // smartMatchId must be set first, or the assertion throws before any request is made; -1
        // is still sent.
        orderRepository.acceptSmartMatch(this.smartMatchId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response value is ignored, and ActionSuccess reuses the details loaded
                // earlier.
                mutableStatus.value = Status.ActionSuccess(getCurrentValue().details)
            }, {
                mutableStatus.value = Status.Error(NetworkError(it), getCurrentValue().details)
            })
    }

    fun rejectSmartMatch(){
        // Like accept, this needs a non-null smartMatchId and keeps the current details in both
        // outcomes.
        orderRepository.rejectSmartMatch(this.smartMatchId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableStatus.value = Status.ActionSuccess(getCurrentValue().details)
            }, {
                mutableStatus.value = Status.Error(NetworkError(it), getCurrentValue().details)
            })
    }

    /**
     * Every state carries the last known details, so the view can keep rendering them during
     * loading, errors and actions.
     */
    sealed class Status(val details: SmartMatchDetail?) {
        class Loading(details: SmartMatchDetail?) : Status(details)
        class Success(details: SmartMatchDetail?) : Status(details)
        class ActionSuccess(details: SmartMatchDetail?) : Status(details)
        class Error(val networkError: NetworkError, viewDataBundle: SmartMatchDetail?) : Status(viewDataBundle)
    }

    init {
        // Runs after mutableStatus is initialised because that property is declared earlier in the
        // class.
        mutableStatus.value = Status.Loading(null)
    }

    data class SmartMatchDetail(val id: Int,
                                val carThumbnail: String,
                                val smartMatchStatus: SmartMatchStatus,
                                val orderDisplayId: String,
                                val brand: String,
                                val model: String,
                                val year: String,
                                val startDate: LocalDateTime,
                                val endDate: LocalDateTime,
                                val pickupLocationAddress: String,
                                val pickupLatitude: Double,
                                val pickupLongitude: Double,
                                val totalIncome: Double,
                                val renterName: String,
                                val renterId: Int,
                                val orderId: Int)

}
