package asia.drivemate.android.screens.orderdetail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.utils.PDFDownloadUtil
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.order.ATBookingRequest
import asia.drivemate.data.response.metadata.ConfigurationResponse
import asia.drivemate.data.response.order.OrderDetailResponse
import asia.drivemate.domain.repositories.OrderRepository

import io.reactivex.Single

import javax.inject.Inject

/**
 * The owner's view of one order. Setting orderId loads it; every action works on the loaded
 * order's bookingId and version and then asks the screen to reload.
 */
class OrderViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : DisposableViewModel() {

    /**
     * The flags are filled in place by the pickup and drop-off config calls, and copy keeps them
     * when a reloaded order replaces the old one.
     */
    data class ViewDataBundle(
        val order: OrderDetailResponse? = null,
        var isPickUpImages: Boolean = false,
        var isDropOffImages: Boolean = false,
        var isEContract: Boolean = false
    ) {
        fun isPickupRequired(): Boolean = isPickUpImages

        fun isDropOffRequired(): Boolean = isDropOffImages

        fun isEcontractRequired(): Boolean = isEContract
    }

    /**
     * ConfirmLoading and ConfirmSuccess belong to the confirm button; ReloadPage asks the screen
     * to load the order again after any other action.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ConfirmLoading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ConfirmSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class ReloadPage(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    private val mutableStatus = MutableLiveData<Status>().apply { value = Status.Loading(ViewDataBundle()) }

    /**
     * Never null: it starts as Loading and is only given non-null states.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    val myOrderStatus: LiveData<Status> = mutableStatus

    private var isGetPickupCalled = false
    private var isGetDropOffCalled = false
    private var isSwitchRequired = false

    /**
     * Assigning a value, even the same one, loads the order again. Null loads nothing.
     */
    var orderId: String? = null
        set(value) {
            field = value
            value?.let {
                mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
                addDisposable(orderRepository.getOrderDetail(it)
                    .subscribe({ order ->
                        mutableStatus.value = Status.Success(currentValue.viewDataBundle.copy(order = order))
                    }, { error ->
                        mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                    }))
            }
        }

    fun setSwitchRequired(switchRequired: Boolean) {
        isSwitchRequired = switchRequired
    }

    fun isGetPickupConfig(): Boolean = isGetPickupCalled

    fun isGetDropOffConfig(): Boolean = isGetDropOffCalled

    fun confirmOrder() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.confirmOrder(it.bookingId, it.version, it._assetId), confirm = true)
        }
    }

    fun confirmATOrder() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.confirmATOrder(ATBookingRequest(it.bookingId, it.version)), confirm = true)
        }
    }

    /**
     * Airport transfers go to the airport-transfer endpoint, other orders to DeclineBooking.
     */
    fun declineOrder(reason: String) {
        currentValue.viewDataBundle.order?.let {
            if (it.rent.rentalCategoryCode == "AirportTransfer") {
                runAction(orderRepository.declineOrderAT(it.bookingId, it.version, it._assetId, reason))
            } else {
                runAction(orderRepository.declineOrder(it.bookingId, it.version.toString(), it._assetId, reason))
            }
        }
    }

    /**
     * An order flagged as switch-required is declined rather than cancelled.
     */
    fun cancelOrder(reason: String) {
        if (isSwitchRequired) {
            declineOrder(reason)
            return
        }
        currentValue.viewDataBundle.order?.let {
            if (it.rent.rentalCategoryCode == "AirportTransfer") {
                runAction(orderRepository.cancelOrderAT(it.bookingId, it.version, reason))
            } else {
                runAction(orderRepository.cancelOrder(it.bookingId, it.version.toString(), it._assetId, reason))
            }
        }
    }

    /**
     * Airport transfer: the driver has picked the passenger up.
     */
    fun confirmPickupCar() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.confirmATPickupCar(ATBookingRequest(it.bookingId, it.version)))
        }
    }

    /**
     * Airport transfer: the driver has dropped the passenger off.
     */
    fun confirmDropoffCar() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.confirmATDropCar(ATBookingRequest(it.bookingId, it.version)))
        }
    }

    fun confirmCompleteBookingAT() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.confirmCompleteBookingAT(ATBookingRequest(it.bookingId, it.version)))
        }
    }

    /**
     * Hands the car over with no inspection photos; used when the pickup config asks for none.
     */
    fun pickupCar() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.putPickupAssetPhotos(it.bookingId, it.version, null))
        }
    }

    /**
     * Takes the car back with no inspection photos; used when the drop-off config asks for none.
     */
    fun dropOffCar() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.putReturnAssetPhotos(it.bookingId, it.version, null))
        }
    }

    fun completeBookingOrder() {
        currentValue.viewDataBundle.order?.let {
            runAction(orderRepository.putCompleteBooking(it.bookingId, it.version))
        }
    }

    /**
     * Pickup needs inspection photos when the options list InspectionImages, and an e-contract
     * when they list EContract. Success is posted again so the screen redraws with the flags.
     */
    fun getPickupConfigs() {
        currentValue.viewDataBundle.order?.let {
            addDisposable(orderRepository.getPickupConfigs(it.owner.ownerTypeCode, it.rent.rentalCategoryCode)
                .subscribe({ configs: List<ConfigurationResponse> ->
                    currentValue.viewDataBundle.isPickUpImages = configs.any { config -> config.code == "InspectionImages" }
                    currentValue.viewDataBundle.isEContract = configs.any { config -> config.code == "EContract" }
                    isGetPickupCalled = true
                    mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                }, { error ->
                    mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                }))
        }
    }

    fun getDropOffConfigs() {
        currentValue.viewDataBundle.order?.let {
            addDisposable(orderRepository.getDropOffConfigs(it.owner.ownerTypeCode, it.rent.rentalCategoryCode)
                .subscribe({ configs: List<ConfigurationResponse> ->
                    currentValue.viewDataBundle.isDropOffImages = configs.any { config -> config.code == "InspectionImages" }
                    isGetDropOffCalled = true
                    mutableStatus.value = Status.Success(currentValue.viewDataBundle)
                }, { error ->
                    mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                }))
        }
    }

    fun downloadTripInvoice(context: Context, fileUrl: String, fileName: String) {
        PDFDownloadUtil().downloadFile(context, fileUrl, fileName)
    }

    /**
     * Shows the button spinner while the request runs. A confirmation ends as ConfirmSuccess,
     * any other action as ReloadPage.
     */
    private fun <T : Any> runAction(request: Single<T>, confirm: Boolean = false) {
        mutableStatus.value = Status.ConfirmLoading(currentValue.viewDataBundle)
        addDisposable(request.subscribe({ _ ->
            mutableStatus.value = if (confirm) {
                Status.ConfirmSuccess(currentValue.viewDataBundle)
            } else {
                Status.ReloadPage(currentValue.viewDataBundle)
            }
        }, { error ->
            mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
        }))
    }
}
