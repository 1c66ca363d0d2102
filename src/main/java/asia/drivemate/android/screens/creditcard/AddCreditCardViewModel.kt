/*
 * Holds the state of the add-card screen as one LiveData value, starting at Loading. Each public
 * method calls OrderRepository on the IO scheduler, returns to the main thread, and replaces the
 * status with a success variant or Error. A caller can pass the transactionId carried by Success
 * into checkCardStatus, which posts PaymentSuccess. Calls are not queued, so whichever response
 * arrives last sets the status.
 */
package asia.drivemate.android.screens.creditcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.response.order.CreditCardResponse
import asia.drivemate.data.response.order.OmisePaymentSuccessResponse
import asia.drivemate.data.response.order.OmiseSecureCardResponse
import asia.drivemate.domain.repositories.OrderRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AddCreditCardViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {    private val mutableStatus = MutableLiveData<Status>()
    val addCardStatus: LiveData<Status> = mutableStatus

    sealed class Status {
        /**
         * failureCode defaults to null, and every Error built in this class passes only the
         * exception.
         */
        class Error(val exception: Throwable, val failureCode: String? = null) : Status()
        class Loading : Status()
        class Success(val token: String,val authrizedURL:String,val transactionId:String) : Status()
        class SuccessWithout3DS(val token: String) : Status()
        class PaymentSuccess(val status: String) : Status()
    }

    /**
     * The !! cannot throw after construction, because init sets Loading and every later assignment
     * is a non-null Status.
     */
    private fun getCurrentValue() = mutableStatus.value!!

    init {
        mutableStatus.value = Status.Loading()
    }

    fun addCreditCard(token: String) {
        // UserInfo.memberID is read when the call is made, not when the ViewModel is created.
        orderRepository.addCreditCard(token, UserInfo.memberID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This result is built only from the token passed in; the repository's response
                // value is not read.
                mutableStatus.value = Status.SuccessWithout3DS(token)
            }, {
                mutableStatus.value = Status.Error(it)
            })
    }

    fun getAuthorizeUri(tokenId: String, returnUri: String, bookingId: String) {
        orderRepository.getAuthorizeUri(tokenId,returnUri,bookingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This pairs the caller's tokenId with the authorizedURL and transactionId
                // returned by the server.
                mutableStatus.value = Status.Success(tokenId,it.authorizedURL,it.transactionId)

            }, {
                mutableStatus.value = Status.Error(it)
            })

    }
    fun checkCardStatus(transactionId:String){
        orderRepository.checkCardStatus(transactionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The server's transactionStatus string is passed through unchanged, so
                // PaymentSuccess is posted whatever that status says.
                mutableStatus.value = Status.PaymentSuccess(it.transactionStatus)
            }, {
                mutableStatus.value = Status.Error(it)
            })

    }
}
