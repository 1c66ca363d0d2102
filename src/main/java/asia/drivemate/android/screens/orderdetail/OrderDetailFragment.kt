/*
 * Shows one booking, whose id comes from the fragment arguments, and lets the user act on its
 * current status. The id is given to OrderViewModel, and onViewCreated observes myOrderStatus.
 * Each Success state rebinds the whole screen from that state's order: dates, locations, price
 * rows, progress step and button states. It also sets the click listeners again, so each click
 * uses the latest order. Buttons call view-model actions or open other screens (car checkpoint,
 * e-contract, documents, profile, dialer, map). ConfirmSuccess, ReloadPage, the empty-view retry
 * and both RxBus handlers reload by assigning orderId again. The view model is created in
 * onCreateView, so nothing may touch it before that; the bus is registered in onCreate and
 * unregistered in onDestroy.
 */
package asia.drivemate.android.screens.orderdetail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.events.ESignatureEvent
import asia.drivemate.android.events.RefreshTripDetailEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointActivity
import asia.drivemate.android.screens.contract.DrivemateContractActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.ui.views.ProcessBarView
import asia.drivemate.android.ui.views.TransactionCardView
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.response.order.OrderDetailResponse
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import java.io.Serializable
import org.jetbrains.anko.support.v4.startActivity
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import permissions.dispatcher.PermissionUtils

/**
 * Fragment for one order. It is also the key listener for its own root view, installed in
 * onViewCreated once the view can take focus.
 */
class OrderDetailFragment:BaseFragment(),View.OnKeyListener
{

    companion object {
        const val ARG_ORDER_ID = "ARG_ORDER_ID"

        /**
         * Puts the order id into the arguments under ARG_ORDER_ID. onViewCreated and the
         * empty-view retry read it back from there, so a fragment made without this factory gives
         * the view model no id.
         */
        fun newInstance(orderId:String): OrderDetailFragment {
            val fragment = OrderDetailFragment()

            val args = Bundle()
            args.putString(ARG_ORDER_ID,orderId)
            fragment.arguments = args

            return fragment
                }
    }

    // Assigned in onCreateView; the observer, click handlers, bus handlers and permission callback
    // all read it, so each relies on onCreateView having run first.
    lateinit var viewModel:OrderViewModel
    // Step labels for the progress bar. It is empty when onViewCreated first passes it to
    // setProgress, and each Success clears it and refills it with three labels.
    private val process = arrayListOf<String>()

    private var mProcessMode = false

    // The order bound by the most recent Success state; it stays null until the first successful
    // load and is replaced on every later one.
    var responseOrder : OrderDetailResponse? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so the @Subscribe handlers below
        // get events for the whole fragment life, not only while the view exists.
        RxBus.get().register(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same view model instance is returned if the view is
        // recreated. It must exist before onViewCreated sets orderId and observes its LiveData.
        viewModel = ViewModelProvider(this,viewModelFactory).get(OrderViewModel::class.java)
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view must be focusable in touch mode and hold focus, or the key listener
        // installed next never receives key events.
        this.view?.isFocusableInTouchMode = true
        this.view?.requestFocus()
        this.view?.setOnKeyListener(this)

        // Set View ProcessBar Booking Process
        view.findViewById<ProcessBarView>(R.id.progressBar).let {
            // The process list is still empty here; the real labels and step are pushed to the bar
            // in each Success branch below.
            it.setProgress(process)
        }


        // Assigning orderId is how the view model is told which order to load; if the argument is
        // missing nothing is assigned here and no order is requested.
        arguments?.let {
            if(it.containsKey(ARG_ORDER_ID)){
                viewModel.orderId = it.getString(ARG_ORDER_ID)
            }
        }


        // Opens the cancel-reason dialog with an OrderReasonHandler built on this fragment as its
        // onCancelOrder callback. When fragmentManager is null the dialog is not shown and nothing
        // else happens.
        view.findViewById<Button>(R.id.btnCancelOrder).setOnClickListener {
            val fragmentManager = fragmentManager
            val cancelReason = CancelReasonDialogFragment()
            cancelReason.onCancelOrder = OrderReasonHandler(this)
            fragmentManager?.let { cancelReason.show(it, CancelReasonDialogFragment::class.java.name) }
        }

        // Retry from the error view reads the id from the arguments again and assigns it, the same
        // reload path used by the bus handlers and the confirm states below.
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListenner {
            viewModel.orderId = arguments?.getString(ARG_ORDER_ID)
        }

        // Section title set from code rather than taken from the layout.
        view.findViewById<TextView>(R.id.tvOrderSummary).text = getString(R.string.order_summary)

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        // Every branch looks views up in the view passed to onViewCreated, which is why the
        // observer lives here.
        viewModel.myOrderStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is OrderViewModel.Status.Loading -> {
                    // While loading, the empty view covers the content; showContent at the end of
                    // the Success branch reveals it again.
                    view.findViewById<EmptyView>(R.id.emptyView).showLoading()
                }
                is OrderViewModel.Status.Success -> {
                    // Reads the order from the LiveData's current value, which is the status being
                    // handled. For Completed orders the invoice row appears, and the download
                    // button is shown only when taxInvoiceUrl is non-null and isTaxInvoiceRequired
                    // is true. The download click relies on that URL check.
                    viewModel.myOrderStatus.value?.viewDataBundle?.order?.let {
                        if (it.status == OrderStatus.Completed) {
                            view.findViewById<LinearLayout>(R.id.llDownloadInvoice).visibility = View.VISIBLE
                            if (it.taxInvoiceUrl != null && it.isTaxInvoiceRequired == true) {//tax invoice url show to user if its true
                                view.findViewById<TextView>(R.id.btnDownloadTrip).visibility = View.VISIBLE
                                view.findViewById<TextView>(R.id.tvTaxInvoice).visibility = View.GONE
                            } else {
                                view.findViewById<TextView>(R.id.btnDownloadTrip).visibility = View.GONE
                                view.findViewById<TextView>(R.id.tvTaxInvoice).visibility = View.VISIBLE
                            }
                        }
                    }
                    // Function Doc Button
                    if (status.viewDataBundle?.order?.renter?.renterDocs != null) {
                        // The !! is reached only after the null check above, so it cannot throw.
                        // Once shown, the documents row is not hidden again anywhere in this
                        // observer.
                        if (status.viewDataBundle?.order?.renter?.renterDocs?.isNotEmpty()!!) {
                            view.findViewById<LinearLayout>(R.id.llViewDocuments).visibility = View.VISIBLE
                        }
                    }

                        // Everything from here to showContent binds from this one order. Because
                        // it reruns on each Success, each setter must fully overwrite what the
                        // previous load wrote.
                        status.viewDataBundle?.order?.let {order ->
                            if (order.status == OrderStatus.SwitchRequired)
                                // Only ever passes true; no other status in this observer sets the
                                // flag back.
                                viewModel.setSwitchRequired(true)
                            // The contract row needs all three values non-blank. For example, a
                            // renterSign with a blank ownerSign hides the row, even when a
                            // contract URL exists.
                            if (!order.renterSign.isNullOrBlank() &&
                                    !order.ownerSign.isNullOrBlank() &&
                                    !order.contractURL.isNullOrBlank()){
                                // Function Show Button E-Contract
                                view.findViewById<LinearLayout>(R.id.llEContract).visibility = View.VISIBLE
                            } else {
                                view.findViewById<LinearLayout>(R.id.llEContract).visibility = View.GONE
                            }

                            // Show Process Type UI
                            process.removeAll(process)
                            // The list was emptied just above, so repeated Success states do not
                            // stack labels; after these three adds totalProgress becomes 3.
                            process.add(getString(R.string.booked))
                            process.add(getString(R.string.confirm))
                            process.add(getString(R.string.rent))

                            // Kept so the latest bound order stays available on the fragment after
                            // the observer returns.
                            responseOrder = order

                            view.findViewById<ProcessBarView>(R.id.progressBar).let {
                                it.totalProgress = process.size
                            }

                            view.findViewById<TextView>(R.id.tvPickUpDate).apply {
                                // The pattern treats the trailing Z as literal text, so the value
                                // is parsed as a zone-less LocalDateTime. A string without the
                                // milliseconds or the Z throws DateTimeParseException here and
                                // stops the rest of the binding.
                                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                val date = LocalDateTime.parse(order.pickupAt,formatter)
                                text = DateTimeUtils.format(requireContext(),date)
                            }

                            view.findViewById<TextView>(R.id.tvReturnDate).apply {
                                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                // Same parsing as pickup; the return date text is shown even for
                                // one-way transfers until that branch hides it.
                                val date = LocalDateTime.parse(order.returnAt,formatter)
                                text = DateTimeUtils.format(requireContext(),date)
                            }

                            // View Layout for check Rental Category Type
                            if (order.rent.rentalCategoryCode == "AirportTransfer") {
                                view.findViewById<TextView>(R.id.tvLocationName).visibility = View.GONE
                                view.findViewById<TextView>(R.id.tvPickUpReturn).visibility = View.GONE
                                view.findViewById<LinearLayout>(R.id.llLocation).visibility = View.GONE

                                when (order.pickNDropsCount) {
                                    // One-way: shows the pickup and drop-off rows, hides the
                                    // round-trip rows, and hides the return date with its pointer
                                    // because there is no return leg.
                                    1 -> {
                                        view.findViewById<TextView>(R.id.tvPickupLocationTitle).visibility = View.VISIBLE
                                        view.findViewById<TextView>(R.id.tvDropOffLocationTitle).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llPickupLocation).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llDropOffLocation).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llRoundPickup).visibility = View.GONE
                                        view.findViewById<LinearLayout>(R.id.llRoundDropoff).visibility = View.GONE

                                        view.findViewById<TextView>(R.id.tvPickupLocationTitle).visibility = View.VISIBLE
                                        view.findViewById<TextView>(R.id.tvRoundPickUpLocationTitle).visibility = View.GONE

                                        view.findViewById<TextView>(R.id.tvReturnDate).visibility = View.GONE
                                        view.findViewById<ImageView>(R.id.datePointer).visibility = View.GONE
                                    }

                                    // Round trip: shows both legs' titles and all four address
                                    // rows; the return date stays visible.
                                    2 -> {
                                        view.findViewById<TextView>(R.id.tvRoundPickUpLocationTitle).visibility = View.VISIBLE
                                        view.findViewById<TextView>(R.id.tvRoundDropOffLocationTitle).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llPickupLocation).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llDropOffLocation).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llRoundPickup).visibility = View.VISIBLE
                                        view.findViewById<LinearLayout>(R.id.llRoundDropoff).visibility = View.VISIBLE
                                    }
                                    else -> {

                                    }
                                }

                                // Show Pickup Location
                                view.findViewById<TextView>(R.id.tvPickupLocation).apply {
                                    // The pickup address goes into the airport pickup row;
                                    // non-airport orders use tvLocationName instead.
                                    text = order.pickupAddress
                                }
                                // After the count-based layout, the drop-off title and row are
                                // forced visible for every airport transfer, whatever the count.
                                view.findViewById<TextView>(R.id.tvDropOffLocationTitle).visibility = View.VISIBLE
                                view.findViewById<LinearLayout>(R.id.llDropOffLocation).visibility = View.VISIBLE

                                // Show DropOff Location
                                view.findViewById<TextView>(R.id.tvATDropoffLocation).apply {
                                    text = order.dropOffAddress
                                }

                                // Show Round PickUpLocation
                                order.returnPickupAddress?.let {
                                    view.findViewById<TextView>(R.id.tvRoundPickupLocation).apply {
                                        text = order.returnPickupAddress
                                    }
                                }


                                // Show Round DropLocation
                                order.returnDropOffAddress?.let {
                                    view.findViewById<TextView>(R.id.tvRoundDropOffLocation).apply {
                                        text = order.returnDropOffAddress
                                    }
                                }

                            } else {
                                // Non-airport orders show only the pickup address in the single
                                // location block, which stays tappable for the map.
                                view.findViewById<TextView>(R.id.tvLocationName).apply {
                                    text = order.pickupAddress
                                }
                            }


                            view.findViewById<LinearLayout>(R.id.llLocation).setOnClickListener {
                                // Missing coordinates fall back to 0.0, so the map opens at
                                // latitude 0, longitude 0 instead of the click failing.
                                showLocation(order.latitude ?: 0.0, order.longitude ?: 0.0)
                            }

                            // Make, model and year joined with spaces; only the year part is
                            // resized below.
                            val brandModelText = "${order.asset.makeName} ${order.asset.assetModelName} ${order.asset.modelYear}"
                            val ssb = SpannableString(brandModelText)
                            // Sets the text from the first occurrence of the year to the end at
                            // 14dp. For make Ace, model Z and year 2018 the text is "Ace Z 2018",
                            // and the span covers indices 6 to 10. If the make or model contains
                            // the same digits, indexOf finds that earlier position and the span
                            // starts there.
                            ssb.setSpan(AbsoluteSizeSpan(requireContext().pixelFromDp(14f).toInt()),
                                brandModelText.indexOf(order.asset.modelYear.toString()), ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            view.findViewById<TextView>(R.id.tvBrandModel).apply {
                                text = ssb
                            }

                            view.findViewById<TextView>(R.id.tvOwnerName).apply {
                                // Falls back to the renter's company name, then to an empty
                                // string, when the owner has no first name.
                                text = order.owner.firstName?: order.renter?.companyName ?: ""
                            }

                            // Formatted id is used only for display. The e-contract and checkpoint
                            // screens receive the raw bookingId.
                            val orderID = StringUtils.formatBookID(requireContext(),order.bookingId)

                            // View Payment mode
                            status.viewDataBundle?.order?.paymentMode?.let {
                                // The payment row appears only when the order has a payment mode;
                                // otherwise it keeps its previous visibility.
                                view.findViewById<LinearLayout>(R.id.llPaymentMode).visibility = View.VISIBLE

                                // Set Payment Mode
                                when (it.code) {
                                    "ExternalCash" -> {
                                        view.findViewById<TextView>(R.id.tvPaymentMethod).text = getString(R.string.mPayment_Cash)
                                    }
                                    "Cash" -> {
                                        view.findViewById<TextView>(R.id.tvPaymentMethod).text = getString(R.string.mPayment_Bank_Transfer)
                                    }
                                    "CreditCard" -> {
                                        view.findViewById<TextView>(R.id.tvPaymentMethod).text = getString(R.string.mPayment_Credit_Card)
                                    }
                                    else -> {
                                        view.findViewById<TextView>(R.id.tvPaymentMethod).text = it.displayName
                                    }
                                }
                            }

                            // View Payment Layout
                            view.findViewById<TransactionCardView>(R.id.transactionView).clearTransaction()

                            // Incomplete orders are priced from the quotation. The long status
                            // list prefers the invoice and falls back to the quotation.
                            // ReturnPickedUp and ReturnDroppedOff reach else, so the card stays
                            // empty after the clear above.
                            when (order.status) {

                                OrderStatus.Incomplete -> {
                                    status.viewDataBundle.order.quotation.let {

                                        if (order.rent.rentalCategoryCode == "AirportTransfer") {

                                            // On the quotation the count is a Double and is
                                            // compared with 2.0. Both paths send pricePerDay,
                                            // numberOfAssets and the count truncated to Int: 2.0
                                            // becomes 2, and a null becomes 1.
                                            val pickNDropsCount = it.pickNDropsCount
                                            if (pickNDropsCount == 2.0){
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceAT(
                                                                it.pricePerDay,
                                                                it.numberOfAssets?.toInt() ?: 1,
                                                                it.pickNDropsCount?.toInt() ?: 1
                                                        )
                                            } else {
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceAT(
                                                                it.pricePerDay,
                                                                it.numberOfAssets?.toInt() ?: 1,
                                                                it.pickNDropsCount?.toInt() ?: 1
                                                        )
                                            }

                                        } else {
                                                // Non-airport price row uses trip days truncated by
                                                // toInt together with the quotation total.
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceOwner(
                                                                it.pricePerDay,
                                                                it.tripDays.toInt(),
                                                                it.totalPrice
                                                        )
                                        }

                                        // A missing percentage or amount is sent as 0.0 rather
                                        // than skipping the discount row.
                                        view.findViewById<TransactionCardView>(R.id.transactionView).
                                                setDiscount(
                                                        it.discountPercentage ?: 0.0,
                                                        it.discount ?: 0.0
                                                )

                                        // The commission percentage is truncated, not rounded: 7.9
                                        // becomes 7 in the row label.
                                        view.findViewById<TransactionCardView>(R.id.transactionView)
                                                .setCommission(
                                                        commission = it.platformComission,
                                                        commissionPct = it.platformComissionPct.toInt()
                                                )

                                        // Insurance applies only to non-airport rentals, so
                                        // airport transfers get no insurance row.
                                        if (order.rent.rentalCategoryCode != "AirportTransfer") {
                                            view.findViewById<TransactionCardView>(R.id.transactionView)
                                                    .setInsurance(
                                                            insurancePerDay = it.insurancePerDay,
                                                            totalDays = it.tripDays.toInt(),
                                                            totalAmount = it.totalInsurance
                                                    )
                                        }
                                        // Total, owner earning and VAT on earning are added last,
                                        // after the trip, discount, commission and insurance rows.
                                        view.findViewById<TransactionCardView>(R.id.transactionView)
                                                .setTripTotal(
                                                        totalAmount = it.totalPrice
                                                )
                                        view.findViewById<TransactionCardView>(R.id.transactionView)
                                                .setOwnerEarning(
                                                        amount = it.ownerEarning
                                                )

                                        view.findViewById<TransactionCardView>(R.id.transactionView)
                                                .setEarningVat(
                                                        percentage = it.vatOnOwnerEarningPct,
                                                        amount = it.vatOnOwnerEarning
                                                )
                                    }


                                }
                                OrderStatus.DroppedOff,
                                OrderStatus.PendingConfirmation,
                                OrderStatus.PendingPayment,
                                OrderStatus.PaymentPerformed,
                                OrderStatus.PaymentFailed,
                                OrderStatus.PaymentVerificationPending,
                                OrderStatus.PickedUp,
                                OrderStatus.IntermediatePickedUp,
                                OrderStatus.IntermediateDroppedOff,
                                OrderStatus.ConfirmedByOwner,
                                OrderStatus.Completed,
                                OrderStatus.Confirmed,
                                OrderStatus.Declined,
                                OrderStatus.SwitchRequired,
                                OrderStatus.DeclinedBySystem,
                                OrderStatus.Canceled,
                                OrderStatus.CancellationRequired,
                                OrderStatus.UNKNOWN -> {
                                    // The invoice, when present, is the price source for all these
                                    // statuses; if it is null this block is skipped and the
                                    // quotation block below runs instead.
                                    status.viewDataBundle.order.invoice?.let {

                                        if (order.rent.rentalCategoryCode == "AirportTransfer") {
                                            // Here the count comes from the order as an integer,
                                            // unlike the Double on the quotation. Assets and count
                                            // are read from the order, not from the invoice.
                                            if (status.viewDataBundle.order.pickNDropsCount == 2) {
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceAT(
                                                                it.pricePerDay,
                                                                status.viewDataBundle.order.numberOfAssets?.toInt() ?: 1,
                                                                status.viewDataBundle.order.pickNDropsCount?.toInt() ?: 1
                                                        )
                                            } else {
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceAT(
                                                                it.pricePerDay,
                                                                status.viewDataBundle.order.numberOfAssets?.toInt() ?: 1,
                                                                status.viewDataBundle.order.pickNDropsCount?.toInt() ?: 1
                                                        )
                                            }
                                        } else {
                                            // Non-airport trip price from the invoice, with
                                            // tripDays truncated to Int.
                                            view.findViewById<TransactionCardView>(R.id.transactionView)
                                                    .setTripPriceOwner(
                                                            it.pricePerDay,
                                                            it.tripDays.toInt(),
                                                            it.totalPrice
                                                    )
                                        }
                                        // Same defaulting as the quotation path: a null discount
                                        // percentage or amount becomes 0.0.
                                        view.findViewById<TransactionCardView>(R.id.transactionView).
                                                setDiscount(
                                                        it.discountPercentage ?: 0.0,
                                                        it.discount ?: 0.0
                                                )

                                        // Invoice commission, percentage truncated to Int.
                                        view.findViewById<TransactionCardView>(R.id.transactionView).setCommission(
                                                commission = it.platformComission,
                                                commissionPct = it.platformComissionPct.toInt()
                                        )

                                        // Insurance row is added only for non-airport rentals.
                                        if (order.rent.rentalCategoryCode != "AirportTransfer") {
                                            view.findViewById<TransactionCardView>(R.id.transactionView).setInsurance(
                                                    insurancePerDay = it.insurancePerDay,
                                                    totalDays = it.tripDays.toInt(),
                                                    totalAmount = it.totalInsurance
                                            )
                                        }

                                        // Invoice total, owner earning and VAT rows close the
                                        // card.
                                        view.findViewById<TransactionCardView>(R.id.transactionView).setTripTotal(
                                                totalAmount = it.totalPrice
                                        )
                                        view.findViewById<TransactionCardView>(R.id.transactionView).setOwnerEarning(
                                                amount = it.ownerEarning
                                        )

                                        view.findViewById<TransactionCardView>(R.id.transactionView).setEarningVat(
                                                percentage = it.vatOnOwnerEarningPct,
                                                amount = it.vatOnOwnerEarning
                                        )
                                    }

                                    // Fallback to the quotation when no invoice exists yet, using
                                    // the same row order and defaults as the Incomplete branch.
                                    if (status.viewDataBundle.order.invoice == null) {
                                        status.viewDataBundle.order.quotation.let {
                                            if (order.rent.rentalCategoryCode == "AirportTransfer") {
                                                // Same Double comparison and truncation as the
                                                // Incomplete path.
                                                if (it.pickNDropsCount == 2.0) {
                                                    view.findViewById<TransactionCardView>(R.id.transactionView)
                                                            .setTripPriceAT(
                                                                    it.pricePerDay,
                                                                    it.numberOfAssets?.toInt() ?: 1,
                                                                    it.pickNDropsCount?.toInt() ?: 1
                                                            )
                                                } else {
                                                    view.findViewById<TransactionCardView>(R.id.transactionView)
                                                            .setTripPriceAT(
                                                                    it.pricePerDay,
                                                                    it.numberOfAssets?.toInt() ?: 1,
                                                                    it.pickNDropsCount?.toInt() ?: 1
                                                            )
                                                }
                                            } else {
                                                // Non-airport trip row from the quotation.
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setTripPriceOwner(
                                                                it.pricePerDay,
                                                                it.tripDays.toInt(),
                                                                it.totalPrice
                                                        )
                                            }

                                            // Null discount values become 0.0 before being shown.
                                            view.findViewById<TransactionCardView>(R.id.transactionView).
                                                    setDiscount(
                                                            it.discountPercentage ?: 0.0,
                                                            it.discount ?: 0.0
                                                    )

                                            // Commission percentage truncated to Int.
                                            view.findViewById<TransactionCardView>(R.id.transactionView)
                                                    .setCommission(
                                                            commission = it.platformComission,
                                                            commissionPct = it.platformComissionPct.toInt()
                                                    )

                                            // Insurance row only when the rental is not an airport
                                            // transfer.
                                            if (order.rent.rentalCategoryCode != "AirportTransfer") {
                                                view.findViewById<TransactionCardView>(R.id.transactionView)
                                                        .setInsurance(insurancePerDay = it.insurancePerDay, totalDays = it.tripDays.toInt(), totalAmount = it.totalInsurance)
                                            }
                                            // Total, earning and VAT from the quotation finish the
                                            // fallback card.
                                            view.findViewById<TransactionCardView>(R.id.transactionView).setTripTotal(
                                                    totalAmount = it.totalPrice
                                            )
                                            view.findViewById<TransactionCardView>(R.id.transactionView).setOwnerEarning(
                                                    amount = it.ownerEarning
                                            )

                                            view.findViewById<TransactionCardView>(R.id.transactionView).setEarningVat(
                                                    percentage = it.vatOnOwnerEarningPct,
                                                    amount = it.vatOnOwnerEarning
                                            )
                                        }
                                    }
                                    }

                                else -> { }
                            }

                            //set Booking ID
                            view.findViewById<TextView>(R.id.tvBookingID).apply {
                                // Shows the formatted id built above.
                                text = orderID
                            }
                            // Show Image Rental
                            view.findViewById<SimpleDraweeView>(R.id.ivCar).setImageURI(Uri.parse(if(order.asset.pictures.isNotEmpty()) order.asset.pictures[0].imagePaths?.thumbnail ?: "" else ""))

                            //set name of customer
                            view.findViewById<TextView>(R.id.tvCustomer).text = getString(R.string.name_format, order.renter?.firstName ?: order.renter?.companyName ?: "", (order.renter?.lastName ?: ""))
                            // Show Image Renter
                            view.findViewById<SimpleDraweeView>(R.id.ivCustomer).setImageURI(order.renter?.profilePicture)

                            // Captured into a local so the profile click below uses this load's
                            // member id.
                            val _memberId = order._memberId

                            //set driver
                            view.findViewById<TextView>(R.id.mTvProfileName).text = order.driver.firstName
                            view.findViewById<TextView>(R.id.mTvProfileLastName).text = order.driver.lastName
                            view.findViewById<TextView>(R.id.mTvProfileFlightNo).text = order.flightNumber

                            // Opens the renter's profile; ProfileActivity reads the member id from
                            // EXTRA_USER_ID.
                            view.findViewById<LinearLayout>(R.id.llCustomer).setOnClickListener {
                                    startActivity<ProfileActivity>(
                                            "EXTRA_USER_ID" to _memberId
                                    )
                            }

                            // Show CheckPoint Car
                            view.findViewById<LinearLayout>(R.id.btnCarCheckPoint).setOnClickListener {
                                // Status flags for the checkpoint screen. A Confirmed order sends
                                // isPickup true, a PickedUp order isReturn true and a DroppedOff
                                // order isConfirmReturn true; every other status sends all three
                                // false.
                                showCarCheckPoint(false,
                                        order.bookingId,order.status == OrderStatus.Confirmed,
                                        order.status == OrderStatus.PickedUp,
                                        order.status == OrderStatus.DroppedOff)
                            }

                            // Show E-Contract Screen
                            view.findViewById<TextView>(R.id.btnEContract).setOnClickListener {
                                // Signature flags tell the contract screen which side has signed;
                                // a null contract URL becomes empty, which showEContract answers
                                // with a not-ready toast.
                                showEContract(
                                        order.bookingId,
                                        order.contractURL ?: "",
                                        !order.ownerSign.isNullOrBlank(),
                                        !order.renterSign.isNullOrBlank()
                                )
                            }

                            // Main action button. This listener is set on every Success, but for
                            // PendingConfirmation the status pass further down calls
                            // setOnClickListener again, and that later assignment replaces this
                            // one.
                            view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).setOnClickListener {

                                // airport transfer
                                if (order.rent.rentalCategoryCode == "AirportTransfer") {
                                    // Airport chain: Confirmed and IntermediateDroppedOff call
                                    // confirmPickupCar, IntermediatePickedUp and PickedUp call
                                    // confirmDropoffCar, and DroppedOff calls
                                    // confirmCompleteBookingAT. Any other status does nothing on
                                    // click.
                                    if (order.status == OrderStatus.Confirmed) {
                                        viewModel.confirmPickupCar()
                                    } else if (order.status == OrderStatus.IntermediatePickedUp) {
                                        viewModel.confirmDropoffCar()
                                    } else if (order.status == OrderStatus.IntermediateDroppedOff) {
                                        viewModel.confirmPickupCar()
                                    } else if (order.status == OrderStatus.PickedUp) {
                                        viewModel.confirmDropoffCar()
                                    } else if (order.status == OrderStatus.DroppedOff) {
                                        viewModel.confirmCompleteBookingAT()
                                    }

                                } else {

                                    // show e-con
                                    val isEContractRequired = status.viewDataBundle
                                            .isEcontractRequired()
                                    // When the bundle says an e-contract is required, both
                                    // signatures must be non-empty before any pickup or return
                                    // action runs.
                                    if (isEContractRequired) {

                                        val isCustomerSigned = !order.renterSign.isNullOrEmpty()
                                        val isOwnerSigned = !order.ownerSign.isNullOrEmpty()

                                        // If either side has not signed, the contract screen opens
                                        // instead of the action. For example, with the owner
                                        // signed and the renter not, the contract opens with
                                        // isOwnerSigned true.
                                        if (!(isCustomerSigned && isOwnerSigned)) {
                                            showEContract(
                                                    orderID = order.bookingId,
                                                    contractUrl = order.contractURL ?: "",
                                                    isOwnerSigned = isOwnerSigned,
                                                    isRenterSigned = isCustomerSigned
                                            )
                                            // Ends this click so no dialog or checkpoint screen
                                            // opens while signing is still pending.
                                            return@setOnClickListener
                                        }

                                    }

                                    // A Confirmed order whose pickup does not require a checkpoint
                                    // gets a confirm dialog that calls pickupCar directly,
                                    // skipping the checkpoint screen.
                                    if (!status.viewDataBundle.isPickupRequired() && order.status == OrderStatus.Confirmed) {
                                        // Alert Message
                                        context?.let {
                                            // The dialog acts only on the positive button; cancel
                                            // just closes it.
                                            MaterialDialog.Builder(it)
                                                    .title(getString(R.string.confirm_pickup_owner) )
                                                    .theme(Theme.LIGHT)
                                                    .positiveText(getString(R.string.confirm))
                                                    .negativeText(getString(R.string.cancel))
                                                    .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                                    .onPositive { dialog, which ->
                                                        viewModel.pickupCar()

                                                    }
                                                    .build()
                                                    .show()
                                        }
                                    } else if (!status.viewDataBundle.isDropOffRequired() && order.status == OrderStatus.PickedUp) {
                                        // Alert Message
                                        context?.let {
                                            // The same shortcut for return: a PickedUp order with
                                            // no drop-off checkpoint required confirms and calls
                                            // dropOffCar.
                                            MaterialDialog.Builder(it)
                                                    .title(getString(R.string.confirm_return_owner) )
                                                    .theme(Theme.LIGHT)
                                                    .positiveText(getString(R.string.confirm))
                                                    .negativeText(getString(R.string.cancel))
                                                    .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                                    .onPositive { dialog, which ->
                                                        viewModel.dropOffCar()
                                                    }
                                                    .build()
                                                    .show()
                                        }
                                    } else if (!status.viewDataBundle.isDropOffRequired() && !status.viewDataBundle.isPickupRequired()) {

                                        // Reached when neither checkpoint is required and the
                                        // status matched neither branch above, for example
                                        // DroppedOff. Confirming calls completeBookingOrder.
                                        context?.let {
                                            MaterialDialog.Builder(it)
                                                    .title(getString(R.string.confirm_return) )
                                                    .theme(Theme.LIGHT)
                                                    .positiveText(getString(R.string.confirm))
                                                    .negativeText(getString(R.string.cancel))
                                                    .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                                    .onPositive { dialog, which ->
                                                        viewModel.completeBookingOrder()
                                                    }
                                                    .build()
                                                    .show()
                                        }

                                    } else {
                                        // Any case needing a checkpoint opens
                                        // CarCheckPointActivity with the flags for the current
                                        // status.
                                        showCarCheckPoint(
                                                hasDrive = false,
                                                mFullOrderID = order.bookingId,
                                                isPickup = order.status == OrderStatus.Confirmed,
                                                isReturn = order.status == OrderStatus.PickedUp,
                                                isConfirmReturn = order.status == OrderStatus.DroppedOff)
                                    }
                                }
                            }

                            //Phone Number Button
                            view.findViewById<ImageView>(R.id.ivPhoneNumber).setOnClickListener{
                                // With a telephone number the dialer opens on it. A blank number
                                // shows a dialog whose call button dials the fixed number written
                                // in this code.
                                if (order.driver.telephone.isNotBlank()){
                                    openPhoneCall(order.driver.telephone)
                                }else{
                                    activity?.let {
                                        MaterialDialog.Builder(it)
                                                .content(getString(R.string.owner_not_have_phone_number))
                                                .positiveText(getString(R.string.call))
                                                .onPositive { _, _ ->
                                                    openPhoneCall("+66000000000")
                                                }
                                                .negativeText(R.string.cancel)
                                                .theme(Theme.LIGHT)
                                                .build()
                                                .show()
                                    }
                                }
                            }

                            // Second pass over the status: sets the progress step, the cancel and
                            // confirm buttons and the phone row. It runs after the listeners
                            // above, so the visibility and listener it sets win.
                            when (order.status) {
                                OrderStatus.Incomplete,
                                OrderStatus.PendingConfirmation -> {
                                    // Booking still awaiting confirmation sits on the first of the
                                    // three steps.
                                    view.findViewById<ProcessBarView>(R.id.progressBar).let {
                                        it.setProgress(process)
                                        it.currentProgress = 1
                                        it.currentIndex = 1
                                    }
                                    // Cancelling is allowed at this stage.
                                    view.findViewById<Button>(R.id.btnCancelOrder).visibility = View.VISIBLE
                                    //hide button when booking status in Incomplete
                                    if (order.status == OrderStatus.Incomplete){
                                        // Incomplete orders have no confirm action, so the button
                                        // is hidden. The phone row below is also only reached on
                                        // the PendingConfirmation side.
                                        view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                    }else{
                                        view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.VISIBLE
                                    // Replaces the listener set earlier: for PendingConfirmation
                                    // the button confirms the booking instead of running the
                                    // pickup or return flow.
                                    view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).setOnClickListener {
                                        context?.let {
                                            MaterialDialog.Builder(it)
                                                    .title(getString(R.string.confirm_booking))
                                                    .content(getString(R.string.are_you_sure_confirm_booking))
                                                    .theme(Theme.LIGHT)
                                                    .positiveText(getString(R.string.confirm))
                                                    .negativeText(getString(R.string.cancel))
                                                    .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                                    .onPositive { _, _ ->
                                                        if (order.rent.rentalCategoryCode == "AirportTransfer"){
                                                            // Airport transfers confirm through confirmATOrder,
                                                            // other rentals through confirmOrder; the outcome
                                                            // comes back through myOrderStatus.
                                                            viewModel.confirmATOrder()
                                                        } else {
                                                            viewModel.confirmOrder()
                                                        }
                                                    }
                                                    .onNegative { dialog, _ ->
                                                        dialog.dismiss()
                                                    }
                                                    .build()
                                                    .show()
                                        }
                                    }

                                    // Phone icon and number are shown here only for
                                    // PendingConfirmation, because these lines are inside the else
                                    // of the Incomplete check.
                                    view.findViewById<ImageView>(R.id.ivPhoneNumber).visibility = View.VISIBLE
                                    view.findViewById<TextView>(R.id.tvPhoneNumber).apply {
                                        text = order.driver.telephone
                                        visibility = View.VISIBLE
                                    }
                                    }
                                }
                                OrderStatus.PendingPayment,
                                OrderStatus.PaymentPerformed,
                                OrderStatus.PaymentFailed,
                                OrderStatus.PaymentVerificationPending,
                                OrderStatus.ConfirmedByOwner,
                                OrderStatus.Confirmed,
                                OrderStatus.Declined,
                                OrderStatus.SwitchRequired,
                                OrderStatus.DeclinedBySystem,
                                OrderStatus.Canceled,
                                OrderStatus.CancellationRequired -> {
                                    // Confirmed, payment, declined and cancelled states all sit on
                                    // step 2.
                                    view.findViewById<ProcessBarView>(R.id.progressBar).let {
                                        it.setProgress(process)
                                        it.currentProgress = 2
                                        it.currentIndex = 2
                                    }
                                    // Phone row is shown for every status in this group.
                                    view.findViewById<ImageView>(R.id.ivPhoneNumber).visibility = View.VISIBLE
                                    view.findViewById<TextView>(R.id.tvPhoneNumber).apply {
                                        text = order.driver.telephone
                                        visibility = View.VISIBLE
                                    }
                                    // Add Button Confirm Pick
                                    view.findViewById<TextView>(R.id.mTvSendPickBtnTitle).text = when (order.status) {
                                        OrderStatus.Confirmed -> {
                                            // Made visible first; the pickup-time check below can
                                            // hide it again.
                                            view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.VISIBLE

                                            // Pickup configs are requested only once; after they
                                            // are fetched, later Success states skip the call.
                                            if (!viewModel.isGetPickupConfig()) {
                                                viewModel.getPickupConfigs()
                                            }

                                            // A null bundle counts as required, so with no data
                                            // the button asks for a signature rather than offering
                                            // pickup.
                                            val isEContractRequired = viewModel.myOrderStatus.value?.viewDataBundle == null ||
                                                    viewModel.myOrderStatus.value?.viewDataBundle!!.isEcontractRequired()

                                            val isCustomerSigned = !viewModel.myOrderStatus.value?.viewDataBundle?.order?.renterSign.isNullOrEmpty()
                                            val isOwnerSigned = !viewModel.myOrderStatus.value?.viewDataBundle?.order?.ownerSign.isNullOrEmpty()

                                            // When a signature is still missing the title prompts
                                            // to sign, and the time check below is skipped, so the
                                            // button stays visible.
                                            if (isEContractRequired && (!isCustomerSigned || !isOwnerSigned)) {
                                                getString(R.string.e_sign_contract)
                                            } else {

                                                viewModel.myOrderStatus.value?.viewDataBundle?.order?.pickupAt?.let {

                                                    // Pickup text is read as UTC wall time. The button
                                                    // is hidden until two hours before it: with pickup
                                                    // at 10:00 UTC, it is hidden at 07:59 and shown from
                                                    // 08:00 on. The title is still set to the send-car
                                                    // text either way.
                                                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                                    val date = LocalDateTime.parse(it, formatter)
                                                    // Converts the device's current local time to a UTC
                                                    // LocalDateTime so it can be compared with the
                                                    // zone-less pickup value.
                                                    val zonedDateTime = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault())
                                                    val currentUTC = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()

                                                    // hide the button until two hours before pickup
                                                    if (currentUTC.isBefore(date.minusHours(2))) {
                                                        view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                                    }
                                                }
                                                getString(R.string.mTrip_Return_Title_Owner_IsSendCar)
                                            }
                                        }
                                        else -> {
                                            ""
                                        }
                                    }
                                    // Cancel is shown for the whole group, then hidden for the
                                    // declined, switch and cancelled states, which also lose the
                                    // confirm button.
                                    view.findViewById<Button>(R.id.btnCancelOrder).visibility = View.VISIBLE
                                    when (order.status) {
                                        OrderStatus.Declined,
                                        OrderStatus.SwitchRequired,
                                        OrderStatus.DeclinedBySystem,
                                        OrderStatus.Canceled,
                                        OrderStatus.CancellationRequired -> {
                                            view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                            view.findViewById<Button>(R.id.btnCancelOrder).visibility = View.GONE
                                        }
                                        else -> { }
                                    }
                                }

                                OrderStatus.DroppedOff,
                                OrderStatus.PickedUp,
                                OrderStatus.IntermediatePickedUp,
                                OrderStatus.IntermediateDroppedOff,
                                OrderStatus.ReturnPickedUp,
                                OrderStatus.ReturnDroppedOff -> {
                                    // Statuses where the car has been picked up or dropped off sit
                                    // on the final step, and cancelling is no longer offered.
                                    view.findViewById<ProcessBarView>(R.id.progressBar).let {
                                        it.setProgress(process)
                                        it.currentProgress = 3
                                        it.currentIndex = 3
                                    }
                                    view.findViewById<Button>(R.id.btnCancelOrder).visibility = View.GONE
                                    // Picked-up states prompt to return the car; dropped-off
                                    // states prompt with the renter return title;
                                    // IntermediatePickedUp and ReturnDroppedOff use the
                                    // confirm-return title.
                                    view.findViewById<TextView>(R.id.mTvSendPickBtnTitle).text = when (order.status) {
                                        OrderStatus.PickedUp -> {
                                            getString(R.string.mTrip_Return_Title_Owner_IsSendCar)
                                        }
                                        OrderStatus.ReturnPickedUp -> {
                                            getString(R.string.mTrip_Return_Title_Owner_IsSendCar)
                                        }
                                        OrderStatus.DroppedOff,
                                        OrderStatus.ReturnDroppedOff,
                                        OrderStatus.IntermediateDroppedOff -> {
                                            // Drop-off configs are fetched only if not yet loaded.
                                            if (!viewModel.isGetDropOffConfig()) {
                                                viewModel.getDropOffConfigs()
                                            }
                                            getString(R.string.mTrip_Return_Title_Renter_IsSendCar)
                                        }
                                        OrderStatus.IntermediatePickedUp -> {
                                            // For IntermediatePickedUp both pickup and drop-off
                                            // configs are requested, guarded only by the drop-off
                                            // flag.
                                            if (!viewModel.isGetDropOffConfig()) {
                                                viewModel.getPickupConfigs()
                                                viewModel.getDropOffConfigs()
                                            }
                                            getString(R.string.confirm_return)
                                        }
                                        OrderStatus.ReturnDroppedOff -> {
                                            getString(R.string.confirm_return)
                                        }
                                        else -> {
                                            ""
                                        }
                                    }
                                    // Button and checkpoint divider are shown for the whole group;
                                    // the checks below may hide the button again.
                                    view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.VISIBLE
                                    view.findViewById<View>(R.id.lineCarCheckPoint).visibility = View.VISIBLE

                                    view.findViewById<ImageView>(R.id.ivPhoneNumber).visibility = View.VISIBLE
                                    view.findViewById<TextView>(R.id.tvPhoneNumber).apply {
                                        text = order.driver.telephone
                                        visibility = View.VISIBLE
                                    }
                                    // While the car is picked up, non-airport rentals hide the
                                    // button until two hours before return. With return at 18:00
                                    // UTC and now 15:00 UTC the button is hidden; airport
                                    // transfers keep it.
                                    if (order.status == OrderStatus.PickedUp || order.status == OrderStatus.ReturnPickedUp || order.status == OrderStatus.IntermediatePickedUp) {

                                        viewModel.myOrderStatus.value?.viewDataBundle?.order?.returnAt?.let {
                                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                            val date = LocalDateTime.parse(it, formatter)
                                            val zonedDateTime = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault())
                                            val currentUTC = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                                            if (currentUTC.isBefore(date.minusHours(2))) {
                                                if(viewModel.myOrderStatus.value?.viewDataBundle?.order?.rent?.rentalCategoryCode != "AirportTransfer") {
                                                view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                                }
                                            }
                                        }

                                    }
                                    if (order.status == OrderStatus.DroppedOff || order.status == OrderStatus.ReturnDroppedOff || order.status == OrderStatus.IntermediateDroppedOff) {
                                        // An airport transfer at IntermediateDroppedOff also waits
                                        // until two hours before returnAt. Every other dropped-off
                                        // case has its button forced visible.
                                        if (order.rent.rentalCategoryCode == "AirportTransfer" && order.status == OrderStatus.IntermediateDroppedOff) {
                                        viewModel.myOrderStatus.value?.viewDataBundle?.order?.returnAt?.let {
                                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                            val date = LocalDateTime.parse(it, formatter)
                                            val zonedDateTime = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault())
                                            val currentUTC = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()

                                            if (currentUTC.isBefore(date.minusHours(2))) {
                                                view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                            }
                                        }
                                        } else {
                                            view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.VISIBLE
                                        }
                                    }


                                }

                                OrderStatus.Completed -> {
                                    // Completed orders stay on the final step with no confirm or
                                    // cancel button; the invoice row was handled at the top of the
                                    // Success branch.
                                    view.findViewById<ProcessBarView>(R.id.progressBar).let {
                                        it.setProgress(process)
                                        it.currentProgress = 3
                                        it.currentIndex = 3
                                    }
                                    view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                                    view.findViewById<View>(R.id.lineCarCheckPoint).visibility = View.VISIBLE
                                    view.findViewById<Button>(R.id.btnCancelOrder).visibility = View.GONE
                                    view.findViewById<ImageView>(R.id.ivPhoneNumber).visibility = View.VISIBLE
                                    view.findViewById<TextView>(R.id.tvPhoneNumber).apply {
                                        text = order.driver.telephone
                                        visibility = View.VISIBLE
                                    }
                                }

                                else -> {

                                }

                            }

                            // Reveals the content only after all binding is done, so a parse
                            // exception earlier leaves the loading or previous view showing.
                            view.findViewById<EmptyView>(R.id.emptyView).showContent()
                    }
                }
                is OrderViewModel.Status.Error -> {
                    // A parseable error body is shown as a localized message for its error code;
                    // anything else is treated as a connection problem.
                    val errorJson = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorJson != null) {
                        view.findViewById<EmptyView>(R.id.emptyView).showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(requireContext(),
                                OTOZErrorResponse.getErrorCodeFromJson(errorJson)))
                    } else {
                        view.findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                    }

                    // Hides the action button so no action can run on a failed load.
                    view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE
                }
                is OrderViewModel.Status.ConfirmSuccess -> {

                    // After a successful action the button is hidden, orderId is reassigned to
                    // reload the order, the small progress bar is hidden and a confirmation dialog
                    // is shown.
                    view.findViewById<LinearLayout>(R.id.mLinearBtnConfirmOrder).visibility = View.GONE

                    // Reload Order Detail
                    viewModel.orderId = viewModel.orderId

                    view.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                    context?.let {
                        MaterialDialog.Builder(it)
                                .title(getString(R.string.booking_confirmed))
                                .content(getString(R.string.booking_status_updated))
                                .theme(Theme.LIGHT)
                                .positiveText(getString(R.string.ok))
                                .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                .onPositive { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .build()
                                .show()
                    }
                }
                is OrderViewModel.Status.ReloadPage -> {
                    // Reloads by reassigning the current id and clears the in-button progress.
                    viewModel.orderId = viewModel.orderId
                    view.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                }
                is OrderViewModel.Status.ConfirmLoading -> {
                    // During an action the progress bar replaces the button title, which stays
                    // empty until a reload rebinds it.
                    view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.mTvSendPickBtnTitle).text = ""
                }
                else -> {
                }
            }

        })

        // The button is shown only when taxInvoiceUrl is non-null (see the Success branch), and
        // the !! calls depend on that. Without storage permission the request is made and the
        // download runs from onRequestPermissionsResult.
        view.findViewById<TextView>(R.id.btnDownloadTrip).setOnClickListener {
            // request storage permission to download the tax invoice
            if (PermissionUtils.hasSelfPermissions(context, *PERMISSION_STORAGE)) {
                val order = viewModel.myOrderStatus.value?.viewDataBundle?.order
                viewModel.downloadTripInvoice(requireContext(), order!!.taxInvoiceUrl!!, order.bookingId)
            } else {
                requestPermissions(PERMISSION_STORAGE, PERMISSION_STORAGE_CODE)
            }
        }

        view.findViewById<TextView>(R.id.btnViewDocuments).setOnClickListener {
            // Opens the documents screen read-only with the renter's document list. The list is
            // cast to Serializable, so a list type that is not Serializable throws
            // ClassCastException.
            viewModel.myOrderStatus.value?.viewDataBundle?.order?.renter?.renterDocs?.let {
                val intent = Intent(context, DocumentsActivity::class.java)
                intent.putExtra("EXTRA_VIEW_ONLY",true)
                intent.putExtra("EXTRA_DOCS_ARRAY",it as Serializable)
                context?.startActivity(intent)
            }
        }
    }

    // Both storage permissions are requested together; the download starts only after the result
    // callback below.
    private val PERMISSION_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // Request code that ties the permission result back to the invoice download.
    private val PERMISSION_STORAGE_CODE = 1001

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, the read permission, decides whether the download starts; an
        // empty result array shows the toast.
        if (requestCode == PERMISSION_STORAGE_CODE) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                val order = viewModel.myOrderStatus.value?.viewDataBundle?.order
                // Re-reads the order from the current LiveData value, since the click that asked
                // for permission is gone; a null order or URL throws here.
                viewModel.downloadTripInvoice(requireContext(), order?.taxInvoiceUrl!!, order!!.bookingId)
            } else {
                Toast.makeText(context, "Storage Permissions are required", Toast.LENGTH_LONG).show()
            }
        }
    }

    // Opens the contract viewer when a URL exists, in read mode only when both sides have signed,
    // and with EXTRA_IS_RENTER false. A blank URL shows a not-ready toast instead.
    private fun showEContract(orderID:String,contractUrl:String,isOwnerSigned:Boolean,isRenterSigned:Boolean){
        if (contractUrl.isNotBlank()) {
            startActivity<DrivemateContractActivity>(
                    "EXTRA_ORDER_ID" to orderID,
                    "EXTRA_READ_CONTRACT" to (isOwnerSigned && isRenterSigned),
                    "EXTRA_CONTRACT_URL" to contractUrl,
                    "EXTRA_IS_RENTER" to false,
                    "EXTRA_OWNER_SIGNED" to isOwnerSigned,
                    "EXTRA_RENTER_SIGNED" to isRenterSigned
            )
        } else {
            val text = getString(R.string.Contract_not_ready)
            val duration = Toast.LENGTH_SHORT

            Toast.makeText(requireActivity(), text, duration).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; after this the bus no longer calls the
        // handlers below.
        RxBus.get().unregister(this)

    }

    // Reloads the order when a trip-detail refresh is posted on the bus, by reassigning the
    // current id.
    @Subscribe
    fun refreshOrderDetail(e: RefreshTripDetailEvent) {
        viewModel.orderId = viewModel.orderId
    }

    // Reloads after an e-signature event so the signature flags and contract row reflect the new
    // state.
    @Subscribe
    fun eSignature(e: ESignatureEvent) {
        viewModel.orderId = viewModel.orderId
    }

    // Reads the event's action and returns false, so no key is consumed and Back keeps its default
    // handling. A null event throws because of the !!.
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        event!!.action
        return false
    }

    // EXTRA_ORDER_ID is the view model's order id, and the !! throws if it is null;
    // EXTRA_FULL_ORDER_ID is the booking id.
    private fun showCarCheckPoint(hasDrive: Boolean, mFullOrderID: String,
                                  isPickup: Boolean, isReturn: Boolean, isConfirmReturn: Boolean) {

        startActivity<CarCheckPointActivity>(
                "EXTRA_ORDER_ID" to viewModel.orderId!!,
                "EXTRA_FULL_ORDER_ID" to mFullOrderID,
                "EXTRA_IS_HAS_DRIVER" to hasDrive,
                "EXTRA_IS_PICKUP" to isPickup,
                "EXTRA_IS_RETURN" to isReturn,
                "EXTRA_IS_CONFIRM_RETURN" to isConfirmReturn
        )

    }

    private fun showLocation(latitude: Double, longitude: Double) {
        // Builds a map-query web URL from the coordinates and hands it to whatever app handles
        // ACTION_VIEW.
        val gmmIntentUri = Uri.parse("https://www.google.com/maps?&q=loc:" + latitude + ","
                + longitude)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Started without a resolveActivity check, unlike openPhoneCall, so a device with no
        // handler throws ActivityNotFoundException.
        startActivity(mapIntent)
    }

    private fun openPhoneCall(number:String){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starts the dialer only if some app handles the intent; otherwise a short toast is shown
        // instead.
        if (intent.resolveActivity(requireContext().packageManager) != null){
            startActivity(intent)
        }else{
            Toast.makeText(requireActivity(), R.string.not_support_share, Toast.LENGTH_SHORT).show()
        }
    }

}
