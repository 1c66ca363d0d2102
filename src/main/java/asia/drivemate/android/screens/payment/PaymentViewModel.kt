/*
 * Drives the payment step of a booking. It loads the booking and its quotation, the saved cards,
 * reward points and promo codes, and then binds a card or cash payment, runs test transactions or
 * declines the order. Every value the screen shows is held in one ViewDataBundle inside the
 * current Status of a single LiveData. When a result arrives, each method reads the latest bundle
 * through currentValue, copies it with the changed fields and posts it wrapped in a Status
 * subclass that names what finished. Setting orderId starts the chain, and calls that use orderId
 * or the trip need it set first.
 */
package asia.drivemate.android.screens.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.entities.order.UserStatus
import asia.drivemate.data.request.TestTransactionRequest
import asia.drivemate.data.request.TestTransactionRequestFor3DSecure
import asia.drivemate.data.request.order.GenerateInvoiceRequest
import asia.drivemate.data.request.order.PaymentWithCashRequest
import asia.drivemate.data.response.APIException
import asia.drivemate.data.response.TaxInfo
import asia.drivemate.data.response.point.ResponsePointCalculation
import asia.drivemate.data.response.userInfo.PaymentMethod
import asia.drivemate.domain.repositories.AccountRepository
import asia.drivemate.domain.repositories.OrderRepository
import asia.drivemate.domain.repositories.TripRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.HttpException

/**
 * All collaborators are injected. The OkHttpClient is kept as a field, but no method shown here
 * reads it. Every Rx subscription is handed to addDisposable, so its lifetime follows this view
 * model.
 */
class PaymentViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    private val orderRepository: OrderRepository,
    private val accountRepository: AccountRepository,
    @Named("NORMAL_OK_HTTP") private val client: OkHttpClient
) : DisposableViewModel() {
    var isAirportTransfer: Boolean = false
    var carId = ""
    /**
     * Starts as "Car". It is overwritten with the booking's rental category code each time a trip
     * loads, and only this class can change it.
     */
    var rentalCategory = "Car"
        private set
    /**
     * Starts as Member. The orderId setter replaces it by looking up the owner's type code with
     * UserStatus.valueOf, which throws when the code matches no constant.
     */
    var ownerStatus = UserStatus.Member
        private set
    var period = 0

    /**
     * A flat view of one booking joined with its quotation, built only in the orderId setter. The
     * fields declared var can be changed in place by whoever holds the instance, and no copy is
     * made.
     */
    data class Trip(
        val bookingId: String,
        val carId: String,
        val quotationId: String,
        val ownerName: String,
        val pickUpDate: LocalDateTime,
        val returnDate: LocalDateTime,
        val longitude: Double,
        val latitude: Double,
        var amount: Double,
        var totalAmount: Double,
        var depositAmount: Double,
        var pricePerDay: Double,
        var tripDays: Int,
        var totalPriceIncludeTaxAndService: Double,
        var discountAmount: Double,
        var discountPercent: Double,
        var insuranceAmount: Double,
        var insurancePerDay: Double,
        val thumbnail: String,
        val brand: String,
        val model: String,
        val rentalCategory: String,
        val year: Int,
        val address: String,
        val insuranceId: String?,
        val isInsuranceRequired: Boolean,
        var bookingVersion: Int,
        val taxInfos: List<TaxInfo>?,
        var rewardPointsDiscount: Double,
        val promoDiscount: Double,
        val status: OrderStatus,
        val dropoffAddress: String?,
        val returnPickupAddress: String?,
        val returnDropoffAddress: String?,
        val pickNDropsCount: Int = 0,
        val numberOfAssets: Int = 1,
        val ownerType: String
    )

    /**
     * A saved payment card as the screen shows it. loadCardList fills it from the repository's
     * card list.
     */
    data class Card(
        val id: String,
        val isDefault: Boolean,
        val lastDigits: String,
        val brand: String,
        val expYear: Int,
        val expMonth: Int
    )

    /**
     * The complete screen state. It is replaced by a new instance on almost every update rather
     * than edited. Fields that a builder does not pass fall back to their defaults: cancelPolicy
     * becomes "", isDocumentsAvailable becomes null and serviceFee becomes 0.0. So a builder that
     * omits them clears values set by earlier steps.
     */
    data class ViewDataBundle(
        val cards: List<Card>,
        val trip: Trip? = null,
        val promoCode: String,
        val promoCodePrice: Int,
        val promoCodeDetail: String,
        val batchSize: Int,
        var myPoints: Int,
        val pointUsed: Int,
        val pointRemain: Int,
        val pointDiscount: Int,
        val paymentMethods: List<PaymentMethod>,
        val ownerType: UserStatus?,
        var cancelPolicy: String = "",
        var isDocumentsAvailable: Boolean? = null,
        var serviceFee: Double? = 0.0
    )

    /**
     * Each subclass carries the whole bundle, so an observer can redraw from any status. The
     * subclass tells it which operation produced the change. Error and AddCardError also carry the
     * cause.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class LoadCardListSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class AddCardToOrderSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdateOrderSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdatePaymentMethods(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        // Most failures across the class end here. The previous bundle is passed along unchanged,
        // except in checkPromoCode, where promoCode is cleared.
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        // Posted only by addCardToOrder when the failure is an APIException. The code is its
        // failureCode, or "" when that is null.
        class AddCardError(val code: String, viewDataBundle: ViewDataBundle) :
            Status(viewDataBundle)

        class CheckPromoCodeError(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckPromoCodeSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckPointError(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckPointSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetMyPointSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetBatchSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class DeclineOrderSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetContentSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class GetDocumentsConfiguration(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    /**
     * The !! is backed by the init block, which posts Loading before any method can run. After
     * that the LiveData value is never set to null. Reading through this getter inside a callback
     * returns the state at the moment the result arrives, not the state at the moment the call was
     * made.
     */
    private val currentValue: Status
        get() = paymentStatus.value!!

    /**
     * Assigning an id loads the booking. A null or empty id posts Error at once instead. Each
     * assignment starts a new request, and the results are posted in whatever order they arrive.
     */
    var orderId: String? = null
        set(value) {
            // The backing field is stored before the request starts, so later methods that use
            // orderId!! see the new id even while the trip is still loading.
            field = value
            if (!value.isNullOrEmpty()) {
                val disposable = tripRepository.getTrip(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The quotation supplies every price field of the Trip. The booking, asset
                        // and owner supply the rest.
                        val quotation = it.quotation
                        // rentalCategory and ownerStatus are set before the status is posted, so
                        // an observer reacting to Success already sees the new values.
                        rentalCategory = it.rent.rentalCategoryCode
                        ownerStatus = UserStatus.valueOf(it.owner.ownerTypeCode)
                        // Builds a bundle that keeps the cards, promo and point fields from the
                        // current state and adds the new Trip. amount, totalAmount and
                        // totalPriceIncludeTaxAndService all start from quotation.totalPrice.
                        // ownerName joins firstName, or else companyName, or else "", with
                        // lastName or "". A company name C with no last name therefore gives "C "
                        // with a trailing space. The date pattern matches the trailing Z as a
                        // literal, so "T09:30:00.000Z" parses to 09:30 with no zone conversion.
                        // cancelPolicy and isDocumentsAvailable are not passed and reset to their
                        // defaults.
                        mutableStatus.value = Status.Success(
                            ViewDataBundle(
                                cards = currentValue.viewDataBundle.cards,
                                trip = Trip(
                                    bookingId = it.bookingId,
                                    carId = it._assetId,
                                    quotationId = it._quotationId!!,
                                    ownerName = "${it.owner.firstName
                                        ?: it.owner.companyName
                                        ?: ""} ${it.owner.lastName ?: ""}",
                                    pickUpDate = LocalDateTime.parse(
                                        it.pickupAt,
                                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    ),
                                    returnDate = LocalDateTime.parse(
                                        it.returnAt,
                                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                    ),
                                    longitude = it.longitude ?: 0.0,
                                    latitude = it.latitude ?: 0.0,
                                    amount = quotation.totalPrice,
                                    totalAmount = quotation.totalPrice,
                                    depositAmount = quotation.deposit,
                                    pricePerDay = quotation.pricePerDay,
                                    tripDays = quotation.tripDays.toInt(),
                                    totalPriceIncludeTaxAndService = quotation.totalPrice,
                                    discountAmount = quotation.discount ?: 0.0,
                                    discountPercent = quotation.discountPercentage ?: 0.0,
                                    insuranceAmount = quotation.totalInsurance,
                                    insurancePerDay = quotation.insurancePerDay,
                                    thumbnail = it.asset.pictures.firstOrNull()?.imagePaths?.thumbnail
                                        ?: "",
                                    brand = it.asset.makeName,
                                    model = it.asset.assetModelName,
                                    rentalCategory = it.rent.rentalCategoryCode,
                                    year = it.asset.modelYear,
                                    address = it.pickupAddress,
                                    insuranceId = it.insuranceTypeCode ?: "",
                                    isInsuranceRequired = false,
                                    bookingVersion = it.version,
                                    taxInfos = quotation.taxInfo,
                                    rewardPointsDiscount = quotation.totalAppliedDiscount,
                                    promoDiscount = quotation.promoDiscount,
                                    status = it.status,
                                    dropoffAddress = it.dropOffAddress,
                                    returnPickupAddress = it.returnPickupAddress,
                                    returnDropoffAddress = it.returnDropOffAddress,
                                    pickNDropsCount = it.pickNDropsCount ?: 0,
                                    numberOfAssets = it.numberOfAssets ?: 1,
                                    ownerType = it.owner.ownerTypeCode
                                ),
                                promoCode = currentValue.viewDataBundle.promoCode,
                                promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                                batchSize = currentValue.viewDataBundle.batchSize,
                                myPoints = currentValue.viewDataBundle.myPoints,
                                pointRemain = currentValue.viewDataBundle.pointRemain,
                                pointUsed = currentValue.viewDataBundle.pointUsed,
                                pointDiscount = currentValue.viewDataBundle.pointDiscount,
                                promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                                ownerType = currentValue.viewDataBundle.ownerType,
                                paymentMethods = currentValue.viewDataBundle.paymentMethods,
                                serviceFee = it.quotation.serviceFee
                            )
                        )
                        // The payment modes come from the asset owner's profile. They are fetched
                        // only after the trip is posted, so UpdatePaymentMethods always arrives
                        // after this Success.
                        loadUserProfile(it._assetOwnerId)
                    }, {
                        // Every failure, including a date that fails to parse inside the mapping,
                        // is printed before the error status is posted.
                        it.printStackTrace()
                        // Only HTTP failures are passed to OTOZErrorResponse. Every failure still
                        // ends as Status.Error below, with the bundle unchanged.
                        if (it is HttpException) {
                            OTOZErrorResponse.GetErrorMessageFromResponse(it)
                        }
                        mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                    })
                addDisposable(disposable)
            } else {
                // A null or empty id makes no request. It posts a bare Exception, and the trip
                // stays as it was.
                mutableStatus.value = Status.Error(Exception(), currentValue.viewDataBundle)
            }
        }

    /**
     * The single source of state for the screen. It is private so that only this class can post,
     * and the screen observes it through paymentStatus.
     */
    private val mutableStatus = MutableLiveData<Status>()
    /**
     * Exposed as read-only LiveData so that the screen can observe the state but cannot set it.
     */
    val paymentStatus: LiveData<Status> = mutableStatus

    /**
     * This seeds the empty Loading state that currentValue relies on. The property is declared
     * above this block, so it already exists when the block runs. The owner type starts as
     * Private, while the ownerStatus field starts as Member, and the two are set from different
     * sources later.
     */
    init {
        mutableStatus.value = Status.Loading(
            ViewDataBundle(
                cards = emptyList(),
                trip = null,
                promoCode = "",
                promoCodePrice = 0,
                promoCodeDetail = "",
                batchSize = 0,
                myPoints = 0,
                pointUsed = 0,
                pointRemain = 0,
                pointDiscount = 0,
                paymentMethods = emptyList(),
                ownerType = UserStatus.Private
            )
        )
    }

    /**
     * Replaces the card list with the member's saved cards, read from UserInfo.memberID. Every
     * card is marked non-default. This is one of the few builders that copies cancelPolicy,
     * isDocumentsAvailable and serviceFee, so those values survive a reload.
     */
    fun loadCardList() {
        val disposable = orderRepository.getCreditCards(UserInfo.memberID)
            .subscribe({
                mutableStatus.value = Status.LoadCardListSuccess(
                    ViewDataBundle(
                        cards = it.map { card ->
                            Card(
                                id = card.id,
                                isDefault = false,
                                lastDigits = card.lastDigits,
                                brand = card.brand,
                                expYear = card.expYear,
                                expMonth = card.expMonth
                            )
                        },
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = currentValue.viewDataBundle.promoCode,
                        promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                        promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                        batchSize = currentValue.viewDataBundle.batchSize,
                        myPoints = currentValue.viewDataBundle.myPoints,
                        pointUsed = currentValue.viewDataBundle.pointUsed,
                        pointRemain = currentValue.viewDataBundle.pointRemain,
                        pointDiscount = currentValue.viewDataBundle.pointDiscount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType,
                        cancelPolicy = currentValue.viewDataBundle.cancelPolicy,
                        isDocumentsAvailable = currentValue.viewDataBundle.isDocumentsAvailable,
                        serviceFee = currentValue.viewDataBundle.serviceFee
                    )
                )
            }, { error ->
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            })
        // Storing the disposable ties the request to this view model's lifetime.
        addDisposable(disposable)
    }

    /**
     * A successful removal posts no status of its own. It calls loadCardList again, so the screen
     * learns of the removal through LoadCardListSuccess with the refreshed list.
     */
    fun removeCreditCard(id: String) {
        val disposable = orderRepository.removeCreditCard(id)
            .subscribe({
                loadCardList()
            }, { error ->
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Binds a card token, or a cash or card choice, to the current order for the given user.
     * isSavedCard and paymentType are passed through unchanged and may be null.
     */
    fun addCardToOrder(
        cardToken: String,
        isSavedCard: Boolean?,
        paymentType: String?,
        userId: String
    ) {
        // orderId!! throws a NullPointerException before any request is made if no order id has
        // been set.
        val disposable = orderRepository.bindCashAndCreditCardToOrder(
            orderId!!,
            cardToken,
            isSavedCard,
            paymentType,
            userId
        )
            .subscribe({
                // The bundle is passed on unchanged. The success status only signals that the
                // payment has been bound.
                mutableStatus.value = Status.AddCardToOrderSuccess(currentValue.viewDataBundle)
            }, {
                // APIException failures carry a failure code that the screen can map to a
                // card-specific message. All other errors take the general Error path.
                if (it is APIException) {
                    mutableStatus.value =
                        Status.AddCardError(it.failureCode ?: "", currentValue.viewDataBundle)
                } else {
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Creates a cash invoice for the order. If no trip has loaded yet, the booking version falls
     * back to 0.
     */
    fun updateOrderWithCash(paymentMethod: PaymentMethod) {
        val disposable = orderRepository.createInvoice(
            bookingId = orderId!!,
            version = currentValue.viewDataBundle.trip?.bookingVersion ?: 0,
            PaymentWithCashRequest(paymentMethod)
        )
            .subscribe({
                mutableStatus.value = Status.UpdateOrderSuccess(
                    currentValue.viewDataBundle
                )
            }, {
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Creates an invoice through generateInvoiceAT with the chosen payment mode and an optional
     * card id. If no trip is loaded, the version becomes 0 and the quotation id becomes "".
     */
    fun generateInvoiceAT(paymentMethod: PaymentMethod, cardId: String?) {
        val disposable = orderRepository.generateInvoiceAT(
            generateInvoiceRequest = GenerateInvoiceRequest(
                bookingId = orderId!!,
                bookingVersion = currentValue.viewDataBundle.trip?.bookingVersion ?: 0,
                _quotationId = currentValue.viewDataBundle.trip?.quotationId ?: "",
                paymentMode = paymentMethod,
                _cardId = cardId
            )
        )
            .subscribe({
                // Shares the UpdateOrderSuccess status with the cash path, so the screen handles
                // both in the same way.
                mutableStatus.value = Status.UpdateOrderSuccess(
                    currentValue.viewDataBundle
                )
            }, {
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Runs only when a trip is loaded, and otherwise does nothing and posts nothing. Version and
     * quotation come from the trip, but the booking id comes from orderId, which therefore must
     * also be set.
     */
    fun tryTestTransaction(userID: String, cardId: String) {
        currentValue.viewDataBundle.trip?.let {
            val disposable = orderRepository.tryTestTransaction(
                TestTransactionRequest(
                    bookingId = orderId!!,
                    bookingVersion = it.bookingVersion,
                    _quotationId = it.quotationId,
                    bookingUserId = userID,
                    cardId = cardId
                )
            )
                .subscribe({
                    // Here it is the Boolean result and no longer the trip. A false result posts
                    // nothing, so the status stays as it was.
                    if (it) {
                        mutableStatus.value = Status.UpdateOrderSuccess(
                            currentValue.viewDataBundle
                        )
                    }
                }, {
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Unlike tryTestTransaction, the booking id here comes from the loaded trip rather than from
     * orderId. It does nothing when no trip is loaded.
     */
    fun try3DSecureTestTransaction(cardId: String) {
        currentValue.viewDataBundle.trip?.let {
            val disposable = orderRepository.testTransactionFor3DSecure(
                TestTransactionRequestFor3DSecure(
                    bookingId = it.bookingId,
                    bookingVersion = it.bookingVersion,
                    quotationId = it.quotationId,
                    cardId = cardId
                )
            )
                .subscribe({
                    // Only a result whose isSuccess is true advances the screen. A result with
                    // isSuccess false leaves the status unchanged and is not reported as an error.
                    if (it.isSuccess) {
                        mutableStatus.value = Status.UpdateOrderSuccess(
                            currentValue.viewDataBundle
                        )
                    }
                }, {
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Checks the code against the given quotation and booking. The bundles built here omit
     * cancelPolicy, isDocumentsAvailable and serviceFee, so those reset to their defaults.
     */
    fun checkPromoCode(code: String, quotationId: String, bookingId: String) {
        // An empty code makes no request. It clears promoCode but keeps the previous
        // promoCodePrice and promoCodeDetail.
        if (code.isEmpty()) {
            mutableStatus.value = Status.CheckPromoCodeError(
                ViewDataBundle(
                    cards = currentValue.viewDataBundle.cards,
                    trip = currentValue.viewDataBundle.trip,
                    promoCode = "",
                    promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                    promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                    batchSize = currentValue.viewDataBundle.batchSize,
                    myPoints = currentValue.viewDataBundle.myPoints,
                    pointUsed = currentValue.viewDataBundle.pointUsed,
                    pointRemain = currentValue.viewDataBundle.pointRemain,
                    pointDiscount = currentValue.viewDataBundle.pointDiscount,
                    paymentMethods = currentValue.viewDataBundle.paymentMethods,
                    ownerType = currentValue.viewDataBundle.ownerType
                )
            )
            // Returning here keeps the empty code away from the repository.
            return
        }
        // On success the code fills both promoCode and promoCodeDetail. The discount is truncated
        // to an Int, so a promoDiscount of 49.9 becomes 49.
        val disposable = orderRepository.checkPromoCode(code, quotationId, bookingId)
            .subscribe({
                mutableStatus.value = Status.CheckPromoCodeSuccess(
                    ViewDataBundle(
                        cards = currentValue.viewDataBundle.cards,
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = code,
                        promoCodePrice = it.promoDiscount.toInt(),
                        promoCodeDetail = code,
                        batchSize = currentValue.viewDataBundle.batchSize,
                        myPoints = currentValue.viewDataBundle.myPoints,
                        pointUsed = currentValue.viewDataBundle.pointUsed,
                        pointRemain = currentValue.viewDataBundle.pointRemain,
                        pointDiscount = currentValue.viewDataBundle.pointDiscount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType
                    )
                )
            }, {
                // A rejected code posts the general Error status, not CheckPromoCodeError, and
                // clears promoCode. The previous promoCodePrice is left in place.
                mutableStatus.value = Status.Error(
                    it,
                    ViewDataBundle(
                        cards = currentValue.viewDataBundle.cards,
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = "",
                        promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                        promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                        batchSize = currentValue.viewDataBundle.batchSize,
                        myPoints = currentValue.viewDataBundle.myPoints,
                        pointUsed = currentValue.viewDataBundle.pointUsed,
                        pointRemain = currentValue.viewDataBundle.pointRemain,
                        pointDiscount = currentValue.viewDataBundle.pointDiscount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType
                    )
                )
            })

        addDisposable(disposable)
    }

    /**
     * The requested point amount goes to the server along with the quotation. The server's reply
     * sets pointUsed and pointDiscount.
     */
    fun checkRedeemPoint(point: Int, quotationId: String) {
        val disposable = orderRepository.checkRedeemPoint(point, quotationId)
            .subscribe({
                // myPoints keeps the balance and pointRemain holds what is left after redemption.
                // For example, 500 points with pointUse 200 gives 500 and 300, so a second check
                // subtracts from the same balance again.
                mutableStatus.value = Status.CheckPointSuccess(
                    ViewDataBundle(
                        cards = currentValue.viewDataBundle.cards,
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = currentValue.viewDataBundle.promoCode,
                        promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                        promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                        batchSize = currentValue.viewDataBundle.batchSize,
                        myPoints = currentValue.viewDataBundle.myPoints,
                        pointUsed = it.pointUse,
                        pointRemain = currentValue.viewDataBundle.myPoints - it.pointUse,
                        pointDiscount = it.discountAmount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType
                    )
                )
            }, {
                // On failure, the previous values of pointUsed, pointRemain and pointDiscount are
                // left as they were.
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Reads the batch size from the configuration stored under the key "drivemate". The cast uses
     * a nullable type: a null configuration gives null, and the !! then throws. A configuration of
     * another type fails the cast. Either way, the exception is raised inside the success handler.
     * The bundle omits cancelPolicy, isDocumentsAvailable and serviceFee.
     */
    fun getBatchSize() {
        val disposable = orderRepository.getBatchSize("drivemate")
            .subscribe({ response ->
                mutableStatus.value = Status.GetBatchSuccess(
                    ViewDataBundle(
                        cards = currentValue.viewDataBundle.cards,
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = currentValue.viewDataBundle.promoCode,
                        promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                        promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                        batchSize = (response.configuration as ResponsePointCalculation?)?.batchConfig?.batch_size!!,
                        myPoints = currentValue.viewDataBundle.myPoints,
                        pointUsed = currentValue.viewDataBundle.pointUsed,
                        pointRemain = currentValue.viewDataBundle.pointRemain,
                        pointDiscount = currentValue.viewDataBundle.pointDiscount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType
                    )
                )
            }, { error ->
                error.printStackTrace()
                // The error is printed first, and the previous batch size is kept.
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Sets myPoints to the user's reward point balance. pointRemain is copied unchanged rather
     * than recomputed, so it reflects the balance only after the next checkRedeemPoint.
     */
    fun getMyPoint() {
        val disposable = orderRepository.getMyPoint()
            .subscribe({ pointResponse ->
                mutableStatus.value = Status.GetMyPointSuccess(
                    ViewDataBundle(
                        cards = currentValue.viewDataBundle.cards,
                        trip = currentValue.viewDataBundle.trip,
                        promoCode = currentValue.viewDataBundle.promoCode,
                        promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                        promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                        batchSize = currentValue.viewDataBundle.batchSize,
                        myPoints = pointResponse.rewardPoint,
                        pointRemain = currentValue.viewDataBundle.pointRemain,
                        pointUsed = currentValue.viewDataBundle.pointUsed,
                        pointDiscount = currentValue.viewDataBundle.pointDiscount,
                        paymentMethods = currentValue.viewDataBundle.paymentMethods,
                        ownerType = currentValue.viewDataBundle.ownerType
                    )
                )

            }, {
                // The failure is printed before it is posted, and the previous balance stays in
                // the bundle.
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Takes the owner's payment modes and owner type from the user's profile. orderId calls this
     * with the asset owner's id.
     */
    fun loadUserProfile(userId: String) {
        val disposable = accountRepository.getUserInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response or a missing owner posts nothing. This leaves the payment
                // methods that were already in the bundle.
                it?.owner?.let { owner ->
                    mutableStatus.value = Status.UpdatePaymentMethods(
                        ViewDataBundle(
                            cards = currentValue.viewDataBundle.cards,
                            trip = currentValue.viewDataBundle.trip,
                            promoCode = currentValue.viewDataBundle.promoCode,
                            promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                            promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                            batchSize = currentValue.viewDataBundle.batchSize,
                            myPoints = currentValue.viewDataBundle.myPoints,
                            pointRemain = currentValue.viewDataBundle.pointRemain,
                            pointUsed = currentValue.viewDataBundle.pointUsed,
                            pointDiscount = currentValue.viewDataBundle.pointDiscount,
                            paymentMethods = owner.paymentModes,
                            ownerType = owner.ownerTypeCode
                        )
                    )
                }
            }, {
                // A failure keeps the payment methods already in the bundle and reports the error
                // through Error.
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }

    /**
     * Declines the loaded trip using its booking id, version and car id together with the given
     * reason. It does nothing when no trip is loaded.
     */
    fun declineOrder(reason: String) {
        currentValue.viewDataBundle.trip?.let {
            val disposable = tripRepository.declineOrder(
                it.bookingId,
                it.bookingVersion,
                it.carId,
                reason
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bundle is passed through unchanged. DeclineOrderSuccess is the only
                    // signal that the decline went through.
                    mutableStatus.value = Status.DeclineOrderSuccess(currentValue.viewDataBundle)
                }, {
                    // The error is routed through OTOZErrorResponse whatever its type, then posted
                    // as Error.
                    OTOZErrorResponse.GetErrorMessageFromResponse(it)
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Has the same shape as declineOrder but calls tripRepository.declineOrderAT. Both report
     * through DeclineOrderSuccess, so the screen cannot tell them apart by status.
     */
    fun declineOrderAT(reason: String) {
        currentValue.viewDataBundle.trip?.let {
            val disposable = tripRepository.declineOrderAT(
                it.bookingId,
                it.bookingVersion,
                it.carId,
                reason
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reports through the same status as declineOrder. The screen must remember
                    // which of the two it called.
                    mutableStatus.value = Status.DeclineOrderSuccess(currentValue.viewDataBundle)
                }, {
                    // As in declineOrder, the error goes through OTOZErrorResponse before Error is
                    // posted.
                    OTOZErrorResponse.GetErrorMessageFromResponse(it)
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Runs synchronously with no request. It writes a fixed policy text into the cancelPolicy
     * field of the current bundle in place. Because that bundle object is shared, the status
     * already held by observers shows the new text as well.
     */
    fun getContent(mode: BookingSummaryViewModel.ContentMode, language: String) {
        currentValue.viewDataBundle.cancelPolicy =
            "We understand that your business may not always follow the plan. Any cancellations can be made as follows.\n1. If cancel within 1 hour after " +
                    "payment You can get a full refund. Exemption from management fee and insurance fee\n" +
                    "2. If you cancel before 7 days, you can get full refund. Exemption from management fee and insurance fee\n" +
                    "3. If you cancel between 2 days to 7 days, you can get 90% rental fee. Exemption from management fee and insurance fee\n" +
                    "4. If cancellation is less than 48 hours, we reserve the right to withold refunds for all cases"
        // Posting the same bundle under a new status tells observers that the policy is ready.
        mutableStatus.value = Status.GetContentSuccess(currentValue.viewDataBundle)
    }

    /**
     * Requests the document configuration for a rental request. The rental category and owner type
     * are passed as given, not taken from this class's fields.
     */
    fun getDocsConfiguration(
        customerTypeCode: String,
        rentalCategory: String,
        ownerType: String
    ) {
        // Only a non-empty docs list posts anything. It sets isDocumentsAvailable to true and
        // keeps cancelPolicy, but serviceFee resets to 0.0. A null or empty list posts nothing,
        // and the previous flag stays.
        val disposable = orderRepository.getDocumentConfig(
            "RentalRequest",
            customerTypeCode,
            rentalCategory,
            ownerType
        )
            .subscribe({ documents ->
                if (documents?.docs?.isNullOrEmpty() == false) {
                    mutableStatus.value = Status.GetDocumentsConfiguration(
                        ViewDataBundle(
                            cards = currentValue.viewDataBundle.cards,
                            trip = currentValue.viewDataBundle.trip,
                            promoCode = currentValue.viewDataBundle.promoCode,
                            promoCodePrice = currentValue.viewDataBundle.promoCodePrice,
                            promoCodeDetail = currentValue.viewDataBundle.promoCodeDetail,
                            batchSize = currentValue.viewDataBundle.batchSize,
                            myPoints = currentValue.viewDataBundle.myPoints,
                            pointUsed = currentValue.viewDataBundle.pointUsed,
                            pointRemain = currentValue.viewDataBundle.pointRemain,
                            pointDiscount = currentValue.viewDataBundle.pointDiscount,
                            paymentMethods = currentValue.viewDataBundle.paymentMethods,
                            ownerType = currentValue.viewDataBundle.ownerType,
                            cancelPolicy = currentValue.viewDataBundle.cancelPolicy,
                            isDocumentsAvailable = true
                        )
                    )
                }
            }, {
                // A failure keeps the previous isDocumentsAvailable value and reports the cause
                // through Error.
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            })
        addDisposable(disposable)
    }
}
