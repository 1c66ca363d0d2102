/*
 * Runs the booking-details screen: it reads an OrderRecipe from the launching intent, hands it to
 * BookingViewModel, and fills the car, time and location views, with a separate layout for the
 * "AirportTransfer" rent category. The view model's bookingStatus LiveData is the shared state.
 * Each Status subclass drives loading, quotation rendering, profile prefill, errors or navigation,
 * and click handlers read its viewDataBundle back for the category, order id and insurance code. A
 * throttled submit button checks the contact, insurance, tax-invoice and round-trip fields in a
 * fixed order, builds a TaxInvoiceRecipient, and calls ATBooking, booking or updateBooking;
 * BookingSuccess then opens PaymentActivity. RxBus events reload details, close the screen or
 * change insurance; registration happens in onCreate and is undone in onDestroy, and request code
 * 202 carries the round-trip pickup time back from the calendar picker.
 */
package asia.drivemate.android.screens.booking

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.ChangeInsuranceEvent
import asia.drivemate.android.events.DeclineBookingEvent
import asia.drivemate.android.events.IncompleteBookingEvent
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.isZero
import asia.drivemate.android.extensions.showKeyboard
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.screens.payment.PaymentActivity
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.ui.home.LocationAirportPickerDialogFragment
import asia.drivemate.android.ui.home.LocationAreasPickerDialogFragment
import asia.drivemate.android.ui.home.LocationPickerDialogFragment
import asia.drivemate.android.ui.home.NoOfCarsListAdapter
import asia.drivemate.android.ui.insurance.InsuranceOptionsActivity
import asia.drivemate.android.ui.picker.CalendarPickerActivity
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.order.TaxInvoiceRecipient
import asia.drivemate.data.response.QuotationResponse
import asia.drivemate.data.response.order.OrderDetailResponse

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.jakewharton.rxbinding2.view.RxView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_booking.*

import org.jetbrains.anko.internals.AnkoInternals
import org.joda.time.LocalDate
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class BookingActivity : BaseActivity(), Injectable, DatePickerDialog.OnDateSetListener {

	/**
	 * Casts the RecyclerView's current adapter on every read, so it may only be used after the
	 * llNoOfCars click handler has installed a SectionRecyclerViewAdapter.
	 */
	private val adapter: SectionRecyclerViewAdapter
		get() = rvNoOfCars.adapter as SectionRecyclerViewAdapter
	/**
	 * Read from the intent in onCreate and forwarded unchanged to PaymentActivity by
	 * changeToNextPage.
	 */
	private var isFromTripList: Boolean = false
	/**
	 * Written only by onDateSet, with the month already shifted to the 1-based form that LocalDate
	 * expects.
	 */
	private var birthDay: LocalDate? = null
	/**
	 * Copied from each quotation in updateQuotationUI; it always holds the last rendered total.
	 */
	private var totalPrice: Double = 0.0

	lateinit var bookingViewModel: BookingViewModel
	private lateinit var documentsViewModel: DocumentsViewModel
	/**
	 * The choices (1 to 5) given to the car-count list each time it is opened.
	 */
	private var noOfCarsList = listOf<Int>(1, 2, 3, 4, 5)
	/**
	 * Created once with the activity and reused; choosing a location writes its name into
	 * mTvDropOffLocationValue, which the round-trip submit check requires to be non-empty.
	 */
	private val toAirportDialog: LocationPickerDialogFragment = LocationPickerDialogFragment().apply {
		onApplyLocation = { location ->
			this@BookingActivity.setDropOffLocation(location)
			dismiss()
		}
	}

	/**
	 * Same pattern for the round-trip pickup field, mTvPickupLocationValue.
	 */
	private val fromAreaDialog: LocationAreasPickerDialogFragment = LocationAreasPickerDialogFragment().apply {
		onApplyLocation = { location ->
			this@BookingActivity.setPickupLocation(location)
			dismiss()
		}
	}

	/**
	 * Wires the whole screen: the view models, the initial UI from the intent's order, the status
	 * observers, and every click and check listener. The first price or detail load starts here.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_booking)
		// Registers the @Subscribe methods below; onDestroy unregisters them, so events are only
		// received while this activity exists.
		RxBus.get().register(this)
		bookingViewModel = ViewModelProvider(this, viewModelFactory).get(BookingViewModel::class.java)
		documentsViewModel = ViewModelProvider(this, viewModelFactory).get(DocumentsViewModel::class.java)
		// The intent must carry an OrderRecipe under EXTRA_ORDER; a missing extra throws here.
		val order = intent.getParcelableExtra<OrderRecipe>(EXTRA_ORDER)!!
		isFromTripList = intent.getBooleanExtra(EXTRA_IS_FROM_TRIP_LIST, false)
		// The order goes into the view model before the price or detail loads below are started.
		bookingViewModel.setOrderDetail(order)
		//update UI from order
		val car = order.car
		// Binds etPhone to the country code picker, so the submit handler can read validity and
		// the formatted full number through ccp.
		ccp.registerCarrierNumberEditText(etPhone)

		mIvCar.setImageURI(car.carImage)
		mTvOwnerName.text = car.ownerName
		mTvCarBrand.text = car.brand
		mTvCarModelYear.text = StringUtils.formatCarModel(this, car.model, car.year)
		tvPickUp.text = DateTimeUtils.format(this, LocalDateTime.of(order.pickUpDate, order.pickUpTime))


		// Airport transfers have no separate return date row and instead show the transfer section
		// and the car-count form.
		if (order.rentCategory == "AirportTransfer"){
			tvReturn.visibility = View.GONE
			mTvReturnTitle.visibility = View.GONE
			mIvReturn.visibility = View.GONE
			llAirportTransferLayout.visibility = View.VISIBLE
			llNoOfCarsForm.visibility = View.VISIBLE
		}else{
			tvReturn.text = DateTimeUtils.format(this, LocalDateTime.of(order.returnDate, order.returnTime))
			llAirportTransferLayout.visibility = View.GONE
			llNoOfCarsForm.visibility = View.GONE
		}

		if (order.rentCategory == "AirportTransfer"){
			llLocation.visibility = View.GONE

			// The order's locationName serves as the pickup location for airport transfers and as
			// the single location otherwise.
			val pickupLocation = order.locationName

			llPickupLocation.visibility = View.VISIBLE
			llAirportTransferLocation.visibility = View.VISIBLE
			tvPickupLocation.text = pickupLocation
			tvOneWayTripTitle.visibility = View.VISIBLE

			val dropOffLocation = order.ATDropoffLocation
			llDropOffLocation.visibility = View.VISIBLE
			tvATDropoffLocation.text = dropOffLocation


			// A pickDropCount of 2 means a round trip; each round-trip location is copied into
			// both the editable value field and its summary text only when it is non-null.
			if (order.pickDropCount == 2) {
				//ROUND TRIP
				val roundTripPickupLocation = order.ATRoundPickupLocation
				if (roundTripPickupLocation != null) {
					llRoundPickupLocation.visibility = View.GONE
					tvRoundTripTitle.visibility = View.GONE
					mTvPickupLocationValue.text = roundTripPickupLocation
					tvRoundPickupLocation.text = roundTripPickupLocation
				}
				val roundTripDropoffLocation = order.ATRoundDropOffLocation
				if (roundTripDropoffLocation != null) {
					llRoundDropoffLocation.visibility = View.GONE
					mTvDropOffLocationValue.text = roundTripDropoffLocation
					tvRoundDropOffLocation.text = roundTripDropoffLocation
				}
			}

		}else{
			llAirportTransferLocation.visibility = View.GONE
			llLocation.visibility = View.VISIBLE
			tvLocationName.text = order.locationName
		}

		// This runs before the cbAirportRoundTrip listener is attached further down, so setting
		// isChecked here neither calls isRoundTrip nor clears fields. Counts other than 1 or 2
		// leave the checkbox and form as the layout defines them.
		if (order.pickDropCount == 1) {
			cbAirportRoundTrip.isChecked = false
			llAirportTransferForm.visibility = View.GONE
			llRoundDropoffLocation.visibility = View.GONE
			llRoundPickupLocation.visibility = View.GONE
		} else if (order.pickDropCount == 2) {
			cbAirportRoundTrip.isChecked = true
			llAirportTransferForm.visibility = View.VISIBLE
			llRoundPickupLocation.visibility = View.GONE
			llRoundDropoffLocation.visibility = View.GONE

			// For a round trip, the order's return date and time are shown as the second pickup
			// time.
			val airportPickupDateTime = DateTimeUtils.format(this, LocalDateTime.of(order.returnDate, order.returnTime))
			mTvPickupDateTimeValue.text = "${airportPickupDateTime}"

		}

		// With no id the order is new: the price is computed by category and the user profile is
		// loaded for prefill. Otherwise the saved booking is fetched by id.
		if (order.id == null) {
			if (order.rentCategory == "AirportTransfer") {
				//Calculate total price of airport transfer
				bookingViewModel.calculatorPriceForAirport()
			}else {
				//Calculate total Price of CWOD
				bookingViewModel.calculatorPrice()
			}
			bookingViewModel.loadUserProfile()
		} else {
			bookingViewModel.loadBookingDetails(order.id!!)
		}

		// The spinner shows and the content stays hidden until updateQuotationUI makes it visible
		// and stops refreshing.
		swipeRefresh.isRefreshing = true
		llContent.visibility = View.GONE
		// Pull-to-refresh only recalculates the price; it does not reload the booking details or
		// the profile.
		swipeRefresh.setOnRefreshListener {
			llContent.visibility = View.GONE
			if (order.rentCategory == "AirportTransfer") {
				//Calculate total price of airport transfer
				bookingViewModel.calculatorPriceForAirport()
			}else {
				//Calculate total Price of CWOD
				bookingViewModel.calculatorPrice()
			}
		}

		setSupportActionBar(toolbar)
		supportActionBar?.title = if (order.rentCategory == "CarWithDriver") getString(R.string.drivemate_trip) else getString(R.string.booking_trip)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)


		// Single dispatch point for view-model results; each branch below handles one Status
		// subclass.
		bookingViewModel.bookingStatus.observe(this, Observer {
			when (it) {
				is BookingViewModel.Status.Loading -> {
					emptyView.showLoading()
				}
				is BookingViewModel.Status.LoadBookingSuccess -> {
					// A quotation both renders the price breakdown and starts the insurance
					// lookup, whose empty result arrives as CheckInsurancesEmpty.
					it.viewDataBundle.quotationResponse?.let {
						updateQuotationUI(it)
						bookingViewModel.getInsurances()
					}

					//load user data
					it.viewDataBundle.userInfo?.run {
						birthDay.toDate()
						etFirstName.setText(firstName)
						etLastName.setText(lastName)
						ccp.setFullNumber(phoneNumber)
					}

					//load booking detail data
					it.viewDataBundle.booking?.run {
						mEdtFlightNo.setText(flightNumber ?: "")
						etMessage.setText(message)
						if(isBookingForSomeoneElse) {
							mCheckBox.isChecked = true
							allowBookingSomeOneElse()
						}else{
							mCheckBox.isChecked = false
							disAllowBookingSomeOneElse()
						}
						isTaxInvoiceRequired?.let {
							if (it) populateTaxInformation(this)
							else disableTaxInformation()
						}
					}
					// Refreshes the car and trip summary from the order stored in the loaded
					// bundle, overwriting what onCreate set from the intent.
					it.viewDataBundle.orderRecipe?.run {
						val car = this.car
						mIvCar.setImageURI(car.carImage)
						mTvOwnerName.text = car.ownerName
						mTvCarBrand.text = car.brand
						mTvCarModelYear.text = StringUtils.formatCarModel(this@BookingActivity, car.model, car.year)
						tvPickUp.text = DateTimeUtils.format(this@BookingActivity, LocalDateTime.of(pickUpDate, pickUpTime))
						tvReturn.text = DateTimeUtils.format(this@BookingActivity, LocalDateTime.of(returnDate, returnTime))
						tvLocationName.text = locationName
					}

					emptyView.showContent()
				}
				is BookingViewModel.Status.CalculatePriceSuccess -> {
					// After a price calculation, the quotation is rendered and insurances are
					// requested again.
					it.viewDataBundle.quotationResponse?.let {
						updateQuotationUI(it)
						bookingViewModel.getInsurances()
					}
					bookingViewModel.getInsurances()
				}
				is BookingViewModel.Status.CheckInsurancesEmpty -> {
					llInsurance.visibility = View.GONE

				}
				is BookingViewModel.Status.FetchUserInfoSuccess -> {
					it.viewDataBundle.userInfo?.run {
						birthDay.toDate()
						etFirstName.setText(firstName)
						etLastName.setText(lastName)
						ccp.setFullNumber(phoneNumber)

						disAllowBookingSomeOneElse()
					}

					mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
						if (mCheckBox.isChecked)
							allowBookingSomeOneElse()
						else {
							disAllowBookingSomeOneElse()
							it.viewDataBundle.userInfo?.run {
								birthDay.toDate()
								etFirstName.setText(firstName)
								etLastName.setText(lastName)
								ccp.setFullNumber(phoneNumber)

							}
						}
					}
				}
				is BookingViewModel.Status.BookingSuccess -> {
					it.viewDataBundle.orderId?.let {
						changeToNextPage(it)
					}
					emptyView.showContent()
				}
				is BookingViewModel.Status.CheckSmartMatchSuccess -> {
					llSmartMatch.visibility = if (it.isSmartMatchActive) View.VISIBLE else View.GONE
					tvSmartMatch.visibility = llSmartMatch.visibility
					ivSmartMatch.visibility = llSmartMatch.visibility

				}
				is BookingViewModel.Status.Error -> {
					// When the throwable yields an error JSON, its code is mapped to a localized
					// message; when it yields null, the no-connection view is shown instead.
					val objError = OTOZErrorResponse.getErrorResponse(it.throwable)
					objError?.let { json ->
						emptyView.showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(json)))
					} ?: emptyView.showNoConnection()

				}
			}
		})

		// Refreshes the member's documents. Each UserInfo flag becomes true only when that
		// document exists and isVerified is false; for example, a null selfie gives false, and a
		// selfie with isVerified false gives true.
		documentsViewModel.getDocument(UserInfo.memberID)
		documentsViewModel.documentsStatus.observe(this, Observer {
			when (it) {
				is DocumentsViewModel.Status.Success -> {
					UserInfo.documentCitizenID = it.viewDataBundle.citizenId?.isVerified == false
					UserInfo.documentDriverLicense = it.viewDataBundle.driverLicense?.isVerified == false
					UserInfo.documentPayroll = it.viewDataBundle.payRoll?.isVerified == false
					UserInfo.documentIDConfirm = it.viewDataBundle.selfie?.isVerified == false
				}

				else -> {}
			}
		})


		//Keyboard still show when user touches anyways
		var x = 0f
		// The touch-down position is kept so ACTION_UP can tell a tap from a drag.
		var y = 0f

		scrollView.setOnTouchListener { v, event ->
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					x = event.x
					y = event.y
				}
				MotionEvent.ACTION_MOVE -> {
					etMessage.hideKeyboard()
				}
				MotionEvent.ACTION_UP -> {
					val differenceX: Float = Math.abs(x - event.x)
					val differenceY: Float = Math.abs(y - event.y)
					// A release within 5 px of the touch-down on both axes counts as a tap and
					// hides the keyboard; drags already hide it on ACTION_MOVE.
					if (differenceX <= 5 && differenceY <= 5) {
						etMessage.hideKeyboard()
					}
				}
			}

			// Returning false lets the ScrollView go on handling the event, so scrolling still
			// works.
			false
		}
		// throttleFirst drops any tap that comes within 1 second of an accepted one. Checks run in
		// order (message, name, phone, insurance, tax, round trip), and the first failure shows a
		// toast and stops.
		RxView.clicks(btnSubmit).throttleFirst(1, TimeUnit.SECONDS)
				.subscribe {
					if (etMessage.text.isBlank()) {
						onMessageEmpty()
						return@subscribe
					}
					// Corporate users may leave the last name empty; every user needs a first
					// name.
					if (etFirstName.text.isNotEmpty() &&
							(UserInfo.userType == "Corporate" || etLastName.text.isNotEmpty())) {
						// The phone must contain non-whitespace characters before its full number
						// is checked with ccp.
						if (!etPhone.text.isBlank() && etPhone.text.isNotEmpty()) {
							//check phone number
							if (!ccp.isValidFullNumber) {
								Toast.makeText(this, String.format(getString(R.string.invalid), getString(R.string.contact_number)), Toast.LENGTH_SHORT).show()
								return@subscribe
							}

							//check insurance if selected
							if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.rentCategory != "CarWithDriver" && bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.rentCategory != "AirportTransfer") {
								//Default
								val isInsurancesEmpty = bookingViewModel.bookingStatus.value?.viewDataBundle?.isInsurancesEmpty == true
								// The !! means the status bundle must already hold an order with a
								// car, or this throws. When insurances exist and the car requires
								// one, a blank insuranceCode blocks submission.
								if (!isInsurancesEmpty && bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.car?.isInsuranceRequired!!) {
									if (bookingViewModel.bookingStatus.value?.viewDataBundle?.insuranceCode?.isBlank()!! || bookingViewModel.bookingStatus.value?.viewDataBundle?.insuranceCode?.isEmpty()!!) {
										Toast.makeText(this, getString(R.string.please_select_insurance), Toast.LENGTH_SHORT).show()
										return@subscribe
									}
								}
							}


							//check portal isTaxChecked if it true than do the following
							if(cbTaxInvoice.isChecked) {
								if (rbPrivateRenter.isChecked && etTaxInvFirstName.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_your_information), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbPrivateRenter.isChecked && etTaxInvAddress.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_address), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbPrivateRenter.isChecked && etTaxInvTaxID.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_taxid), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbCorporateRenter.isChecked && etTaxCorpFirstName.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_your_information), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbCorporateRenter.isChecked && etTaxCorpAddress.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_address), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbCorporateRenter.isChecked && rbBranchOffice.isChecked && etTaxCorpBranchNo.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_provide_branchNo), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbCorporateRenter.isChecked && rbBranchOffice.isChecked && etTaxCorpBranchName.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_provide_branchName), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbTaxInvoice.isChecked) {
								if (rbCorporateRenter.isChecked && etTaxCorpTaxID.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_taxid), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							//Airport Round Trip Check
							if(cbAirportRoundTrip.isChecked) {
								if (mTvPickupLocationValue.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_pickup_location), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbAirportRoundTrip.isChecked) {
								if (mTvDropOffLocationValue.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_dropoff_location), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}

							if(cbAirportRoundTrip.isChecked) {
								if (mTvPickupDateTimeValue.text.isEmpty()) {
									Toast.makeText(this, getString(R.string.please_fill_datetime_location), Toast.LENGTH_SHORT).show()
									return@subscribe
								}
							}



							// Puts emptyView into its loading state; it returns to content only
							// through a later status such as BookingSuccess or LoadBookingSuccess.
							showButtonLoading()
							val recipient = TaxInvoiceRecipient()
							// The recipient's fields are always set, to empty strings when tax
							// invoicing is off. A corporate recipient keeps whatever
							// isWithHoldingReturn the constructor gives it.
							if (cbTaxInvoice.isChecked) {
								//individual or corporate
								if (rbPrivateRenter.isChecked) {
									recipient.customerName = etTaxInvFirstName.text.toString()
									recipient.customerAddress = etTaxInvAddress.text.toString()
									recipient.taxId = etTaxInvTaxID.text.toString()
									recipient.branchNumber = ""
									recipient.customerTypeCode = "Individual"
									recipient.customerTypeDisplayName = "Individual"
									recipient.isWithHoldingReturn = false
								} else if (rbCorporateRenter.isChecked) {
									recipient.customerName = etTaxCorpFirstName.text.toString()
									recipient.customerAddress = etTaxCorpAddress.text.toString()
									recipient.taxId = etTaxCorpTaxID.text.toString()
									//Head office or Branch office
									if (rbHeadOffice.isChecked) {
										recipient.branchNumber = ""
										recipient.branchName = ""
									} else if (rbBranchOffice.isChecked) {
										recipient.branchNumber = etTaxCorpBranchNo.text.toString()
										recipient.branchName = etTaxCorpBranchName.text.toString()
									}

									recipient.customerTypeCode = "Corporate"
									recipient.customerTypeDisplayName = "Corporate"

								}
							} else {
								recipient.customerName = ""
								recipient.customerAddress = ""
								recipient.taxId = ""
								recipient.branchNumber = ""
								recipient.customerTypeCode = ""
								recipient.isWithHoldingReturn = false
								recipient.customerTypeDisplayName = ""

							}
							// The id is read from the status bundle rather than the intent, so a
							// booking that was loaded or already created takes the update path.
							val id = bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.id
							if (id == null) {
								//New
								if (order.rentCategory == "AirportTransfer") {
									// The trip type sent comes from the checkbox at submit time,
									// not from the order's original pickDropCount.
									val pickDropCount = if(cbAirportRoundTrip.isChecked) {
										2
									}else{
										1
									}

									// tvNoOfCars is parsed with toInt, so it must hold a whole
									// number; the car-count list sets it to 1 through 5.
									bookingViewModel.ATBooking(
											etFirstName.text.toString(),
											etLastName.text.toString(),
											ccp.formattedFullNumber,
											mEdtFlightNo.text.toString(),
											etMessage.text.toString(),
											mCheckBox.isChecked, cbTaxInvoice.isChecked,
											recipient,
											tvNoOfCars.text.toString().toInt(),
											pickDropCount
									)
								}else {
									// Only the non-airport new booking sends the smart-match
									// switch.
									bookingViewModel.booking(
											etFirstName.text.toString(),
											etLastName.text.toString(),
											ccp.formattedFullNumber,
											mEdtFlightNo.text.toString(),
											etMessage.text.toString(),
											swSmartMatch.isChecked,
											mCheckBox.isChecked,
											cbTaxInvoice.isChecked,
											recipient
									)
								}
							} else {
								//update
								bookingViewModel.updateBooking(
										etFirstName.text.toString(),
										etLastName.text.toString(),
										ccp.formattedFullNumber,
										mEdtFlightNo.text.toString(),
										etMessage.text.toString(),
										mCheckBox.isChecked,
										recipient,
										cbTaxInvoice.isChecked
								)
							}
						} else {
							Toast.makeText(this, getString(R.string.please_fill_your_phone_number), Toast.LENGTH_SHORT).show()
						}
					} else {
						Toast.makeText(this, getString(R.string.please_fill_your_information), Toast.LENGTH_SHORT).show()
					}
				}



		// Does nothing until the status bundle holds an insuranceCode. The selected package comes
		// back through a ChangeInsuranceEvent handled by setInsuranceID.
		btnInsurance.setOnClickListener {
			//navigation to Insurance Option screen

			val status = bookingViewModel.bookingStatus.value
			val insuranceCode = status?.viewDataBundle?.insuranceCode ?: return@setOnClickListener


			// The car's id is passed under the EXTRA_ORDER_ID key, together with the insurance
			// price seeded in updateQuotationUI.
			val extras = arrayOf(
					"EXTRA_ORDER_ID" to order.car.id,
					"EXTRA_NORMAL_PRICE" to bookingViewModel.insurancePrice,
					"EXTRA_SELECTED_PACKAGE" to insuranceCode
			)
			AnkoInternals.internalStartActivity(this, InsuranceOptionsActivity::class.java, extras)
		}

		btnSubmit.text = getString(R.string.next)

		//Process Bar
		var processBar = ArrayList<String>()
		processBar.add(getString(R.string.details))
		processBar.add(getString(R.string.payment))
		processBar.add(getString(R.string.done))

		progressBar.setProgress(processBar);
		progressBar.currentProgress = 1

		progressBar.currentIndex = 1

		ivSmartMatch.setOnClickListener {
			AnkoInternals.internalStartActivity(this, SmartMatchInformationActivity::class.java, arrayOf<Pair<String, Any?>>())
		}

		mTvDisplayLocation.setOnClickListener {
			showGoogleMap(order.locationLatitude, order.locationLongitude)
		}

		mTvDisplayPickUpLocation.setOnClickListener {
			// Each map link uses a location held in SearchFilter and does nothing when that
			// location is null.
			val latLongLocation = SearchFilter.airportPickUpLocation
			if(latLongLocation != null){
				showGoogleMap(latLongLocation.lat, latLongLocation.long)
			}
		}

		mTvDisplayDropOffLocation.setOnClickListener {
			val latLongLocation = SearchFilter.airportDropoffLocation
			if(latLongLocation != null){
				showGoogleMap(latLongLocation.lat, latLongLocation.long)
			}
		}

		mTvDisplayRoundPickup.setOnClickListener {
			val latLongLocation = SearchFilter.airportRoundPickUpLocation
			if(latLongLocation != null){
				showGoogleMap(latLongLocation.lat, latLongLocation.long)
			}
		}

		mTvDisplayRoundDropoff.setOnClickListener {
			val latLongLocation = SearchFilter.airportRoundDropoffLocation
			if(latLongLocation != null){
				showGoogleMap(latLongLocation.lat, latLongLocation.long)
			}
		}

		// Unchecking hides the tax section and clears every tax field, so stale values are never
		// sent if it is checked again.
		cbTaxInvoice.setOnCheckedChangeListener { buttonView, isChecked ->
			if (isChecked) {
				llTaxInvoicing.visibility = View.VISIBLE
			} else {
				llTaxInvoicing.visibility = View.GONE
				resetTaxTextfields()
			}
		}

		// Switches between the private and corporate forms and restyles the two buttons to show
		// the selection.
		rgRenterType.setOnCheckedChangeListener { group, checkedId ->
			if (checkedId == R.id.rbCorporateRenter) {
				llPrivateRenter.visibility = View.GONE
				llCorporateRenter.visibility = View.VISIBLE
				val selectedBtn = rbCorporateRenter
				val unselectedBtn = rbPrivateRenter

				changeRadioBtnAppearance(selectedBtn, unselectedBtn)
			} else if (checkedId == R.id.rbPrivateRenter) {
				llPrivateRenter.visibility = View.VISIBLE
				llCorporateRenter.visibility = View.GONE

				val selectedBtn = rbPrivateRenter
				val unselectedBtn = rbCorporateRenter

				changeRadioBtnAppearance(selectedBtn, unselectedBtn)
			}
		}

		// Tells the view model the trip type (2 for round trip, 1 for one way). Going back to one
		// way clears the three round-trip fields.
		cbAirportRoundTrip.setOnCheckedChangeListener { buttonView, isChecked ->
			if (isChecked) {
				llAirportTransferForm.visibility = View.VISIBLE
				//Round trip
				bookingViewModel.isRoundTrip(2)
			} else {
				llAirportTransferForm.visibility = View.GONE
				//One way trip
				bookingViewModel.isRoundTrip(1)
				resetAirportTextfields()
			}
		}

		// Each tap toggles the list's visibility and rebuilds its adapter and layout manager.
		llNoOfCars.setOnClickListener {
			if (rvNoOfCars.visibility == View.VISIBLE) {
				rvNoOfCars.visibility = View.GONE
			} else {
				rvNoOfCars.visibility = View.VISIBLE
			}

			rvNoOfCars.adapter = SectionRecyclerViewAdapter().apply {
				this.addSectionViewAdapter(Int::class, NoOfCarsListAdapter {

					// performClick runs the handler above again. Because the list is visible at
					// this point, it hides the list (and rebuilds the adapter).
					llNoOfCars.performClick()

					// The !! needs an order in the status bundle. Both branches set the count and
					// label; only their order differs.
					if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.pickDropCount!! >= 2) {
						bookingViewModel.setNumberOfCars(it)
						tvNoOfCars.text = it.toString()
					} else {
						tvNoOfCars.text = it.toString()
						bookingViewModel.setNumberOfCars(it)
					}
				})
			}
			rvNoOfCars.layoutManager = LinearLayoutManager(this)
			adapter.list = noOfCarsList
		}

		// The branch number and name rows are shown only for Branch Office; any other selection
		// hides them.
		rgOfficeType.setOnCheckedChangeListener { group, checkedId ->
			if (checkedId == R.id.rbBranchOffice) {
				llBranchNo.visibility = View.VISIBLE
				llBranchName.visibility = View.VISIBLE
			} else {
				llBranchNo.visibility = View.GONE
				llBranchName.visibility = View.GONE
			}
		}

		mTvPickupLocationValue.setOnClickListener {
			showFromAreasPicker()
		}


		mTvDropOffLocationValue.setOnClickListener {
			showToAirportPicker()
		}

		// Opens the calendar at the order's return date and time when both are present, otherwise
		// at its pickup date and time. The result arrives in onActivityResult under request code
		// 202.
		mTvPickupDateTimeValue.setOnClickListener {

			var returnDateFinale: org.threeten.bp.LocalDateTime?

			bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.let { orderRecipe ->
				//Check the pick or drop count status to return proper pick up datetime
				if (orderRecipe.returnDate != null && orderRecipe.returnTime != null) {
					val returnDate = orderRecipe.returnDate
					val returnTime = orderRecipe.returnTime
					returnDateFinale = org.threeten.bp.LocalDateTime.of(returnDate!!.year, returnDate.month, returnDate.dayOfMonth, returnTime!!.hour, returnTime.minute, returnTime.second)

					showAirportTimePicker(returnDateFinale!!, "SINGLE")
				}else{
					val pickupDate = orderRecipe.pickUpDate
					val pickupTime = orderRecipe.pickUpTime
					returnDateFinale = org.threeten.bp.LocalDateTime.of(pickupDate.year, pickupDate.month, pickupDate.dayOfMonth, pickupTime.hour, pickupTime.minute, pickupTime.second)
					showAirportTimePicker(returnDateFinale!!, "SINGLE")

				}
			}

		}


	}

	/**
	 * A CompoundButton notifies its listener only on a real change, so unchecking here hides and
	 * clears the tax fields only if the box was checked.
	 */
	private fun disableTaxInformation() {
		cbTaxInvoice.isChecked = false
	}

	/**
	 * Called only when isTaxInvoiceRequired is non-null. Checking the box and the renter radio
	 * buttons also fires their listeners, which show the matching layout.
	 */
	private fun populateTaxInformation(order: OrderDetailResponse) {
		cbTaxInvoice.isChecked = order.isTaxInvoiceRequired!!

		if (order.taxInvoiceRecipient?.customerTypeCode == "Individual") {
			rbPrivateRenter.isChecked = true
			etTaxInvFirstName.setText(order.taxInvoiceRecipient?.customerName)
			etTaxInvAddress.setText(order.taxInvoiceRecipient?.customerAddress)
			etTaxInvTaxID.setText(order.taxInvoiceRecipient?.taxId)
		} else if (order.taxInvoiceRecipient?.customerTypeCode == "Corporate") {
			rbCorporateRenter.isChecked = true
			etTaxCorpFirstName.setText(order.taxInvoiceRecipient?.customerName)
			etTaxCorpAddress.setText(order.taxInvoiceRecipient?.customerAddress)
			etTaxCorpTaxID.setText(order.taxInvoiceRecipient?.taxId)

			// A Corporate recipient must have a non-null branchNumber; a blank one selects Head
			// Office.
			if (order.taxInvoiceRecipient?.branchNumber!!.isNotBlank()) {
				rbBranchOffice.isChecked = true
				etTaxCorpBranchNo.setText(order.taxInvoiceRecipient?.branchNumber)
				etTaxCorpBranchName.setText(order.taxInvoiceRecipient?.branchName)
			} else {
				rbHeadOffice.isChecked = true
				etTaxCorpBranchNo.setText(order.taxInvoiceRecipient?.branchNumber)
				etTaxCorpBranchName.setText(order.taxInvoiceRecipient?.branchName)
			}
		}
	}

	/**
	 * Checking rbHeadOffice fires the rgOfficeType listener, which hides the branch rows.
	 */
	private fun resetTaxTextfields() {
		etTaxInvFirstName.setText("")
		etTaxInvAddress.setText("")
		etTaxInvTaxID.setText("")
		etTaxCorpFirstName.setText("")
		etTaxCorpAddress.setText("")
		etTaxCorpBranchNo.setText("")
		etTaxCorpBranchName.setText("")
		etTaxCorpTaxID.setText("")

		rgOfficeType.check(R.id.rbHeadOffice)
	}

	private fun resetAirportTextfields() {
		mTvPickupLocationValue.text = ""
		mTvDropOffLocationValue.text = ""
		mTvPickupDateTimeValue.text = ""
	}

	/**
	 * dialogType is set before every show, on the single dialog instance created with the
	 * activity.
	 */
	private fun showToAirportPicker() {
		toAirportDialog.dialogType = "Airport"
		toAirportDialog.show(supportFragmentManager, LocationAirportPickerDialogFragment::class.java.name)
	}

	private fun showFromAreasPicker() {
		fromAreaDialog.show(supportFragmentManager, LocationAreasPickerDialogFragment::class.java.name)
	}

	fun setPickupLocation(location: Location) {
		mTvPickupLocationValue.text = location.name
	}

	fun setDropOffLocation(location: Location) {
		mTvDropOffLocationValue.text = location.name
	}


	/**
	 * Rebuilds the price breakdown from a quotation and reveals the content that onCreate hid.
	 * Rows depend on the rent category, owner type and insurance state.
	 */
	private fun updateQuotationUI(quotation: QuotationResponse) {
		emptyView.showContent()
		llContent.visibility = View.VISIBLE
		swipeRefresh.isRefreshing = false

		transactionView.clearTransaction()

		if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.rentCategory.equals(
						"AirportTransfer")) {
			// A null or zero numberOfAssets counts as 1 car. For example, 3.0 assets with a
			// pickNDropsCount of 2.0 gives setTripPriceAT(pricePerDay, 3, 2).
			if (quotation.numberOfAssets != 0.0 && quotation.numberOfAssets != null) {
				transactionView.setTripPriceAT(
						quotation.pricePerDay,
						quotation.numberOfAssets?.toInt() ?: 1,
						quotation.pickNDropsCount?.toInt() ?: 1
				)
			} else {
				transactionView.setTripPriceAT(
						quotation.pricePerDay,
						1,
						quotation.pickNDropsCount?.toInt() ?: 1)
			}
		}else {
			// Zero trip days is billed as 1 day. Otherwise toInt truncates, so 2.5 days becomes 2.
			if (quotation.tripDays == 0.0 ) {
				transactionView.setTripPrice(quotation.pricePerDay, 1, 0.0)
			} else {
				transactionView.setTripPrice(quotation.pricePerDay, quotation.tripDays.toInt(), 0.0)

			}
        }
		
		// Only the first quotation seeds insurancePrice. Later quotations keep that value, which
		// is what the insurance screen receives.
		if (bookingViewModel.insurancePrice.isNaN()) {
			bookingViewModel.insurancePrice = quotation.insurancePerDay
		}

		transactionView.setTaxes(quotation.taxInfo)

		quotation.serviceFee?.let {
			transactionView.setServiceFee(it)
		}

		// The deposit panel appears only for a positive deposit.
		if (quotation.deposit > 0.0) {
			mLinearDepositPanel.visibility = View.VISIBLE
			mTvDepositPaymentAmount.text = String.format(getString(R.string.string_price), quotation.deposit)
		} else {
			mLinearDepositPanel.visibility = View.GONE
		}

		//Price Calculations
		if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.car?.ownerTypeCode == "Local"){
			if (quotation.tripDays != 0.0) {
				transactionView.setInsurance(quotation.insurancePerDay, quotation.tripDays.toInt(), quotation.totalInsurance)
			}
			llInsurance.visibility = View.GONE
		}else {
			if(bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.rentCategory != "CarWithDriver" && bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.rentCategory != "AirportTransfer" ) {
				// A zero insurance total labels the button "select insurance" and may still list
				// included insurance. A non-zero total shows the chosen package name with its
				// per-day price.
				btnInsurance.text = if (quotation.totalInsurance.isZero()) {
					//Insurance Package hasn't selected yet!

					if (quotation.isInsuranceIncluded) {
						if (quotation.tripDays != 0.0) {
							transactionView.setInsurance(quotation.insurancePerDay, quotation.tripDays.toInt(), quotation.totalInsurance)
						}
					} else {
						//Certain car are having insuranceRequired = false
						if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.car?.isInsuranceRequired == false) {
							if (quotation.tripDays != 0.0) {
								transactionView.setInsurance(quotation.insurancePerDay, quotation.tripDays.toInt(), quotation.totalInsurance)
							}
						}
					}
					getString(R.string.select_insurance)
				} else {
					if (quotation.tripDays != 0.0) {
						transactionView.setInsurance(quotation.insurancePerDay, quotation.tripDays.toInt(), quotation.totalInsurance)
					}
					String.format(getString(R.string.normal_package_display), bookingViewModel.bookingStatus.value?.viewDataBundle?.insuranceName, quotation.insurancePerDay)
				}
			}else{
				//CarWithDriver and AirportTransfer are not applied for insurance package
				llInsurance.visibility = View.GONE
			}
		}

		//insurance option display button turn to GONE
		if (bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.car?.isInsuranceRequired == false){
			llInsurance.visibility = View.GONE
		}


		totalPrice = quotation.totalPrice
		transactionView.setTripTotal(quotation.totalPrice)
		// A missing discount percentage or amount is passed as 0.0.
		transactionView.setDiscount(quotation.discountPercentage ?: 0.0, quotation.discount ?: 0.0)


	}

	/**
	 * Reloads the booking when the event carries an id; an event with a null id is ignored.
	 */
	@Subscribe
	fun incompleteBooking(e: IncompleteBookingEvent) {
		e.bookingId?.let {
			bookingViewModel.loadBookingDetails(it)
		}
	}

	/**
	 * Any decline event closes this screen.
	 */
	@Subscribe
	fun declineBooking(e: DeclineBookingEvent) {
		finish()
	}

	/**
	 * Tints the button's progress spinner white and shows the loading state.
	 */
	private fun showButtonLoading() {
		pbBooking.indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
		emptyView.showLoading()
	}

	override fun onBackPressed() {
		// Posts the current order id, which may be null, before the screen closes.
		RxBus.get().post(IncompleteBookingEvent(bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe?.id))
		super.onBackPressed()
	}

	override fun onDestroy() {
		super.onDestroy()
		RxBus.get().unregister(this)
	}

	/**
	 * Writes the chosen package into the current status bundle directly, without a new emission,
	 * then recalculates the price so the next quotation reflects it.
	 */
	@Subscribe
	fun setInsuranceID(insuranceEvent: ChangeInsuranceEvent) {
		bookingViewModel.bookingStatus.value?.viewDataBundle?.insuranceCode = insuranceEvent.insuranceCode
		bookingViewModel.bookingStatus.value?.viewDataBundle?.insuranceName = insuranceEvent.insuranceName
		bookingViewModel.calculatorPrice()
	}

	/**
	 * Needs an order in the status bundle, or nothing happens. The airport flag tells
	 * PaymentActivity whether the order is an airport transfer.
	 */
	private fun changeToNextPage(orderID: String) {
		val order = bookingViewModel.bookingStatus.value?.viewDataBundle?.orderRecipe ?: return
		AnkoInternals.internalStartActivity(this, PaymentActivity::class.java,
				arrayOf("EXTRA_ORDER_ID" to orderID, EXTRA_IS_FROM_TRIP_LIST to isFromTripList, "EXTRA_IS_AIRPORT_TRANSFER" to (order.rentCategory == "AirportTransfer")))
	}

	private fun onMessageEmpty() {
		Toast.makeText(this, getString(R.string.message_empty), Toast.LENGTH_SHORT).show()
		etMessage.showKeyboard()
	}

	/**
	 * Calendar.MONTH is 0-based, which matches the picker. The lower bound, set with month 0, is
	 * January 1, 1900.
	 */
	private fun openCalendarPicker(date: Date) {
		val calendar = Calendar.getInstance()
		calendar.time = date
		val datePickerDialog = DatePickerDialog.newInstance(
				this,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH))
		val minDate = Calendar.getInstance()
		minDate.set(1900, 0, 1)
		datePickerDialog.setMinDate(minDate)
		datePickerDialog.show(supportFragmentManager, "birthDay")
	}

	/**
	 * Enables the contact fields, the code picker and the flight number input.
	 */
	private fun allowBookingSomeOneElse() {
		etFirstName.isEnabled = true
		etLastName.isEnabled = true
		ccp.setCcpClickable(true)
		etPhone.isEnabled = true
		mEdtFlightNo.isEnabled = true
	}

	/**
	 * Enables the same contact fields and code picker, but leaves mEdtFlightNo's enabled state
	 * unchanged.
	 */
	private fun disAllowBookingSomeOneElse() {
		etFirstName.isEnabled = true
		etLastName.isEnabled = true
		ccp.setCcpClickable(true)
		etPhone.isEnabled = true
	}

	override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
		// The picker's month is 0-based, so a month of 0 becomes LocalDate month 1 (January).
		birthDay = LocalDate(year, monthOfYear + 1, dayOfMonth)
	}

	private fun showGoogleMap(lat: Double, lng: Double) {
		// Builds a map web URL with a "loc:lat,lng" query and lets any app that handles
		// ACTION_VIEW open it.
		val gmmIntentUri = Uri.parse("https://www.google.com/maps?&q=loc:$lat,$lng")
		val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
		startActivity(mapIntent)
	}

	/**
	 * Selection state and text color mark the chosen renter type: white for selected, black_text
	 * for the other.
	 */
	private fun changeRadioBtnAppearance(selectedBtn: RadioButton, unselectedBtn: RadioButton) {
		selectedBtn.isSelected = true
		unselectedBtn.isSelected = false

		selectedBtn.setTextColor(resources.getColor(R.color.white))
		unselectedBtn.setTextColor(resources.getColor(R.color.black_text))
	}

	private fun showAirportTimePicker(dateTime: org.threeten.bp.LocalDateTime, selectionMode: String) {
		// Passes the start time as epoch milliseconds with a selection mode. The 202 request code
		// is matched in onActivityResult.
		AnkoInternals.internalStartActivityForResult(this, CalendarPickerActivity::class.java, 202, arrayOf("EXTRA_AIRPORT_RETURN_DATE_TIME" to dateTime.toDate().time, "EXTRA_CALENDER_SELECTION_MODE" to selectionMode))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a successful result for request 202 that carries the time extra updates the
		// round-trip pickup.
		if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
			data?.run {
				if (hasExtra("EXTRA_AIRPORT_RETURN_DATE_TIME")) {
					// shift the picked time by the default time zone offset
					val time = getLongExtra("EXTRA_AIRPORT_RETURN_DATE_TIME", 0)
					// The default zone's offset at that instant is subtracted. For example, with
					// an offset of +7 hours, 25,200,000 ms come off the value before it is
					// formatted and stored.
					val returnDateTime = time - TimeZone.getDefault().getOffset(time)
					val formattedReturnDateTime = DateTimeUtils.format(this@BookingActivity, org.joda.time.LocalDateTime(returnDateTime))
					mTvPickupDateTimeValue.text = String.format("%s", formattedReturnDateTime)
					val pickUpLong = Instant.ofEpochMilli(returnDateTime)
					val date1 = org.threeten.bp.LocalDateTime.ofInstant(pickUpLong, ZoneId.systemDefault())
					// The same shifted instant, read in the system zone, becomes the round-trip
					// pickup time in the view model.
					bookingViewModel.setReturnPickUpDate(date1)
				}
			}
		}
	}

	/**
	 * Intent keys the caller uses for the order and the from-trip-list flag;
	 * EXTRA_IS_FROM_TRIP_LIST is also reused as a key for PaymentActivity.
	 */
	companion object {
		const val EXTRA_ORDER = "EXTRA_ORDER"
		const val EXTRA_IS_FROM_TRIP_LIST = "EXTRA_IS_FROM_TRIP_LIST"
	}
}
