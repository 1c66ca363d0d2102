/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls with a signed-in
 * session. These cover profile and account changes, sign-up and sign-in, consent forms,
 * airport-transfer and regular bookings, cards and 3D Secure, car listing and editing, documents,
 * reviews, notifications, messaging and reward points. Each method maps to one request: its
 * annotation gives the verb and relative path, @Path values fill the braces, @Query values are
 * appended, and @Body objects are serialized by the converter the Retrofit instance is built with.
 * Every method returns an RxJava Single or Observable, so nothing is sent until a caller
 * subscribes, and each subscription issues its own request. Several methods share a path but send
 * different bodies or decode the reply into different types, so the chosen method, not the path,
 * decides the data shape.
 */
package asia.drivemate.data.api

import asia.drivemate.data.entities.Asset
import asia.drivemate.data.entities.BookingOrder
import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.LinkDocumentRequest
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.entities.order.GetInspectPhoto
import asia.drivemate.data.entities.order.OTOZAssetListResponse
import asia.drivemate.data.entities.order.OTOZOrderListResponse
import asia.drivemate.data.request.CarRequest
import asia.drivemate.data.request.PaySlipATRequest
import asia.drivemate.data.request.PayslipDocsRequest
import asia.drivemate.data.request.PickupDocsRequest
import asia.drivemate.data.request.QuotationRequest
import asia.drivemate.data.request.QuotationRequestForAirport
import asia.drivemate.data.request.ReturnDocsRequest
import asia.drivemate.data.request.TestTransactionRequest
import asia.drivemate.data.request.TestTransactionRequestFor3DSecure
import asia.drivemate.data.request.account.ChangePasswordRequest
import asia.drivemate.data.request.account.EmailTokenExpiry
import asia.drivemate.data.request.account.UpdateEmailRequest
import asia.drivemate.data.request.account.UpdateResponse
import asia.drivemate.data.request.account.UpdateUserInfoRequest
import asia.drivemate.data.request.account.telno.ChangeTelNoRequest
import asia.drivemate.data.request.account.telno.ChangeTelNoResponse
import asia.drivemate.data.request.account.telno.ConfirmPinCodeResponse
import asia.drivemate.data.request.account.telno.ConfirmTelNoRequest
import asia.drivemate.data.request.car.AssetUnavailableDatesRequest
import asia.drivemate.data.request.car.CarDetailsRequest
import asia.drivemate.data.request.car.CarDiscountPriceRequest
import asia.drivemate.data.request.car.CarInfoRequest
import asia.drivemate.data.request.car.CarPhotoOrderRequest
import asia.drivemate.data.request.car.CarPricingRequest
import asia.drivemate.data.request.car.CarPublishRequest
import asia.drivemate.data.request.car.CarUpdateLocationRequest
import asia.drivemate.data.request.car.CorporateOwner
import asia.drivemate.data.request.car.CreateCarRequest
import asia.drivemate.data.request.car.IndividualOwner
import asia.drivemate.data.request.car.PublishAssetRequest
import asia.drivemate.data.request.car.UpdateBlockDateRequest
import asia.drivemate.data.request.car.UpdateCarInfoRequest
import asia.drivemate.data.request.car.UpdateCarInsuranceRequest
import asia.drivemate.data.request.car.UpdateCarPhotosRequest
import asia.drivemate.data.request.consentform.ConsentFormRequest
import asia.drivemate.data.request.members.LoginRequest
import asia.drivemate.data.request.message.SendMessageRequest
import asia.drivemate.data.request.myreviews.UpdateRenterReviewRequest
import asia.drivemate.data.request.myreviews.UpdateReviewRequest
import asia.drivemate.data.request.order.ATBookingRequest
import asia.drivemate.data.request.order.AddCardTokenRequest
import asia.drivemate.data.request.order.CancelOrderATRequest
import asia.drivemate.data.request.order.CancelOrderOwnerRequest
import asia.drivemate.data.request.order.CancelOrderRequest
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
import asia.drivemate.data.request.register.RegisterRequset
import asia.drivemate.data.request.register.SignupCoporateRequest
import asia.drivemate.data.request.register.SignupRequest
import asia.drivemate.data.response.AssetDefaultSuggestions
import asia.drivemate.data.response.ChangePassword.ChangePasswordResponse
import asia.drivemate.data.response.CheckSmartMatchResponse
import asia.drivemate.data.response.DocumentConfigResponse
import asia.drivemate.data.response.DocumentLinkResponse
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.OTOZListResponse
import asia.drivemate.data.response.PaginationEntity
import asia.drivemate.data.response.QuotationResponse
import asia.drivemate.data.response.QuotationSaveResponse
import asia.drivemate.data.response.RefDataResponse
import asia.drivemate.data.response.ResponseEntity
import asia.drivemate.data.response.account.DocumentResponse
import asia.drivemate.data.response.car.CarAssets
import asia.drivemate.data.response.car.CarDiscountResponse
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.car.CarPhotoResponse
import asia.drivemate.data.response.car.CarResponse
import asia.drivemate.data.response.car.unAvailableBookedDateResponse
import asia.drivemate.data.response.consentform.DisclaimerResponse
import asia.drivemate.data.response.consentform.PostConsentFormData
import asia.drivemate.data.response.consentform.PostConsentResponse
import asia.drivemate.data.response.dashboards.OwnerDashboard
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationUpdate
import asia.drivemate.data.response.documents.DocumentConfigurableResponse
import asia.drivemate.data.response.login.LoginResponse
import asia.drivemate.data.response.message.MessageItemResponse
import asia.drivemate.data.response.message.MessageRoomResponse
import asia.drivemate.data.response.message.MessagesResponse
import asia.drivemate.data.response.message.PreBookingDetails
import asia.drivemate.data.response.metadata.CarBrandResponse
import asia.drivemate.data.response.metadata.CarConfigResponseItem
import asia.drivemate.data.response.metadata.CarModelResponse
import asia.drivemate.data.response.metadata.CarSubModelResponse
import asia.drivemate.data.response.metadata.ConfigItemListResponse
import asia.drivemate.data.response.metadata.ConfigurationResponse
import asia.drivemate.data.response.metadata.PickupAndRetunConfigResponse
import asia.drivemate.data.response.metadata.PickupAssetResponse
import asia.drivemate.data.response.myreviews.BookingTripResponse
import asia.drivemate.data.response.myreviews.MyReviewResponse
import asia.drivemate.data.response.myreviews.RateTripResponse
import asia.drivemate.data.response.notification.NotificationNumberResponse
import asia.drivemate.data.response.notification.NotificationReadRequest
import asia.drivemate.data.response.notification.NotificationResponse
import asia.drivemate.data.response.order.BankSlipResponse
import asia.drivemate.data.response.order.BookingStatusResponse
import asia.drivemate.data.response.order.CancellationFeeResponse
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
import asia.drivemate.data.response.profile.DeleteUser
import asia.drivemate.data.response.profile.IncompleteBookings
import asia.drivemate.data.response.promotions.PromotionBannerResponse
import asia.drivemate.data.response.promotions.ReviewsResponse
import asia.drivemate.data.response.userInfo.UserInfoResponse

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * None of these signatures carries a credential header, so any session token has to be attached
 * outside them. Paths have no leading slash, so Retrofit resolves them against the base URL; a
 * base URL that ends in a path segment needs a trailing slash for these paths to be appended to it
 * rather than replace that segment.
 */
interface DriveMateAuthenticatedAPI {

    // Account
    @GET("member-management/profile/{userId}")
    fun userInfo(@Path("userId") user_id: String): Observable<UserInfoResponse>

    /**
     * PATCH with the serialized UpdateUserInfoRequest. The trailing slash is kept exactly as
     * written in the URL. The reply is decoded as EmptyResponse, so the caller learns only whether
     * the update succeeded or failed.
     */
    @PATCH("member-management/profile/updateMyProfile/")
    fun updateUserInfo(@Body request: UpdateUserInfoRequest): Observable<EmptyResponse>

    @PUT("member-management/profile/update/phone-number")
    fun changeTelNo(@Body request: ChangeTelNoRequest): Single<ChangeTelNoResponse>

    /**
     * Neither the path nor the parameters carry a user id here; the ConfirmTelNoRequest body is
     * the only input the app sends with the verification.
     */
    @POST("member-management/profile/verify/phone")
    fun confirmTelNo(@Body request: ConfirmTelNoRequest): Single<ConfirmPinCodeResponse>

    // Account
    @PUT("member-management/profile/updateDocs/{userId}")
    fun linkDocumentToUser(@Path("userId") userId: String, @Body document: LinkDocumentRequest): Single<DocumentLinkResponse<List<Document>>>

    /**
     * Same GET path as userInfo and decoded into the same UserInfoResponse, but as a Single rather
     * than an Observable. Any documents a caller needs are read out of that profile reply.
     */
    @GET("member-management/profile/{userId}")
    fun getDocuments(@Path("userId") userId: String): Single<UserInfoResponse>

    // Account
    @PUT("authentication/erase-user-data")
    fun deleteUser(): Single<DeleteUser>

    // Account
    @Headers("Content-typeId: application/json")
    @POST("authentication/auth/facebook/sign-up")
    fun signUpFaceBook(@Header("tenant-id") tenantId: String, @Body body: RegisterRequset): Observable<LoginResponse>

    // Account
    @Headers("Content-typeId: application/json")
    @POST("authentication/sign-up")
    fun signUp(@Header("tenant-id") tenantId: String, @Body body: SignupRequest): Observable<LoginResponse>

    // Account
    @POST("authentication/passport-sign-in")
    @Headers("Content-typeId: application/json")
    fun loginWithEmail(@Header("TENANT_ID") tenantId: String, @Body loginRequest: LoginRequest): Observable<LoginResponse>

    // Account
    @PUT("authentication/update-password")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Single<ChangePasswordResponse>

    // Account
    @PUT("authentication/update-email")
    fun changeEmail(@Body request: UpdateEmailRequest): Single<UpdateResponse<EmailTokenExpiry>>

    // Account
    @GET("authentication/auth/facebook/sign-in")
    fun loginWithFacebook(): Observable<LoginResponse>

    @Multipart
    @POST("account/documents/upload/")
    fun uploadDocument(@Part updateDocumentRequest: MultipartBody.Part, @Part type: MultipartBody.Part): Single<ResponseEntity<DocumentResponse>>

    /**
     * Uses the same sign-up path and tenant-id header as signUp. Only the serialized body differs:
     * SignupCoporateRequest here, SignupRequest there.
     */
    @Headers("Content-typeId: application/json")
    @POST("authentication/sign-up")
    fun signUpCorporate(@Header("tenant-id") tenantId: String, @Body body: SignupCoporateRequest): Observable<LoginResponse>

    /**
     * The PrivacyPolicy filter is fixed inside the relative URL, so this call always asks for that
     * one disclaimer type. Retrofit accepts a static query string in the path, but a {placeholder}
     * there would be rejected.
     */
    @GET("tenant-config/disclaimers?types=PrivacyPolicy")
    fun getDisclaimerForm(): Single<List<DisclaimerResponse>>

    @POST("tenant-config/user-consents")
    fun postUserConsent(@Body signupRequest: ConsentFormRequest): Single<PostConsentResponse>

    @GET("tenant-config/user-consents/{userID}")
    fun getUserConsentForms(@Path("userID") userID: String) : Single<List<PostConsentFormData>>

    //region Airport Transfer Booking
    @GET("platform-management/reference-data/get-lookups")
    fun getAirportBookingRefData(@Query("types") types: String = "RentalCategory,OfficeType"): Single<List<RefDataResponse>>

    /**
     * Sends its five lookup types as one comma-separated query value unless the caller passes
     * another string. This call goes to the booking-management host path, while the other lookup
     * calls go to platform-management or asset-management.
     */
    @GET("booking-management/reference-data/get-lookups")
    fun getBookingRefData(@Query("types") types: String = "RentalType,RentChannel,RentChannelRef,PickupType,OfficeType"): Single<List<RefDataResponse>>

    /**
     * Same lookup path as getAirportBookingRefData; only the default types value differs, so
     * either method can fetch any type if the caller overrides the argument.
     */
    @GET("platform-management/reference-data/get-lookups")
    fun getBookingRentalPeriodType(@Query("types") types: String = "RentalPeriodType"): Single<List<RefDataResponse>>

    /**
     * Posts the CreateATRequest and returns OrderATResponse. Note that CreateATRequest is imported
     * from the response package, not the request package.
     */
    @POST("airport-transfer/save-booking")
    fun createATOrder(@Body orderRequest: CreateATRequest): Single<OrderATResponse>

    @POST("airport-transfer/generate-invoice")
    fun generateInvoiceAT(@Body request: GenerateInvoiceRequest): Single<EmptyResponse>

    @POST("airport-transfer/upload-payment-receipt")
    fun uploadATBankSlip(@Body receiptRequest: PaySlipATRequest): Single<EmptyResponse>

    /**
     * confirmATOrder, confirmATPickupCar, confirmATDropoffCar and confirmCompleteBookingCarAT all
     * send an ATBookingRequest and decode EmptyResponse. Only the path tells the server which step
     * is meant, so calling the wrong one still compiles and sends the body to another step.
     */
    @POST("airport-transfer/confirm-booking")
    fun confirmATOrder(@Body bookinRequest: ATBookingRequest): Single<EmptyResponse>

    @POST("airport-transfer/pickup")
    fun confirmATPickupCar(@Body orderRequest: ATBookingRequest): Single<EmptyResponse>

    @POST("airport-transfer/dropoff")
    fun confirmATDropoffCar(@Body orderRequest: ATBookingRequest): Single<EmptyResponse>

    @POST("airport-transfer/complete-booking")
    fun confirmCompleteBookingCarAT(@Body orderRequest: ATBookingRequest): Single<EmptyResponse>

    /**
     * Sends the same CancelOrderATRequest body as cancelBookingRenterAT, but this reply is decoded
     * as OwnerOrderCancelResponse, while the renter cancel returns EmptyResponse.
     */
    @POST("airport-transfer/decline-booking")
    fun declineOrderAT(@Body cancelOrderATRequest: CancelOrderATRequest): Single<OwnerOrderCancelResponse>

    @POST("airport-transfer/cancel-booking")
    fun cancelBookingRenterAT(@Body cancelOrderATRequest: CancelOrderATRequest): Single<EmptyResponse>

    //endregion

    //region 3D Secure

    @POST("payment-management/cards/save/3d-secure")
    fun getAutorizeURI(@Body cardResponse: OmiseSecureCardRequest): Single<OmiseSecureCardResponse>

    /**
     * Each subscription performs a single GET and then completes. To check the status more than
     * once, the caller has to resubscribe, for example with repeat or retry operators.
     */
    @GET("payment-management/transactions/get-status/{transactionID}")
    fun checkCardStatus(@Path("transactionID") transactionID: String): Observable<OmisePaymentSuccessResponse>

    /**
     * Posts to payment-management/generate-invoice rather than to a test-transaction path, and
     * decodes the reply as OmiseSecureCardSuccessResponse.
     */
    @POST("payment-management/generate-invoice")
    fun testTransactionFor3DSecure(@Body secureCardRequest: TestTransactionRequestFor3DSecure): Single<OmiseSecureCardSuccessResponse>

    /**
     * The reply body is decoded straight into a Boolean rather than a wrapper object, so the
     * converter has to be able to read a bare boolean value.
     */
    @POST("payment-management/perform-test-transaction")
    fun tryTestTransaction(@Body testTransactionRequest: TestTransactionRequest): Single<Boolean>
    //endregion

    //region Get Promotional Banners List
    @GET("tenants/configs/get-homepage-banner-image")
    fun getPromotionBanner(): Observable<MutableList<PromotionBannerResponse>>

    /**
     * The limit of 12 is fixed in the URL. The reply is a MutableList, so callers may trim or
     * reorder it in place.
     */
    @GET("review-management/rating-reviews/get-top-renter-reviews?limit=12")
    fun getTopReviews(): Observable<MutableList<ReviewsResponse>>
    //endregion

    //region My Car Service
    @GET("assets/get-by-user-id")
    fun getMyCars(
        @Query("_ownerId") owner_id: String,
        @Query("pageNo") page: Int?,
        @Query("pageSize") page_size: Int?
    ): Single<OTOZAssetListResponse<List<OwnerMyAsset>>>


    @GET("payment-management/cards/get-by-user/{userId}")
    fun getCreditCardList(@Path("userId") user_id: String): Single<List<CreditCardResponse>>


    /**
     * The parameter is named owner_id, but it is bound to {card_id}; whatever string is passed is
     * inserted into the path as the card id.
     */
    @DELETE("payment-management/cards/delete-card-by-id/{card_id}")
    fun removeCreditCard(@Path("card_id") owner_id: String): Single<EmptyResponse>

    /**
     * Uses the same AddCardTokenRequest body type as addCashAndCreditCardPaymentToOrder; here the
     * reply is the created CreditCardResponse.
     */
    @POST("payment-management/cards/create")
    fun addCreditCard(@Body request: AddCardTokenRequest): Single<CreditCardResponse>
//endregion


    @GET("makes/get-active-makes")
    fun getCarBrands(): Observable<List<CarBrandResponse>>

    @GET("models/get-active-models-by-makeid/{id}")
    fun getCarModels(
        @Path("id") carBrandId: String?
    ): Observable<List<CarModelResponse>>

    /**
     * Both path values have the same null rule as getCarModels. The two ids are inserted in path
     * order: brand id first, then model id.
     */
    @GET("submodels/get-active-submodels-by-make-model-id/{id}/{modelId}")
    fun getCarSubModels(
        @Path("id") carBrandId: String?,
        @Path("modelId") modelId: String?
    ): Observable<List<CarSubModelResponse>>


    /**
     * The order/smartmatch endpoints wrap their payload in ResponseEntity. They take an Int id,
     * while the bookings endpoints take String ids.
     */
    @POST("order/smartmatch/check/")
    fun checkSmartMatch(@Body smartMatch: CheckSmartMatchRequest): Single<ResponseEntity<CheckSmartMatchResponse>>

    @GET("order/smartmatch/{id}/detail")
    fun getSmartMatchDetail(@Path("id") id: Int): Single<ResponseEntity<SmartMatchDetailResponse>>

    @POST("order/smartmatch/{id}/accept/")
    fun acceptSmartMatch(@Path("id") id: Int): Single<ResponseEntity<EmptyResponse>>

    @POST("order/smartmatch/{id}/reject/")
    fun rejectSmartMatch(@Path("id") id: Int): Single<ResponseEntity<EmptyResponse>>


    @GET("review/{review_id}/detail")
    fun reviewDetail(@Path("review_id") review_id: Int): Single<ResponseEntity<MyReviewResponse>>

    /**
     * pageNo and pageSize are non-null Ints, so both are always sent. reviewAboutYou below takes
     * the same three parameters and differs only in path.
     */
    @GET("review-management/rating-reviews/get-reviews-by-me")
    fun reviewByYou(@Query("reviewerType") type: String, @Query("pageNo") page: Int, @Query("pageSize") limit: Int): Single<OTOZOrderListResponse<List<MyReviewResponse>>>

    @GET("review-management/rating-reviews/get-reviews-about-me")
    fun reviewAboutYou(@Query("reviewerType") type: String, @Query("pageNo") page: Int, @Query("pageSize") limit: Int): Single<OTOZOrderListResponse<List<MyReviewResponse>>>

    /**
     * The language string is passed through as the language query value. getSuperHostDashboard
     * below returns the same OwnerDashboard type from a different report path.
     */
    @GET("reporting-management/get-ownerdashboard")
    fun getOwnerDashboard(@Query("language") lang: String): Single<OwnerDashboard>

    @GET("reporting-management/get-superhost-ownerdashboard")
    fun getSuperHostDashboard(@Query("language") lang: String): Single<OwnerDashboard>


    /**
     * Nullable page, page_size and status are left out of the URL when null. memberType defaults
     * to Owner, and filters defaults to five comma-joined names. For example, getOrders(1, 20,
     * null) sends pageNo=1, pageSize=20, memberType=Owner and the default filters, and no status
     * parameter.
     */
    @GET("bookings/get-all-bookings")
    fun getOrders(@Query("pageNo") page: Int?, @Query("pageSize") page_size: Int?, @Query("status") status: String?, @Query("memberType") member_type: String = "Owner", @Query("filters") filter : String ="Asset,Quotation,Invoice,Renter,Owner"): Single<OTOZOrderListResponse<List<OrderListItemResponse>>>


    /**
     * The default filters list the same five names as getOrders in a different order. getTrip and
     * getInspectPhotos call this same detail path.
     */
    @GET("bookings/get-booking-details/{orderId}")
    fun getOrder(@Path("orderId") orderId: String, @Query("filters") filters: String = "Asset,Quotation,Renter,Owner,Invoice"): Single<OrderDetailResponse>

    /**
     * The version is an Int inserted into the path after the booking id. The parameter named
     * bookingId is bound to {orderId}.
     */
    @PATCH("bookings/ConfirmBooking/{orderId}/{version}")
    fun confirmOrder(@Path("orderId") bookingId: String, @Path("version") version: Int, @Body request: ConfirmOrderRequest): Single<EmptyResponse>

    /**
     * Unlike confirmOrder, the version here is a String. cancelOrderByCarOwner below takes the
     * same String version, the same CancelOrderOwnerRequest body and the same reply type; only the
     * path segment differs.
     */
    @PATCH("bookings/DeclineBooking/{bookingId}/{version}")
    fun declineOrderByCarOwner(@Path("bookingId") bookingId: String, @Path("version") version:String, @Body request: CancelOrderOwnerRequest): Single<OwnerOrderCancelResponse>

    @PATCH("bookings/CancelBooking/{bookingId}/{version}")
    fun cancelOrderByCarOwner(@Path("bookingId") bookingId: String, @Path("version") version: String, @Body request: CancelOrderOwnerRequest): Single<OwnerOrderCancelResponse>

    /**
     * Shares the CancelBooking path with cancelOrderByCarOwner. Here, though, the version is an
     * Int, the body is CancelOrderRequest, and the reply is EmptyResponse.
     */
    @PATCH("bookings/CancelBooking/{order_id}/{version}")
    fun cancelOrderByCustomer(@Path("order_id") orderID: String, @Path("version") version: Int, @Body cancelOrderRequest: CancelOrderRequest): Single<EmptyResponse>

    /**
     * Sends PaymentWithCashRequest to CreateInvoice under the booking id and Int version.
     */
    @PATCH("bookings/CreateInvoice/{bookingId}/{version}")
    fun createInvoice(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body dropOffCashRequest: PaymentWithCashRequest): Single<EmptyResponse>

    @PUT("bookings/CompleteBooking/{bookingId}/{version}")
    fun putCompleteBooking(@Path("bookingId") bookingId: String, @Path("version") version: Int): Single<PickupAssetResponse>

    /**
     * The parameter named tripId is bound to {bookingId}.
     */
    @GET("bookings/GetBookingStatus/{bookingId}")
    fun getBookingStatus(@Path("bookingId") tripId: String): Single<BookingStatusResponse>

    @PUT("bookings/sign-contract/{bookingId}/{version}")
    fun eSignatureUpload(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body signatureRequest: SignatureRequest): Single<EmptyResponse>

    /**
     * The pickup and return photo uploads share the PickupAssetResponse reply type. In
     * putReturnAssetPhotos below, the parameter named pickupDocs is a ReturnDocsRequest.
     */
    @PUT("bookings/updateCarPickupDocs/{bookingId}/{version}")
    fun putPickupAssetPhotos(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body pickupDocs: PickupDocsRequest): Single<PickupAssetResponse>

    @PUT("bookings/updateCarReturnDocs/{bookingId}/{version}")
    fun putReturnAssetPhotos(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body pickupDocs: ReturnDocsRequest): Single<PickupAssetResponse>

    /**
     * Applies the request to the quotation named in the path. checkPromoCode uses the same
     * billing/tripquotation prefix but needs both a quotation id and a booking id.
     */
    @PUT("billing/tripquotation/applyreward/{quotationId}")
    fun checkRedeemPoint(@Path("quotationId") quotationId:String, @Body request: CheckRedeemPointRequest): Single<CheckRewardPointResponse>

    /**
     * Unlike the neighbouring PUT calls for booking documents, this one uses PATCH, and it decodes
     * BankSlipResponse.
     */
    @PATCH("bookings/updatePayslipDocs/{bookingId}/{version}")
    fun uploadBankSlip(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body payslipDocs: PayslipDocsRequest): Single<BankSlipResponse>

    /**
     * Returns the same CreateOrderResponse type as createOrder, so callers can handle a created
     * booking and an updated booking the same way.
     */
    @PUT("bookings/UpdateBooking/{bookingId}/{version}")
    fun updateOrder(@Path("bookingId") bookingId: String, @Path("version") version: Int, @Body orderRequest: UpdateBookingRequest): Single<CreateOrderResponse>

    /**
     * The tenant id goes into the path under the placeholder spelled tenentId. The reply is
     * unwrapped through three generic layers to reach BatchSizeResponse.
     */
    @GET("tenants/configs/getConfig/{tenentId}")
    fun getBatchSize(@Path("tenentId") tenentId: String): Single<ResponseConfiguration<ResponsePointCalculation<BatchSizeResponse>>>

    /**
     * Takes an Int order id, and its reply is wrapped in ResponseEntity, whereas getOrder returns
     * a bare OrderDetailResponse.
     */
    @POST("order/update/{orderId}/")
    fun updateOrderLocation(@Path("orderId") orderId: Int, @Body updateOrderRequest: UpdateOrderLocationRequest):Single<ResponseEntity<OrderDetailResponse>>

    /**
     * The reply is decoded as ResponseEntity<OrderStatusRequest>.
     */
    @GET("order/status/{order_id}/")
    fun orderStatus( @Path("order_id") order_id: Int): Single<ResponseEntity<OrderStatusRequest>>

    /**
     * Hits the booking-details path with no filters query and decodes the reply as BookingOrder.
     * getOrder and getTrip send default filters to the same path.
     */
    @GET("bookings/get-booking-details/{bookingId}")
    fun getInspectPhotos(@Path("bookingId") bookingId: String): Single<BookingOrder>

    /**
     * Reads assets/{carId}, decoded as OwnerMyAsset. getCarDetail, getCarPhotos and carDetail read
     * the same path into CarInfoResponse, CarPhotoResponse and Asset.
     */
    @GET("assets/{carId}")
    fun getBlockedDates(@Path("carId") carId: String): Single<OwnerMyAsset>

    /**
     * Four unnamed MultipartBody.Part parameters are written in the order order_id, photo, type,
     * state. The caller names each part when building it.
     */
    @Multipart
    @POST("order/inspect/upload/")
    fun addInspectPhoto(@Part order_id: MultipartBody.Part, @Part photo: MultipartBody.Part, @Part type: MultipartBody.Part, @Part state: MultipartBody.Part): Single<ResponseEntity<GetInspectPhoto>>

    /**
     * A POST with the photo id in the path and an empty body.
     */
    @POST("order/inspect/remove/{photo_id}/")
    fun deleteInspectPhoto(@Path("photo_id") photo_id: String): Single<ResponseEntity<EmptyResponse>>

    /**
     * confirmPickupCar and confirmReturnCar below send the same ConfirmReturnPickUpCar body type
     * and decode the same reply type; only the pickup or return path segment differs.
     */
    @POST("order/inspect/pickup/{order_id}/")
    fun confirmPickupCar(@Path("order_id") order_id: Int, @Body confirmReturnPickUpCar: ConfirmReturnPickUpCar): Single<ResponseEntity<ConfirmPickUpReturnCarResponse>>

    @POST("order/inspect/return/{order_id}/")
    fun confirmReturnCar(@Path("order_id") order_id: Int, @Body confirmReturnPickUpCar: ConfirmReturnPickUpCar): Single<ResponseEntity<ConfirmPickUpReturnCarResponse>>

    /**
     * Takes the order id as a String, while the other order/ endpoints here take an Int.
     */
    @POST("order/payment/{order_id}/")
    fun addCashAndCreditCardPaymentToOrder(@Path("order_id") order_id: String, @Body addCardTokenRequest: AddCardTokenRequest): Single<ResponseEntity<EmptyResponse>>

    //region Notifications
    @POST("notification-management/notifications/set-notification-read-status")
    fun setNotificationReadStatus(@Body notificationRequest: NotificationReadRequest): Single<EmptyResponse>

    /**
     * pageNo and pageSize are required. distributionTypeCode defaults to Push. The reply is a list
     * of PaginationEntity, each of which holds a list of notifications.
     */
    @GET("notification-management/notifications/getMyNotifications")
    fun getNotificationList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("distributionTypeCode") distributionTypeCode: String = "Push"): Single<List<PaginationEntity<List<NotificationResponse>>>>

    @GET("notification/number")
    fun getNotificationNumber(): Single<ResponseEntity<NotificationNumberResponse>>

    /**
     * Posts with the notification id in the path and an empty body. The read-status call above is
     * the one that sends a NotificationReadRequest body instead.
     */
    @POST("notification/read/{notification_id}/")
    fun markAsRead(@Path("notification_id") notificationId: String): Single<ResponseEntity<EmptyResponse>>
    //endregion

    //region New Car Owner API Service

    @POST("mycar/update/{carId}/")
    fun updateAddCar(
        @Path("carId") car_id: String,
        @Body addCarDetailsRequest: CarDetailsRequest
    ): Single<ResponseEntity<CarResponse>>

    /**
     * The reply is a bare CarResponse, while the mycar/update endpoints wrap CarResponse in
     * ResponseEntity.
     */
    @PUT("assets/update-asset-location/{carId}")
    fun updateCarLocation(
        @Path("carId") carId: String,
        @Body updateLocationRequest: CarUpdateLocationRequest
    ): Single<CarResponse>

    /**
     * The tenant id precedes the car id in the path. Retrofit binds path values by name, so the
     * parameter order in the method does not matter.
     */
    @PUT("assets/update-asset-pricing/{tenantId}/{carId}")
    fun updateCarPrice(
        @Path("tenantId") tenantId: String,
        @Path("carId") carId: String,
        @Body request: CarPricingRequest
    ): Single<CarResponse>

    /**
     * Sends the same path, body type and reply type as updateAddCar.
     */
    @POST("mycar/update/{carId}/")
    fun updateCarDetails(
        @Path("carId") car_id: String,
        @Body addCarDetailsRequest: CarDetailsRequest
    ): Single<ResponseEntity<CarResponse>>

    // New assets API
    @POST("assets/add-asset-specs")
    fun addCarSpec(@Body addCarDetailsRequest: CreateCarRequest): Single<CarInfoResponse>
    // Single asset API

    @GET("assets/{carId}")
    fun getCarDetail(@Path("carId") carId: String): Single<CarInfoResponse>

    // Car Details Suggestions
    @GET("asset-linkages/get-asset-linkage")
    fun getCarDetailsSuggestions(@Query("_makeId") makeId: String, @Query("_modelId") modelId: String, @Query("_subModelId") subModelId: String): Observable<AssetDefaultSuggestions>

    // Add individual owner
    @PUT("assets/add-asset-individual-owner-details/{assetId}")
    fun addCarIndividualOwner(@Path("assetId") assetId: String, @Body individualOwner: IndividualOwner): Single<CarInfoResponse>

    // Add corporate owner
    @PUT("assets/add-asset-corporate-owner-details/{assetId}")
    fun addCarCorporateOwner(@Path("assetId") assetId: String, @Body corporateOwner: CorporateOwner): Single<CarInfoResponse>

    // Add car info
    @PUT("assets/add-asset-info/{assetId}")
    fun addCarInfo(@Path("assetId") assetId: String, @Body addCarInfoRequest: CarInfoRequest): Single<CarInfoResponse>

    // Car publish
    @PUT("assets/publish-asset/{assetId}")
    fun addCarPublish(@Path("assetId") assetId: String, @Body publishAssetRequest: PublishAssetRequest): Single<CarInfoResponse>

    // Unavailable dates added
    @PUT("assets/add-asset-availability/{assetId}")
    fun addCarUnavailableDates(@Path("assetId") assetId: String, @Body carUnavailableDatesRequest: AssetUnavailableDatesRequest): Single<CarInfoResponse>

    // Get car documents
    @GET("mycar/documents/{car_id}")
    fun getCarDocuments(@Path("car_id") carId: Int): Single<ResponseEntity<MutableList<Document>>>

    // Get car documents config
    @GET("platform-management/association/getbyconfig")
    fun getCarDocumentsConfig(
        @Query("eventCode") eventCode: String,
        @Query("providerBusinessPartyCode") providerBusinessPartyCode: String? = null,
        @Query("providerCustomerTypeCode") providerCustomerTypeCode: String,
        @Query("rentalCategoryCode") rentalCategoryCode: String? = null
    ): Single<DocumentConfigResponse<MutableList<DocumentConfigType>>>

    /**
     * eventCode defaults to RentalRequest, and all three other query values are required.
     * getCarDocumentsConfig and getPickupAndReturnConfig call this same path but decode other
     * types. getCarDocumentsConfig leaves out its nullable queries when they are null.
     */
    @GET("platform-management/association/getbyconfig")
    fun getConfigurableDocs(
        @Query("eventCode") eventCode: String = "RentalRequest",
        @Query("providerCustomerTypeCode") providerCustomerTypeCode: String,
        @Query("rentalCategoryCode") rentalCategoryCode: String,
        @Query("ownerTypeCode") ownerTypeCode: String
    ): Observable<DocumentConfigurableResponse>

    // Upload my car documents
    @Multipart
    @POST("mycar/documents/upload/")
    fun uploadCarDocument(@Part request: MultipartBody.Part, @Part type: MultipartBody.Part, @Part carId: MultipartBody.Part): Single<ResponseEntity<DocumentResponse>>

    /**
     * The parameter named margin carries the types query and defaults to RentalCategory.
     */
    @GET("platform-management/reference-data/get-lookups")
    fun getRentingCatagories(@Query("types") margin: String = "RentalCategory"): Single<List<ConfigItemListResponse<List<CarConfigResponseItem>>>>

    /**
     * Unlike the platform-management lookups, types has no default here, so every caller must name
     * the asset lookup types.
     */
    @GET("asset-management/reference-data/get-lookups")
    fun getAllAssetsConfig(@Query("types") types: String): Single<List<ConfigItemListResponse<List<CarConfigResponseItem>>>>

    // Update the car details again
    @PUT("assets/update-asset-info/{carId}")
    fun updateCarInfo(@Path("carId") carId: String, @Body updateCarInfoRequest: UpdateCarInfoRequest): Single<CarInfoResponse>

    /**
     * The body parameter is listed before the path parameter; Retrofit does not depend on
     * parameter order.
     */
    @PUT("assets/update-asset-delivery-options/{assetId}")
    fun updateAssetDeliveryOptions(@Body updateDeliveryLocationUpdate: DeliveryLocationUpdate, @Path("assetId") assetId: String): Single<EmptyResponse>

    /**
     * The same assets/{carId} GET as getCarDetail, decoded as CarPhotoResponse so that only the
     * photo fields are read.
     */
    @GET("assets/{carId}")
    fun getCarPhotos(@Path("carId") carId: String): Single<CarPhotoResponse>

    // Publish/Unpublish car
    @PUT("assets/set-list-unlist/{carId}")
    fun publishCar(@Path("carId") carId: String, @Body publishRequest: CarPublishRequest): Single<Boolean>

    // Add car photos
    @Multipart
    @POST("mycar/photos/{carId}/add")
    fun addCarPhoto(@Path("carId") carId: String, @Part photo: MultipartBody.Part): Single<ResponseEntity<EmptyResponse>>

    // Remove a car photo
    @POST("mycar/photos/{carId}/remove/{carPhotoId}")
    fun removeCarPhoto(@Path("carId") carId: String, @Path("carPhotoId") carPhotoId: String): Single<ResponseEntity<EmptyResponse>>

    // Change car photo order
    @POST("mycar/photos/{carId}/change-order")
    fun changeCarPhotoOrder(@Path("carId") carId: String, @Body photoOrderRequest: CarPhotoOrderRequest): Single<ResponseEntity<EmptyResponse>>

    /**
     * Posts to car/model/price/ with a trailing slash, and the reply is wrapped in ResponseEntity.
     */
    @POST("car/model/price/")
    fun getCarDiscountPrice(@Body carDiscountPriceRequest: CarDiscountPriceRequest): Single<ResponseEntity<CarDiscountResponse>>

    /**
     * The reply is a bare Boolean; updateCarInsurance below works the same way under
     * asset-management/assets.
     */
    @PUT("asset-management/assets/update-asset-pictures/{carId}")
    fun updateCarPhotos(@Path("carId") carId: String, @Body updatePhotos: UpdateCarPhotosRequest): Single<Boolean>

    @PUT("asset-management/assets/set-insurance-status/{carId}")
    fun updateCarInsurance(@Path("carId") carId: String, @Body updateInsurance: UpdateCarInsuranceRequest): Single<Boolean>

    // Order flow - Booking flow

    @GET("bookings/get-pickup-options")
    fun getPickupConfigs(@Query("ownerTypeCode") ownerType: String, @Query("rentalCategoryCode") rentalCategory: String): Single<List<ConfigurationResponse>>

    /**
     * Mirrors getPickupConfigs with the same two query parameters, but reads the drop-off options
     * path.
     */
    @GET("bookings/get-dropoff-options")
    fun getDropOffConfigs(@Query("ownerTypeCode") ownerType: String, @Query("rentalCategoryCode") rentalCategory: String): Single<List<ConfigurationResponse>>

    /**
     * The Double coordinates are written as text with their standard toString. Very small
     * magnitudes come out in exponent form, for example 0.0001 becomes 1.0E-4.
     */
    @GET("place/get-places-by-distance")
    fun getPlacesByDistance(@Query("assetLat") assetLat: Double, @Query("assetLong") assetLng: Double, @Query("language") language: String): Single<MutableList<DeliveryLocationResponse>>

    /**
     * All four query values are required Strings, unlike getCarDocumentsConfig, where two of them
     * are optional.
     */
    @GET("platform-management/association/getbyconfig")
    fun getPickupAndReturnConfig(@Query("eventCode") eventCode: String, @Query("providerBusinessPartyCode") providerBusinessParty: String, @Query("providerCustomerTypeCode") providerCustomerType: String, @Query("rentalCategoryCode") rentalCategoryCode: String): Single<PickupAndRetunConfigResponse>

    /**
     * Posts the CarRequest body and returns an Observable that emits one OTOZListResponse of
     * CarAssets.
     */
    @POST("search/recommended-assets")
    fun getRecommendedCars(@Body carRequest: CarRequest): Observable<OTOZListResponse<CarAssets>>

    // Promo code OTOZ
    @PUT("billing/tripquotation/applypromo/{quotationId}/{bookingId}")
    fun checkPromoCode(@Path("quotationId") quotationId:String, @Path("bookingId") bookingId: String, @Body promoCodeOtOzRequest: PromoCodeOtOzRequest): Single<PromoCodeResponse>

    /**
     * The reply is the same CreateOrderResponse type that updateOrder returns.
     */
    @POST("bookings/CreateBooking")
    fun createOrder(@Body orderRequest: CreateOrderRequest): Single<CreateOrderResponse>

    /**
     * getQuotationForAirport posts to this same path with a QuotationRequestForAirport body. The
     * body type alone distinguishes the two quotation requests, and both decode QuotationResponse.
     */
    @POST("billing/tripquotation")
    fun getQuotation(@Body quotationRequest: QuotationRequest): Single<QuotationResponse>

    @POST("billing/tripquotation")
    fun getQuotationForAirport(@Body quotationRequest: QuotationRequestForAirport): Single<QuotationResponse>

    /**
     * Sends the same QuotationRequest body type as getQuotation, but to billing/quotation/save,
     * and decodes QuotationSaveResponse.
     */
    @POST("billing/quotation/save")
    fun saveQuotation(@Body quotationRequest: QuotationRequest): Single<QuotationSaveResponse>

    @GET("bookings/get-user-incomplete-activities")
    fun getIncompleteBookings(): Single<IncompleteBookings>

    /**
     * The Int argument, named review_id, is bound to {carId} and inserted as text. The reply is
     * decoded as Asset through an Observable.
     */
    @GET("assets/{carId}")
    fun carDetail(@Path("carId") review_id: Int): Observable<Asset>

    /**
     * RxJava 2 never delivers a null item, so the outer nullable on BookingTripResponse adds no
     * null case for subscribers. Only the inner RateTripResponse? can be null.
     */
    @GET("bookings/getLatestBookingForReview")
    fun checkReview(): Observable<BookingTripResponse<RateTripResponse?>?>

    /**
     * updateReview below posts to the same create path; the two differ only in body type.
     */
    @POST("review-management/rating-reviews/create")
    fun updateRenterReview(@Body updateReviewRequest: UpdateRenterReviewRequest): Single<EmptyResponse>

    @POST("review-management/rating-reviews/create")
    fun updateReview(@Body updateReviewRequest: UpdateReviewRequest): Single<EmptyResponse>


    /**
     * Builds the same request as getOrder: the same path, default filters and reply type. The
     * tripId parameter is bound to {bookingId}.
     */
    @GET("bookings/get-booking-details/{bookingId}")
    fun getTrip(@Path("bookingId") tripId: String, @Query("filters") filters: String = "Asset,Quotation,Renter,Owner,Invoice"): Single<OrderDetailResponse>


    /**
     * The conversation role is fixed in the path as Renter; the owner variants further down use
     * lowercase owner.
     */
    @GET("notification-management/messaging/conversations/my/Renter")
    fun getMessageRooms(): Single<List<MessagesResponse>>


    @GET("messaging/room/{room_id}/detail/")
    fun getMessageDetail(@Path("room_id") roomID: String): Single<ResponseEntity<MessageRoomResponse>>

    /**
     * The parameter named roomID is bound to {bookingId}. Null page or page_size values are left
     * out. The query names page and page_size differ from the pageNo and pageSize used elsewhere.
     */
    @GET("notification-management/messaging/conversation/{bookingId}")
    fun getMessagesByMessageRoomId(@Path("bookingId") roomID: String, @Query("page") page: Int?, @Query("page_size") pageSize: Int?): Single<MessageRoomResponse>

    /**
     * A null mid is left out of the query. The reply is a ResponseEntity holding the message list.
     */
    @GET("messaging/room/{messageRoomId}/nextmessages")
    fun getMessagesByLastMessageRoomId(@Path("messageRoomId") roomID: String, @Query("mid") mid: String?, @Query("page_size") pageSize: Int?): Single<ResponseEntity<List<MessageItemResponse>>>


    /**
     * The Int argument, named roomID, is bound to {messageId}.
     */
    @POST("messaging/update-read-status/{messageId}/")
    fun updateReadStatus(@Path("messageId") roomID: Int): Single<ResponseEntity<EmptyResponse>>

    /**
     * getMessageRoomsForwner below sends the identical GET and decodes the same list type.
     */
    @GET("notification-management/messaging/conversations/my/owner")
    fun getMessageRoomsForOwner(): Single<List<MessagesResponse>>

    @GET("notification-management/messaging/conversations/my/owner")
    fun getMessageRoomsForwner(): Single<List<MessagesResponse>>


    @GET("notification-management/messaging/getPreBookingChatDetails/{roomID}")
    fun getPreBookingMessagesDetails(@Path("roomID") roomID: String): Single<PreBookingDetails>

    @POST("messaging/room/{messageRoomId}/message/send")
    fun sendMessage(@Path("messageRoomId") roomID: Int, @Body sendMessageRequest: SendMessageRequest?): Single<ResponseEntity<MessageItemResponse>>


    /**
     * Both parameters are nullable, but a null carId or a null request makes Retrofit fail the
     * call before anything is sent. The path ends with a slash after the car id.
     */
    @PUT("assets/update-asset-availability/{carId}/")
    fun updateBlockedDates(@Path("carId") carId: String?, @Body request: UpdateBlockDateRequest?): Single<unAvailableBookedDateResponse>

    //Booking Flow

    @GET("billing/cancellation-charges/calculate/{orderId}")
    fun getCancellationFee(@Path("orderId") orderId: String): Single<CancellationFeeResponse>

    //Point Flow
    @GET("billing/reward-points/get/total-reward-points")
    fun getMyPoints(): Single<PointResponse>

    /**
     * Sends the same GET as getMyPoints and decodes the same PointResponse.
     */
    @GET("billing/reward-points/get/total-reward-points")
    fun getPointSummary(): Single<PointResponse>


}
