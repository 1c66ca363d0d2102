/*
 * Holds the booking screen's state in one LiveData of Status, where each Status carries a
 * ViewDataBundle with the trip recipe, driver, quotation, insurance choice and loaded order. The
 * screen fills the recipe either through loadBookingDetails or through setOrderDetail. It then
 * asks for prices, the user profile, insurance availability and smart match, and ends by
 * submitting a normal booking, an airport-transfer booking or an update of the loaded order.
 * Requests run through RxJava, and results are merged into the bundle that is current when they
 * arrive, then published as a new Status. Setters and some callbacks instead change that bundle in
 * place without notifying observers. The submit paths first resolve reference-data codes for rent
 * channel, pickup type and office type, then chain further quotation, price and order requests.
 */
package asia.drivemate.android.screens.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.extensions.defaultFormat
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.service.source.remote.OrderRemoteDataSource
import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.User
import asia.drivemate.data.request.QuotationRequest
import asia.drivemate.data.request.order.CreateOrderRequest
import asia.drivemate.data.request.order.Driver
import asia.drivemate.data.request.order.Rent
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.request.order.UpdateBookingRequest
import asia.drivemate.data.response.QuotationResponse
import asia.drivemate.data.response.TaxInfo
import asia.drivemate.data.response.order.CreateATRequest
import asia.drivemate.data.response.order.OrderDetailResponse
import asia.drivemate.domain.repositories.AccountRepository
import asia.drivemate.domain.repositories.OrderRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.DateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The repositories are injected, and all screen state is kept in mutableStatus rather than in
 * separate fields, so every method reads and writes through the current Status.
 */
class BookingViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val accountRepository: AccountRepository
) : DisposableViewModel() {
    /**
     * Single holder of the screen state: each operation reads the bundle from here when its
     * callback runs and writes a new Status back.
     */
    private val mutableStatus = MutableLiveData<Status>()
    var insurancePrice: Double = Double.NaN
    /**
     * The non-null assertion holds because init sets a value before any method can run, and no
     * code path ever sets the value to null.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    init {
        // Starts in Loading with an empty bundle, so orderRecipe, booking and quotationResponse
        // are all null until loadBookingDetails or setOrderDetail fills them; until then, every
        // method that needs a recipe does nothing.
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    /**
     * Changes the recipe inside the current bundle in place and emits no new Status, so observers
     * see the change only with the next emission. While orderRecipe is null, each of the three
     * writes is skipped.
     */
    fun setReturnPickupLocation(location: Location) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundPickupLocation = location.name }
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundPickupLocationLatitude = location.lat }
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundPickupLocationLongitude = location.long }
    }

    /**
     * Same in-place pattern as the return pickup setter, for the return leg's drop-off fields.
     * ATBooking later sends these fields, with a single space when they are null.
     */
    fun setReturnDropoffLocation(location: Location) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundDropOffLocation = location.name }
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundDropOffLocationLatitude = location.lat }
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.ATRoundDropOffLocationLongitude = location.long }
    }

    /**
     * Splits one LocalDateTime into separate return date and time fields. calculatorPrice, booking
     * and checkSmartMatch assert that both fields are non-null, so they must be set before those
     * calls, either here or through the recipe given to setOrderDetail.
     */
    fun setReturnPickUpDate(localDateTime: LocalDateTime) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.returnDate = localDateTime.toLocalDate() }
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.returnTime = localDateTime.toLocalTime() }
    }

    /**
     * Swaps the whole recipe object in the current bundle without emitting; the other bundle
     * fields, such as insuranceCode and quotationResponse, stay as they were.
     */
    fun setOrderDetail(orderDetail: OrderRecipe) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe = orderDetail }
    }

    /**
     * The count is written before the airport price request because calculatorPriceForAirport
     * reads it back from the recipe. With no recipe, both the write and the request are skipped.
     */
    fun setNumberOfCars(count: Int) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.noOfCars = count }
        calculatorPriceForAirport()
    }

    /**
     * Stores the count as pickDropCount and then reprices the airport transfer. A recipe where
     * this was never called sends 1 to the price request.
     */
    fun isRoundTrip(count: Int) {
        mutableStatus.value?.viewDataBundle?.let { it.orderRecipe?.pickDropCount = count }
        calculatorPriceForAirport()
    }

    /**
     * Observers read the state through this read-only view, so only this class can emit.
     */
    val bookingStatus: LiveData<Status> = mutableStatus
    fun loadBookingDetails(bookingId: String) {
        // Resets to Loading with a fresh bundle before the request, which drops any earlier
        // recipe, quotation, insurance choice and user until the response rebuilds them.
        mutableStatus.value = Status.Loading(ViewDataBundle())
        addDisposable(
            orderRepository.getOrder(bookingId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val quotationResponse = response.quotation
                    // The pattern matches Z as a literal character, so no offset is applied: the
                    // clock digits from the server are kept unchanged in a zone-less
                    // LocalDateTime. A string without exactly three millisecond digits does not
                    // parse.
                    val pickupAt =
                        LocalDateTime.parse(
                            response.pickupAt,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        )
                    val returnAt =
                        LocalDateTime.parse(
                            response.returnAt,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        )
                    // The asset id and owner id go into the first two AssetMini slots; booking
                    // later reads them back as car.id and car.ownerId.
                    val assetId = response._assetId
                    val assetOwner = response._assetOwnerId
                    // The first name falls back to the company name, and a space plus the last
                    // name is always appended. For example, firstName null, companyName "K" and
                    // lastName null give "K " with a trailing space.
                    val ownerName = (response.owner.firstName ?: response.owner.companyName ?: "")
                        .plus(" ").plus(response.owner.lastName ?: "")
                    // Uses the first picture's thumbnail path, or an empty string when there are
                    // no pictures or that picture has no image paths.
                    val image = if (response.asset.pictures.isEmpty()) "" else {
                        response.asset.pictures[0].imagePaths?.thumbnail ?: ""
                    }
                    val modelMake = response.asset.makeName
                    val bookingCategoryDisplayName = response.asset.assetModelName
                    val ownerTypeCode = response.owner.ownerTypeCode
                    val ownerTypeDisplayName = response.owner.ownerTypeDisplayName
                    val modelYear = response.asset.modelYear
                    // Maps every picture into a Photo in server order. A null order stays null
                    // through the safe toInt, and the fifth slot is always null here.
                    val photos = mutableListOf<Photo>()
                    response.asset.pictures.forEach {
                        photos.add(
                            Photo(
                                it.id,
                                it.tagId,
                                it.name,
                                it.order?.toInt(),
                                null,
                                it.tagName
                            )
                        )
                    }

                    // A null insurance flag counts as not required, because only an explicit true
                    // passes the comparison.
                    val insuranceRequired = response.asset.isInsuranceRequired == true
                    val rentCategory = response.rent.rentalCategoryCode
                    val rentCategoryDisplayName = response.rent.rentalCategoryDisplayName
                    // Positional constructor. The three 0.0 slots and the 0.0f slot are filled
                    // with zero here instead of being taken from the response.
                    val car = AssetMini(
                        assetId,
                        assetOwner,
                        ownerName,
                        image,
                        modelMake,
                        bookingCategoryDisplayName,
                        ownerTypeCode,
                        ownerTypeDisplayName,
                        modelYear,
                        0.0,
                        photos,
                        0.0f,
                        0.0,
                        insuranceRequired,
                        rentCategory,
                        rentCategoryDisplayName,
                        0.0
                    )
                    // The recipe keeps date and time apart, and the pricing and booking methods
                    // later rebuild Joda date-times from these fields one by one.
                    val pickUpTime = pickupAt.toLocalTime()
                    val pickUpDate = pickupAt.toLocalDate()
                    val returnTime = returnAt.toLocalTime()
                    val returnDate = returnAt.toLocalDate()
                    val locationName = response.pickupAddress
                    // Missing coordinates become 0.0, and booking and checkSmartMatch send these
                    // values as they are.
                    val locationLatitude = response.latitude ?: 0.0
                    val locationLongitude = response.longitude ?: 0.0
                    val message = response.message ?: ""
                    val rentCategory2 = response.rent.rentalCategoryCode
                    val rentCategoryDisplayName2 = response.rent.rentalCategoryDisplayName
                    // The return-leg and airport-transfer location slots are left empty or null,
                    // so the return setters must fill them for an airport transfer. The last four
                    // arguments carry the insurance type, booking id, pick-and-drop count and
                    // asset count from the response.
                    val orderRecipe = OrderRecipe(
                        car,
                        pickUpTime,
                        pickUpDate,
                        returnTime,
                        returnDate,
                        locationName,
                        locationLatitude,
                        locationLongitude,
                        "",
                        0.0,
                        0.0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "",
                        message,
                        rentCategory2,
                        rentCategoryDisplayName2,
                        "",
                        response.insuranceTypeCode,
                        response.bookingId,
                        response.pickNDropsCount,
                        response.numberOfAssets
                    )
                    // The driver stored on the order, not the signed-in member, becomes the
                    // bundle's user, so the form shows whoever was entered when the order was
                    // made.
                    val firstName = response.driver.firstName
                    val lastName = response.driver.lastName
                    val phoneNumber = response.driver.telephone
                    // Epoch day zero fills the date slot and the last slot is an empty string, so
                    // this user has no picture, unlike the one built in loadUserProfile.
                    val user =
                        User(firstName, lastName, phoneNumber, LocalDate.ofEpochDay(0), "")
                    // Missing selected-insurance values from the order's quotation become empty
                    // strings, which is the same default the bundle itself uses.
                    val insuranceCode = quotationResponse.selectedInsuranceTypeCode ?: ""
                    val insuranceName =
                        quotationResponse.selectedInsurance?.insuranceTypeDisplayName ?: ""

                    // The bookingId parameter becomes orderId, and the whole response is kept as
                    // booking, which updateBooking and updateBookingAPICall rely on.
                    // isInsurancesEmpty is read from the bundle current at response time, which
                    // after the Loading reset is false unless something set it since.
                    val viewDataBundle =
                        ViewDataBundle(
                            orderRecipe,
                            user,
                            quotationResponse,
                            insuranceCode,
                            bookingId,
                            insuranceName,
                            response,
                            currentValue.viewDataBundle.isInsurancesEmpty
                        )
                    // The order's quotation becomes the bundle's quotationResponse, so booking can
                    // read trip days and tax info without a new price calculation.
                    mutableStatus.value = Status.LoadBookingSuccess(viewDataBundle)
                }, {
                    // The error keeps the bundle current at failure time, normally the empty one
                    // from the Loading reset.
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
        )
    }

    /**
     * Fetches the profile of UserInfo.memberID and replaces only the user in the bundle. A null
     * response leaves the status unchanged, and after an error the stack trace is printed and no
     * new status is published.
     */
    fun loadUserProfile() {
        addDisposable(
            accountRepository.getUserInfo(UserInfo.memberID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null) {
                        // Read when the callback runs, so a recipe, quotation or insurance choice
                        // that arrived while this request was in flight is kept.
                        val orderRecipe = currentValue.viewDataBundle.orderRecipe
                        // The company name stands in when the first name is null, and an empty
                        // string is used when both are null.
                        val firstName = response.firstName ?: response.companyName ?: ""
                        val lastName = response.lastName ?: ""
                        val phoneNumber = response.phoneNumber
                        val photo = response.profilePicture
                        // Unlike loadBookingDetails, this user carries the profile picture in its
                        // last slot.
                        val user = User(
                            firstName,
                            lastName,
                            phoneNumber,
                            LocalDate.ofEpochDay(0),
                            photo
                        )
                        val quotationResponse = currentValue.viewDataBundle.quotationResponse
                        val insuranceCode = currentValue.viewDataBundle.insuranceCode
                        val orderId = currentValue.viewDataBundle.orderId
                        val booking = currentValue.viewDataBundle.booking

                        // The other fields are copied from the current bundle, and the user is
                        // replaced.
                        val viewDataBundle = ViewDataBundle(
                            orderRecipe,
                            user,
                            quotationResponse = quotationResponse,
                            insuranceCode = insuranceCode,
                            orderId = orderId,
                            insuranceName = currentValue.viewDataBundle.insuranceName,
                            booking = booking,
                            isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                        )
                        // Published as FetchUserInfoSuccess so observers can fill the driver
                        // fields without treating it as a new price.
                        mutableStatus.value = Status.FetchUserInfoSuccess(viewDataBundle)
                    }
                }, {
                    it.printStackTrace()
                    val appError = NetworkError(it)
                    when (appError.appErrorState) {
                        NetworkError.ErrorState.DEFAULT -> {
                        }

                        NetworkError.ErrorState.NO_CONNECTION -> {
                        }

                        else -> {
                        }
                    }
                })
        )
    }

    /**
     * Prices a normal rental for the recipe's car between pickup and return. returnDate and
     * returnTime must be set, and pickUpDate and pickUpTime are used without null checks.
     */
    fun calculatorPrice() {
        currentValue.viewDataBundle.orderRecipe?.let {
            // Rebuilds a Joda DateTime from the threeten fields with only hour and minute, so
            // seconds are lost: 09:30:45 becomes 09:30.
            val pickupDate = DateTime(
                it.pickUpDate.year,
                it.pickUpDate.monthValue,
                it.pickUpDate.dayOfMonth,
                it.pickUpTime.hour,
                it.pickUpTime.minute
            )

            val returnDate = DateTime(
                it.returnDate!!.year,
                it.returnDate!!.monthValue,
                it.returnDate!!.dayOfMonth,
                it.returnTime!!.hour,
                it.returnTime!!.minute
            )

            val carId = it.car.id

            // Formatted without seconds or zone, so a pickup at 09:30 yields a string ending in
            // T09:30; the return time is formatted the same way.
            val pickupAt = pickupDate.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm")
            val returnAt = returnDate.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm")
            // Reads the same object as currentValue. Since insuranceCode defaults to an empty
            // string, an empty code is sent until an insurance has been chosen.
            val insuranceCode = bookingStatus.value?.viewDataBundle?.insuranceCode

            // On success, if the quote names a selected insurance, the current bundle's code and
            // name are overwritten first so the copy below carries the server's choice; otherwise
            // the previous code and name stay.
            addDisposable(
            orderRepository.calculatorPrice(carId, pickupAt, returnAt, insuranceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.selectedInsurance?.let { selectedInsurance ->
                        currentValue.viewDataBundle.insuranceCode =
                            selectedInsurance.insuranceTypeCode
                        currentValue.viewDataBundle.insuranceName =
                            selectedInsurance.insuranceTypeDisplayName
                    }
                    // Publishes a new bundle holding the fresh quotation, which booking later
                    // reads for trip days, tax info and the selected insurance code.
                    mutableStatus.value = Status.CalculatePriceSuccess(
                        ViewDataBundle(
                            currentValue.viewDataBundle.orderRecipe,
                            currentValue.viewDataBundle.userInfo,
                            response,
                            currentValue.viewDataBundle.insuranceCode,
                            currentValue.viewDataBundle.orderId,
                            currentValue.viewDataBundle.insuranceName,
                            currentValue.viewDataBundle.booking,
                            isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                        )
                    )
                }, {
                    it.printStackTrace()
                    // Unlike most error paths here, the throwable is wrapped in NetworkError
                    // before it is published.
                    mutableStatus.value =
                        Status.Error(NetworkError(it), currentValue.viewDataBundle)
                })
            )
        }
    }

    /**
     * Airport-transfer price: no dates are sent and the insurance code is always empty. For
     * example, noOfCars 3 with pickDropCount unset asks for 3 assets and 1 pick-and-drop.
     */
    fun calculatorPriceForAirport() {
        currentValue.viewDataBundle.orderRecipe?.let {
            val carId = it.car.id
            val insuranceCode = ""
            // Null counts default to 1, so a recipe that never went through setNumberOfCars or
            // isRoundTrip is priced as one car and one pick-and-drop.
            val pickCount = it.noOfCars ?: 1
            val dropPoint = it.pickDropCount ?: 1

            addDisposable(
            orderRepository.calculatePriceForAirport(
                carId,
                insuranceCode,
                pickCount,
                dropPoint
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.selectedInsurance?.let { selectedInsurance ->
                        currentValue.viewDataBundle.insuranceCode =
                            selectedInsurance.insuranceTypeCode
                        currentValue.viewDataBundle.insuranceName =
                            selectedInsurance.insuranceTypeDisplayName
                    }
                    // Publishes the same status type as calculatorPrice, so observers cannot tell
                    // which kind of price produced it.
                    mutableStatus.value = Status.CalculatePriceSuccess(
                        ViewDataBundle(
                            currentValue.viewDataBundle.orderRecipe,
                            currentValue.viewDataBundle.userInfo,
                            response,
                            currentValue.viewDataBundle.insuranceCode,
                            currentValue.viewDataBundle.orderId,
                            currentValue.viewDataBundle.insuranceName,
                            currentValue.viewDataBundle.booking,
                            isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                        )
                    )
                }, {
                    it.printStackTrace()
                    mutableStatus.value =
                        Status.Error(NetworkError(it), currentValue.viewDataBundle)
                })
            )
        }
    }

    /**
     * Asks whether the car offers extra insurance. Only an empty list changes state: it sets
     * isInsurancesEmpty and emits CheckInsurancesEmpty. A non-empty list leaves the status alone,
     * and an error is only printed.
     */
    fun getInsurances() {
        currentValue.viewDataBundle.orderRecipe?.let {
            // Returns from the let without a request when the recipe has no car or the car has no
            // id.
            if (it.car == null || it.car.id == null) return@let
            // Goes to the shared remote data source instance directly instead of through
            // orderRepository.
            addDisposable(OrderRemoteDataSource.instance.getExtraInsurance(it.car.id!!).subscribe({ list ->
                if (list.isEmpty()) {
                    // Set in place on the current bundle; the flag survives later emissions
                    // because every method that builds a bundle copies it from the current one.
                    currentValue.viewDataBundle.isInsurancesEmpty = true
                    mutableStatus.value = Status.CheckInsurancesEmpty(currentValue.viewDataBundle)
                }
            }, {
                it.printStackTrace()
            }))
        }
    }

    /**
     * Submits a normal rental as a chain: reference data, then rental period type, then
     * saveQuotetion, then createOrder, each started inside the previous step's success callback.
     * An error at any step prints its trace and publishes Status.Error with the current bundle.
     */
    fun booking(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        flightNo: String?,
        message: String,
        smartMatch: Boolean,
        bookingSomeOneElse: Boolean,
        isTaxInvoiceRequired: Boolean,
        taxInvoiceRecipient: TaxInvoiceRecipient?
    ) {
        // Without a recipe nothing is requested and no status is emitted.
        bookingStatus.value?.viewDataBundle?.orderRecipe?.let { orderRecipe ->
            addDisposable(
            orderRepository.getBookingRefData()
                .subscribe({ refListReferences ->
                    var rentChannel = "Android"
                    // These defaults apply only when the reference data has no group with the
                    // matching typeCode. A present group overwrites both the code and the display
                    // name with its matching lookup.
                    var rentChannelDisplayName = "Android"
                    var rentChannelRef = "Client"
                    var rentChannelRefDisplayName = "Client"
                    var pickupType = "Normal"
                    var pickupTypeDisplayName = "Normal"
                    // Each group is matched by typeCode to at most one branch. OfficeType is taken
                    // into account only when a tax-invoice recipient is given with customer type
                    // Corporate.
                    refListReferences.forEach { it ->
                        if (it.typeCode == "RentChannel") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Android"
                            }
                            rentChannel = data?.code!!
                            rentChannelDisplayName = data.displayName
                        } else if (it.typeCode == "RentChannelRef") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Client"
                            }
                            rentChannelRef = data?.code!!
                            rentChannelRefDisplayName = data.displayName
                        } else if (it.typeCode == "PickupType") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Normal"
                            }
                            pickupType = data?.code!!
                            pickupTypeDisplayName = data.displayName
                        } else if (it.typeCode == "OfficeType" && taxInvoiceRecipient?.customerTypeCode == "Corporate") {
                            // A blank branch number selects HeadOffice and any other value selects
                            // BranchOffice, so "" or "  " gives HeadOffice while "0001" gives
                            // BranchOffice. The codes are written into the caller's recipient
                            // object, which createOrder then sends.
                            if (taxInvoiceRecipient.branchNumber.isBlank()) {
                                val data = it.lookups.firstOrNull {
                                    it.code == "HeadOffice"
                                }
                                taxInvoiceRecipient.corporateOfficeTypeCode = data?.code!!
                                taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                    data.displayName
                            } else {
                                val data = it.lookups.firstOrNull {
                                    it.code == "BranchOffice"
                                }
                                taxInvoiceRecipient.corporateOfficeTypeCode = data?.code!!
                                taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                    data.displayName
                            }
                        }
                    }

                    // The period type is replaced only by the lookup whose code is Day, so the
                    // code stays Day in every case and only the display name can come from the
                    // server.
                    orderRepository.getBookingRentalPeriodType().subscribe({
                        var rentalType = "Day"
                        var rentalTypeDisplayName = "Day"
                        it.forEach { it ->
                            if (it.typeCode == "RentalPeriodType") {
                                val data = it.lookups.firstOrNull {
                                    it.code == "Day"
                                }
                                rentalType = data?.code!!
                                rentalTypeDisplayName = data.displayName
                            }
                        }
                        // Saves a quotation for the same car, times and insurance code. Its id
                        // goes into the order, while trip days, tax info and the selected
                        // insurance come from the quotation already in the bundle.
                        orderRepository.saveQuotetion(
                            QuotationRequest(
                                orderRecipe.car.id,
                                defaultFormat(
                                    org.joda.time.LocalDateTime(
                                        orderRecipe.pickUpDate.year,
                                        orderRecipe.pickUpDate.monthValue,
                                        orderRecipe.pickUpDate.dayOfMonth,
                                        orderRecipe.pickUpTime.hour,
                                        orderRecipe.pickUpTime.minute
                                    )
                                ),
                                defaultFormat(
                                    org.joda.time.LocalDateTime(
                                        orderRecipe.returnDate!!.year,
                                        orderRecipe.returnDate!!.monthValue,
                                        orderRecipe.returnDate!!.dayOfMonth,
                                        orderRecipe.returnTime!!.hour,
                                        orderRecipe.returnTime!!.minute
                                    )
                                ),
                                bookingStatus.value?.viewDataBundle?.insuranceCode
                            )
                        ).subscribe({
                            // Uses the quotation from the last load or price calculation. If there
                            // is none, the chain stops here and no status is emitted, so the
                            // screen stays in its previous state.
                            bookingStatus.value?.viewDataBundle?.quotationResponse?.let { quotationResponse ->
                                val taxInfo = if (quotationResponse.taxInfo?.isNotEmpty()!!) {
                                    // The first tax entry is used, and an empty list yields a
                                    // placeholder TaxInfo with empty strings and zeros.
                                    quotationResponse.taxInfo!![0]
                                } else {
                                    TaxInfo("", "", 0, 0.0)
                                }
                                // Both currency slots are fixed to "thb", and tripDays goes
                                // through toInt, which drops any fraction. The driver is the
                                // person typed on the form. The location string puts longitude
                                // first, so latitude 1.5 and longitude 2.5 give "2.5,1.5". The
                                // ordered name is built from UserInfo's first and last name with a
                                // space between.
                                orderRepository.createOrder(
                                    CreateOrderRequest(
                                        orderRecipe.car.id,
                                        UserInfo.memberID,
                                        orderRecipe.car.ownerId,
                                        it.quotationId,
                                        "thb",
                                        "thb",
                                        quotationResponse.tripDays.toInt(),
                                        false,
                                        Driver(
                                            firstName = firstName,
                                            lastName = lastName,
                                            telephone = phoneNumber
                                        ),
                                        flightNo,
                                        quotationResponse.selectedInsuranceTypeCode,
                                        "",
                                        bookingSomeOneElse,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false,
                                        orderRecipe.locationLatitude,
                                        orderRecipe.locationLongitude,
                                        message,
                                        "",
                                        orderRecipe.locationName,
                                        defaultFormat(
                                            org.joda.time.LocalDateTime(
                                                orderRecipe.pickUpDate.year,
                                                orderRecipe.pickUpDate.monthValue,
                                                orderRecipe.pickUpDate.dayOfMonth,
                                                orderRecipe.pickUpTime.hour,
                                                orderRecipe.pickUpTime.minute
                                            )
                                        ),
                                        "${orderRecipe.locationLongitude},${orderRecipe.locationLatitude}",
                                        pickupType,
                                        pickupTypeDisplayName,
                                        Rent(
                                            rentalCategoryCode = orderRecipe.rentCategory,
                                            rentalCategoryDisplayName = orderRecipe.rentCategoryDisplayName,
                                            rentalPeriodTypeCode = rentalType,
                                            rentalPeriodTypeDisplayName = rentalTypeDisplayName,
                                            rentChannelCode = rentChannel,
                                            rentChannelDisplayName = rentChannelDisplayName,
                                            rentChannelRefCode = rentChannelRef,
                                            rentChannelRefDisplayName = rentChannelRefDisplayName
                                        ),
                                        defaultFormat(
                                            org.joda.time.LocalDateTime(
                                                orderRecipe.returnDate!!.year,
                                                orderRecipe.returnDate!!.monthValue,
                                                orderRecipe.returnDate!!.dayOfMonth,
                                                orderRecipe.returnTime!!.hour,
                                                orderRecipe.returnTime!!.minute
                                            )
                                        ),
                                        orderRecipe.locationName,
                                        taxInfo,
                                        quotationResponse.tripDays.toInt(),
                                        smartMatch,
                                        isTaxInvoiceRequired,
                                        orderRecipe.car.ownerName,
                                        UserInfo.firstname + " " + UserInfo.lastname,
                                        orderRecipe.car.ownerTypeCode ?: "",
                                        orderRecipe.car.ownerTypeDisplayName,
                                        taxInvoiceRecipient
                                    )
                                ).subscribe({ response ->
                                    currentValue.viewDataBundle.orderRecipe?.id = response.bookingId
                                    // The new booking id is written into the recipe's id and also
                                    // becomes orderId in the published bundle.
                                    mutableStatus.value =
                                        Status.BookingSuccess(
                                            ViewDataBundle(
                                                orderRecipe = currentValue.viewDataBundle.orderRecipe,
                                                userInfo = currentValue.viewDataBundle.userInfo,
                                                quotationResponse = currentValue.viewDataBundle.quotationResponse,
                                                insuranceCode = currentValue.viewDataBundle.insuranceCode,
                                                orderId = response.bookingId,
                                                insuranceName = currentValue.viewDataBundle.insuranceName,
                                                booking = currentValue.viewDataBundle.booking,
                                                isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                                            )
                                        )
                                }, {
                                    it.printStackTrace()
                                    mutableStatus.value = Status.Error(
                                        it, currentValue.viewDataBundle
                                    )
                                })
                            }
                        }, {
                            it.printStackTrace()
                            mutableStatus.value =
                                Status.Error(it, currentValue.viewDataBundle)
                        })
                    }, {
                        it.printStackTrace()
                        mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                    })
                }, {
                    it.printStackTrace()
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            )
        }
    }

    /**
     * Submits an airport transfer. Reference data is resolved as in booking, then the airport
     * price is requested with the given counts and its assetId fills both asset slots of the
     * order. No quotation is saved and no rental period lookup is made, so the period type is Day
     * with display name Day.
     */
    fun ATBooking(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        flightNo: String?,
        message: String,
        bookingSomeOneElse: Boolean,
        isTaxInvoiceRequired: Boolean,
        taxInvoiceRecipient: TaxInvoiceRecipient?,
        noOfCars: Int,
        pickDropCount: Int
    ) {
        // Without a recipe nothing is requested and no status is emitted.
        bookingStatus.value?.viewDataBundle?.orderRecipe?.let { orderRecipe ->
            addDisposable(
            orderRepository.getBookingRefData()
                .subscribe({ refListReferences ->
                    var rentChannel = "Android"
                    // Same defaults and the same resolution by typeCode as in booking, including
                    // the office-type write into the caller's recipient.
                    var rentChannelDisplayName = "Android"
                    var rentChannelRef = "Client"
                    var rentChannelRefDisplayName = "Client"
                    var pickupType = "Normal"
                    var pickupTypeDisplayName = "Normal"
                    refListReferences.forEach { it ->
                        if (it.typeCode == "RentChannel") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Android"
                            }
                            rentChannel = data?.code!!
                            rentChannelDisplayName = data.displayName
                        } else if (it.typeCode == "RentChannelRef") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Client"
                            }
                            rentChannelRef = data?.code!!
                            rentChannelRefDisplayName = data.displayName
                        } else if (it.typeCode == "PickupType") {
                            val data = it.lookups.firstOrNull {
                                it.code == "Normal"
                            }
                            pickupType = data?.code!!
                            pickupTypeDisplayName = data.displayName
                        } else if (it.typeCode == "OfficeType" && taxInvoiceRecipient?.customerTypeCode == "Corporate") {
                            if (taxInvoiceRecipient.branchNumber.isBlank()) {
                                val data = it.lookups.firstOrNull {
                                    it.code == "HeadOffice"
                                }
                                taxInvoiceRecipient.corporateOfficeTypeCode = data?.code!!
                                taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                    data.displayName
                            } else {
                                val data = it.lookups.firstOrNull {
                                    it.code == "BranchOffice"
                                }
                                taxInvoiceRecipient.corporateOfficeTypeCode = data?.code!!
                                taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                    data.displayName
                            }
                        }
                    }

                    var rentalType = "Day"
                    var rentalTypeDisplayName = "Day"
                    // The counts come from the parameters, not from the recipe fields set by
                    // setNumberOfCars and isRoundTrip. The insurance code is the bundle's, or
                    // empty when there is no status.
                    orderRepository.calculatePriceForAirport(
                        carID = orderRecipe.car.id,
                        insuranceTypeCode = bookingStatus.value?.viewDataBundle?.insuranceCode ?: "",
                        noOfAssets = noOfCars,
                        pickAndDropCount = pickDropCount
                    )
                        .subscribe({ response ->
                            orderRepository.createATOrder(
                                CreateATRequest(
                                    response.assetId,
                                    response.assetId,
                                    orderRecipe.car.ownerId,
                                    0,
                                    false,
                                    Driver(
                                        firstName = firstName,
                                        lastName = lastName,
                                        telephone = phoneNumber
                                    ),
                                    flightNo,
                                    bookingSomeOneElse,
                                    message,
                                    orderRecipe.locationName,
                                    orderRecipe.ATDropoffLocation,
                                    orderRecipe.ATRoundPickupLocation
                                        ?: " ",
                                    orderRecipe.ATRoundDropOffLocation
                                        ?: " ",
                                    defaultFormat(
                                        org.joda.time.LocalDateTime(
                                            orderRecipe.pickUpDate.year,
                                            orderRecipe.pickUpDate.monthValue,
                                            orderRecipe.pickUpDate.dayOfMonth,
                                            orderRecipe.pickUpTime.hour,
                                            orderRecipe.pickUpTime.minute
                                        )
                                    ),
                                    if (orderRecipe.returnDate != null) {
                                        // Without a return date, the current time is sent instead.
                                        // When returnDate is set, returnTime is asserted non-null,
                                        // so both must be set together.
                                        defaultFormat(
                                            org.joda.time.LocalDateTime(
                                                orderRecipe.returnDate!!.year,
                                                orderRecipe.returnDate!!.monthValue,
                                                orderRecipe.returnDate!!.dayOfMonth,
                                                orderRecipe.returnTime!!.hour,
                                                orderRecipe.returnTime!!.minute
                                            )
                                        )
                                    } else {
                                        // The round-trip locations sent above fall back to a
                                        // single space when unset. The recipient below is sent
                                        // only when isTaxInvoiceRequired is true, and the
                                        // published orderId is read from
                                        // response.booking.bookingID without touching the recipe's
                                        // id.
                                        defaultFormat(org.joda.time.LocalDateTime.now())
                                    },
                                    Rent(
                                        rentalCategoryCode = orderRecipe.rentCategory,
                                        rentalCategoryDisplayName = orderRecipe.rentCategoryDisplayName,
                                        rentalPeriodTypeCode = rentalType,
                                        rentalPeriodTypeDisplayName = rentalTypeDisplayName,
                                        rentChannelCode = rentChannel,
                                        rentChannelDisplayName = rentChannelDisplayName,
                                        rentChannelRefCode = rentChannelRef,
                                        rentChannelRefDisplayName = rentChannelRefDisplayName
                                    ),
                                    isTaxInvoiceRequired,
                                    if (isTaxInvoiceRequired) taxInvoiceRecipient else null,
                                    orderRecipe.car.ownerName,
                                    UserInfo.firstname + " " + UserInfo.lastname,
                                    orderRecipe.car.ownerTypeCode ?: "",
                                    orderRecipe.car.bookingCategoryDisplayName,
                                    noOfCars,
                                    pickDropCount
                                )
                            ).subscribe({ response ->
                                mutableStatus.value = Status.BookingSuccess(
                                    ViewDataBundle(
                                        orderRecipe = currentValue.viewDataBundle.orderRecipe,
                                        userInfo = currentValue.viewDataBundle.userInfo,
                                        quotationResponse = currentValue.viewDataBundle.quotationResponse,
                                        insuranceCode = currentValue.viewDataBundle.insuranceCode,
                                        orderId = response.booking.bookingID,
                                        insuranceName = currentValue.viewDataBundle.insuranceName,
                                        booking = currentValue.viewDataBundle.booking,
                                        isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                                    )
                                )
                            }, {
                                it.printStackTrace()
                                mutableStatus.value =
                                    Status.Error(it, currentValue.viewDataBundle)
                            })
                        }, {
                            it.printStackTrace()
                            mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                        })
                }, {
                    it.printStackTrace()
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                })
            )

        }
    }

    /**
     * Edits the order loaded by loadBookingDetails. It first makes sure the recipient's office
     * type is filled, by reusing the stored one, fetching reference data or leaving it as given,
     * then hands off to updateBookingAPICall.
     */
    fun updateBooking(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        flightNo: String?,
        message: String,
        bookingSomeOneElse: Boolean,
        taxInvoiceRecipient: TaxInvoiceRecipient,
        isTaxInvoiceRequired: Boolean
    ) {
        // Without a loaded order nothing happens and no status is emitted.
        currentValue.viewDataBundle.booking?.let { booking ->
            if (booking.rent.rentalCategoryCode == "AirportTransfer") {
               // Airport-transfer orders are not edited here; the call returns without emitting
               // any status.
               return@let
            }
            // When the branch number matches the stored one, the stored office type is reused with
            // no reference-data request. A null stored recipient never equals the non-null branch
            // number, so that case falls to the next branch.
            if (isTaxInvoiceRequired && booking.taxInvoiceRecipient?.branchNumber == taxInvoiceRecipient.branchNumber) {
                taxInvoiceRecipient.corporateOfficeTypeCode =
                    booking.taxInvoiceRecipient?.corporateOfficeTypeCode
                taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                    booking.taxInvoiceRecipient?.corporateOfficeTypeDisplayName
                updateBookingAPICall(
                    firstName,
                    lastName,
                    phoneNumber,
                    flightNo,
                    message,
                    bookingSomeOneElse,
                    taxInvoiceRecipient,
                    isTaxInvoiceRequired
                )
            } else if (isTaxInvoiceRequired) {
                // When the branch differs, the office type is resolved from reference data as in
                // booking before the update is sent. An error here publishes Status.Error without
                // printing a trace.
                orderRepository.getBookingRefData().subscribe(
                    { refListReferences ->
                        refListReferences.forEach { it ->
                            if (it.typeCode == "OfficeType" && taxInvoiceRecipient.customerTypeCode == "Corporate") {
                                if (taxInvoiceRecipient.branchNumber.isBlank()) {
                                    val data = it.lookups.firstOrNull {
                                        it.code == "HeadOffice"
                                    }
                                    taxInvoiceRecipient.corporateOfficeTypeCode =
                                        data?.code!!
                                    taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                        data.displayName
                                } else {
                                    val data = it.lookups.firstOrNull {
                                        it.code == "BranchOffice"
                                    }
                                    taxInvoiceRecipient.corporateOfficeTypeCode =
                                        data?.code!!
                                    taxInvoiceRecipient.corporateOfficeTypeDisplayName =
                                        data.displayName
                                }
                            }
                        }
                        // Called only after the loop has finished, so the recipient sent carries
                        // the office type just resolved.
                        updateBookingAPICall(
                            firstName,
                            lastName,
                            phoneNumber,
                            flightNo,
                            message,
                            bookingSomeOneElse,
                            taxInvoiceRecipient,
                            isTaxInvoiceRequired
                        )
                    },
                    {
                        mutableStatus.value =
                            Status.Error(it, currentValue.viewDataBundle)
                    })
            } else {
                // No tax invoice: the recipient is passed on as given, with whatever office type
                // it already holds.
                updateBookingAPICall(
                    firstName,
                    lastName,
                    phoneNumber,
                    flightNo,
                    message,
                    bookingSomeOneElse,
                    taxInvoiceRecipient,
                    isTaxInvoiceRequired
                )
            }
        }
    }

    /**
     * Sends the edit for the stored booking using its bookingId and version. The stored pickup
     * address fills the first two slots, and the stored pickup and return times are sent back
     * unchanged, so only the driver, flight, insurance, message and tax fields change. A null
     * flight number becomes an empty string.
     */
    fun updateBookingAPICall(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        flightNo: String?,
        message: String,
        bookingSomeOneElse: Boolean,
        taxInvoiceRecipient: TaxInvoiceRecipient,
        isTaxInvoiceRequired: Boolean
    ) {
        // Success is published as BookingSuccess with orderId from the response; the stored
        // booking object in the bundle is kept as it was.
        currentValue.viewDataBundle.booking?.let { booking ->
            addDisposable(
            orderRepository.updateOrder(
                bookingId = booking.bookingId,
                version = booking.version,
                UpdateBookingRequest(
                    booking.pickupAddress,
                    booking.pickupAddress,
                    booking.pickupAt,
                    booking.returnAt,
                    bookingSomeOneElse,
                    Driver(
                        firstName,
                        lastName,
                        phoneNumber
                    ),
                    flightNo ?: "",
                    currentValue.viewDataBundle.insuranceCode,
                    currentValue.viewDataBundle.insuranceName,
                    message,
                    taxInvoiceRecipient,
                    isTaxInvoiceRequired
                )
            ).subscribe({ response ->
                mutableStatus.value = Status.BookingSuccess(
                    ViewDataBundle(
                        orderRecipe = currentValue.viewDataBundle.orderRecipe,
                        userInfo = currentValue.viewDataBundle.userInfo,
                        quotationResponse = currentValue.viewDataBundle.quotationResponse,
                        insuranceCode = currentValue.viewDataBundle.insuranceCode,
                        orderId = response.bookingId,
                        insuranceName = currentValue.viewDataBundle.insuranceName,
                        booking = currentValue.viewDataBundle.booking,
                        isInsurancesEmpty = currentValue.viewDataBundle.isInsurancesEmpty
                    )
                )
            }, {
                it.printStackTrace()
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            }))
        }
    }

    /**
     * Asks whether smart match applies to this car, location and period. The return date and time
     * must be set because they are asserted non-null.
     */
    fun checkSmartMatch() {
        bookingStatus.value?.viewDataBundle?.orderRecipe?.let {
            addDisposable(
            orderRepository.checkSmartMatch(
                it.car.id,
                it.locationLatitude,
                it.locationLongitude,
                it.pickUpDate,
                it.returnDate!!,
                it.pickUpTime,
                it.returnTime!!
            ).subscribe({
                // The bundle is passed on unchanged; observers read the answer from
                // isSmartMatchActive.
                mutableStatus.value = Status.CheckSmartMatchSuccess(
                    currentValue.viewDataBundle,
                    it.isActive
                )
            }, {
                mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
            }))
        }
    }

    /**
     * Shared state object. The var fields are changed in place by setters and callbacks.
     * quotationResponse and orderId are val, so they change only when a new bundle is built, which
     * every publishing method does by copying the current fields one by one.
     */
    data class ViewDataBundle(
        var orderRecipe: OrderRecipe? = null,
        var userInfo: User? = null,
        val quotationResponse: QuotationResponse? = null,
        var insuranceCode: String = "",
        val orderId: String? = null,
        var insuranceName: String = "",
        var booking: OrderDetailResponse? = null,
        var isInsurancesEmpty: Boolean = false
    )

    /**
     * Each subclass names what just happened and carries the full bundle, so an observer can
     * redraw the whole screen from any status.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CalculatePriceSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class FetchUserInfoSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class LoadBookingSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class BookingSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class CheckInsurancesEmpty(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Adds the smart-match answer next to the bundle.
         */
        class CheckSmartMatchSuccess(viewDataBundle: ViewDataBundle, val isSmartMatchActive: Boolean) :
            Status(viewDataBundle)

        /**
         * Error keeps the bundle so the screen can keep its current data. The throwable is the raw
         * one in most paths and a NetworkError in the two price methods.
         */
        class Error(val throwable: Throwable, viewDataBundle: ViewDataBundle) :
            Status(viewDataBundle)
    }
}
