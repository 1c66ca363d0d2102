/*
 * Declares Retrofit calls for booking-order actions: uploading and removing inspection photos,
 * confirming pickup, cancelling, checking promo codes, listing insurance extras and requesting
 * trip price quotations. Most of these calls take the Authorization token as an explicit header
 * argument. The insurance and quotation calls send no header of their own.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.InsuranceExtra
import asia.drivemate.android.service.request.CancelOrderRequest
import asia.drivemate.android.service.request.QuotationAirportRequest
import asia.drivemate.android.service.request.QuotationRequest
import asia.drivemate.android.service.response.QuotationResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.data.request.order.PromoCodeRequest
import asia.drivemate.data.response.order.PromoCodeResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface OrderService {
    /**
     * In this multipart upload, the photo part carries its own name, and the three text parts go
     * under order_id, name and state. The type argument fills the part called name.
     */
    @Multipart
    @POST("quotationResponse/inspect/upload/")
    fun addInspectPhoto(
        @Header("Authorization") token: String,
        @Part photo: MultipartBody.Part,
        @Part("order_id") orderId: RequestBody,
        @Part("name") type: RequestBody,
        @Part("state") state: RequestBody
    ): Observable<Response<Any>>

    @POST("quotationResponse/inspect/pickup/{order_id}/")
    fun confirmPickup(
        @Header("Authorization") token: String,
        @Path("order_id") orderId: Int
    ): Observable<Response<Any>>

    @POST("quotationResponse/cancel-by-customer/{order_id}/")
    fun cancelOrder(
        @Header("Authorization") token: String,
        @Path("order_id") orderId: Int,
        @Body cancelOrderRequest: CancelOrderRequest
    ): Observable<Response<Any>>

    @POST("quotationResponse/inspect/remove/{photo_id}/")
    fun removeInspectPhoto(
        @Header("Authorization") token: String,
        @Path("photo_id") photoId: Int
    ): Observable<Response<Any>>

    @GET("asset-linkages/get-insurances/{assetId}/")
    fun getInsuranceExtra(
            @Path("assetId") assetId: String
    ): Observable<List<InsuranceExtra>>

    /**
     * The promo code goes in a JSON body, and the result comes back wrapped in Response.
     */
    @POST("quotationResponse/check-promotion-code/")
    fun checkPromoCode(
            @Header("Authorization") token: String,
            @Body promoCode: PromoCodeRequest
    ): Observable<Response<PromoCodeResponse>>

    /**
     * Both quotation methods post to the same billing/tripquotation path and parse the same
     * QuotationResponse; only the request body type differs.
     */
    @POST("billing/tripquotation")
    fun calculationPrice(@Body carReq: QuotationRequest): Observable<QuotationResponse>

    @POST("billing/tripquotation")
    fun calculationAirportPrice(@Body carReq: QuotationAirportRequest): Observable<QuotationResponse>
}
