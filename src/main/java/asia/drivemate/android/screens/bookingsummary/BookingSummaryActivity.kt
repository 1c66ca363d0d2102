/*
 * Shows the detail or post-booking summary screen for one trip, with prices, locations, owner
 * contact, payment slip panels, contract and car check-point actions. Setting viewModel.tripId
 * starts a load, and every result comes back through the bookingStatus LiveData, which onCreate
 * observes and renders according to the Status subtype. Reloads come from the reload button,
 * onResume, action results and the RxBus events RefreshTripDetailEvent and ESignatureEvent, and
 * each of them writes tripId back to its own value. A headless PhotoHelperFragment picks bank-slip
 * images, which are compressed off the main thread and handed to the view model for upload.
 * Invoice download first needs the storage permissions and continues in onRequestPermissionsResult
 * once they are granted.
 */
package asia.drivemate.android.screens.bookingsummary

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.ESignatureEvent
import asia.drivemate.android.events.RefreshTripDetailEvent
import asia.drivemate.android.events.RefreshTripListEvent
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.extensions.toggle
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointActivity
import asia.drivemate.android.screens.chatroom.ChatRoomActivity
import asia.drivemate.android.screens.contract.DrivemateContractActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.orderdetail.CancelReasonDialogFragment
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.screens.photoviewer.PhotoViewerType
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.android.models.PhotoParcel
import asia.drivemate.data.android.models.UserStatusParcel
import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.DocumentType
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.entities.order.UserStatus

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import id.zelory.compressor.Compressor

import java.io.File

import kotlinx.android.synthetic.main.activity_booking_summary.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.parceler.Parcels
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import permissions.dispatcher.PermissionUtils

/**
 * The observer is attached in onCreate before tripId is set, so the first result is rendered.
 * Almost every view change is made from observer branches, so the screen reflects whichever Status
 * arrived last. viewModelFactory and currentLocale are used here without being declared in this
 * class.
 */
class BookingSummaryActivity : BaseActivity(), Injectable {
    /**
     * Assigned in onCreate right after setContentView. Because it is lateinit, reading it earlier
     * throws, and every handler below assumes onCreate has already run.
     */
    lateinit var viewModel: BookingSummaryViewModel

    /**
     * Filled only by a Success result when the intent lacks EXTRA_HIDE_MESSAGE_ICON. It is sent as
     * EXTRA_ROOM_ID when the chat menu item is tapped.
     */
    private var chatRoomId: String? = null

    /**
     * Set from CancellationFeeSuccess, which follows the viewModel.cancellationFee() call made at
     * the end of each Success. While it is still null, the cancel dialog is given 0.0.
     */
    private var cancellationFee: Double? = null

    /**
     * Checked together with PermissionUtils.hasSelfPermissions before an invoice download. If
     * either is missing, both are requested in one call.
     */
    private val PERMISSION_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Request code that onRequestPermissionsResult matches to resume the invoice download after
     * the user answers.
     */
    private val PERMISSION_STORAGE_CODE = 1000

    /**
     * Looked up by the tag "photoPickerFragment" in onCreate, so a recreated activity reuses the
     * fragment already attached instead of adding a second one.
     */
    private var photoPickerFragment: PhotoHelperFragment? = null
    /**
     * Captured in onCreateOptionsMenu. It stays null until the menu is created, or if the inflated
     * menu has no action_chat, and the safe calls on it then do nothing.
     */
    private var chatMenu: MenuItem? = null

    /**
     * Built on first use and then shared by the action calls (ActionLoading) and the photo
     * compression. The progress bar is indeterminate and the dialog is not cancelable, so it
     * closes only through the dismiss calls in ActionSuccess, Error and the upload hand-off.
     */
    val dialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
            .title(R.string.documents)
            .content(R.string.loading)
            .progress(true, 100)
            .cancelable(false)
            .build()
    }

    /**
     * Intent extra keys. The code only checks whether EXTRA_SUMMARY_MODE and
     * EXTRA_HIDE_MESSAGE_ICON are present and never reads their values. EXTRA_TRIP_ID holds the
     * trip id string.
     */
    companion object {
        const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"
        const val EXTRA_SUMMARY_MODE = "EXTRA_SUMMARY_MODE"
        const val EXTRA_HIDE_MESSAGE_ICON = "EXTRA_HIDE_MESSAGE_ICON"
    }

    /**
     * Order matters here. Bus registration and the view model come first, then the observer, and
     * only after that the tripId that triggers the load. Static click handlers, the mode-specific
     * toolbar and button set-up, the picker fragment and the content requests follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_summary)

        // Lets the @Subscribe methods refreshTripDetail and eSignature receive bus events. It is
        // paired with the unregister call in onDestroy so events stop reaching a destroyed
        // activity.
        RxBus.get().register(this)

        setSupportActionBar(toolbar)

        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes while the activity is still being used.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BookingSummaryViewModel::class.java)

        // Every Status subtype is handled on its own branch. A Success can arrive many times
        // (after each reload), so its branch clears and re-sets the views instead of assuming a
        // fresh layout.
        viewModel.bookingStatus.observe(this, Observer { status ->
            when (status) {
                is BookingSummaryViewModel.Status.Loading -> {
                    // The empty view stays in its loading state until a Success calls showContent
                    // or an Error shows an error state.
                    emptyView.showLoading()
                }
                is BookingSummaryViewModel.Status.ActionLoading -> {
                    // Modal progress dialog shown while an action call (pick-up, drop-off, cancel
                    // and so on) is in flight.
                    dialog.show()
                }
                is BookingSummaryViewModel.Status.ActionSuccess -> {
                    dialog.dismiss()
                    // After a successful action, writing tripId back to itself is the same reload
                    // step used elsewhere, so the screen is redrawn with the new trip status.
                    viewModel.tripId = viewModel.tripId
                }
                is BookingSummaryViewModel.Status.CancellationFeeSuccess -> {
                    // A null fee leaves the previous value in place, so an earlier fee is kept.
                    status.viewDataBundle.cancellationFee?.let {
                        cancellationFee = it
                    }
                }
                is BookingSummaryViewModel.Status.Success -> {
                    // If the bundle has no trip, nothing is drawn and the empty view stays in
                    // whatever state it had.
                    val trip = status.viewDataBundle.trip
                    trip?.let {
                        setBookingID(it.orderId)
                        setPickUpDateText(it.pickUpDate)
                        setReturnDateText(it.returnDate)

                        // A null payment method is passed as an empty string. For PendingPayment
                        // that selects the label other than the CreditCard one.
                        setOrderStatus(it.status, it.mCashConfirm, it.userStatus, it.rentalCategory, it.pickAndDropCount, it.paymentMethod ?: "")

                        // The download panel is only made visible for Completed trips. The invoice
                        // button needs both a non-null invoice URL and isTaxInvoiceRequired ==
                        // true, and otherwise the tax invoice text is shown instead. The
                        // btnTripInvoice click handler relies on this rule when it forces
                        // tripInvoiceUrl with !!.
                        if (it.status == OrderStatus.Completed) {
                            llDownloadTrip.visibility = View.VISIBLE
                            if (it.tripInvoiceUrl != null && it.isTaxInvoiceRequired == true) {
                                tvTaxInvoice.visibility = View.GONE
                                btnTripInvoice.visibility = View.VISIBLE
                            } else {
                                tvTaxInvoice.visibility = View.VISIBLE
                                btnTripInvoice.visibility = View.GONE
                            }
                        }

                        // Rows are cleared first because each Success adds them again. Without
                        // this, every reload would add another set of price lines.
                        transactionView.clearTransaction()

                        if (it.rentalCategory == "AirportTransfer") {
                            // A zero asset count is passed as 1. For example, pricePerDay 500 with
                            // numberOfAssets 0 and pickAndDropCount 2 calls setTripPriceAT(500, 1,
                            // 2).
                            if (it.numberOfAssets == 0) {
                                transactionView.setTripPriceAT(it.pricePerDay, 1, it.pickAndDropCount)
                            } else {
                                transactionView.setTripPriceAT(it.pricePerDay, it.numberOfAssets, it.pickAndDropCount)
                            }
                        } else {
                            // Categories other than AirportTransfer pass the day count and the
                            // total that includes tax and service, instead of an asset count and a
                            // leg count.
                            transactionView.setTripPrice(it.pricePerDay, it.totalDay, it.totalPriceIncludeTaxAndService)
                        }

                        transactionView.setTaxes(it.taxInfos)

                        // The service fee row is set only when the bundle carries a fee. Otherwise
                        // transactionView keeps whatever clearTransaction left.
                        status.viewDataBundle.serviceFee?.let { fee ->
                            transactionView.setServiceFee(fee)
                        }
                        transactionView.setDeliveryFee(it.deliveryFee)
                        transactionView.setRedeemPointsDiscount(it.rewardPointDiscont)
                        transactionView.setPromotionDiscount(it.promoCodeDiscount)
                        transactionView.setTripTotal(it.totalAmount)

                        // Deposit and insurance rows are added for any category except
                        // CarWithDriver and AirportTransfer.
                        if (it.rentalCategory != "CarWithDriver" && it.rentalCategory != "AirportTransfer") {
                            transactionView.setDeposit(it.depositAmount)
                            transactionView.setInsurance(it.insurancePerDay, it.totalDay, it.insuranceAmount)
                        }

                        transactionView.setDiscount(it.discountPercent, it.discountAmount)

                        // AirportTransfer hides the generic location and date panels and shows one
                        // row per leg. A pickAndDropCount of 1 shows one date and one
                        // pick-up/drop-off pair. A count of 2 adds the return date and the return
                        // pick-up/drop-off pair. Any other count leaves the airport rows as the
                        // layout set them.
                        if (it.rentalCategory == "AirportTransfer") {
                            mRelativeLocation.visibility = View.GONE
                            mRelativeDate.visibility = View.GONE

                            if (it.pickAndDropCount == 1) {
                                llAirportDate.visibility = View.VISIBLE
                                llAirportReturnDate.visibility = View.GONE
                                tvAirportDate.text = DateTimeUtils.format(this, it.pickUpDate)
                                tvPickupLocationTitle.visibility = View.VISIBLE
                                llPickupLocation.visibility = View.VISIBLE
                                tvPickupLocation.text = it.location
                                tvDropOffLocationTitle.visibility = View.VISIBLE
                                llDropOffLocation.visibility = View.VISIBLE
                                tvATDropoffLocation.text = it.dropOffLocation
                            } else if (it.pickAndDropCount == 2) {
                                llAirportDate.visibility = View.VISIBLE
                                llAirportReturnDate.visibility = View.VISIBLE
                                tvAirportDate.text = DateTimeUtils.format(this, it.pickUpDate)
                                tvAirportReturnDate.text = DateTimeUtils.format(this, it.returnDate)
                                tvPickupLocationTitle.visibility = View.VISIBLE
                                llPickupLocation.visibility = View.VISIBLE
                                tvPickupLocation.text = it.location
                                tvDropOffLocationTitle.visibility = View.VISIBLE
                                llDropOffLocation.visibility = View.VISIBLE
                                tvATDropoffLocation.text = it.dropOffLocation
                                tvRoundPickUpLocationTitle.visibility = View.VISIBLE
                                llRoundPickup.visibility = View.VISIBLE
                                tvRoundPickupLocation.text = it.returnPickupLocation
                                tvRoundDropOffLocationTitle.visibility = View.VISIBLE
                                llRoundDropoff.visibility = View.VISIBLE
                                tvRoundDropOffLocation.text = it.returnDropoffLocation
                            }
                        } else {
                            // Every other category shows only the single pick-up location in the
                            // generic panel.
                            mTvLocationName.text = it.location
                        }

                        // Copied into a local so the profile click handler below opens this trip's
                        // owner.
                        val ownerId = it.ownerId

                        ivOwner.setImageURI(it.ownerProfile)
                        tvOwner.text = it.ownerName
                        tvOwnerContactNo.text = it.ownerContactNumber

                        // With a non-blank owner number, the dialer opens on that number.
                        // Otherwise a dialog explains that the owner has no number and offers to
                        // dial the same support number used in the contact panel.
                        ivOwnerContactNo.setOnClickListener { _ ->
                            if (!it.ownerContactNumber.isNullOrBlank()) {
                                openPhoneCall(it.ownerContactNumber)
                            } else {
                                MaterialDialog.Builder(this)
                                    .content(getString(R.string.owner_not_have_phone_number))
                                    .positiveText(getString(R.string.call))
                                    .onPositive { dialog, which ->
                                        openPhoneCall("+66000000000")
                                    }
                                    .negativeText(R.string.cancel)
                                    .theme(Theme.LIGHT)
                                    .build()
                                    .show()
                            }
                        }

                        // Opens the owner's profile, with the id passed under the EXTRA_USER_ID
                        // key.
                        llOwner.setOnClickListener {
                            startActivity<ProfileActivity>("EXTRA_USER_ID" to ownerId)
                        }

                        // Three step labels for the progress bar. Both currentProgress and
                        // currentIndex are then set to the list size, 3, which puts the bar at its
                        // last step. In detail mode the bar is hidden in onCreate.
                        val statusStrings = arrayListOf(
                            getString(R.string.details),
                            getString(R.string.payment),
                            getString(R.string.done)
                        )

                        // The user status is converted to UserStatusParcel and wrapped with
                        // Parceler so it can travel as an intent extra.
                        btnDocument.setOnClickListener { _ ->
                            startActivity<DocumentsActivity>(
                                "EXTRA_USER_STATUS" to Parcels.wrap(UserStatusParcel.fromUserStatus(it.userStatus))
                            )
                        }

                        // Uses this trip's order id, contract URL and both signature flags.
                        // showEContract shows a toast instead when the URL is blank.
                        btnEContract.setOnClickListener { _ ->
                            showEContract(it.orderId, it.eContractURL, it.isOwnerSignedContract, it.isRenterSignedContract)
                        }

                        // The contract row appears only once the renter has signed and a contract
                        // URL exists. A blank URL hides it even after signing.
                        if (it.isRenterSignedContract && it.eContractURL.isNotBlank()) {
                            llEContract.visibility = View.VISIBLE
                        } else {
                            llEContract.visibility = View.GONE
                        }

                        progressBar.setProgress(statusStrings)
                        progressBar.currentProgress = statusStrings.size
                        progressBar.currentIndex = statusStrings.size

                        // display chat room icon
                        if (!intent.hasExtra(EXTRA_HIDE_MESSAGE_ICON)) {
                            // Stored for the chat menu item. The item is only ever made visible
                            // here, when the id is non-null, and this branch never hides it again.
                            chatRoomId = it.chatRoomId
                            if (chatRoomId != null) {
                                chatMenu?.isVisible = true
                            }
                        }

                        // Maps payment codes to labels: "ExternalCash" gets the cash label, "Cash"
                        // gets the bank-transfer label, and any unknown code is shown as is. A
                        // null method leaves the panel with whatever visibility the layout gave
                        // it.
                        status.viewDataBundle.trip?.paymentMethod?.let { payment_method ->
                            llPaymentMethod.visibility = View.VISIBLE

                            when (payment_method) {
                                "ExternalCash" -> tvPaymentMethod.text = getString(R.string.mPayment_Cash)
                                "Cash" -> tvPaymentMethod.text = getString(R.string.mPayment_Bank_Transfer)
                                "CreditCard" -> tvPaymentMethod.text = getString(R.string.mPayment_Credit_Card)
                                else -> tvPaymentMethod.text = payment_method
                            }
                        }

                        // Rebound on every Success, so the main button always acts on the latest
                        // trip.
                        llButton.setOnClickListener { _ ->
                            onButtonClicked(it)
                        }

                        // Opens the check-point screen with this trip's driver, pick-up and return
                        // flags.
                        btnCarCheckPoint.setOnClickListener { _ ->
                            showCarCheckPoint(it.hasDriver, it.isPickUp, it.isReturn, it.orderId)
                        }

                        // The coordinates are copied into locals so the map click uses this trip's
                        // values.
                        val latitude = it.latitude
                        val longitude = it.longitude

                        mTvDisplayLocation.setOnClickListener {
                            showGoogleMap(latitude, longitude)
                        }

                        // The driver tag is only ever shown here. A later trip of another category
                        // does not hide it again.
                        if (it.rentalCategory == "CarWithDriver") {
                            tvDriverTag.visibility = View.VISIBLE
                        }

                        // There are three paths for the payment-slip panel: Cash airport transfers
                        // show a single receipt, Cash trips with a non-Local owner use the payslip
                        // document list, and every other trip hides the panel. PayslipConfigSucess
                        // can later show the panel again for PendingPayment Cash trips.
                        if (it.mPayment.code == "Cash" && it.rentalCategory == "AirportTransfer") {
                            // Payment is for Cash (Airport Transfer)
                            // display bank account while payment is pending, the uploaded receipt once paid
                            when (it.status) {
                                // The bank account panel is shown at once, and the payslip config
                                // request leads to PayslipConfigSucess, which sets the same panels
                                // again once it returns.
                                OrderStatus.PendingPayment -> {
                                    // call payslip config
                                    viewModel.getPayslipConfig()

                                    mLinearPanelUploadBankSlip.visibility = View.VISIBLE
                                    mPanelBankAccount.visibility = View.VISIBLE
                                    mPanelBankSlipUpload.visibility = View.GONE
                                    mTvPaymentBankAccName.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccName))
                                    mTvPaymentBankAccAccNumber.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccNumber))
                                }
                                // These are the statuses in which a receipt may already have been
                                // uploaded. Without a receipt, the whole panel is hidden.
                                OrderStatus.PaymentVerificationPending, OrderStatus.PaymentPerformed, OrderStatus.Confirmed, OrderStatus.Completed, OrderStatus.PaymentFailed, OrderStatus.PickedUp, OrderStatus.IntermediatePickedUp, OrderStatus.IntermediateDroppedOff, OrderStatus.DroppedOff -> {
                                    if (it.paymentReceipt != null) {
                                        mPanelBtnUploadBankSlip.visibility = View.GONE
                                        mPanelBankSlipUpload.visibility = View.VISIBLE
                                        mTvPaymentBankAccName.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccName))
                                        mTvPaymentBankAccAccNumber.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccNumber))
                                        // Only PaymentVerificationPending keeps the edit link and
                                        // fetches the payslip config, so a receipt can still be
                                        // replaced while it is being checked.
                                        if (it.status != OrderStatus.PaymentVerificationPending) {
                                            mTvEditBankSlip.visibility = View.GONE
                                        } else {
                                            // call payslip config
                                            viewModel.getPayslipConfig()
                                        }

                                        // The receipt path is loaded into the image view, and a
                                        // tap opens it in the full-screen viewer.
                                        mIvBankSlip.setImageURI(it.paymentReceipt.path)

                                        mIvBankSlip.setOnClickListener { _ ->
                                            openPaymentReceipt(it)
                                        }

                                        // The description is the upload label followed by the
                                        // formatted upload date. If uploadedDate is null or toDate
                                        // yields null, the label is shown alone.
                                        mTvUploadBankSlipDescription.text = StringBuilder().append(getString(R.string.mBankSlipUpload)).append(it.paymentReceipt.uploadedDate?.toDate()?.let { it1 -> DateTimeUtils.formatPayslip(it1) } ?: "").toString()
                                    } else {
                                        mLinearPanelUploadBankSlip.visibility = View.GONE
                                    }
                                }
                                else -> {
                                    mLinearPanelUploadBankSlip.visibility = View.GONE
                                }
                            }
                        } else if (it.mPayment.code == "Cash" && it.ownerTypeCode != "Local") {
                            // Config is needed only while payment is pending or being verified,
                            // because those are the states in which a slip can be uploaded or
                            // edited.
                            if (it.status == OrderStatus.PendingPayment || it.status == OrderStatus.PaymentVerificationPending) {
                                // call payslip config
                                viewModel.getPayslipConfig()
                            }

                            when (it.status) {
                                OrderStatus.PaymentVerificationPending, OrderStatus.PaymentPerformed, OrderStatus.Confirmed, OrderStatus.Completed, OrderStatus.PaymentFailed, OrderStatus.PickedUp, OrderStatus.IntermediatePickedUp, OrderStatus.IntermediateDroppedOff, OrderStatus.DroppedOff -> {
                                    // Only the first entry of payslipDocs is displayed, so index 0
                                    // is read only after this non-empty check.
                                    if (it.payslipDocs.isNotEmpty()) {
                                        mPanelBtnUploadBankSlip.visibility = View.GONE
                                        mPanelBankSlipUpload.visibility = View.VISIBLE
                                        mTvPaymentBankAccName.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccName))
                                        mTvPaymentBankAccAccNumber.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccNumber))
                                        if (it.status != OrderStatus.PaymentVerificationPending) {
                                            mTvEditBankSlip.visibility = View.GONE
                                        }

                                        // Either way the first payslip's path is bound, and a tap
                                        // opens it through openPayslip.
                                        if (it.payslipDocs[0].path.isNullOrEmpty()) {
                                            mIvBankSlip.setImageURI(it.payslipDocs[0].path)
                                            mIvBankSlip.setOnClickListener { _ ->
                                                openPayslip(it)
                                            }
                                        } else {
                                            mIvBankSlip.setImageURI(it.payslipDocs[0].path)
                                            mIvBankSlip.setOnClickListener { _ ->
                                                openPayslip(it)
                                            }
                                        }

                                        // Same label-plus-date format as the receipt case, using
                                        // the payslip's uploadedAt field.
                                        mTvUploadBankSlipDescription.text = StringBuilder().append(getString(R.string.mBankSlipUpload)).append(it.payslipDocs[0].uploadedAt?.toDate()?.let { it1 -> DateTimeUtils.formatPayslip(it1) } ?: "").toString()
                                    } else {
                                        // No payslip has been uploaded yet, so the upload button
                                        // is shown instead of the preview.
                                        mPanelBtnUploadBankSlip.visibility = View.VISIBLE
                                        mPanelBankSlipUpload.visibility = View.GONE
                                    }
                                }
                                // The whole slip panel and both of its inner panels are hidden
                                // while the booking waits for confirmation or a switch.
                                OrderStatus.PendingConfirmation, OrderStatus.SwitchRequired -> {
                                    mLinearPanelUploadBankSlip.visibility = View.GONE
                                    mPanelBtnUploadBankSlip.visibility = View.GONE
                                    mPanelBankSlipUpload.visibility = View.GONE
                                }

                                // For declined or cancelled trips without payslips, the whole
                                // panel is hidden. With payslips, both inner panels are hidden and
                                // the outer container keeps its current visibility.
                                OrderStatus.DeclinedBySystem, OrderStatus.Declined, OrderStatus.Canceled, OrderStatus.CancellationRequired -> {
                                    if (it.payslipDocs.isNullOrEmpty()) {
                                        mLinearPanelUploadBankSlip.visibility = View.GONE
                                    } else {
                                        mPanelBtnUploadBankSlip.visibility = View.GONE
                                        mPanelBankSlipUpload.visibility = View.GONE
                                    }
                                }

                                else -> {
                                    // Any other status offers the upload button and hides the
                                    // preview.
                                    mPanelBtnUploadBankSlip.visibility = View.VISIBLE
                                    mPanelBankSlipUpload.visibility = View.GONE
                                }
                            }
                        } else {
                            // For other payment methods, and for Local owners, the panel is hidden
                            // here. For PendingPayment Cash trips, PayslipConfigSucess may show it
                            // again.
                            mLinearPanelUploadBankSlip.visibility = View.GONE
                        }

                        // Car and driver details. The thumbnail is set by URI, and the model text
                        // combines the model with the car year.
                        mIvCar.setImageURI(it.carThumbnail)
                        mTvCarBrand.text = it.carBrand
                        mTvCarModel.text = StringUtils.formatCarModel(this, it.carModel, it.carYear)
                        mTvDriverFirstName.text = it.mDriverFirstName
                        mTvDriverLastName.text = it.mDriverLastName
                        // The phone field is display-only. It is registered with ccp before
                        // fullNumber is assigned, and that order is kept here.
                        etPhone.isEnabled = false
                        ccp.registerCarrierNumberEditText(etPhone)
                        ccp.fullNumber = it.phoneNumber
                        mEdtFlightNo.text = it.mFlightNumber

                        // The fee is requested after every successful load. The answer arrives as
                        // CancellationFeeSuccess and updates cancellationFee for the cancel
                        // dialog.
                        viewModel.cancellationFee()

                        // Swaps the loading or error state for the real content only after every
                        // view above has been set.
                        emptyView.showContent()

                        // An Incomplete trip starts polling. refreshBookingStatus returns a
                        // BookingStatus result, which either polls again or reloads the trip.
                        if (it.status == OrderStatus.Incomplete) viewModel.refreshBookingStatus()
                    }
                }

                is BookingSummaryViewModel.Status.BookingStatus -> {
                    // Polling step. A status other than Incomplete triggers a full reload.
                    // Incomplete waits 1200 ms and asks again. For example, two Incomplete answers
                    // followed by Confirmed take about 2.4 s before the reload that draws the
                    // confirmed trip.
                    val trip = status.viewDataBundle.trip

                    // A null trip also counts as not Incomplete and leads to a reload.
                    if (trip?.status != OrderStatus.Incomplete) {
                        viewModel.tripId = viewModel.tripId
                    } else {
                        // The no-argument Handler uses the looper of the current thread, which is
                        // the main thread where LiveData observers run.
                        Handler().postDelayed({
                            viewModel.refreshBookingStatus()
                        }, 1200)
                    }
                }

                is BookingSummaryViewModel.Status.PayslipConfigSucess -> {
                    // Payslip config results matter only for a trip that is still PendingPayment
                    // with the Cash code. Any other trip leaves the panel as the Success branch
                    // set it.
                    val trip = status.viewDataBundle.trip
                    trip?.let {
                        if (it.status == OrderStatus.PendingPayment && it.mPayment.code == "Cash") {
                            mLinearPanelUploadBankSlip.visibility = View.VISIBLE

                            // The third and fourth instructions are numbered by hand, and the HTML
                            // in their string resources is rendered by StringUtils.getHtmlString.
                            mTvStepThree.text = "3.${StringUtils.getHtmlString(getString(R.string.step_three))}"
                            mTvStepFour.text = "4.${StringUtils.getHtmlString(getString(R.string.step_four))}"

                            // A Local owner outside AirportTransfer gets only the subtitle, with
                            // no bank account and no upload. Every other case shows the account
                            // details and the upload button.
                            if (it.ownerTypeCode == "Local" && it.rentalCategory != "AirportTransfer") {
                                mTvUploadBankSlipSubTitle.visibility = View.VISIBLE
                                mPanelBankAccount.visibility = View.GONE
                                mPanelBtnUploadBankSlip.visibility = View.GONE
                                mPanelBankSlipUpload.visibility = View.GONE
                            } else {
                                mTvUploadBankSlipSubTitle.visibility = View.GONE
                                mPanelBankAccount.visibility = View.VISIBLE
                                mTvPaymentBankAccName.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccName))
                                mTvPaymentBankAccAccNumber.text = StringUtils.formatPayment(resources.getString(R.string.mBankAccNumber))

                                mPanelBtnUploadBankSlip.visibility = View.VISIBLE
                                mPanelBankSlipUpload.visibility = View.GONE
                            }
                        }
                    }
                }

                is BookingSummaryViewModel.Status.CancelOrderSuccess -> {
                    // After a cancel, the trip is reloaded and RefreshTripListEvent is posted on
                    // the bus for any trip list that subscribes to it.
                    viewModel.tripId = viewModel.tripId
                    RxBus.get().post(RefreshTripListEvent())
                }

                is BookingSummaryViewModel.Status.GetContentSuccess -> {
                    // Only whether the content is non-null matters here: the text view gets a
                    // fixed string resource, not the loaded content.
                    status.viewDataBundle.cancelPolicy?.let {
                        tvCancelPolicy.text = getString(R.string.booking_cancalation_policy)
                    }

                    status.viewDataBundle.importantInfo?.let {
                        tvInformationContent.text = getString(R.string.booking_information_policy)
                    }
                }

                is BookingSummaryViewModel.Status.Error -> {
                    // Closes the action dialog in case the error came from an action call rather
                    // than a load.
                    dialog.dismiss()

                    // If the error body parses as a server error, its code is turned into a
                    // localized message. Otherwise the error is classified by NetworkError: no
                    // connection and default get their own views, and any other state leaves the
                    // screen unchanged.
                    val errorReponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorReponse != null) {
                        emptyView.showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                this,
                                OTOZErrorResponse.getErrorCodeFromJson(errorReponse)
                            )
                        )
                    } else {
                        when (NetworkError(status.error).appErrorState) {
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                emptyView.showNoConnection()
                            }
                            NetworkError.ErrorState.DEFAULT -> {
                                emptyView.showUnKnowError()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
        })

        // Setting tripId starts the first load. Without the extra, no load starts here, and
        // onResume still writes back whatever tripId already holds.
        if (intent.hasExtra(EXTRA_TRIP_ID)) {
            viewModel.tripId = intent.getStringExtra(EXTRA_TRIP_ID)
        }

        // The step-two instruction is rendered from the HTML in its string resource.
        mTvStepTwo.text = StringUtils.getHtmlString(getString(R.string.step_two))

        // Builds the contact text with two tappable parts: a chat handle that opens LINE and a
        // phone number that opens the dialer. Each part uses the primary colour, and
        // updateDrawState removes the default link underline.
        tvContact.text = buildSpannedString {
            append(getString(R.string.contact_admin))
            inSpans(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openLine()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, ForegroundColorSpan(ContextCompat.getColor(this@BookingSummaryActivity, R.color.colorPrimary))) {
                append("@examplecompany\n")
            }
            append(getString(R.string.contact_admin_call_number))
            inSpans(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPhoneCall("+66000000000")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, ForegroundColorSpan(ContextCompat.getColor(this@BookingSummaryActivity, R.color.colorPrimary))) {
                append("+66000000000")
            }
        }

        // A new dialog is created on each tap and given the latest fee, which is 0.0 if the fee
        // has not arrived yet. The chosen reason is forwarded to viewModel.cancelOrder.
        btnCancelOrder.setOnClickListener {
            val alertDialog = CancelReasonDialogFragment()
            alertDialog.onCancelOrder = { reason -> viewModel.cancelOrder(reason) }
            alertDialog.setCancellationFee(cancellationFee ?: 0.0)
            alertDialog.show(supportFragmentManager, CancelReasonDialogFragment::class.java.name)
        }

        // The LINE, Facebook, phone and email icons use the same helpers as the contact text.
        ivLine.setOnClickListener {
            openLine()
        }

        ivFacebook.setOnClickListener {
            openFacebook()
        }

        ivPhone.setOnClickListener {
            openPhoneCall("+66000000000")
        }

        ivEmail.setOnClickListener {
            openEmail()
        }

        // Each header expands or collapses its content section. The callback passed to toggle
        // ignores both of its arguments.
        llInformation.setOnClickListener {
            llInformationContent.toggle({ _, _ -> })
        }

        llCancel.setOnClickListener {
            llCancelContent.toggle({ _, _ -> })
        }

        llContact.setOnClickListener {
            llContactContent.toggle({ _, _ -> })
        }

        // Summary mode (the extra is present) shows the thank-you text and a Done button and hides
        // cancel. Detail mode shows an up arrow and hides the progress bar. setOrderStatus runs on
        // each later Success and may set btnCancelOrder and the button texts again.
        if (intent.hasExtra(EXTRA_SUMMARY_MODE)) {
            supportActionBar?.title = getString(R.string.booking_trip)
            tvBtnTitle.text = getString(R.string.done)
            tvBtnSubtitle.visibility = View.GONE
            tvBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            tvThankYou.visibility = View.VISIBLE
            btnCancelOrder.visibility = View.GONE
        } else {
            tvThankYou.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.trip_detail)
            tvBtnTitle.text = getString(R.string.pick_up_a_car)
            tvBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tvBtnSubtitle.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }

        // reuse the retained picker fragment, or add a new one
        photoPickerFragment = supportFragmentManager?.findFragmentByTag("photoPickerFragment") as? PhotoHelperFragment
        // The fragment is added without a container view, so it has no UI of its own. commit()
        // runs asynchronously, so the fragment is attached after this method returns.
        if (photoPickerFragment == null) {
            val fragment = PhotoHelperFragment()
            photoPickerFragment = fragment
            supportFragmentManager?.beginTransaction()?.add(fragment, "photoPickerFragment")?.commit()
        }

        // The upload button and the edit link both pass document = null, which goes straight to
        // the photo picker without the replace/view dialog.
        mBtnUploadBankSlip.setOnClickListener {
            photoActionSelector(document = null, documentType = DocumentType.OTHER)
        }

        mTvEditBankSlip.setOnClickListener {
            photoActionSelector(document = null, documentType = DocumentType.OTHER)
        }

        // Requests both content blocks in the current locale's language. Each one arrives
        // separately as GetContentSuccess.
        viewModel.getContent(BookingSummaryViewModel.ContentMode.IMPORTANT, currentLocale.language)
        viewModel.getContent(BookingSummaryViewModel.ContentMode.CANCEL, currentLocale.language)

        // The reload button repeats the load for the current trip.
        emptyView.setOnReloadClickListenner {
            viewModel.tripId = viewModel.tripId
        }

        // The button is visible only when tripInvoiceUrl is non-null, which is what the !! calls
        // rely on. Without permission, the download continues in onRequestPermissionsResult after
        // the user answers.
        btnTripInvoice.setOnClickListener {
            if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_STORAGE)) {
                val trip = viewModel.bookingStatus.value?.viewDataBundle?.trip
                viewModel.downloadTripInvoice(this, trip!!.tripInvoiceUrl!!, trip.orderId)
            } else {
                requestPermissions(PERMISSION_STORAGE, PERMISSION_STORAGE_CODE)
            }
        }
    }

    /**
     * Opens the viewer on a single, non-deletable photo at position 0. A missing receipt gives an
     * empty path. The viewer type is CAR_CHECK_POINT, passed as its ordinal.
     */
    private fun openPaymentReceipt(it: BookingSummaryViewModel.Trip) {
        val item = PhotoParcel(it.paymentReceipt?.path ?: "", it.paymentReceipt?.name)

        val photoItems = arrayListOf<PhotoParcel>()
        photoItems.add(item)

        startActivity<PhotoViewerActivity>(
            "EXTRA_IS_DELETABLE" to false,
            "EXTRA_PHOTO_ITEMS" to Parcels.wrap(photoItems),
            "EXTRA_CURRENT_POSITION" to 0,
            "EXTRA_PHOTO_TYPE" to PhotoViewerType.CAR_CHECK_POINT.ordinal,
            "EXTRA_CURRENT_PAGE" to 1
        )
    }

    /**
     * Reads index 0, so payslipDocs must not be empty. The only callers are reached after the
     * isNotEmpty check in the Success branch.
     */
    private fun openPayslip(it: BookingSummaryViewModel.Trip) {
        val item = PhotoParcel(it.payslipDocs[0].path ?: "", it.payslipDocs[0].name)

        val photoItems = arrayListOf<PhotoParcel>()
        photoItems.add(item)

        startActivity<PhotoViewerActivity>(
            "EXTRA_IS_DELETABLE" to false,
            "EXTRA_PHOTO_ITEMS" to Parcels.wrap(photoItems),
            "EXTRA_CURRENT_POSITION" to 0,
            "EXTRA_PHOTO_TYPE" to PhotoViewerType.CAR_CHECK_POINT.ordinal,
            "EXTRA_CURRENT_PAGE" to 1
        )
    }

    /**
     * In summary mode the main button acts as back. AirportTransfer advances its leg state by
     * status. Other categories check the contract first, then ask for confirmation when pick-up or
     * return photos are missing, and otherwise open the car check-point.
     */
    private fun onButtonClicked(it: BookingSummaryViewModel.Trip) {
        if (intent.hasExtra(EXTRA_SUMMARY_MODE)) {
            onBackPressed()
        } else {
            // Each airport status maps to the next action: pick-up statuses lead to a drop-off
            // confirmation, drop-off statuses to the next pick-up, and the final drop-off states
            // to a reload. Any other status does nothing.
            if (it.rentalCategory == "AirportTransfer") {
                when (it.status) {
                    OrderStatus.Confirmed -> viewModel.confirmPickupCar()
                    OrderStatus.PickedUp -> viewModel.confirmDropoffCar()
                    OrderStatus.DroppedOff -> viewModel.tripId = viewModel.tripId // refresh trip detail
                    OrderStatus.IntermediatePickedUp -> viewModel.confirmDropoffCar()
                    OrderStatus.IntermediateDroppedOff -> viewModel.confirmPickupCar()
                    OrderStatus.ReturnPickedUp -> viewModel.confirmDropoffCar()
                    OrderStatus.ReturnDroppedOff -> viewModel.tripId = viewModel.tripId // refresh trip detail
                    else -> {
                    }
                }
            } else {
                // the contract has to be signed by both sides first
                if (!(viewModel.bookingStatus.value?.viewDataBundle?.isEContract == false || (it.isRenterSignedContract && it.isOwnerSignedContract))) {
                    showEContract(it.orderId, it.eContractURL, it.isOwnerSignedContract, it.isRenterSignedContract)
                    return
                } else if (it.isPickUp) {
                    // check if any pick up images
                    if (viewModel.bookingStatus.value?.viewDataBundle?.isPickUpImages == false) { // display dialog - take photo later
                        MaterialDialog.Builder(this)
                            .title(getString(R.string.confirm_pickup_renter))
                            .theme(Theme.LIGHT)
                            .positiveText(getString(R.string.confirm))
                            .negativeText(getString(R.string.cancel))
                            .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                            .onPositive { _, _ ->
                                viewModel.pickupCar()
                            }
                            .build()
                            .show()
                        return
                    }
                }
                // This is a separate if rather than an else-if. A pick-up trip that already has
                // its images also reaches the return check before the check-point screen opens.
                if (it.isReturn) {
                    // check if any drop off images
                    if (viewModel.bookingStatus.value?.viewDataBundle?.isDropOffImages == false) { // display dialog - take photo later
                        MaterialDialog.Builder(this)
                            .title(getString(R.string.confirm_return_renter))
                            .theme(Theme.LIGHT)
                            .positiveText(getString(R.string.confirm))
                            .negativeText(getString(R.string.cancel))
                            .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                            .onPositive { _, _ ->
                                viewModel.dropOffCar()
                            }
                            .build()
                            .show()
                        return
                    }
                }

                // Reached when none of the checks above returned early. It opens the check-point
                // screen with the trip's flags.
                showCarCheckPoint(it.hasDriver, it.isPickUp, it.isReturn, it.orderId)
            }
        }
    }

    /**
     * Paired with the register call in onCreate so the bus stops delivering events to this
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()

        RxBus.get().unregister(this)
    }

    /**
     * Called by RxBus when RefreshTripDetailEvent is posted, and reloads the current trip.
     */
    @Subscribe
    fun refreshTripDetail(e: RefreshTripDetailEvent) {
        viewModel.tripId = viewModel.tripId
    }

    /**
     * A blank URL shows the not-ready toast. Otherwise the contract screen opens as the renter.
     * The renter-signed flag is sent both as EXTRA_READ_CONTRACT and as EXTRA_RENTER_SIGNED.
     */
    private fun showEContract(orderID: String, contractUrl: String, isOwnerSigned: Boolean, isRenterSigned: Boolean) {
        if (contractUrl.isNotBlank()) {
            startActivity<DrivemateContractActivity>(
                "EXTRA_ORDER_ID" to orderID,
                "EXTRA_READ_CONTRACT" to isRenterSigned,
                "EXTRA_CONTRACT_URL" to contractUrl,
                "EXTRA_IS_RENTER" to true,
                "EXTRA_OWNER_SIGNED" to isOwnerSigned,
                "EXTRA_RENTER_SIGNED" to isRenterSigned
            )
        } else {
            Toast.makeText(this, getString(R.string.Contract_not_ready), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * EXTRA_ORDER_ID is the trip id from this activity's intent, while EXTRA_FULL_ORDER_ID is the
     * trip's orderId, so the check-point screen receives both.
     */
    private fun showCarCheckPoint(hasDriver: Boolean, isPickup: Boolean, isReturn: Boolean, mFullOrderID: String) {
        startActivity<CarCheckPointActivity>(
            "EXTRA_ORDER_ID" to intent.getStringExtra(EXTRA_TRIP_ID),
            "EXTRA_FULL_ORDER_ID" to mFullOrderID,
            "EXTRA_IS_HAS_DRIVER" to hasDriver,
            "EXTRA_IS_PICKUP" to isPickup,
            "EXTRA_IS_RETURN" to isReturn
        )
    }

    /**
     * Summary mode inflates the close menu and detail mode the trips menu. The chat item always
     * starts hidden, and Success reveals it once a chat room id is known.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent.hasExtra(EXTRA_SUMMARY_MODE)) {
            menuInflater.inflate(R.menu.menu_close, menu)
        } else {
            menuInflater.inflate(R.menu.menu_my_trips, menu)
        }
        menu?.findItem(R.id.action_chat)?.let {
            chatMenu = it
        }
        chatMenu?.isVisible = false

        return true
    }

    /**
     * Close goes through onBackPressed, so summary mode returns to the main screen. Chat opens the
     * room and then falls through to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            onBackPressed()
            return true
        }

        if (item.itemId == R.id.action_chat) {
            startActivity<ChatRoomActivity>(
                "EXTRA_ROOM_ID" to chatRoomId,
                "EXTRA_SHOW_TRIP_ICON" to false
            )
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The booking id is formatted by StringUtils.formatBookID before display.
     */
    private fun setBookingID(bookingID: String) {
        mTvBookingID.text = StringUtils.formatBookID(this, bookingID)
    }

    /**
     * Pick-up date text is formatted through DateTimeUtils.
     */
    private fun setPickUpDateText(pickupDate: LocalDateTime) {
        mTvBkSmrPickUp.text = DateTimeUtils.format(this, pickupDate)
    }

    /**
     * Return date text is formatted through DateTimeUtils.
     */
    private fun setReturnDateText(returnDate: LocalDateTime) {
        mTvBkSmrReturn.text = DateTimeUtils.format(this, returnDate)
    }

    /**
     * Sets the status label, tints the status badge, and then sets button, step icon and panel
     * visibility by the status ordinal. Both when expressions over OrderStatus have no else
     * branch, so a new enum constant needs an entry in each before this compiles.
     */
    private fun setOrderStatus(status: OrderStatus, confirm: Boolean, userStatus: UserStatus, rentalCategory: String?, pickAndDropCount: Int, paymentMethod: String) {
        tvStatus.text = getString(
            when (status) {
                OrderStatus.PendingConfirmation -> R.string.booking_pendingConfirmation
                OrderStatus.Confirmed -> R.string.booking_Confirmed
                OrderStatus.PickedUp -> R.string.booking_PickedUp
                OrderStatus.DroppedOff -> R.string.booking_DroppedOff
                OrderStatus.IntermediatePickedUp -> R.string.booking_InterminatePickedUp
                OrderStatus.IntermediateDroppedOff -> R.string.booking_InterminateDroppedOff
                OrderStatus.ReturnPickedUp -> R.string.booking_ReturnPickedUp
                OrderStatus.ReturnDroppedOff -> R.string.booking_ReturnDroppedOff
                OrderStatus.Completed -> R.string.booking_Completed
                OrderStatus.Incomplete -> R.string.booking_Incomplete
                OrderStatus.Canceled -> R.string.booking_Cancled
                OrderStatus.Declined -> R.string.booking_Declined
                OrderStatus.ConfirmedByOwner -> R.string.booking_ConfirmByOwner
                OrderStatus.DeclinedBySystem -> R.string.booking_DeclinedBySystem
                OrderStatus.PaymentPerformed -> R.string.booking_PaymentPerformed
                // Same status, two labels: a CreditCard method gets its own text, and every other
                // method, including an empty string, gets the general one.
                OrderStatus.PendingPayment -> if (paymentMethod == "CreditCard") R.string.booking_PendingPayment_CreditCard else R.string.booking_PendingPayment
                OrderStatus.PaymentVerificationPending -> R.string.booking_PaymentVerificationPending
                OrderStatus.PaymentFailed -> R.string.booking_PaymentFailed
                OrderStatus.CancellationRequired -> R.string.booking_CancellationRequired
                OrderStatus.UNKNOWN -> R.string.booking_status
                OrderStatus.SwitchRequired -> R.string.booking_pendingConfirmation
            }
        )

        // The colour filter is applied to the label's existing background drawable with SRC_ATOP,
        // which recolours its shape and leaves the transparent areas alone.
        val statusBackground = tvStatus.background
        val color = when (status) {
            OrderStatus.Confirmed,
            OrderStatus.IntermediatePickedUp,
            OrderStatus.IntermediateDroppedOff,
            OrderStatus.ReturnPickedUp,
            OrderStatus.ReturnDroppedOff,
            OrderStatus.ConfirmedByOwner,
            OrderStatus.PaymentPerformed -> R.color.green

            OrderStatus.PickedUp -> R.color.picked_up_color

            OrderStatus.DroppedOff -> R.color.drop_off_color

            OrderStatus.Completed -> R.color.light_blue

            OrderStatus.Incomplete -> R.color.gray74

            OrderStatus.Canceled,
            OrderStatus.Declined,
            OrderStatus.DeclinedBySystem,
            OrderStatus.UNKNOWN,
            OrderStatus.PaymentFailed,
            OrderStatus.CancellationRequired -> R.color.red

            OrderStatus.PendingConfirmation,
            OrderStatus.SwitchRequired,
            OrderStatus.PendingPayment,
            OrderStatus.PaymentVerificationPending -> R.color.yellow
        }

        statusBackground.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP)

        // Local users get the local steps panel and the local inform text. This method hides the
        // panel again only in the 3, 5, 6, 12 branch.
        if (userStatus == UserStatus.Local) {
            llStepLocal.visibility = View.VISIBLE
            tvInform.text = getString(R.string.booking_inform_local)
        } else {
            tvInform.text = getString(R.string.booking_inform_other)
        }

        // Shown by default, then hidden again by every branch except 0, 1, 2, 4.
        tvInform.visibility = View.VISIBLE
        // branches are keyed by the OrderStatus ordinal
        when (status.ordinal) {
            // Pick-up configs are fetched only until the view model sets isGetPickupCalled, so
            // repeated Success results do not request them again. The button text then depends on
            // the contract and signatures.
            11 -> {
                if (!viewModel.isGetPickupCalled) {
                    // get pick up configs
                    viewModel.getPickupConfigs()
                }

                mIvStepTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))

                if (confirm) {
                    mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                }

                tvInform.visibility = View.GONE
                btnCancelOrder.visibility = View.VISIBLE
                mTvEditBankSlip.visibility = View.GONE
                // Without a contract, the button is the pick-up action and follows the two-hour
                // rule below.
                if (viewModel.bookingStatus.value?.viewDataBundle?.isEContract == false) {
                    tvBtnTitle.text = getString(R.string.mTrip_Return_Title_Renter_IsPickUp)
                    tvBtnSubtitle.text = getString(R.string.mTrip_Return_Sub_Title_Renter_IsPickUp)
                    viewModel.bookingStatus.value?.viewDataBundle?.trip?.pickUpDate?.let {
                        // hide the button until 2 hours before pick up
                        val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                        // now is the device's current time converted to UTC, so the check treats
                        // pickUpDate as a UTC time. For example, with a pick-up at 10:00 the
                        // threshold is 08:00: at 08:30 UTC the button is shown, and at 07:59 UTC
                        // it is hidden.
                        if (now.isBefore(it.minusHours(2))) {
                            llButton.visibility = View.GONE
                        } else {
                            llButton.visibility = View.VISIBLE
                        }
                    }
                } else if ((viewModel.bookingStatus.value?.viewDataBundle?.trip?.isRenterSignedContract == true) && (viewModel.bookingStatus.value?.viewDataBundle?.trip?.isOwnerSignedContract == true)) {
                    tvBtnTitle.text = getString(R.string.mTrip_Return_Title_Renter_IsPickUp)
                    tvBtnSubtitle.text = getString(R.string.mTrip_Return_Sub_Title_Renter_IsPickUp)
                    viewModel.bookingStatus.value?.viewDataBundle?.trip?.pickUpDate?.let {
                        // hide the button until 2 hours before pick up
                        val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                        if (now.isBefore(it.minusHours(2))) {
                            llButton.visibility = View.GONE
                        } else {
                            llButton.visibility = View.VISIBLE
                        }
                    }
                } else if ((viewModel.bookingStatus.value?.viewDataBundle?.trip?.isRenterSignedContract == false)) {
                    tvBtnTitle.text = getString(R.string.e_sign_contract)
                    tvBtnSubtitle.text = getString(R.string.e_sign_contract_Sub_Title)
                    llButton.visibility = View.VISIBLE
                } else {
                    // The renter has signed but the owner has not, so the button stays hidden
                    // until a reload after the owner signs.
                    llButton.visibility = View.GONE
                }
            }

            // Drop-off configs are fetched once, guarded by isGetDropOffCalled. All step icons are
            // marked done and cancel is hidden. The return button follows the two-hour rule
            // against returnDate, except for AirportTransfer, where it is always shown.
            13, 15, 17 -> {
                if (!viewModel.isGetDropOffCalled) {
                    // get drop off configs
                    viewModel.getDropOffConfigs()
                }

                mIvStepTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                mIvStepFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                tvInform.visibility = View.GONE
                tvBtnTitle.text = getString(R.string.mTrip_Return_Title_Renter_IsSendCar)
                tvBtnSubtitle.visibility = View.GONE
                btnCancelOrder.visibility = View.GONE
                viewModel.bookingStatus.value?.viewDataBundle?.trip?.returnDate?.let {
                    // hide the button until 2 hours before return
                    val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                    if (now.isBefore(it.minusHours(2)) && viewModel.bookingStatus.value?.viewDataBundle?.trip?.rentalCategory != "AirportTransfer") {
                        llButton.visibility = View.GONE
                    } else {
                        llButton.visibility = View.VISIBLE
                    }
                }
            }

            // For IntermediateDroppedOff with two legs, the trip is between legs, so the pick-up
            // button comes back. A two-leg AirportTransfer times it against returnDate, and
            // otherwise pickUpDate is used. Every other status in this group hides the button, the
            // cancel button and the documents.
            14, 16, 18 -> {
                if (status == OrderStatus.IntermediateDroppedOff && pickAndDropCount == 2) {
                    mIvStepTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))

                    if (confirm) {
                        mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    }

                    tvInform.visibility = View.GONE
                    btnCancelOrder.visibility = View.GONE
                    mTvEditBankSlip.visibility = View.GONE
                    tvBtnTitle.text = getString(R.string.mTrip_Return_Title_Renter_IsPickUp)
                    tvBtnSubtitle.text = getString(R.string.mTrip_Return_Sub_Title_Renter_IsPickUp)
                    if (viewModel.bookingStatus.value?.viewDataBundle?.trip?.rentalCategory == "AirportTransfer" && viewModel.bookingStatus.value?.viewDataBundle?.trip?.pickAndDropCount == 2) {
                        viewModel.bookingStatus.value?.viewDataBundle?.trip?.returnDate?.let {
                            // hide the button until 2 hours before return
                            val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                            // Same UTC comparison as above. With a return at 18:00, the button
                            // appears from 16:00 UTC.
                            if (now.isBefore(it.minusHours(2))) {
                                llButton.visibility = View.GONE
                            } else {
                                llButton.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        viewModel.bookingStatus.value?.viewDataBundle?.trip?.pickUpDate?.let {
                            // hide the button until 2 hours before pick up
                            val now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                            if (now.isBefore(it.minusHours(2))) {
                                llButton.visibility = View.GONE
                            } else {
                                llButton.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    mIvStepTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    mIvStepFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    btnCancelOrder.visibility = View.GONE
                    tvInform.visibility = View.GONE
                    llButton.visibility = View.GONE
                    llDocument.visibility = View.GONE
                }
            }

            // The action button, the cancel button and the documents are hidden. Step three is
            // always checked here, and step four only when confirm is true.
            19 -> {
                llButton.visibility = View.GONE
                btnCancelOrder.visibility = View.GONE
                lineBottom.visibility = View.VISIBLE
                tvInform.visibility = View.GONE
                llDocument.visibility = View.GONE
                mTvEditBankSlip.visibility = View.GONE
                mIvStepTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                if (confirm) {
                    mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                    mIvStepFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                } else {
                    mIvStepThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check_icon_green))
                }
            }

            // In these states the action button is hidden and cancel is offered. The documents row
            // is shown only for non-Local users outside CarWithDriver and AirportTransfer.
            0, 1, 2, 4 -> {
                llButton.visibility = View.GONE

                if ((userStatus != UserStatus.Local) &&
                    (rentalCategory != "CarWithDriver") &&
                    (rentalCategory != "AirportTransfer")
                ) {
                    llDocument.visibility = View.VISIBLE
                }

                lineBottom.visibility = View.VISIBLE
                tvInform.visibility = View.VISIBLE
                btnCancelOrder.visibility = View.VISIBLE
            }

            // These states hide every action, the cancel button, the local steps and the document
            // row.
            3, 5, 6, 12 -> {
                btnCancelOrder.visibility = View.GONE
                llButton.visibility = View.GONE
                lineBottom.visibility = View.GONE
                llStepLocal.visibility = View.GONE
                tvInform.visibility = View.GONE
                llDocument.visibility = View.GONE
                mTvEditBankSlip.visibility = View.GONE
            }

            else -> {
                // Any other ordinal hides the inform text and the action button and leaves the
                // other views as they were.
                tvInform.visibility = View.GONE
                llButton.visibility = View.GONE
            }
        }
    }

    /**
     * Checks that some app handles the LINE URI before starting it. If none does, a toast is shown
     * instead of letting startActivity throw.
     */
    private fun openLine() {
        val uri = Uri.parse("line://ti/p/@examplecompany")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, R.string.not_support_share, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. For example, the number 123 becomes the URI tel:123.
     */
    private fun openPhoneCall(phoneNumber: String) {
        val uri = Uri.parse("tel:$phoneNumber")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, R.string.not_support_share, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the page in whatever app handles the web URI. A toast is shown when no app resolves
     * it.
     */
    private fun openFacebook() {
        val uri = Uri.parse("https://th-th.facebook.com/examplecompany")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, R.string.not_support_share, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The activity title is used as the subject. The chooser lets the user pick the mail app, and
     * the resolve check guards against having none.
     */
    private fun openEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/email"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@examplecompany.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share_with)))
        } else {
            Toast.makeText(this, R.string.not_support_share, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The q parameter takes the form loc:lat,lng. For example, 13.75 and 100.5 give
     * loc:13.75,100.5. Unlike the other helpers, there is no resolveActivity check before starting
     * the intent.
     */
    private fun showGoogleMap(latitude: Double, longitude: Double) {
        val gmmIntentUri = Uri.parse("https://www.google.com/maps?&q=loc:$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        startActivity(mapIntent)
    }

    /**
     * Click target of BookingSummaryActivityClickListener: the map at the coordinates it captured.
     */
    internal fun handleClick(latitude: Double, longitude: Double, v: View) = showGoogleMap(latitude, longitude)

    /**
     * Converts the picked URI to a File and does nothing if that returns null. Otherwise it shows
     * the progress dialog, compresses the file on a GlobalScope coroutine, and then, on the UI
     * thread, dismisses the dialog and uploads through the view model. The upload needs a
     * non-empty EXTRA_TRIP_ID. documentType is accepted but not used in the body.
     */
    internal fun addWaterMaskToPhoto(uri: Uri, documentType: DocumentType) {
        FileUtils.getFileFromUri(this, uri)?.let { file ->
            dialog.show()

            // Compress an image in background thread
            GlobalScope.launch {
                // Runs inside the coroutine because compressFile suspends, which keeps compression
                // off the main thread.
                val compressedImageFile = compressFile(file)

                if (intent.getStringExtra(EXTRA_TRIP_ID).isNullOrEmpty()) return@launch //check orderId

                // The dialog and the view model call are moved back to the main thread because
                // they touch the UI.
                runOnUiThread {
                    dialog.dismiss()

                    viewModel.uploadPhotoToAzure(compressedImageFile, intent.getStringExtra(EXTRA_TRIP_ID) ?: "")
                }
            }
        }
    }

    /**
     * The configuration block is empty, so Compressor uses its default settings. The function
     * suspends and returns the compressed file.
     */
    suspend fun compressFile(file: File) = Compressor.compress(this, file) {
    }

    /**
     * With no document, the callback is set and the picker opens directly. With a document, a
     * dialog offers item 0, which picks a replacement the same way, or item 1, which opens the
     * document in the viewer. The callback is set again on each call so the latest documentType is
     * captured.
     */
    private fun photoActionSelector(cameraMode: Boolean = false, document: Document?, documentType: DocumentType) {
        if (document == null) {
            photoPickerFragment?.setOnPhotoSelected { uri -> addWaterMaskToPhoto(uri, documentType) }

            if (cameraMode) {
                photoPickerFragment?.takePhotoWithCamera()
            } else {
                photoPickerFragment?.openGetPhotoChoice()
            }
        } else {
            MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.upload_image_title)
                .items(R.array.image_action)
                .itemsCallback { dialog, itemView, position, text ->
                    if (position == 0) {
                        photoPickerFragment?.setOnPhotoSelected { uri -> addWaterMaskToPhoto(uri, documentType) }
                        if (cameraMode) {
                            photoPickerFragment?.takePhotoWithCamera()
                        } else {
                            photoPickerFragment?.openGetPhotoChoice()
                        }
                    }

                    if (position == 1) {
                        val photoItems = arrayListOf<PhotoParcel>()
                        // The viewer gets a one-item list built only from the document's name.
                        val item = PhotoParcel(document.name)
                        photoItems.add(item)

                        val importerParceler = Parcels.wrap<ArrayList<PhotoParcel>>(photoItems)
                        startActivity<PhotoViewerActivity>(
                            "EXTRA_PHOTO_ITEMS" to importerParceler
                        )
                    }
                }
                .show()
        }
    }

    /**
     * Called by RxBus when ESignatureEvent is posted, and reloads the trip so the new signature
     * state is drawn.
     */
    @Subscribe
    fun eSignature(e: ESignatureEvent) {
        viewModel.tripId = viewModel.tripId
    }

    /**
     * Summary mode sends the user to MainActivity on page 0. With FLAG_ACTIVITY_CLEAR_TOP, if a
     * MainActivity is already in the task, every activity above it, this one included, is
     * finished. Detail mode uses normal back behaviour.
     */
    override fun onBackPressed() {
        if (intent.hasExtra(EXTRA_SUMMARY_MODE)) {
            val mainIntent = intentFor<MainActivity>("EXTRA_PAGE" to 0)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mainIntent)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reloads each time the screen comes back to the foreground, for example after the contract,
     * check-point or document screens. This keeps status and buttons current without extra
     * callbacks.
     */
    override fun onResume() {
        viewModel.tripId = viewModel.tripId

        super.onResume()
    }

    /**
     * Only the first grant result is checked. A grant starts the same download the invoice button
     * would, using the trip's invoice URL and order id, and a denial shows a long toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_STORAGE_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val orderId = viewModel.bookingStatus.value?.viewDataBundle?.trip?.tripInvoiceUrl
                    viewModel.downloadTripInvoice(this, orderId!!, viewModel.bookingStatus.value?.viewDataBundle?.trip!!.orderId)
                } else {
                    Toast.makeText(this, "Storage Permissions are required", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
