/*
 * Forwards booking, payment, inspection-photo, points and smart-match requests to the injected
 * authenticated API and hands back its Rx streams, building the request body from plain arguments
 * where the caller does not pass one ready-made. Most methods subscribe on the io scheduler and
 * deliver results on the Android main thread. Methods that compose SingleResponseTransformer
 * without further operators set no scheduler here, so their threading depends on that transformer
 * or on the caller. The repository keeps no state besides the API, so calls do not depend on each
 * other except through ids and version numbers the caller takes from earlier responses.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.entities.BookingOrder
import asia.drivemate.data.entities.order.GetInspectPhoto
import asia.drivemate.data.entities.order.OTOZOrderListResponse
import asia.drivemate.data.request.PickupAndReturnDocument
import asia.drivemate.data.request.PickupDocsRequest
import asia.drivemate.data.request.QuotationRequest
import asia.drivemate.data.request.QuotationRequestForAirport
import asia.drivemate.data.request.ReturnDocsRequest
import asia.drivemate.data.request.TestTransactionRequest
import asia.drivemate.data.request.TestTransactionRequestFor3DSecure
import asia.drivemate.data.request.order.ATBookingRequest
import asia.drivemate.data.request.order.AddCardTokenRequest
import asia.drivemate.data.request.order.CancelOrderATRequest
import asia.drivemate.data.request.order.CancelOrderOwnerRequest
import asia.drivemate.data.request.order.CheckRedeemPointRequest
import asia.drivemate.data.request.order.CheckSmartMatchRequest
import asia.drivemate.data.request.order.ConfirmOrderRequest
import asia.drivemate.data.request.order.ConfirmReturnPickUpCar
import asia.drivemate.data.request.order.CreateOrderRequest
import asia.drivemate.data.request.order.GenerateInvoiceRequest
import asia.drivemate.data.request.order.OmiseSecureCardRequest
import asia.drivemate.data.request.order.OrderStatusRequest
import asia.drivemate.data.request.order.PaymentWithCashRequest
import asia.drivemate.data.request.order.PromoCodeOtOzRequest
import asia.drivemate.data.request.order.UpdateBookingRequest
import asia.drivemate.data.request.order.UpdateOrderLocationRequest
import asia.drivemate.data.response.CheckSmartMatchResponse
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.QuotationResponse
import asia.drivemate.data.response.QuotationSaveResponse
import asia.drivemate.data.response.RefDataResponse
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.documents.DocumentConfigurableResponse
import asia.drivemate.data.response.metadata.ConfigurationResponse
import asia.drivemate.data.response.metadata.PickupAndRetunConfigResponse
import asia.drivemate.data.response.metadata.PickupAssetResponse
import asia.drivemate.data.response.order.CheckRewardPointResponse
import asia.drivemate.data.response.order.ConfirmPickUpReturnCarResponse
import asia.drivemate.data.response.order.CreateATRequest
import asia.drivemate.data.response.order.CreateOrderResponse
import asia.drivemate.data.response.order.CreditCardResponse
import asia.drivemate.data.response.order.OmisePaymentSuccessResponse
import asia.drivemate.data.response.order.OmiseSecureCardResponse
import asia.drivemate.data.response.order.OmiseSecureCardSuccessResponse
import asia.drivemate.data.response.order.OrderATResponse
import asia.drivemate.data.response.order.OrderDetailResponse
import asia.drivemate.data.response.order.OrderListItemResponse
import asia.drivemate.data.response.order.OwnerOrderCancelResponse
import asia.drivemate.data.response.order.PromoCodeResponse
import asia.drivemate.data.response.order.SignatureRequest
import asia.drivemate.data.response.order.SmartMatchDetailResponse
import asia.drivemate.data.response.point.BatchSizeResponse
import asia.drivemate.data.response.point.PointResponse
import asia.drivemate.data.response.point.ResponseConfiguration
import asia.drivemate.data.response.point.ResponsePointCalculation

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * The only dependency arrives through the injected constructor and is never reassigned, so every
 * method is a stateless pass-through whose result depends only on its arguments and the API.
 */
class OrderRepository  @Inject constructor(private val api: DriveMateAuthenticatedAPI) {

    /**
     * The page size is fixed at 10 here, so callers choose only the page number and status filter;
     * each call asks the API for at most ten order items of that page.
     */
    fun getOrders(page: Int, status: String): Single<OTOZOrderListResponse<List<OrderListItemResponse>>> {
        return api.getOrders(page, 10, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Makes exactly the same API call as getOrderDetail, so the two can be used interchangeably.
     */
    fun getOrder(orderId: String): Single<OrderDetailResponse> {
        return api.getOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Identical body to getOrder: same endpoint, same threading, same result type.
     */
    fun getOrderDetail(orderId: String): Single<OrderDetailResponse> {
        return api.getOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The version is taken as a String here, while confirmOrder takes an Int; both are forwarded
     * to the API unchanged. The asset id and reason travel in the request body, while the order id
     * and version are separate call arguments.
     */
    fun cancelOrder(orderId: String, version: String, assetId: String, reason: String): Single<OwnerOrderCancelResponse> {
        return api.cancelOrderByCarOwner(orderId, version, CancelOrderOwnerRequest(assetId, reason))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as cancelOrder, with the same CancelOrderOwnerRequest body, but sent to the
     * decline endpoint instead of the owner-cancel one.
     */
    fun declineOrder(orderId: String, version: String, assetId: String, reason: String): Single<OwnerOrderCancelResponse> {
        return api.declineOrderByCarOwner(orderId,version, CancelOrderOwnerRequest(assetId, reason))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the asset id goes into the request body; the order id and integer version are passed as
     * separate arguments.
     */
    fun confirmOrder(orderId: String, version: Int, assetId: String): Single<EmptyResponse> {
        return api.confirmOrder(orderId, version, ConfirmOrderRequest(assetId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller supplies the complete ATBookingRequest, so this method adds only threading.
     */
    fun confirmATOrder(bookingRequest: ATBookingRequest): Single<EmptyResponse> {
        return api.confirmATOrder(bookingRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Packs tripId, version and the cancelOrder text positionally into CancelOrderATRequest in
     * exactly that order, so reordering the parameters would change which field each value lands
     * in.
     */
    fun cancelOrderAT(
        tripId: String,
        version: Int,
        cancelOrder: String
    ): Single<EmptyResponse> {
        return api.cancelBookingRenterAT(CancelOrderATRequest(tripId, version, cancelOrder))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the same CancelOrderATRequest as cancelOrderAT but calls the decline endpoint and
     * expects an OwnerOrderCancelResponse instead of an EmptyResponse.
     */
    fun declineOrderAT(
        tripId: String,
        version: Int,
        assetId: String,
        cancelOrder: String
    ): Single<OwnerOrderCancelResponse> {
        return api.declineOrderAT(CancelOrderATRequest(tripId, version, cancelOrder))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only SingleResponseTransformer is applied, with no subscribeOn or observeOn here, so the
     * thread the request and its result run on is not chosen by this method.
     */
    fun orderStatus(orderId: Int): Single<OrderStatusRequest> {
        return api.orderStatus(orderId).compose(SingleResponseTransformer())
    }

    /**
     * Like orderStatus, this relies on SingleResponseTransformer alone and adds no scheduler of
     * its own.
     */
    fun confirmReturnCar(
        orderId: Int,
        mConfirmReturnCar: ConfirmReturnPickUpCar
    ): Single<ConfirmPickUpReturnCarResponse> {
        return api.confirmReturnCar(orderId, mConfirmReturnCar)
            .compose(SingleResponseTransformer())
    }

    /**
     * Mirrors confirmReturnCar with the same request and response types, differing only in the API
     * endpoint called.
     */
    fun confirmPickupCar(
        orderId: Int,
        mConfirmPickUpCar: ConfirmReturnPickUpCar
    ): Single<ConfirmPickUpReturnCarResponse> {
        return api.confirmPickupCar(orderId, mConfirmPickUpCar)
            .compose(SingleResponseTransformer())
    }

    /**
     * The parameter named as a response is in fact an ATBookingRequest, sent unchanged as the
     * pickup confirmation body.
     */
    fun confirmATPickupCar(orderPickupCarResponse: ATBookingRequest): Single<EmptyResponse> {
        return api.confirmATPickupCar(orderPickupCarResponse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the same ATBookingRequest type as the pickup and complete calls but targets the
     * drop-off endpoint.
     */
    fun confirmATDropCar(orderDropoffCarResponse: ATBookingRequest):Single<EmptyResponse> {
        return api.confirmATDropoffCar(orderDropoffCarResponse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Last of the three AT lifecycle calls that share ATBookingRequest as their body; the
     * repository does not enforce any order between them.
     */
    fun confirmCompleteBookingAT(orderCompleteRequest: ATBookingRequest): Single<EmptyResponse> {
        return api.confirmCompleteBookingCarAT(orderCompleteRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Goes through SingleResponseTransformer with no scheduler set here; the result is the updated
     * order as an OrderDetailResponse.
     */
    fun updateOrderLocation(
        orderId: Int,
        updateOrderLocationRequest: UpdateOrderLocationRequest
    ): Single<OrderDetailResponse> {
        return api.updateOrderLocation(orderId, updateOrderLocationRequest)
            .compose(SingleResponseTransformer())
    }

    /**
     * Builds a QuotationRequest from the four arguments in order and hits the same endpoint as
     * getQuotation; a null insuranceExtra is placed into the request as null.
     */
    fun calculatorPrice(
        carID: String,
        startDate: String,
        endDate: String,
        insuranceExtra: String?
    ): Single<QuotationResponse> {
        return api.getQuotation(QuotationRequest(carID, startDate, endDate, insuranceExtra))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Uses a separate airport quotation endpoint whose request carries an insurance type code and
     * two counts instead of dates, positioned as carID, insuranceTypeCode, noOfAssets,
     * pickAndDropCount.
     */
    fun calculatePriceForAirport(
        carID: String,
        insuranceTypeCode: String,
        noOfAssets: Int,
        pickAndDropCount: Int
        ): Single<QuotationResponse>{
        return api.getQuotationForAirport(
            QuotationRequestForAirport(
                carID,
                insuranceTypeCode,
                noOfAssets,
                pickAndDropCount
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Sends the caller-built CreateOrderRequest unchanged.
     */
    fun createOrder(createOrderRequest: CreateOrderRequest): Single<CreateOrderResponse> {
        return api.createOrder(createOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * AT counterpart of createOrder, returning an OrderATResponse rather than a
     * CreateOrderResponse.
     */
    fun createATOrder(createATRequest: CreateATRequest): Single<OrderATResponse> {
        return api.createATOrder(createATRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The booking id and version are call arguments, not part of the UpdateBookingRequest body;
     * the reply uses the same type as createOrder.
     */
    fun updateOrder(bookingId: String, version: Int, updateOrderRequest: UpdateBookingRequest): Single<CreateOrderResponse> {
        return api.updateOrder(bookingId, version,updateOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the same QuotationRequest as getQuotation but sends it to the save endpoint, whose
     * reply type is QuotationSaveResponse.
     */
    fun saveQuotetion(quotationRequest: QuotationRequest): Single<QuotationSaveResponse> {
        return api.saveQuotation(quotationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a list of reference entries; no filtering or caching happens here.
     */
    fun getBookingRefData(): Single<List<RefDataResponse>>{
        return api.getBookingRefData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same result type as getBookingRefData, from the airport-specific endpoint.
     */
    fun getAirportBookingRefData(): Single<List<RefDataResponse>>{
        return api.getAirportBookingRefData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Also yields RefDataResponse items, from the rental period type endpoint.
     */
    fun getBookingRentalPeriodType(): Single<List<RefDataResponse>> {
        return api.getBookingRentalPeriodType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same endpoint as calculatorPrice, for callers that already hold a built QuotationRequest.
     */
    fun getQuotation(quotationRequest: QuotationRequest): Single<QuotationResponse> {
        return api.getQuotation(quotationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The transformer is composed first and the schedulers after it, so the subscription is made
     * on io and observeOn, being last, delivers the final result on the main thread. The nullable
     * saved-card flag and payment type are placed into AddCardTokenRequest as given.
     */
    fun bindCashAndCreditCardToOrder(orderId:String,token: String, isSavedCard: Boolean?, mPaymentType: String?,userId:String): Single<EmptyResponse> {
        return api.addCashAndCreditCardPaymentToOrder(orderId,AddCardTokenRequest(token,isSavedCard,mPaymentType,userId))
            .compose(SingleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Only token and userId are set explicitly; every other AddCardTokenRequest field keeps its
     * declared default.
     */
    fun addCreditCard(token:String,userId:String): Single<CreditCardResponse> {
        return api.addCreditCard(AddCardTokenRequest(token,userId = userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Wraps the token id, return URI and booking id positionally into OmiseSecureCardRequest.
     */
    fun getAuthorizeUri(tokenId:String,returnUri:String,bookingId:String): Single<OmiseSecureCardResponse>{
        return api.getAutorizeURI(OmiseSecureCardRequest(tokenId,returnUri,bookingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Returns an Observable rather than a Single, so subscribers must handle a stream that may
     * emit more than one value.
     */
    fun checkCardStatus(transactionID:String):Observable<OmisePaymentSuccessResponse> {
        return api.checkCardStatus(transactionID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Forwards the 3-D Secure test request unchanged.
     */
    fun testTransactionFor3DSecure(secureCardRequest: TestTransactionRequestFor3DSecure): Single<OmiseSecureCardSuccessResponse>{
        return api.testTransactionFor3DSecure(secureCardRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes only the card id; no user id is passed.
     */
    fun removeCreditCard(cardId: String): Single<EmptyResponse> {
        return api.removeCreditCard(cardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Lists cards for the given user id.
     */
    fun getCreditCards(userId: String): Single<List<CreditCardResponse>> {
        return api.getCreditCardList(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds a multipart form from four parts: three text fields and one JPEG file part.
     */
    fun addInspectPhoto(orderId: String, type: String, state: Int, byteArray: ByteArray): Single<GetInspectPhoto> {

        // Form field names must match what the API expects, so renaming these strings changes the
        // request the server receives.
        val orderIdPart = MultipartBody.Part.createFormData("order_id", orderId)
        val typePart = MultipartBody.Part.createFormData("type", type)
        // Multipart text fields are strings, so the integer state is sent in decimal form; for
        // example, state 3 becomes the field value "3".
        val statePart = MultipartBody.Part.createFormData("state", state.toString())
        // The file name is always "photo.jpeg" and the media type is image/jpeg, whatever bytes
        // are passed in.
        val photoPart = MultipartBody.Part.createFormData("photo","photo.jpeg",
            RequestBody.create(MediaType.parse("image/jpeg"), byteArray)
        )
        // Parts are passed in the order order id, photo, type, state; only the transformer is
        // applied, with no scheduler set here.
        return api.addInspectPhoto(orderIdPart, photoPart, typePart, statePart).compose(SingleResponseTransformer())
    }

    /**
     * Returns a BookingOrder for the given order id.
     */
    fun getInspectPhotos(orderId:String): Single<BookingOrder> {
        return api.getInspectPhotos(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The API takes quotationId before bookingId, the reverse of this method's parameter order,
     * and the code travels in the body as PromoCodeOtOzRequest.
     */
    fun checkPromoCode(code:String,quotationId:String,bookingId: String):Single<PromoCodeResponse>{
        return api.checkPromoCode(quotationId,bookingId, PromoCodeOtOzRequest(code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same ordering as bindCashAndCreditCardToOrder: transformer first, then io subscription and
     * main-thread delivery.
     */
    fun deleteInspectPhoto(id:String):Single<EmptyResponse> {
        return api.deleteInspectPhoto(id)
            .compose(SingleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The tenant string is forwarded as the only argument; the result is nested in two generic
     * wrappers.
     */
    fun getBatchSize(tenant: String): Single<ResponseConfiguration<ResponsePointCalculation<BatchSizeResponse>>> {
        return api.getBatchSize(tenant)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments.
     */
    fun getMyPoint(): Single<PointResponse> {
        return api.getMyPoints()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The quotation id is the first API argument and the point count goes into the body, the
     * reverse of this method's parameter order.
     */
    fun checkRedeemPoint(
        point: Int,
        quotationId: String
    ): Single<CheckRewardPointResponse> {

        return api.checkRedeemPoint(quotationId, CheckRedeemPointRequest(point))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The parameters list both dates before both times, but the request is built as start date,
     * start time, end date, end time.
     */
    fun checkSmartMatch(
        carID: String,
        latitude: Double,
        longitude: Double,
        startDate: LocalDate,
        endDate: LocalDate,
        startTime: LocalTime,
        endTime: LocalTime
    ): Single<CheckSmartMatchResponse> {
        // CheckSmartMatchRequest is filled positionally, so the interleaved order below must match
        // its constructor; swapping to the parameter order would mix up dates and times.
        return api.checkSmartMatch(
            CheckSmartMatchRequest(
                carID,
                latitude,
                longitude,
                startDate,
                startTime,
                endDate,
                endTime
            )
        )
            .compose(SingleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Booking id and version are call arguments; the PaymentWithCashRequest body is forwarded
     * unchanged.
     */
    fun createInvoice(bookingId: String,version:Int,updatePromoCodeAndPointRequest: PaymentWithCashRequest): Single<EmptyResponse> {
        return api.createInvoice(bookingId,version,updatePromoCodeAndPointRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes only the prepared GenerateInvoiceRequest, with no separate booking id or version.
     */
    fun generateInvoiceAT(
        generateInvoiceRequest: GenerateInvoiceRequest
    ): Single<EmptyResponse> {
        return api.generateInvoiceAT(generateInvoiceRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The reply is a plain Boolean rather than a wrapper type.
     */
    fun tryTestTransaction(testTransactionRequest: TestTransactionRequest):Single<Boolean> {
        return api.tryTestTransaction(testTransactionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses only SingleResponseTransformer, with no scheduler set here.
     */
    fun getSmartMatchDetail(id: Int): Single<SmartMatchDetailResponse> {
        return api.getSmartMatchDetail(id)
            .compose(SingleResponseTransformer())
    }

    /**
     * Same pattern as getSmartMatchDetail: the integer id is the only argument.
     */
    fun acceptSmartMatch(id: Int): Single<EmptyResponse> {
        return api.acceptSmartMatch(id)
            .compose(SingleResponseTransformer())
    }

    /**
     * Twin of acceptSmartMatch aimed at the reject endpoint.
     */
    fun rejectSmartMatch(id: Int): Single<EmptyResponse> {
        return api.rejectSmartMatch(id)
            .compose(SingleResponseTransformer())
    }

    /**
     * The four codes are forwarded positionally in this order.
     */
    fun getPickupAndReturnConfig(
        type: String,
        providerBusinessPartyCode: String,
        providerCustomerTypeCode: String,
        rentalCategoryCode: String
    ): Single<PickupAndRetunConfigResponse> {
        return api.getPickupAndReturnConfig(type, providerBusinessPartyCode, providerCustomerTypeCode, rentalCategoryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

   /**
    * A null photo list is placed into PickupDocsRequest as null.
    */
   fun putPickupAssetPhotos(bookingId: String,version: Int,photos: List<PickupAndReturnDocument>?): Single<PickupAssetResponse> {
       return api.putPickupAssetPhotos(bookingId,version, PickupDocsRequest(photos))
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
   }

    /**
     * Same as putPickupAssetPhotos, but the list is wrapped in ReturnDocsRequest and sent to the
     * return endpoint.
     */
    fun putReturnAssetPhotos(
        bookingId: String,
        version: Int,
        photos: List<PickupAndReturnDocument>?
    ): Single<PickupAssetResponse> {
        return api.putReturnAssetPhotos(bookingId,version, ReturnDocsRequest(photos))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes only the booking id and version, with no body, and returns the same
     * PickupAssetResponse type as the photo uploads.
     */
    fun putCompleteBooking(
        bookingId: String,
        version: Int
    ): Single<PickupAssetResponse> {
        return api.putCompleteBooking(bookingId,version)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The signature string and user type go into SignatureRequest in that order; booking id and
     * version are separate arguments.
     */
    fun eSignatureUploads(
        bookingId: String,
        version: Int,
        signature: String,
        userType: String,
    ): Single<EmptyResponse> {
        return api.eSignatureUpload(bookingId,version, SignatureRequest(signature,userType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Returns the pickup configuration list for an owner type and rent category.
     */
    fun getPickupConfigs(
        ownerTypeCode: String,
        rentCategoryCode: String
    ): Single<List<ConfigurationResponse>> {
        return api.getPickupConfigs(ownerTypeCode,rentCategoryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same arguments and result type as getPickupConfigs, from the drop-off endpoint.
     */
    fun getDropOffConfigs(
        ownerTypeCode: String,
        rentCategoryCode: String,
    ): Single<List<ConfigurationResponse>> {
        return api.getDropOffConfigs(ownerTypeCode,rentCategoryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns an Observable, like checkCardStatus; the four codes are forwarded positionally in
     * this order.
     */
    fun getDocumentConfig(
        eventCode: String,
        providerCustomerTypeCode: String,
        rentalCategoryCode: String,
        ownerTypeCode: String
    ): Observable<DocumentConfigurableResponse> {
        return api.getConfigurableDocs(eventCode,providerCustomerTypeCode,rentalCategoryCode,ownerTypeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
