/*
 * Runs the payment step of a booking. It shows the trip summary and price breakdown, lets the user
 * redeem reward points or a promo code, choose cash, bank transfer or a saved credit card, and
 * then submit the order. onCreate wires every view, obtains PaymentViewModel and registers one
 * observer on its paymentStatus LiveData; each Status subtype drives a slice of the UI, while
 * click handlers call view-model methods. Handlers and helpers share two fields: mPaymentStatus,
 * the selected channel, which decides what submit sends and whether submit is enabled, and
 * isNeedClear, which links the points field's key listener to its text watcher. After an order or
 * card step succeeds, changeToNextStep opens either the booking summary or the documents flow.
 */
package asia.drivemate.android.screens.payment

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.DeclineBookingEvent
import asia.drivemate.android.events.IncompleteBookingEvent
import asia.drivemate.android.events.RefreshTripListEvent
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.extensions.stringWithCommaFormat
import asia.drivemate.android.extensions.toggle
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.orderdetail.CancelReasonDialogFragment
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.android.models.UserStatusParcel
import asia.drivemate.data.entities.order.UserStatus

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.hwangjr.rxbus.RxBus

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_payment.*

import org.jetbrains.anko.startActivity
import org.parceler.Parcels
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Screen hosting the payment step; viewModelFactory and currentLocale are used here but declared
 * in BaseActivity, not in this class.
 */
class PaymentActivity : BaseActivity(), Injectable {

    /**
     * Set true after a successful point check, so the next edit of the points field starts over
     * instead of editing the formatted amount. The key listener, the text watcher and the
     * all-points button each reset it to false.
     */
    private var isNeedClear = false
    /**
     * Built while the activity is constructed; it is attached to rvCard only in onCreate.
     */
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Assigned in onCreate before any observer or click handler can read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: PaymentViewModel

    /**
     * Selected payment channel, compared against the three companion constants. It is rewritten by
     * the UpdatePaymentMethods branch and by the three method buttons, and read by btnSubmit,
     * setCardList and checkStatusPayment.
     */
    private var mPaymentStatus: String = PAYMENT_CASH_CHANNEL

    /**
     * The first callback redraws every row of the outer section adapter. The second receives a
     * card as `it` and opens an action list for it.
     */
    private val cardViewAdapter: CreditCardListAdapter = CreditCardListAdapter({
        adapter.notifyDataSetChanged()
    }, {
        // Only item index 0 of R.array.card_action is acted on; it leads to a delete confirmation.
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.action)
                .items(R.array.card_action)
                .itemsCallback { _, _, which, _ ->
                    if (which == 0) {
                        // removeCreditCard runs only on the positive button; cancelling leaves the
                        // card list untouched.
                        MaterialDialog.Builder(this)
                                .title(getString(R.string.delete))
                                .content(
                                        getString(R.string.confirm_delete_card))
                                .theme(Theme.LIGHT)
                                .positiveText(R.string.delete)
                                .negativeText(R.string.cancel)
                                .onPositive { _, _ ->
                                    viewModel.removeCreditCard(it)
                                }
                                .buttonRippleColorRes(R.color.ripple_light)
                                .negativeColorRes(R.color.dark_charcoal)
                                .positiveColorRes(R.color.colorPrimary)
                                .show()
                    }
                }.show()
    })
    /**
     * Casts rvCard.adapter on every read. It is valid only after onCreate installs the section
     * adapter; before that the cast fails.
     */
    private val adapter: SectionRecyclerViewAdapter
        get() = rvCard.adapter as SectionRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any synthetic view property is touched, because those lookups search
        // this content view.
        setContentView(R.layout.activity_payment)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.booking_trip)
            setDisplayHomeAsUpEnabled(true)
        }
        // Turning off nested scrolling makes the card list scroll together with the enclosing page
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(rvCard, false)

        // Three step labels; the two position fields below are both set to 2, with their meaning
        // defined by the progress bar view.
        progressBar.setProgress(arrayListOf(getString(R.string.details), getString(R.string.payment), getString(R.string.done)))
        progressBar.currentProgress = 2
        progressBar.currentIndex = 2

        // Tapping the header expands or collapses the promo section; the empty toggleAction means
        // nothing else happens on toggle.
        llPromoCodePanel.setOnClickListener {
            llPromoCodeContent.toggle(
                    toggleAction = { _, _ -> })
        }

        llPointPanel.setOnClickListener {
            llPointContent.toggle(
                    toggleAction = { _, _ -> })
        }

        // Items of class PaymentViewModel.Card are routed to cardViewAdapter; the list itself is
        // filled later by setCardList.
        rvCard.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(PaymentViewModel.Card::class, cardViewAdapter)
        }
        rvCard.layoutManager = layoutManager
        // Tints the submit spinner white so it stays visible on the button while the label is
        // blanked by showLoading.
        pbBooking.indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)

        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes and keeps orderId, carId and period.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
        // Defaults to false when the extra is absent. At submit, true sends every channel through
        // generateInvoiceAT.
        viewModel.isAirportTransfer = intent.getBooleanExtra(EXTRA_IS_AIRPORT_TRANSFER, false)

        // Other code also reads paymentStatus.value?.viewDataBundle for myPoints, trip and
        // paymentMethods, so the most recent status's bundle is the data source for those
        // handlers.
        viewModel.paymentStatus.observe(this, Observer {
            when (it) {
                is PaymentViewModel.Status.Loading -> {
                    showLoading()
                }
                is PaymentViewModel.Status.LoadCardListSuccess -> {
                    setCardList(it.viewDataBundle.cards)
                }
                is PaymentViewModel.Status.UpdatePaymentMethods -> {
                    // Each matching entry fully selects its own channel, so the last match in list
                    // order wins. Example: for a non-local owner with [Cash, CreditCard], bank
                    // transfer is selected first, then credit card overrides it and starts loading
                    // cards; both buttons stay visible because nothing here sets them GONE.
                    for (i in it.viewDataBundle.paymentMethods) {
                        // Bank transfer is skipped for local owners, unless the trip is an airport transfer
                        if (i.code == "Cash" && !(it.viewDataBundle.ownerType == UserStatus.Local && it.viewDataBundle.trip?.rentalCategory != "AirportTransfer")) {
                            mBtnPaymentBankTransfer.visibility = View.VISIBLE
                            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method_choose)
                            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#FFFFFF"))
                            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#80000000"))
                            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentCash.setTextColor(Color.parseColor("#80000000"))
                            tvCardWillNotChargeNow.visibility = View.GONE
                            rvCard.visibility = View.GONE
                            btnAddCreditCard.visibility = View.GONE
                            mLinearPaymentCash.visibility = View.VISIBLE
                            tvLocalPaymentRemark.visibility = View.GONE
                            // The extra bank-transfer note is shown only for Professional owners.
                            if (viewModel.ownerStatus == UserStatus.Professional) {
                                mTvCreditCardDesBankTransfer.visibility = View.VISIBLE
                            } else {
                                mTvCreditCardDesBankTransfer.visibility = View.GONE
                            }
                            mPaymentStatus = PAYMENT_BANK_TRANSFER_CHANNEL
                        } else if (i.code == "ExternalCash" && it.viewDataBundle.ownerType == UserStatus.Local && it.viewDataBundle.trip?.rentalCategory != "AirportTransfer") {
                            mBtnPaymentCash.visibility = View.VISIBLE
                            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method_choose)
                            mBtnPaymentCash.setTextColor(Color.parseColor("#FFFFFF"))
                            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#80000000"))
                            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#80000000"))
                            tvCardWillNotChargeNow.visibility = View.GONE
                            rvCard.visibility = View.GONE
                            btnAddCreditCard.visibility = View.GONE
                            mLinearPaymentCash.visibility = View.GONE
                            tvLocalPaymentRemark.visibility = View.VISIBLE
                            mPaymentStatus = PAYMENT_CASH_CHANNEL
                        } else if (i.code == "CreditCard") {
                            // The card spinner is shown until setCardList hides it after
                            // LoadCardListSuccess.
                            showCardLoading()
                            viewModel.loadCardList()
                            mBtnPaymentCreditCard.visibility = View.VISIBLE
                            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method_choose)
                            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#FFFFFF"))
                            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentCash.setTextColor(Color.parseColor("#80000000"))
                            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method)
                            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#80000000"))
                            tvCardWillNotChargeNow.visibility = View.VISIBLE
                            rvCard.visibility = View.VISIBLE
                            btnAddCreditCard.visibility = View.VISIBLE
                            mLinearPaymentCash.visibility = View.GONE
                            tvLocalPaymentRemark.visibility = View.GONE
                            mPaymentStatus = PAYMENT_CREDIT_CARD_CHANNEL
                        }
                    }

                }
                is PaymentViewModel.Status.GetBatchSuccess -> {
                    hideLoading()
                    // The batch size is appended after the minimum-redeem text with a single
                    // space.
                    tvPointDescription.text = getString(R.string.minimum_redeem_description) + " " + it.viewDataBundle.batchSize
                }
                is PaymentViewModel.Status.Success -> {
                    hideLoading()
                    val viewDataBundle = it.viewDataBundle
                    // When the bundle has no trip, nothing in this block runs; loading has already
                    // been hidden above.
                    viewDataBundle.trip?.let {
                        setOwnerText(it.ownerName)
                        setCarBrand(it.brand)
                        setBrandModel(StringUtils.formatCarModel(this, it.model, it.year))
                        setPickUpDateText(it.pickUpDate)
                        setReturnDateText(it.returnDate)
                        setThumbnail(it.thumbnail)

                        if (it.rentalCategory == "AirportTransfer") {
                            // A pickNDropsCount of 2 or more is treated as having a return leg.
                            // For example, 2 shows the return rows and 1 hides them.
                            showATFields(it.pickNDropsCount >= 2)
                            // Missing drop-off and return addresses are passed as empty strings,
                            // so those text views are cleared rather than left stale.
                            setATFields(
                                    it.returnDate,
                                    it.address,
                                    it.dropoffAddress ?: "",
                                    it.returnPickupAddress
                                            ?: "",
                                    it.returnDropoffAddress ?: "")
                        } else {
                            // Non-airport trips hide the pickup/drop-off panel; the return rows
                            // are hidden only when the count is 2 or more.
                            hideATFields(it.pickNDropsCount >= 2)
                        }

                        // Clears the breakdown first so a repeated Success status does not stack
                        // duplicate price lines.
                        transactionCardView.clearTransaction()
                        if (it.rentalCategory == "AirportTransfer") {
                            // An asset count of 0 is billed as 1. For example, numberOfAssets 0
                            // gives setTripPriceAT(pricePerDay, 1, count).
                            if (it.numberOfAssets == 0) {
                                transactionCardView.setTripPriceAT(it.pricePerDay, 1, it.pickNDropsCount)
                            } else {
                                transactionCardView.setTripPriceAT(it.pricePerDay, it.numberOfAssets, it.pickNDropsCount)
                            }
                        } else {
                            // Other categories are priced as per-day rate times tripDays, with a
                            // total that includes tax and service.
                            transactionCardView.setTripPrice(it.pricePerDay, it.tripDays, it.totalPriceIncludeTaxAndService)
                        }
                        transactionCardView.setTaxes(it.taxInfos)

                        // Here `it` is the trip. Inside the serviceFee let, `it` is shadowed by
                        // the fee, and after that block it refers to the trip again.
                        it.also {
                            viewDataBundle.serviceFee?.let {
                                transactionCardView.setServiceFee(it)
                            }
                            if (it.promoDiscount > 0) {
                                // The promo price text is written only for a positive discount;
                                // otherwise it keeps its previous text.
                                tvPromoCodePrice.text = String.format(getString(R.string.redeem_promo_baht_format, it.promoDiscount))
                            }
                            transactionCardView.setRedeemPointsDiscount(it.rewardPointsDiscount)
                            transactionCardView.setAllDiscount(it.promoDiscount)
                            transactionCardView.setTripTotal(it.totalAmount)
                        }

                        mTvDepositTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_gray, 0)

                        // The deposit panel is hidden for AirportTransfer and CarWithDriver, and
                        // insurance lines are added only for other categories. The panel is hidden
                        // again below whenever depositAmount is 0 or less.
                        if (it.rentalCategory == "AirportTransfer") {
                            mLinearDepositPanel.visibility = View.GONE
                        } else if (it.rentalCategory != "CarWithDriver") {
                            transactionCardView.setInsurance(it.insurancePerDay, it.tripDays, it.insuranceAmount)
                        } else {
                            mLinearDepositPanel.visibility = View.GONE
                        }
                        transactionCardView.setDiscount(it.discountPercent, it.discountAmount)

                        if (it.depositAmount > 0) {
                            mTvDepositPaymentAmount.text = String.format(getString(R.string.string_price), it.depositAmount)
                        } else {
                            mLinearDepositPanel.visibility = View.GONE
                        }

                        // The bank-transfer description embeds the trip total through the
                        // mBankAccDes format string.
                        mTvPaymentBankDes.text = StringUtils.formatPaymentDes(String.format(getString(R.string.mBankAccDes), it.totalAmount))

                        // carId and period are stored on the view model for later calls.
                        viewModel.carId = it.carId
                        // Counts whole days only. For example, a pickup at 10:00 and a return two
                        // calendar days later at 09:00 gives a period of 1.
                        viewModel.period = ChronoUnit.DAYS.between(
                                it.pickUpDate,
                                it.returnDate
                        ).toInt()
                        tvLocationName.text = it.address
                        // The lambda names the view `_` so that `it` still refers to this trip's
                        // coordinates; each Success replaces the listener. The map address is
                        // opened with ACTION_VIEW, so any installed handler may take it.
                        mTvDisplayLocation.setOnClickListener { _ ->
                            val googleMaps = "https://www.google.com/maps?&q=loc:" + it.latitude + "," + it.longitude
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(googleMaps));
                            startActivity(intent);

                        }
                    }
                }

                is PaymentViewModel.Status.AddCardToOrderSuccess -> {
                    // changeToNextStep needs viewModel.orderId; if that is null, only the loading
                    // state and the trip-list refresh event take effect.
                    changeToNextStep()
                    hideLoading()
                    RxBus.get().post(RefreshTripListEvent())
                }

                is PaymentViewModel.Status.AddCardError -> {
                    // The status code is mapped to a localized message by onPaymentError.
                    onPaymentError(it.code)
                    hideLoading()
                }

                is PaymentViewModel.Status.GetMyPointSuccess -> {
                    setMyPoint(it.viewDataBundle.myPoints)
                }

                is PaymentViewModel.Status.CheckPromoCodeSuccess -> {
                    llPromoCodeInfo.visibility = View.VISIBLE
                    tvPromoCodeDetail.text = it.viewDataBundle.promoCodeDetail
                    tvPromoCodeDetail.setTextColor(ContextCompat.getColor(this, R.color.green_success))
                    // Collapses or expands the promo panel again once the result is shown.
                    llPromoCodeContent.toggle(
                            toggleAction = { _, _ -> },
                            alsoRun = true)
                    // Restores the view model's order id from the launch extra when one is
                    // present; the point-check success and promo error branches do the same.
                    if (intent.hasExtra(EXTRA_ORDER_ID)) {
                        viewModel.orderId = intent.getStringExtra(EXTRA_ORDER_ID)
                    }
                }
                is PaymentViewModel.Status.CheckPromoCodeError -> {
                    // An invalid-code message appears only if the user typed something; blank
                    // input hides the info row and clears its text.
                    if (etPromoCode.text!!.isNotBlank()) {
                        llPromoCodeInfo.visibility = View.VISIBLE
                        tvPromoCodeDetail.text = getString(R.string.promo_code_invalid)
                        tvPromoCodeDetail.setTextColor(ContextCompat.getColor(this, R.color.dm_light))
                    } else {
                        llPromoCodeInfo.visibility = View.GONE
                        tvPromoCodeDetail.text = ""
                    }
                    tvPromoCodePrice.text = ""
                    if (intent.hasExtra(EXTRA_ORDER_ID)) {
                        viewModel.orderId = intent.getStringExtra(EXTRA_ORDER_ID)
                    }
                    llPromoCodeContent.toggle(
                            toggleAction = { _, _ -> },
                            alsoRun = true)
                }
                is PaymentViewModel.Status.Error -> {
                    // A parsed error body yields a localized message by error code. Without one,
                    // the message "End of input" is handled as a finished order and opens the
                    // booking summary when an order id exists; any other message shows the
                    // no-connection toast. Loading is hidden in every case.
                    val errorDataResponse = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errorDataResponse != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(errorDataResponse)
                        Toast.makeText(this, OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode), Toast.LENGTH_SHORT).show()
                    } else {
                        if (it.error.message == "End of input") {
                            viewModel.orderId?.let { orderId -> showBookingSummary(orderId) }
                        } else {
                            Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
                        }
                    }

                    hideLoading()
                }

                is PaymentViewModel.Status.CheckPointSuccess -> {
                    // Shows the remaining points first, then overwrites them at the myPoints call
                    // below and refetches the balance. isNeedClear makes the next keystroke
                    // replace the formatted amount.
                    setMyPoint(it.viewDataBundle.pointRemain)
                    tvPointDescription.text = getString(R.string.redeem_point_format, it.viewDataBundle.pointUsed.stringWithCommaFormat)
                    tvPointPrice.text = getString(R.string.redeem_point_baht_format, it.viewDataBundle.pointDiscount.stringWithCommaFormat)
                    tvPointDescription.setTextColor(ContextCompat.getColor(this, R.color.green_success))
                    isNeedClear = true
                    if (intent.hasExtra(EXTRA_ORDER_ID)) {
                        viewModel.orderId = intent.getStringExtra(EXTRA_ORDER_ID)
                    }
                    setMyPoint(it.viewDataBundle.myPoints)
                    viewModel.getMyPoint()
                }
                is PaymentViewModel.Status.CheckPointError -> {
                    // Because non-blank text is never empty, the inner check always picks the
                    // minimum-redeem text in the non-blank branch.
                    setMyPoint(it.viewDataBundle.myPoints)

                    if (etPoint.text!!.isNotBlank()) {
                        tvPointDescription.text = if (etPoint.text!!.isNotEmpty()) getString(R.string.minimum_redeem_description) else ""
                        tvPointPrice.text = ""
                    } else {
                        tvPointDescription.text = ""
                        tvPointPrice.text = ""
                    }
                    tvPointDescription.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                }
                is PaymentViewModel.Status.UpdateOrderSuccess -> {
                    // Same steps as AddCardToOrderSuccess: next step, restore the button, then
                    // broadcast a trip-list refresh.
                    changeToNextStep()
                    hideLoading()
                    RxBus.get().post(RefreshTripListEvent())
                }
                is PaymentViewModel.Status.GetContentSuccess -> {
                    tvCancelPolicy.text = it.viewDataBundle.cancelPolicy
                }
                is PaymentViewModel.Status.DeclineOrderSuccess -> {
                    // Finishes this screen, then broadcasts the decline on RxBus.
                    finish()
                    RxBus.get().post(DeclineBookingEvent())
                }
                is PaymentViewModel.Status.GetDocumentsConfiguration -> {
                    // The let runs for any non-null value, including false, so the documents
                    // screen opens whenever the flag is present and an order id exists.
                    it.viewDataBundle.isDocumentsAvailable?.let {
                        viewModel.orderId?.let { orderId ->
                            changeToDocumentOnBoarding(orderId, viewModel.ownerStatus, viewModel.rentalCategory)
                        }
                    }

                }
            }

        })

        // Copies the balance from the latest bundle and resets isNeedClear so the watcher does not
        // cut the text down to one character. If the balance is missing, the text "null" is set,
        // which the watcher parses as 0 and rewrites to "0".
        btnAllPoint.setOnClickListener {
            val myPoint = viewModel.paymentStatus.value?.viewDataBundle?.myPoints
            isNeedClear = false
            etPoint.setText(myPoint.toString())
        }

        // Returning false lets the field still process the delete key, which then acts on the
        // already emptied text.
        etPoint.setOnKeyListener { _, keyCode, _ ->
            // Remove content after delete
            if (keyCode == KeyEvent.KEYCODE_DEL && isNeedClear) {
                isNeedClear = false
                etPoint.setText("")
            }
            false
        }

        etPoint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example for the clear rule: the field shows "1,000" after a redemption and the user
            // types 5, giving "1,0005", which is reduced to "5".
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        // Safe if remove content after delete
                        // 100 delete all => 1
                        if (isNeedClear) {
                            isNeedClear = false
                            val deleteText = s.last()
                            s.clear()
                            s.append(deleteText)
                        }
                        val text = s.toString()

                        // Commas are stripped before parsing; unparsable text such as "." counts
                        // as 0.
                        var point: Double
                        try {
                            point = text.replace(",", "").trim().toDouble()
                        } catch (e: NumberFormatException) {
                            point = 0.0
                        }

                        // Input above the known balance, or above 0 when no balance is loaded,
                        // loses its last character. That edit runs this watcher again, because it
                        // is still attached.
                        if (point > (viewModel.paymentStatus.value?.viewDataBundle?.myPoints ?: 0)) {
                            s.delete(s.length - 1, s.length)
                        } else {
                            // Detaching the watcher while rewriting stops it from firing on its
                            // own edit. The US-symbol pattern groups thousands and keeps up to two
                            // decimals: "12345" becomes "12,345" and "1234.5" becomes "1,234.5",
                            // while "12." becomes "12", so a lone trailing decimal point is
                            // dropped.
                            etPoint.removeTextChangedListener(this)
                            val output = DecimalFormat("#,###.##", DecimalFormatSymbols(Locale.US)).format(point)
                            s.clear()
                            s.append(output)
                            etPoint.addTextChangedListener(this)
                        }
                    }
                }
            }

        })
        ivNoticePoint.setOnClickListener {
            showDialogMessage(message = getString(R.string.drivemate_reward_description),
                    onPositive = {})
        }

        // Quotation and booking ids come from the latest trip and are empty strings when absent.
        // Hiding the keyboard and moving focus to llPromo ends editing.
        btnPromoCode.setOnClickListener {
            val promoCode = etPromoCode.text.toString()
            val quotationId: String = viewModel.paymentStatus.value?.viewDataBundle?.trip?.quotationId
                    ?: ""
            val bookingId: String = viewModel.paymentStatus.value?.viewDataBundle?.trip?.bookingId
                    ?: ""
            viewModel.checkPromoCode(promoCode, quotationId, bookingId)
            etPromoCode.hideKeyboard()
            llPromo.requestFocus()
        }

        // A check is sent only once trip data is loaded; the keyboard is hidden either way.
        btnPoint.setOnClickListener {
            if (viewModel.paymentStatus.value?.viewDataBundle?.trip != null) {
                val quotationId: String = viewModel.paymentStatus.value?.viewDataBundle?.trip?.quotationId
                        ?: ""
                // Commas are removed and the value is truncated. For example, "1,234.9" sends 1234
                // and empty text sends 0; text that cannot be parsed throws here.
                val point: Int = if (etPoint.text.toString().isNotEmpty()) etPoint.text.toString().replace(",", "").trim().toDouble().toInt() else 0

                viewModel.checkRedeemPoint(point, quotationId)
            }
            etPoint.hideKeyboard()
            rlPoint.requestFocus()

        }

        // Set before any status arrives, so changeToNextStep and the error branch can use it.
        if (intent.hasExtra(EXTRA_ORDER_ID)) {
            viewModel.orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        }

        // Only when opened from the trip list are the cancel policy fetched in the current
        // locale's language and the cancel section shown.
        if (intent.getBooleanExtra(EXTRA_IS_FROM_TRIP_LIST, false)) {
            viewModel.getContent(BookingSummaryViewModel.ContentMode.CANCEL, currentLocale.language)
            llCancel.visibility = View.VISIBLE
            llCancel.setOnClickListener {
                llCancelContent.toggle(
                        toggleAction = { _, _ -> }
                )
            }

            btnCancelOrder.setOnClickListener {
                CancelReasonDialogFragment().apply {
                    onCancelOrder = { }
                }.show(supportFragmentManager, CancelReasonDialogFragment::class.java.name)
            }
        } else {
            llCancel.visibility = View.GONE
        }

        mTvDepositTitle.setOnClickListener {
            showDialog(getString(R.string.tooltip_deposit))
        }

        etPoint.onClearText = {
            val trip = viewModel.paymentStatus.value?.viewDataBundle?.trip
        }

        etPromoCode.onClearText = { }

        // The booking id may be null if no trip is loaded yet. A RESULT_OK under
        // ADD_PAYMENT_REQUEST_CODE reloads the card list in onActivityResult.
        btnAddCreditCard.setOnClickListener {
            val trip = viewModel.paymentStatus.value?.viewDataBundle?.trip
            val intent = Intent(this, AddCreditCardActivity::class.java).apply {
                putExtra("EXTRA_BOOKING_ID", trip?.bookingId)
            }
            startActivityForResult(intent, ADD_PAYMENT_REQUEST_CODE)

        }

        // Gives the same visual state as the ExternalCash branch of the observer, then rechecks
        // whether submit may be enabled.
        mBtnPaymentCash.setOnClickListener {
            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method_choose)
            mBtnPaymentCash.setTextColor(Color.parseColor("#FFFFFF"))
            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#80000000"))
            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#80000000"))
            tvCardWillNotChargeNow.visibility = View.GONE
            rvCard.visibility = View.GONE
            btnAddCreditCard.visibility = View.GONE
            mLinearPaymentCash.visibility = View.GONE
            tvLocalPaymentRemark.visibility = View.VISIBLE
            mPaymentStatus = PAYMENT_CASH_CHANNEL
            checkStatusPayment()
        }

        // Gives the same visual state as the Cash branch of the observer, including the
        // Professional-only note.
        mBtnPaymentBankTransfer.setOnClickListener {
            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method_choose)
            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#FFFFFF"))
            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#80000000"))
            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentCash.setTextColor(Color.parseColor("#80000000"))
            tvCardWillNotChargeNow.visibility = View.GONE
            rvCard.visibility = View.GONE
            btnAddCreditCard.visibility = View.GONE
            mLinearPaymentCash.visibility = View.VISIBLE
            tvLocalPaymentRemark.visibility = View.GONE
            mPaymentStatus = PAYMENT_BANK_TRANSFER_CHANNEL
            if (viewModel.ownerStatus == UserStatus.Professional) {
                mTvCreditCardDesBankTransfer.visibility = View.VISIBLE
            } else {
                mTvCreditCardDesBankTransfer.visibility = View.GONE
            }
            checkStatusPayment()
        }

        // Unlike the observer branch, this does not reload cards; checkStatusPayment judges by the
        // rows already in the adapter.
        mBtnPaymentCreditCard.setOnClickListener {
            mBtnPaymentCreditCard.setBackgroundResource(R.drawable.background_button_payment_method_choose)
            mBtnPaymentCreditCard.setTextColor(Color.parseColor("#FFFFFF"))
            mBtnPaymentCash.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentCash.setTextColor(Color.parseColor("#80000000"))
            mBtnPaymentBankTransfer.setBackgroundResource(R.drawable.background_button_payment_method)
            mBtnPaymentBankTransfer.setTextColor(Color.parseColor("#80000000"))
            tvCardWillNotChargeNow.visibility = View.VISIBLE
            rvCard.visibility = View.VISIBLE
            btnAddCreditCard.visibility = View.VISIBLE
            mLinearPaymentCash.visibility = View.GONE
            tvLocalPaymentRemark.visibility = View.GONE
            mPaymentStatus = PAYMENT_CREDIT_CARD_CHANNEL
            checkStatusPayment()
        }

        // showLoading disables the button first; every path afterwards either hands off to the
        // view model or calls hideLoading.
        btnSubmit.setOnClickListener {
            showLoading()
            if (mPaymentStatus == PAYMENT_CREDIT_CARD_CHANNEL) {
                // A credit-card submit requires a selected card, which setCardList preselects from
                // the card flagged as default.
                if (cardViewAdapter.selectedCard?.id == null) {
                    Toast.makeText(this, getString(R.string.not_select_card), Toast.LENGTH_SHORT).show()
                    hideLoading()
                } else {
                    val cardId = cardViewAdapter.selectedCard?.id
                    if (cardId != null) {
                        if (viewModel.isAirportTransfer) {
                            // The also step runs before ?.let so that a missing CreditCard method
                            // restores the button instead of leaving the spinner running.
                            viewModel.paymentStatus.value?.viewDataBundle?.paymentMethods?.firstOrNull { it.code == "CreditCard" }.also { if (it == null) hideLoading() }?.let {
                                viewModel.generateInvoiceAT(it, cardId)
                            }
                        } else {
                            // Non-airport card payments go through tryTestTransaction with the
                            // signed-in member id.
                            viewModel.tryTestTransaction(UserInfo.memberID, cardId)
                        }
                    }
                }
            } else if (mPaymentStatus == PAYMENT_BANK_TRANSFER_CHANNEL) {
                // The bank-transfer channel submits the "Cash" method; the cash channel below
                // submits "ExternalCash". This matches the mapping used in the observer.
                viewModel.paymentStatus.value?.viewDataBundle?.paymentMethods?.firstOrNull { it.code == "Cash" }.also { if (it == null) hideLoading() }?.let {
                    if (viewModel.isAirportTransfer) {
                        viewModel.generateInvoiceAT(it, null)
                    } else {
                        viewModel.updateOrderWithCash(it)
                    }
                }
            } else {
                viewModel.paymentStatus.value?.viewDataBundle?.paymentMethods?.firstOrNull { it.code == "ExternalCash" }.also { if (it == null) hideLoading() }?.let {
                    if (viewModel.isAirportTransfer) {
                        viewModel.generateInvoiceAT(it, null)
                    } else {
                        viewModel.updateOrderWithCash(it)
                    }
                }
            }


        }
        // These two requests are issued last, after the observer and every listener are wired.
        viewModel.getBatchSize()
        viewModel.getMyPoint()
    }

    /**
     * Does nothing without an order id. Airport transfers go straight to the summary; other
     * categories first request the documents configuration, whose status opens DocumentsActivity.
     */
    private fun changeToNextStep() {
        viewModel.orderId?.let {
            if (viewModel.rentalCategory == "AirportTransfer") {
                showBookingSummary(it)
            } else {

                viewModel.getDocsConfiguration(UserInfo.userType, viewModel.rentalCategory, viewModel.ownerStatus.name)
            }
        }

    }

    /**
     * The count is bold and comma-grouped, followed by the label at an absolute 14dp size
     * converted to pixels.
     */
    private fun setMyPoint(points: Int) {
        tvMyPoint.text = buildSpannedString {
            bold { append(points.stringWithCommaFormat) }
            inSpans(AbsoluteSizeSpan(pixelFromDp(14f).toInt())) {
                append(getString(R.string.points))
            }
        }
    }

    /**
     * With the card channel selected, an empty list disables submit and a non-empty list enables
     * it; other channels always enable it.
     */
    private fun setCardList(cards: List<PaymentViewModel.Card>) {
        if (mPaymentStatus == PAYMENT_CASH_CHANNEL || mPaymentStatus == PAYMENT_BANK_TRANSFER_CHANNEL)
        {
            btnSubmit.isEnabled = true
        } else {
            if (cards.isEmpty()) {
                // Not have any card
                onNotHaveAnyCard()
            } else {
                onAlreadyCard()
            }
        }
        // Preselects the default card, or null when no card is flagged default.
        cardViewAdapter.selectedCard = cards.find { it.isDefault }
        adapter.list = cards
        hideCardLoading()
    }

    /**
     * Uses the adapter's current item count, so the result reflects the last list passed to
     * setCardList.
     */
    private fun checkStatusPayment() {
        if (mPaymentStatus == PAYMENT_CASH_CHANNEL || mPaymentStatus == PAYMENT_BANK_TRANSFER_CHANNEL)
        {
            btnSubmit.isEnabled = true
        } else {
            if (adapter.itemCount <= 0) {
                // Not have any card
                onNotHaveAnyCard()
            } else {
                onAlreadyCard()
            }
        }
    }

    /**
     * Both card-state helpers set the same button label; they differ only in whether submit is
     * enabled.
     */
    private fun onNotHaveAnyCard() {
        btnAddCreditCard.text = getString(R.string.add_new_card)
        btnSubmit.isEnabled = false
    }

    private fun onAlreadyCard() {
        btnAddCreditCard.text = getString(R.string.add_new_card)
        btnSubmit.isEnabled = true
    }

    private fun hideCardLoading() {
        pbCard.visibility = View.GONE
    }

    private fun showCardLoading() {
        pbCard.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // Blanking the label leaves room for the spinner; hideLoading restores the submit text.
        btnSubmit.isEnabled = false
        btnSubmit.text = ""
        pbBooking.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        btnSubmit.isEnabled = true
        btnSubmit.text = getString(R.string.submit)
        pbBooking.visibility = View.GONE
    }

    /**
     * failed_fraud_check and stolen_or_lost_card share one message; null or unknown codes fall
     * back to failed_process.
     */
    private fun onPaymentError(message: String?) {
        val resourceMessage = when (message) {
            "not_accept_debit_card" -> R.string.not_accept_debit_card
            "invalid_security_code" -> R.string.invalid_security_code
            "payment_rejected" -> R.string.payment_rejected
            "failed_fraud_check" -> R.string.stolen_or_lost_card
            "stolen_or_lost_card" -> R.string.stolen_or_lost_card
            else -> R.string.failed_process
        }
        showDialogMessage(getString(R.string.can_not_payment), getString(resourceMessage))
    }

    private fun setOwnerText(text: String) {
        mTvOwnerName.text = text
    }

    private fun setCarBrand(text: String) {
        mTvCarBrand.text = text
    }

    private fun setBrandModel(text: SpannableString) {
        mTvCarModelYear.text = text
    }

    private fun setPickUpDateText(date: LocalDateTime) {
        tvPickUpDate.text = DateTimeUtils.format(this, date)
    }

    private fun setReturnDateText(date: LocalDateTime) {
        tvReturnDate.text = DateTimeUtils.format(this, date)
    }

    private fun setThumbnail(url: String) {
        mIvCar.setImageURI(Uri.parse(url).toString())
    }

    /**
     * The pickup/drop-off panel is always shown; the return rows follow the flag.
     */
    private fun showATFields(isReturnTrip: Boolean = false) {
        if (isReturnTrip) {
            mTvReturnTitle.visibility = View.VISIBLE
            mIvReturn.visibility = View.VISIBLE
            tvReturnDate.visibility = View.VISIBLE
            mReturnRelativeLocation.visibility = View.VISIBLE
        } else {
            mTvReturnTitle.visibility = View.GONE
            mIvReturn.visibility = View.GONE
            tvReturnDate.visibility = View.GONE
            mReturnRelativeLocation.visibility = View.GONE
        }
        llPickupDropoff.visibility = View.VISIBLE
    }

    /**
     * With the flag false, the return rows are left in whatever state they already have.
     */
    private fun hideATFields(isReturnTrip: Boolean = false) {
        if (isReturnTrip) {
            mTvReturnTitle.visibility = View.GONE
            mIvReturn.visibility = View.GONE
            tvReturnDate.visibility = View.GONE
            mReturnRelativeLocation.visibility = View.GONE
        }
        llPickupDropoff.visibility = View.GONE
    }

    /**
     * tvLocationName receives the trip address here, and the Success handler writes the same
     * address again afterwards.
     */
    private fun setATFields(returnDate: LocalDateTime, pickupLocation: String, dropoffLocation: String, returnPickupLocation: String, returnDropoffLocation: String) {
        setReturnDateText(returnDate)
        tvReturnLocationName.text = returnPickupLocation
        tvReturnDropoffLocationName.text = returnDropoffLocation
        tvLocationName.text = pickupLocation
        tvDropoffLocationName.text = dropoffLocation
    }

    /**
     * Starts the summary in summary mode without finishing this screen, so it stays in the back
     * stack.
     */
    private fun showBookingSummary(orderID: String) {
        startActivity<BookingSummaryActivity>(
                "EXTRA_TRIP_ID" to orderID, "EXTRA_SUMMARY_MODE" to true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_PAYMENT_REQUEST_CODE) {
            when (resultCode) {
                // A new card triggers a full reload; setCardList then preselects the default card
                // again.
                RESULT_OK -> {
                    showCardLoading()
                    viewModel.loadCardList()

                }
                RESULT_CANCELED -> {

                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow follows the same path as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun changeToDocumentOnBoarding(orderId: String, userStatus: UserStatus, rentalCategory: String) {
        // The user status is wrapped through UserStatusParcel so it can travel as an extra; the
        // key names are used exactly as written.
        startActivity<DocumentsActivity>(
                EXTRA_ORDER_ID to orderId,
                "EXTRA_USER_STATUS" to Parcels.wrap(UserStatusParcel.fromUserStatus(userStatus)),
                "EXTRA_FROM_SIGNUP" to false,
                "EXTRA_FROM_PAYMENT" to true,
                "EXTRA_RENTAl_CATEGORY" to rentalCategory)
    }

    override fun onBackPressed() {
        // Only the presence of the extra is checked, not its value. With FLAG_ACTIVITY_CLEAR_TOP,
        // activities above an existing MainActivity in the task are removed.
        if (intent.hasExtra("EXTRA_SUMMARY_MODE")) {
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("EXTRA_PAGE", 0)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
        } else {
            // The event carries the current order id, which may be null, before normal back
            // handling.
            RxBus.get().post(IncompleteBookingEvent(viewModel.orderId))
            super.onBackPressed()
        }
    }

    private fun showDialog(text: String) {
        MaterialDialog.Builder(this)
                .content(text)
                .positiveText(R.string.mdtp_ok)
                .build().show()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the add-card result.
         */
        const val ADD_PAYMENT_REQUEST_CODE = 100
        const val EXTRA_IS_FROM_TRIP_LIST = "EXTRA_IS_FROM_TRIP_LIST"

        const val EXTRA_IS_AIRPORT_TRANSFER = "EXTRA_IS_AIRPORT_TRANSFER"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Channel keys used only in equality checks against mPaymentStatus; they are not sent
         * anywhere in this class.
         */
        const val PAYMENT_CREDIT_CARD_CHANNEL = ""
        const val PAYMENT_BANK_TRANSFER_CHANNEL = "bankTransfer"
        const val PAYMENT_CASH_CHANNEL = "cash"

    }

}
