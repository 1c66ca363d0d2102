/*
 * Booking-price and order actions as Observables: quotes, insurance extras, promo checks,
 * cancellation, pick-up confirmation and inspection photos. Orders and photos are identified by
 * Int, while cars are identified by String.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.model.InsuranceExtra
import asia.drivemate.android.service.response.QuotationResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.data.response.order.PromoCodeResponse

import io.reactivex.Observable

import java.io.File

interface OrderDataSource {

    /**
     * promoCode, insuranceExtra and location are nullable, so a quote can be requested with only
     * the car and the date range.
     */
    fun calculationPrice(
        carID: String,
        startDate: String,
        endDate: String,
        promoCode: String?,
        insuranceExtra: String?,
        location: String?
    ): Observable<QuotationResponse>

    fun calculateAirportPrice(
        carID: String,
        insuranceType: String,
        noOfAssets: Int,
        pickAndDropCount: Int
    ): Observable<QuotationResponse>

    fun getExtraInsurance(carID: String): Observable<List<InsuranceExtra>>

    fun cancelOrder(orderID: Int, reason: String): Observable<Response<Any>>

    fun confirmPickUp(orderID: Int): Observable<Response<Any>>

    fun checkPromoCode(
        code: String,
        carID: String,
        period: Int
    ): Observable<Response<PromoCodeResponse>>

    fun removeInspectPhoto(photoID: Int): Observable<Response<Any>>

    /**
     * The photo is passed as a File together with the order, type and state; removing a photo
     * needs only its Int id.
     */
    fun addInspectPhoto(
        file: File,
        orderID: Int,
        type: String,
        state: Int
    ): Observable<Response<Any>>

}
