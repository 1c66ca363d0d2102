/*
 * Drives a booking summary screen by posting every outcome as a Status into one MutableLiveData,
 * and each Status carries a ViewDataBundle with the loaded Trip, policy text, cancellation fee,
 * payslip document type and pickup and drop-off feature flags. Assigning tripId fetches the
 * booking through TripRepository and maps it into Trip. The other methods read that Trip back
 * through getCurrentValue(), call the repository, and post the result. Because getCurrentValue()
 * returns whatever was posted last, each call builds on the bundle the previous call left behind,
 * so the trip load must succeed before the trip-based actions can do anything. Some methods change
 * the current bundle in place and post it again, while others post a copy.
 */
package asia.drivemate.android.screens.bookingsummary

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.utils.PDFDownloadUtil
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.entities.order.UserStatus
import asia.drivemate.data.request.ATPaymentReceipt
import asia.drivemate.data.request.PaySlipATRequest
import asia.drivemate.data.request.PaymentReceiptAT
import asia.drivemate.data.request.PayslipDocsRequest
import asia.drivemate.data.request.PayslipDocument
import asia.drivemate.data.request.PickupAndReturnDocument
import asia.drivemate.data.request.order.ATBookingRequest
import asia.drivemate.data.response.TaxInfo
import asia.drivemate.data.response.metadata.ConfigurationResponse
import asia.drivemate.data.response.metadata.PickupAndRetunConfigResponse
import asia.drivemate.data.response.order.TripDetailPayment
import asia.drivemate.domain.repositories.TripRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.io.File
import javax.inject.Inject
import javax.inject.Named

/**
 * Handles one screen's state, all kept in mutableStatus. tripRepository makes the booking calls.
 * The upload-URL request, the blob upload and the invoice download go through
 * AccountRemoteDataSource, ImageManager and PDFDownloadUtil instead.
 */
class BookingSummaryViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    @Named("NORMAL_OK_HTTP") private val client: OkHttpClient

    ): ViewModel() {
    /**
     * Flat view of one booking, built only by the tripId setter. Most money fields take the
     * invoice value when an invoice exists and the quotation value otherwise. status is a var so
     * refreshBookingStatus can update it in place; every bundle that shares this instance sees the
     * change.
     */
    data class Trip(val orderId: String,
                    val pickUpDate: LocalDateTime,
                    val returnDate: LocalDateTime,
                    var status: OrderStatus,
                    val totalAmount: Double,
                    val location: String,
                    val depositAmount: Double,
                    val discountAmount: Double,
                    val discountPercent: Double,
                    val promotionAmount: Double,
                    val userStatus: UserStatus,
                    val chatRoomId: String?,
                    val hasDriver: Boolean,
                    val isPickUp: Boolean,
                    val isReturn: Boolean,
                    val rentalCategory: String,
                    val pricePerDay: Double,
                    val totalPriceIncludeTaxAndService: Double,
                    val totalDay: Int,
                    val totalPrice: Double,
                    val insurancePerDay: Double,
                    val insuranceAmount: Double,
                    val deliveryFee: Double,
                    val serviceFee: Double,
                    val ownerId: String,
                    val ownerName: String,
                    val ownerProfile: String,
                    val ownerTypeCode: String,
                    val latitude: Double,
                    val longitude: Double,
                    val carThumbnail: String,
                    val carBrand: String,
                    val carModel: String,
                    var carYear: Int,
                    val mCashConfirm: Boolean,
                    val mDriverFirstName: String?,
                    val mDriverLastName: String?,
                    val phoneNumber: String?,
                    val mFlightNumber: String?,
                    val mPayment: TripDetailPayment,
                    val isInsuranceRequired: Boolean,
                    val taxInfos: List<TaxInfo>?,
                    val version: Int?,
                    val rewardPointDiscont: Double,
                    val promoCodeDiscount: Double,
                    val payslipDocs: List<PayslipDocument>,
                    val assetId : String,
                    val paymentMethod: String?,
                    val dropOffLocation: String,
                    val returnPickupLocation: String,
                    val returnDropoffLocation: String,
                    val pickAndDropCount: Int,
                    val numberOfAssets: Int,
                    val platformDiscount: Double,
                    val paymentReceipt: PaymentReceiptAT?,
                    val tripInvoiceUrl: String?,
                    val isTaxInvoiceRequired: Boolean?,
                    val eContractURL: String,
                    val isOwnerSignedContract: Boolean,
                    val isRenterSignedContract: Boolean,
                    val ownerContactNumber: String
                    )

    /**
     * Picks which content getContent posts. contentId gives each mode its own key string:
     * order_summary_info for IMPORTANT and order_summary_cancel for CANCEL.
     */
    enum class ContentMode {
        IMPORTANT, CANCEL;

        val contentId: String
            get() {
                return when (this) {
                    IMPORTANT -> "order_summary_info"
                    CANCEL -> "order_summary_cancel"
                }
            }
    }

    /**
     * Becomes true once getPickupConfigs receives its config list. Nothing in this class sets it
     * back to false.
     */
    var isGetPickupCalled: Boolean = false
    /**
     * Becomes true once getDropOffConfigs receives its config list. Nothing in this class sets it
     * back to false.
     */
    var isGetDropOffCalled : Boolean = false
    /**
     * Assigning this starts the trip load. The setter does not compare the new value with the old
     * one, so assigning the same non-empty id again fetches again.
     */
    var tripId: String? = null
        set(value) {
            field = value
            if (value?.isNotEmpty() == true) {
                // Loading carries the current bundle, so an earlier trip stays readable while the
                // new one loads.
                mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
                // The fetch runs on the io scheduler and both callbacks run on the main thread, so
                // the Trip mapping below also runs on the main thread.
                tripRepository.getTrip(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success posts a copy that has the new trip, nulls cancelPolicy,
                        // importantInfo and cancellationFee, and takes serviceFee from the
                        // quotation. documentTypeCode and the feature flags carry over. The three
                        // total fields all get the same value: the invoice total if present,
                        // otherwise the quotation total. The date pattern needs exactly three
                        // fraction digits and matches Z as literal text, so the time is kept as
                        // written with no zone conversion. Missing owner names become empty, so
                        // with neither name ownerName is one space. isPickUp is true only for
                        // Confirmed and isReturn only for PickedUp.
                        mutableStatus.value = Status.Success(
                            getCurrentValue().viewDataBundle.copy(
                                trip = Trip(
                                    orderId = it.bookingId,
                                    pickUpDate = LocalDateTime.parse(
                                        it.pickupAt,
                                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    ),
                                    returnDate = LocalDateTime.parse(
                                        it.returnAt,
                                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    ),
                                    status = it.status,
                                    totalAmount = it.invoice?.totalPrice ?: it.quotation.totalPrice,
                                    location = it.pickupAddress,
                                    depositAmount = it.invoice?.deposit ?: it.quotation.deposit,
                                    discountAmount = it.invoice?.discount ?: it.quotation.discount
                                    ?: 0.0,
                                    discountPercent = it.invoice?.discountPercentage
                                        ?: it.quotation.discountPercentage ?: 0.0,
                                    promotionAmount = 0.0,
                                    userStatus = UserStatus.valueOf(it.owner.ownerTypeCode),
                                    chatRoomId = it.bookingId,
                                    hasDriver = true,
                                    isPickUp = it.status == OrderStatus.Confirmed,
                                    isReturn = it.status == OrderStatus.PickedUp,
                                    rentalCategory = it.rent.rentalCategoryCode,
                                    pricePerDay = it.invoice?.pricePerDay
                                        ?: it.quotation.pricePerDay,
                                    totalPriceIncludeTaxAndService = it.invoice?.totalPrice
                                        ?: it.quotation.totalPrice,
                                    totalDay = it.invoice?.tripDays?.toInt()
                                        ?: it.quotation.tripDays.toInt(),
                                    totalPrice = it.invoice?.totalPrice ?: it.quotation.totalPrice,
                                    insurancePerDay = it.invoice?.insurancePerDay
                                        ?: it.quotation.insurancePerDay,
                                    insuranceAmount = it.invoice?.totalInsurance
                                        ?: it.quotation.totalInsurance,
                                    deliveryFee = 0.0,
                                    serviceFee = 0.0,
                                    ownerId = it._assetOwnerId,
                                    ownerName = "${it.owner.firstName ?: ""} ${it.owner.lastName ?: ""}",
                                    ownerProfile = it.owner.profilePicture ?: "",
                                    ownerTypeCode = it.owner.ownerTypeCode,
                                    latitude = it.latitude ?: 0.0,
                                    longitude = it.longitude ?: 0.0,
                                    carThumbnail = it.asset.pictures.firstOrNull()?.imagePaths?.thumbnail
                                        ?: "",
                                    carBrand = it.asset.makeName,
                                    carModel = it.asset.assetModelName,
                                    carYear = it.asset.modelYear,
                                    mCashConfirm = false,
                                    mDriverFirstName = it.driver.firstName,
                                    mDriverLastName = it.driver.lastName,
                                    phoneNumber = it.driver.telephone,
                                    mFlightNumber = it.flightNumber,
                                    mPayment = it.paymentMode ?: TripDetailPayment("creditcard", "creditcard"),
                                    isInsuranceRequired = it.invoice?.isInsuranceIncluded ?: false,
                                    taxInfos = it.invoice?.taxInfo,
                                    version = it.version,
                                    rewardPointDiscont = it.invoice?.totalAppliedDiscount
                                        ?: it.quotation.totalAppliedDiscount,
                                    promoCodeDiscount = it.invoice?.promoDiscount
                                        ?: it.quotation.promoDiscount,
                                    payslipDocs = it.payslipDocs ?: emptyList(),
                                    assetId = it._assetId,
                                    paymentMethod = it.paymentMode?.code,
                                    dropOffLocation = it.dropOffAddress ?: "",
                                    returnPickupLocation = it.returnPickupAddress ?: "",
                                    returnDropoffLocation = it.returnDropOffAddress ?: "",
                                    pickAndDropCount = it.pickNDropsCount ?: 1,
                                    numberOfAssets = it.numberOfAssets ?: 1,
                                    platformDiscount = it.invoice?.platformDiscount ?: it.quotation.platformDiscount ?: 0.0,
                                    paymentReceipt = it.paymentReceipt,
                                    tripInvoiceUrl = it.taxInvoiceUrl,
                                    isTaxInvoiceRequired = it.isTaxInvoiceRequired,
                                    eContractURL = it.contractURL ?: "",
                                    isOwnerSignedContract = !it.ownerSign.isNullOrEmpty(),
                                    isRenterSignedContract = !it.renterSign.isNullOrEmpty(),
                                    ownerContactNumber = it.owner.phoneNumber
                                ),
                                cancelPolicy = null,
                                importantInfo = null,
                                cancellationFee = null,
                                serviceFee = it.quotation.serviceFee
                            )
                        )
                    }, {
                        // Prints the stack trace, then posts the failure below.
                        it.printStackTrace()
                        // On a failed load the current bundle is kept, so an earlier trip stays
                        // next to the error.
                        mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)
                    })
            } else {

                // A null or empty id posts an Error that wraps a NetworkError around a bare
                // Exception. The repository is not called, and the bundle is unchanged.
                mutableStatus.value = Status.Error(NetworkError(Exception()), getCurrentValue().viewDataBundle)
            }
        }

    /**
     * Single state holder for the screen. getCurrentValue() depends on it never being empty, which
     * the init block ensures before any method can run.
     */
    internal val mutableStatus = MutableLiveData<Status>()

    init {
        // Puts in a first Loading status so that getCurrentValue() has a value from construction
        // on. The two document-type fields have no defaults in ViewDataBundle, so they start empty
        // here until getPayslipConfig fills them.
        mutableStatus.value = Status.Loading(ViewDataBundle(documentTypeCode = "", documentTypeDisplayName = ""))
    }

    /**
     * Each subclass tags which operation is running or has finished, and every one carries the
     * bundle so the screen can render from any state. CancelOrderSuccess is posted by
     * cancellations and declines, and also by the pickup and drop-off confirmations and photo
     * submissions.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        /**
         * Posted at construction, while the trip loads, and before each cancel, confirmation and
         * photo call.
         */
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Posted after any of the booking actions (cancel, decline, confirm, photo submit)
         * completes.
         */
        class CancelOrderSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class BookingStatus(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetContentSuccess(viewDataBundle : ViewDataBundle) : Status(viewDataBundle)
        /**
         * Posted only when uploadPhotoToAzure starts, to cover its three-step upload.
         */
        class ActionLoading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Posted when a payslip is registered, by uploadBankSlip or uploadATBankSlip.
         */
        class ActionSuccess(viewDataBundle: ViewDataBundle) : Status (viewDataBundle)
        class PayslipConfigSucess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CancellationFeeSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * error is the throwable from the failing call. The bundle carried with it is always the
         * one current at the time of failure.
         */
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * Most fields are var, so getPayslipConfig, getPickupConfigs and getDropOffConfigs change the
     * current bundle in place before posting it again. The tripId setter, cancellationFee and
     * getContent post copies instead. A copy keeps the same Trip instance, not a new one.
     */
    data class ViewDataBundle(val trip: Trip? = null,
                              var cancelPolicy: String? = null,
                              var importantInfo: String? = null,
                              var cancellationFee : Double? = null,
                              var documentTypeCode: String,
                              var documentTypeDisplayName: String,
                              var isPickUpImages: Boolean = false,
                              var isDropOffImages: Boolean = false,
                              var isEContract: Boolean = false,
                              var serviceFee: Double? = 0.0
                              )

    /**
     * Returns the latest posted status. The !! holds because init seeds the value and every later
     * assignment posts a Status, never null.
     */
    internal fun getCurrentValue() : Status{
        return mutableStatus.value!!
    }

    /**
     * Read-only view of mutableStatus for observers, so only this class can post.
     */
    val bookingStatus: LiveData<Status>
        get() {
            return mutableStatus
        }

    /**
     * Fetches just the status of the current booking and writes it into the loaded Trip in place.
     * It does nothing while tripId is null, and the status is lost if no trip has been loaded yet,
     * because of the ?. on trip.
     */
    fun refreshBookingStatus() {
        val orderId = tripId
        if (orderId != null) {
            // The status call uses the same io and main-thread scheduling as the trip load.
            tripRepository.getBookingStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        getCurrentValue().viewDataBundle.trip?.status = response.status
                        // Same bundle instance as before, wrapped in a new BookingStatus so that
                        // LiveData notifies observers.
                        val newStatus = Status.BookingStatus(getCurrentValue().viewDataBundle)
                        mutableStatus.value = newStatus
                    },
                    { throwable ->

                    }
                )
        }
    }

    /**
     * Declines when the status is PendingConfirmation, SwitchRequired, PendingPayment,
     * PaymentFailed or PaymentVerificationPending, and cancels for every other status. Each path
     * uses the airport-transfer endpoint only when rentalCategory is exactly AirportTransfer.
     * Example: PendingPayment with category Car goes to declineOrder, while Confirmed with
     * AirportTransfer goes to cancelOrderAT. Nothing happens before a trip is loaded.
     */
    fun cancelOrder(reason: String){
        val trip = getCurrentValue().viewDataBundle.trip
        trip?.let {
            when(trip.status){
                OrderStatus.PendingConfirmation,
                OrderStatus.SwitchRequired,
                OrderStatus.PendingPayment,
                OrderStatus.PaymentFailed,
                OrderStatus.PaymentVerificationPending -> {
                    // The decline paths post no Loading of their own, unlike the two cancel paths
                    // below.
                    if (trip.rentalCategory == "AirportTransfer") declineATOrder(reason) else declineOrder(reason)
                }
                else -> {
                    if (trip.rentalCategory == "AirportTransfer"){

                        // Loading goes out first so the screen can block input while the
                        // cancellation runs.
                        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
                        // Needs the loaded trip to have a non-null version. The request also sends
                        // the trip's asset id and the caller's reason.
                        tripRepository.cancelOrderAT(trip.orderId, trip.version!!, trip.assetId, reason)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response ->
                                    mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                                },
                                { error ->
                                    mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                                }
                            )

                    }else{
                        // Loading goes out first so the screen can block input while the
                        // cancellation runs.
                        mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
                        // Same call shape as the airport-transfer branch, but it goes to the
                        // customer-cancellation endpoint.
                        tripRepository.cancelOrderByCustomer(trip.orderId, trip.version!!, trip.assetId, reason)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response ->
                                    mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                                },
                                { error ->
                                    mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                                }
                            )
                    }

                }
            }
        }
    }

    /**
     * Sends the decline with the trip's order id, version, asset id and reason. It posts
     * CancelOrderSuccess on success and does nothing when no trip is loaded. The version must be
     * non-null.
     */
    fun declineOrder(reason: String) {
        getCurrentValue().viewDataBundle.trip?.let {
            tripRepository.declineOrder(it.orderId, it.version!!, it.assetId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                    },
                    { error ->
                        OTOZErrorResponse.GetErrorMessageFromResponse(error)
                        // Observers get the original throwable along with the unchanged bundle.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                    }
                )
        }
    }

    /**
     * Airport-transfer form of declineOrder: same arguments and same posted statuses, sent to
     * declineOrderAT.
     */
    fun declineATOrder(reason:String){
        getCurrentValue().viewDataBundle.trip?.let {
            tripRepository.declineOrderAT(it.orderId, it.version!!, it.assetId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                    },
                    { error ->
                        OTOZErrorResponse.GetErrorMessageFromResponse(error)
                        // Observers get the original throwable along with the unchanged bundle.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                    }
                )
        }
    }

    /**
     * Looks up the amount that would be deducted on cancellation and stores its deductionAmount in
     * a new bundle under CancellationFeeSuccess. A later trip reload or getContent call sets this
     * fee back to null.
     */
    fun cancellationFee(){
        if (tripId != null) {
            // The guard checks only tripId, so this line needs the trip load to have already
            // succeeded. A set tripId with its load still running is not enough.
            val trip = getCurrentValue().viewDataBundle.trip!!
            tripRepository.cancellationFee(trip.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Only cancellationFee changes here. Every other field is copied from the
                        // current bundle as it is.
                        mutableStatus.value = Status.CancellationFeeSuccess(
                            getCurrentValue().viewDataBundle.copy(
                                trip = getCurrentValue().viewDataBundle.trip,
                                cancelPolicy = getCurrentValue().viewDataBundle.cancelPolicy,
                                importantInfo = getCurrentValue().viewDataBundle.importantInfo,
                                cancellationFee = it.deductionAmount,
                                documentTypeCode = getCurrentValue().viewDataBundle.documentTypeCode,
                                documentTypeDisplayName = getCurrentValue().viewDataBundle.documentTypeDisplayName,
                                isPickUpImages = getCurrentValue().viewDataBundle.isPickUpImages,
                                isDropOffImages = getCurrentValue().viewDataBundle.isDropOffImages,
                                isEContract = getCurrentValue().viewDataBundle.isEContract,
                                serviceFee = getCurrentValue().viewDataBundle.serviceFee,
                            )
                        )
                    },
                    {
                        // On failure the bundle and any earlier fee stay as they were.
                        mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)
                    }
                )
        }
    }

    /**
     * Both modes post the same fixed policy and info text and clear cancellationFee; serviceFee is
     * kept.
     */
    fun getContent(mode: ContentMode, language: String) {
        // Both branches build their text locally and make no repository call, so the status is
        // posted at once on the calling thread. The trip and the document and flag fields carry
        // over through the copy.
        when (mode) {
            ContentMode.IMPORTANT -> mutableStatus.value = Status.GetContentSuccess(getCurrentValue().viewDataBundle.copy(
                trip = getCurrentValue().viewDataBundle.trip,
                cancelPolicy = "We understand that your business may not always follow the plan. Any cancellations can be made as follows.\n" +
                        "1. If cancel within 1 hour after payment You can get a full refund. Exemption from management fee and insurance fee\n" +
                        "2. If you cancel before 7 days, you can get full refund. Exemption from management fee and insurance fee\n" +
                        "3. If you cancel between 2 days to 7 days, you can get 90% rental fee. Exemption from management fee and insurance fee\n" +
                        "4. If cancellation is less than 48 hours, we reserve the right to withold refunds for all cases",
                importantInfo = "1. Please upload important documents to complete your rental process.\n" +
                        "2. On the pick up day, please bring your ID card / driver's license / passport to show to the car owner for getting the car.",
                cancellationFee = null,
                documentTypeCode = getCurrentValue().viewDataBundle.documentTypeCode,
                documentTypeDisplayName = getCurrentValue().viewDataBundle.documentTypeDisplayName,
                isPickUpImages = getCurrentValue().viewDataBundle.isPickUpImages,
                isDropOffImages = getCurrentValue().viewDataBundle.isDropOffImages,
                isEContract = getCurrentValue().viewDataBundle.isEContract,
                serviceFee = getCurrentValue().viewDataBundle.serviceFee
            ))
            // Produces a bundle identical to the IMPORTANT branch, so observers must tell the two
            // calls apart by which mode they requested.
            ContentMode.CANCEL -> mutableStatus.value = Status.GetContentSuccess(getCurrentValue().viewDataBundle.copy(
                trip = getCurrentValue().viewDataBundle.trip,
                cancelPolicy = "We understand that your business may not always follow the plan. Any cancellations can be made as follows.\n" +
                        "1. If cancel within 1 hour after payment You can get a full refund. Exemption from management fee and insurance fee\n" +
                        "2. If you cancel before 7 days, you can get full refund. Exemption from management fee and insurance fee\n" +
                        "3. If you cancel between 2 days to 7 days, you can get 90% rental fee. Exemption from management fee and insurance fee\n" +
                        "4. If cancellation is less than 48 hours, we reserve the right to withold refunds for all cases",
                importantInfo = "1. Please upload important documents to complete your rental process.\n" +
                        "2. On the pick up day, please bring your ID card / driver's license / passport to show to the car owner for getting the car.",
                cancellationFee = null,
                documentTypeCode = getCurrentValue().viewDataBundle.documentTypeCode,
                documentTypeDisplayName = getCurrentValue().viewDataBundle.documentTypeDisplayName,
                isPickUpImages = getCurrentValue().viewDataBundle.isPickUpImages,
                isDropOffImages = getCurrentValue().viewDataBundle.isDropOffImages,
                isEContract = getCurrentValue().viewDataBundle.isEContract,
                serviceFee = getCurrentValue().viewDataBundle.serviceFee
            ))


        }
    }

    /**
     * Confirms airport-transfer pickup for the loaded trip by order id and version, using 0 when
     * the version is null. Success is tagged CancelOrderSuccess, the same tag the cancel flow
     * uses, so the tag alone does not show which action finished.
     */
    fun confirmPickupCar() {

        getCurrentValue().viewDataBundle.trip?.let {
            // Loading goes out before the request, with the bundle unchanged.
            mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)
            tripRepository.confirmATPickupCar(ATBookingRequest(it.orderId, it.version ?: 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                    },
                    { error ->

                        error.stackTrace
                        // Failure posts Error and leaves the trip as loaded, with no status
                        // refresh.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                    }
                )

        }
    }

    /**
     * Airport-transfer drop-off counterpart of confirmPickupCar: same request shape, same version
     * fallback to 0, and the same posted statuses.
     */
    fun confirmDropoffCar() {
        getCurrentValue().viewDataBundle.trip?.let {
            mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)

            // ATBookingRequest takes only the order id and version, as in confirmPickupCar.
            tripRepository.confirmATDropCar(ATBookingRequest(it.orderId, it.version ?: 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                    },
                    { error ->
                        error.stackTrace
                        // Failure posts Error and leaves the trip as loaded.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)

                    }
                )
        }
    }

    /**
     * Submits the pickup asset photos step for the loaded trip. Only the order id and version (0
     * when null) are passed, so no photo data travels through this call.
     */
    fun pickupCar() {
        getCurrentValue().viewDataBundle.trip?.let {
            mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)

            // Like the other actions, success is tagged CancelOrderSuccess.
            tripRepository.putPickupAssetPhotos(it.orderId, it.version ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)
                    },
                    { error ->
                        error.stackTrace
                        // Failure posts Error with the bundle unchanged.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)

                    }
                )
        }
    }

    /**
     * Return-side counterpart of pickupCar. It sends the order id and version (0 when null) to
     * putReturnAssetPhotos and posts the same statuses.
     */
    fun dropOffCar() {
        getCurrentValue().viewDataBundle.trip?.let {
            mutableStatus.value = Status.Loading(getCurrentValue().viewDataBundle)


            // Success is tagged CancelOrderSuccess, as with the other trip actions.
            tripRepository.putReturnAssetPhotos(it.orderId, it.version ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mutableStatus.value = Status.CancelOrderSuccess(getCurrentValue().viewDataBundle)

                    },
                    { error ->
                        error.stackTrace
                        // Failure posts Error with the bundle unchanged.
                        mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)

                    }
                )
        }
    }



    /**
     * Looks up which document type a cash-payment slip should be filed under. The audience comes
     * from UserInfo.userType, and the category is the trip's rentalCategory, or Car when no trip
     * is loaded. uploadBankSlip and uploadATBankSlip later read the stored type, so this call
     * should finish before either runs.
     */
    fun getPayslipConfig(){
        // applicationMode 0 gives Renter, and any other value gives Owner. For example, 1 and 2
        // both give Owner.
        val directionValue = if(UserInfo.applicationMode == 0) "Renter" else "Owner"
        val audiencValue = UserInfo.userType
        val rentalCateGory = getCurrentValue().viewDataBundle.trip?.rentalCategory ?: "Car"
        tripRepository.getPayslipConfig("CashPayment", directionValue, audiencValue, rentalCateGory)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: PickupAndRetunConfigResponse ->

                    if (response.docs.isNotEmpty()){
                        // Only the first returned doc is used, and it is written into the current
                        // bundle in place. An empty docs list keeps whatever was there, at first
                        // the empty strings set in init.
                        getCurrentValue().viewDataBundle.documentTypeCode = response.docs[0].code
                        getCurrentValue().viewDataBundle.documentTypeDisplayName = response.docs[0].displayName
                    }
                    // Posted whether or not docs was empty, so the tag alone does not show whether
                    // a type was found.
                    mutableStatus.value = Status.PayslipConfigSucess(getCurrentValue().viewDataBundle)
                },
                { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    mutableStatus.value = Status.Error(throwable!!, getCurrentValue().viewDataBundle)
                }
            )
    }

    /**
     * Registers an already uploaded file under the order as one payslip document, tagged with the
     * type stored by getPayslipConfig. The version comes from the loaded trip, or 0 without one.
     * The order id is the caller's argument, not the trip's. uploadPhotoToAzure calls this as its
     * last step.
     */
    fun uploadBankSlip(fileName: String, order: String) {

        val version = getCurrentValue().viewDataBundle.trip?.version ?: 0
        tripRepository.uploadBankSlip(order, version,
            PayslipDocsRequest(
                listOf(
                    PickupAndReturnDocument(
                        null,
                        fileName,
                        getCurrentValue().viewDataBundle.documentTypeCode,
                        getCurrentValue().viewDataBundle.documentTypeDisplayName,
                        false
                    )
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mutableStatus.value = Status.ActionSuccess(getCurrentValue().viewDataBundle)
                },
                { error ->
                    error.printStackTrace()
                    // Failure prints the stack trace and posts Error. When reached from
                    // uploadPhotoToAzure, the blob is already uploaded by this point.
                    mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                }
            )
    }

    /**
     * Airport-transfer form of the payslip registration. It wraps the file name and the stored
     * document type in an ATPaymentReceipt and sends it with the booking id and the trip version,
     * or 0 without a trip.
     */
    fun uploadATBankSlip(bookingId: String, fileName: String) {
        val version = getCurrentValue().viewDataBundle.trip?.version ?: 0
        val payslip = ATPaymentReceipt("", false, fileName, getCurrentValue().viewDataBundle.documentTypeCode, getCurrentValue().viewDataBundle.documentTypeDisplayName)
        tripRepository.uploadATBankSlip(PaySlipATRequest(bookingId, version, payslip))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success is tagged ActionSuccess, the same as uploadBankSlip.
                    mutableStatus.value = Status.ActionSuccess(getCurrentValue().viewDataBundle)
                },
                {
                    it.stackTrace
                    // Failure posts Error with the bundle unchanged.
                    mutableStatus.value = Status.Error(it, getCurrentValue().viewDataBundle)

                }
            )
    }
    /**
     * Suppresses the lint warning about not keeping the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    fun uploadPhotoToAzure(file: File, orderID: String) {
        // Runs three steps in order. It asks for an upload location for the file name under the
        // payslip category, uploads the local file to blobPath with sasToken on a background task,
        // and then registers blobName on the order through uploadBankSlip. Only that last step
        // posts ActionSuccess.
        mutableStatus.value = Status.ActionLoading(getCurrentValue().viewDataBundle)

        // No scheduler operators are applied, so this callback runs on the thread the data source
        // emits on.
        AccountRemoteDataSource.instance.getUploadUrl(listOf(file.name), listOf(), "payslip")
            .subscribe({ jsonUpload ->
                if (jsonUpload.size() > 0) {
                    // Only the first array entry is read, matching the single file name sent. An
                    // empty array ends the flow without posting another status.
                    val imgUpload = jsonUpload.get(0).asJsonObject
                    val blobPath = imgUpload.get("blobPath").asString
                    val blobName = imgUpload.get("blobName").asString
                    val storageBlobName = imgUpload.get("storageBlobName").asString
                    // All four fields are read with asString, so each key must be present in the
                    // entry.
                    val sasToken = imgUpload.get("sasToken").asString
                    // Uploads the file in the background and reports the failure, if any, to the callback
                    DocumentsViewModel.doAsync(
                        {
                            // The blob upload runs inside this block. The block returns null on
                            // success and the caught exception on failure, and the second lambda
                            // checks which one it got.
                            try {
                                ImageManager.uploadBlobFromPath(blobPath, sasToken, file.absolutePath)
                                null
                            } catch (ex: Exception) {
                                ex
                            }
                        },
                        { error: Throwable? ->
                            if (error == null) {
                                // Registers the server-side blobName, not the local file name, on
                                // the order.
                                uploadBankSlip(blobName, orderID)
                            } else {
                                // A failed blob upload posts Error and skips the registration.
                                mutableStatus.value = Status.Error(error, getCurrentValue().viewDataBundle)
                            }
                        }
                    ).execute()
                }
            }, { throwable ->
                throwable.printStackTrace()
                // Failing to get an upload location also ends in Error with the bundle unchanged.
                mutableStatus.value =  Status.Error(throwable, getCurrentValue().viewDataBundle )
            })
    }

    /**
     * Asks which pickup features apply to this owner type and rental category. Both arguments are
     * empty when no trip is loaded.
     */
    fun getPickupConfigs() {
        val ownerTypeCode = getCurrentValue().viewDataBundle.trip?.ownerTypeCode ?: ""
        val rentalCategory = getCurrentValue().viewDataBundle.trip?.rentalCategory ?: ""

        // No scheduler operators are applied, so the callbacks run on the thread the repository
        // stream emits on.
        tripRepository.getPickupConfigs(ownerTypeCode, rentalCategory)
            .subscribe({ configurationResponseDatas: List<ConfigurationResponse> ->
                val getImageConfig = configurationResponseDatas.firstOrNull {
                    it.code == "InspectionImages"
                }
                val getEContractConfig = configurationResponseDatas.firstOrNull {
                    it.code == "EContract"
                }
                // Both flags are set again on every call and written in place. Example: configs
                // with codes InspectionImages and Other give isPickUpImages true and isEContract
                // false.
                getCurrentValue().viewDataBundle.isPickUpImages = getImageConfig != null
                getCurrentValue().viewDataBundle.isEContract = getEContractConfig != null
                isGetPickupCalled = true
                // Reposts the same bundle as Success, the tag the trip load also uses.
                mutableStatus.value = Status.Success(getCurrentValue().viewDataBundle)
            }, { throwable ->
                mutableStatus.value = Status.Error(throwable, getCurrentValue().viewDataBundle)
            })
    }

    /**
     * Drop-off counterpart of getPickupConfigs. It checks only for InspectionImages, so
     * isEContract stays as getPickupConfigs set it.
     */
    fun getDropOffConfigs() {
        val ownerTypeCode = getCurrentValue().viewDataBundle.trip?.ownerTypeCode ?: ""
        val rentalCategory = getCurrentValue().viewDataBundle.trip?.rentalCategory ?: ""

        // No scheduler operators are applied, so the callbacks run on the thread the repository
        // stream emits on.
        tripRepository.getDropOffConfigs(ownerTypeCode, rentalCategory)
            .subscribe({ configurationResponseDatas: List<ConfigurationResponse> ->
                val getConfig = configurationResponseDatas.firstOrNull {
                    it.code == "InspectionImages"
                }
                // Set again on every call and written into the current bundle in place.
                getCurrentValue().viewDataBundle.isDropOffImages = getConfig != null
                isGetDropOffCalled = true
                mutableStatus.value = Status.Success(getCurrentValue().viewDataBundle)
            }, { throwable ->
                mutableStatus.value = Status.Error(throwable, getCurrentValue().viewDataBundle)
            })
    }

    /**
     * Passes the URL and file name to PDFDownloadUtil and posts no status, so the download's
     * progress and outcome are not part of this class's state.
     */
    fun downloadTripInvoice(context: Context, fileUrl: String, fileName: String) {
        PDFDownloadUtil().downloadFile(context, fileUrl, fileName)
    }

}
