/*
 * Wraps the authenticated API's booking calls: loading a trip and its status, cancelling or
 * declining a booking, cancellation fees, bank slip uploads, pickup and drop-off confirmation,
 * asset photo updates and configuration lookups. Every method returns the API's Single subscribed
 * on the IO scheduler with results delivered on the Android main thread, and none alters the
 * result. Several mutating calls carry a version number with the trip or booking id. Pairs such as
 * cancelOrderByCustomer and cancelOrderAT take the same parameters but build different requests
 * for different endpoints, so the caller picks the variant.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.request.PaySlipATRequest
import asia.drivemate.data.request.PayslipDocsRequest
import asia.drivemate.data.request.PickupDocsRequest
import asia.drivemate.data.request.ReturnDocsRequest
import asia.drivemate.data.request.order.ATBookingRequest
import asia.drivemate.data.request.order.CancelOrderATRequest
import asia.drivemate.data.request.order.CancelOrderOwnerRequest
import asia.drivemate.data.request.order.CancelOrderRequest
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.metadata.ConfigurationResponse
import asia.drivemate.data.response.metadata.PickupAndRetunConfigResponse
import asia.drivemate.data.response.metadata.PickupAssetResponse
import asia.drivemate.data.response.order.BankSlipResponse
import asia.drivemate.data.response.order.BookingStatusResponse
import asia.drivemate.data.response.order.CancellationFeeResponse
import asia.drivemate.data.response.order.OrderDetailResponse
import asia.drivemate.data.response.order.OwnerOrderCancelResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TripRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    /**
     * getTrip loads full order details by booking id, while getBookingStatus below returns only
     * the status for a trip id.
     */
    fun getTrip(bookingId: String): Single<OrderDetailResponse> {
        return api.getTrip(bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBookingStatus(tripId: String): Single<BookingStatusResponse> {
        return api.getBookingStatus(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * tripId and version go to the API as separate arguments, and assetId and cancelOrder are
     * packed into the CancelOrderRequest body.
     */
    fun cancelOrderByCustomer(tripId: String, version: Int, assetId: String, cancelOrder: String): Single<EmptyResponse> {
        return api.cancelOrderByCustomer(tripId, version, CancelOrderRequest(assetId, cancelOrder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike cancelOrderByCustomer, tripId, version and cancelOrder all travel inside one
     * CancelOrderATRequest body sent to cancelBookingRenterAT.
     */
    fun cancelOrderAT(tripId: String, version: Int, assetId: String, cancelOrder: String): Single<EmptyResponse> {
        return api.cancelBookingRenterAT(CancelOrderATRequest(tripId, version, cancelOrder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * version is turned into text because declineOrderByCarOwner takes it as a String, so 3 is
     * sent as "3"; the result is an OwnerOrderCancelResponse rather than the EmptyResponse of the
     * renter cancel.
     */
    fun declineOrder(tripId: String, version: Int, assetId: String, cancelOrder: String): Single<OwnerOrderCancelResponse> {
        return api.declineOrderByCarOwner(tripId, version.toString(), CancelOrderOwnerRequest(assetId, cancelOrder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the same CancelOrderATRequest body as cancelOrderAT but sends it to declineOrderAT.
     */
    fun declineOrderAT(tripId: String, version: Int, assetId: String, cancelOrder: String): Single<OwnerOrderCancelResponse> {
        return api.declineOrderAT(CancelOrderATRequest(tripId, version, cancelOrder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun cancellationFee(tripId: String): Single<CancellationFeeResponse> {
        return api.getCancellationFee(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The order version is sent with the slip documents, and the result is a BankSlipResponse,
     * whereas uploadATBankSlip puts everything in a PaySlipATRequest and gets an EmptyResponse.
     */
    fun uploadBankSlip(orderID: String, version: Int, payslipDoc: PayslipDocsRequest): Single<BankSlipResponse> {
        return api.uploadBankSlip(orderID, version, payslipDoc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadATBankSlip(receiptRequest: PaySlipATRequest): Single<EmptyResponse> {
        return api.uploadATBankSlip(receiptRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Calls getPickupAndReturnConfig with the four codes in the order given, so arguments swapped
     * at the call site would reach the API in the wrong positions.
     */
    fun getPayslipConfig(type: String,
                         providerBusinessPartyCode: String,
                         providerCustomerTypeCode: String,
                         rentalCategoryCode: String): Single<PickupAndRetunConfigResponse> {
        return api.getPickupAndReturnConfig(type, providerBusinessPartyCode, providerCustomerTypeCode, rentalCategoryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Pickup and drop-off confirmation share the ATBookingRequest type; only the endpoint
     * distinguishes them.
     */
    fun confirmATPickupCar(orderPickupCarResponse: ATBookingRequest): Single<EmptyResponse> {
        return api.confirmATPickupCar(orderPickupCarResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun confirmATDropCar(orderDropoffCarResponse: ATBookingRequest): Single<EmptyResponse> {
        return api.confirmATDropoffCar(orderDropoffCarResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Always sends PickupDocsRequest(null), so the caller supplies only the booking id and
     * version.
     */
    fun putPickupAssetPhotos(bookingId: String, version: Int): Single<PickupAssetResponse> {
        return api.putPickupAssetPhotos(bookingId, version, PickupDocsRequest(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Return-side counterpart: it sends ReturnDocsRequest(null) and yields the same
     * PickupAssetResponse type as the pickup call.
     */
    fun putReturnAssetPhotos(bookingId: String, version: Int): Single<PickupAssetResponse> {
        return api.putReturnAssetPhotos(bookingId,version, ReturnDocsRequest(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * getPickupConfigs and getDropOffConfigs take the same owner type and rental category codes
     * and differ only in the endpoint they call.
     */
    fun getPickupConfigs(ownerTypeCode: String, rentCategoryCode: String): Single<List<ConfigurationResponse>> {
        return api.getPickupConfigs(ownerTypeCode, rentCategoryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDropOffConfigs(ownerTypeCode: String, rentCategoryCode: String): Single<List<ConfigurationResponse>> {
        return api.getDropOffConfigs(ownerTypeCode, rentCategoryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
