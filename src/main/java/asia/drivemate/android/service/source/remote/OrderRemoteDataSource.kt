/*
 * Implements OrderDataSource on top of ApiManager.orderService. Each method builds the request the
 * service expects, whether plain values, request objects or multipart parts, and returns that
 * call's Observable subscribed on the io scheduler with results observed on the Android main
 * thread. Calls that act for the signed-in user pass UserInfo.accessToken. The token is read at
 * the moment the method runs, so a token changed later does not affect an Observable already
 * built. Callers use the single shared object from the companion's instance.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.model.InsuranceExtra
import asia.drivemate.android.service.request.CancelOrderRequest
import asia.drivemate.android.service.request.QuotationAirportRequest
import asia.drivemate.android.service.request.QuotationRequest
import asia.drivemate.android.service.response.QuotationResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.base.OrderDataSource
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.order.PromoCodeRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderRemoteDataSource : OrderDataSource {
    /**
     * This call passes no access token, only the car id, and it yields the plain list of insurance
     * extras with no Response wrapper.
     */
    override fun getExtraInsurance(carID: String): Observable<List<InsuranceExtra>> {
        return ApiManager.orderService.getInsuranceExtra(carID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun confirmPickUp(orderID: Int): Observable<Response<Any>> {
        return ApiManager.orderService.confirmPickup(UserInfo.accessToken, orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun addInspectPhoto(file: File, orderID: Int, type: String, state: Int): Observable<Response<Any>> {
        // The upload is sent as multipart form data. The file becomes a part named photo that
        // carries its own file name, and orderID, type and state each become a text/plain part
        // holding their string form. For example, orderID 42 and state 1 are sent as the text "42"
        // and "1".
        var requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        var photo = MultipartBody.Part.createFormData("photo", file.name, requestFile)
        var orderIDBody =
                MultipartBody.create(MediaType.parse("text/plain"), orderID.toString())
        var typeBody =
                MultipartBody.create(MediaType.parse("text/plain"), type)
        var stateBody =
                MultipartBody.create(MediaType.parse("text/plain"), state.toString())

        return ApiManager.orderService.addInspectPhoto(
                UserInfo.accessToken,
                photo,
                orderIDBody,
                typeBody,
                stateBody
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun removeInspectPhoto(photoID: Int): Observable<Response<Any>> {
        return ApiManager.orderService.removeInspectPhoto(UserInfo.accessToken, photoID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The QuotationRequest is built from carID, the two date strings and insuranceExtra. This call
     * sends no access token.
     */
    override fun calculationPrice(
        carID: String,
        startDate: String,
        endDate: String,
        promoCode: String?,
        insuranceExtra: String?,
        location: String?
    ): Observable<QuotationResponse> {

        return ApiManager.orderService
            .calculationPrice(QuotationRequest(carID, startDate, endDate, insuranceExtra))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The expression body returns the service Observable directly, and its type is inferred from
     * calculationAirportPrice. The four values are packed in order into a QuotationAirportRequest.
     */
    override fun calculateAirportPrice(
        carID: String,
        insuranceType: String,
        noOfAssets: Int,
        pickAndDropCount: Int
    ) = ApiManager.orderService
            .calculationAirportPrice(QuotationAirportRequest(carID, insuranceType, noOfAssets, pickAndDropCount))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The code, car id and period go together in one PromoCodeRequest body, sent along with the
     * current access token.
     */
    override fun checkPromoCode(
        code: String,
        carID: String,
        period: Int
    ) = ApiManager.orderService.checkPromoCode(UserInfo.accessToken, PromoCodeRequest(code, carID, period))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The reason text travels in a CancelOrderRequest body, while the order id goes as a separate
     * argument next to the token.
     */
    override fun cancelOrder(orderID: Int, reason: String) =
        ApiManager.orderService.cancelOrder(UserInfo.accessToken, orderID, CancelOrderRequest(reason))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Holder's INSTANCE is created on first access, and the lazy companion instance then returns
     * that same object on every read.
     */
    private object Holder {
        val INSTANCE = OrderRemoteDataSource()
    }

    companion object {
        val instance: OrderRemoteDataSource by lazy {
            Holder.INSTANCE
        }
    }
}
