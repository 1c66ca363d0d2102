/*
 * Shows one booking's chat room: a reversed message list, a slide-up panel with trip details, and
 * a message box whose state follows the view model's Status stream. ChatRoomViewModel loads and
 * pages the history, and renderStatus turns each Status into view changes. Live messages travel
 * over a Pusher presence channel that is built in onResume and dropped in onPause. A sent text or
 * image is triggered as a client event and also added to the local list straight away. An image
 * upload that finishes before the channel is ready is held through isFromImageLoad and sent once
 * the subscription succeeds. The room ID from the arguments keys the view model, the channel name
 * and the auth query, so it must be set in onViewCreated before onResume connects.
 */
package asia.drivemate.android.screens.chatroom

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel.Status
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.KeyboardManager
import asia.drivemate.android.utils.KeyboardStatus
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.OrderStatus

import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.User
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpAuthorizer
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.LocalDateTime

import java.io.File

/**
 * Also serves as the Pusher connection listener: initPusher passes this to connect, so state
 * changes reach onConnectionStateChange and errors reach onError.
 */
class ChatRoomFragment : BaseFragment(), ConnectionEventListener {

    private lateinit var viewModel: ChatRoomViewModel
    private lateinit var controller: ChatController
    /**
     * Shared by the list, scrollToBottom and the load-more restore. onViewCreated makes it
     * reversed, so adapter position 0 is the newest message, drawn at the bottom.
     */
    private val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    /**
     * Set only after a CONNECTED state leads to a presence subscription, and cleared in onPause.
     * Sending checks channel?.me, so a null channel or a not-yet-known own member counts as not
     * connected.
     */
    private var channel: PresenceChannel? = null
    /**
     * Set when an image upload succeeds before the channel knows its own member.
     * onSubscriptionSucceeded clears it and sends the image name kept in the view model's current
     * status.
     */
    private var isFromImageLoad: Boolean = false

    /**
     * When true, the trip panel is collapsed to zero height and no keyboard subscription is made.
     */
    private var isNeedHiddenDetailCollapse: Boolean = false
    private var isOwner: Boolean = false

    private var photoPickerFragment: PhotoHelperFragment? = null

    /**
     * A new client is created by initPusher on every onResume. onPause disconnects it, which
     * relies on onResume having run first.
     */
    private lateinit var pusher: Pusher

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_chat_room, container, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.window?.decorView?.setBackgroundColor(Color.WHITE)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on each resume means the auth headers read the current access token and room
        // ID every time.
        initPusher()
    }

    override fun onPause() {
        // Clearing channel makes the next resume subscribe again. Until then, sendClicked shows
        // the connecting toast.
        pusher.disconnect()
        channel = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The input stays hidden and disabled until trip details or pre-booking info arrive and
        // call showMessageBox.
        hideMessageBox()
        setupUI(requireView().findViewById<EmptyView>(R.id.emptyView))
        // With reverseLayout, position 0 sits at the bottom. stackFromEnd keeps a short list
        // pinned to the bottom edge instead of the top.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.reverseLayout = true
        requireView().findViewById<RecyclerView>(R.id.rvChatMessage).layoutManager =
            linearLayoutManager
        controller =
            ChatController(requireContext())
        controller.isDebugLoggingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rvChatMessage).adapter =
            controller.adapter
        // Jumps to the newest message only when more than one item is inserted at position 0. A
        // single insert at 0, as in a live message, does not scroll here. sendMessage and
        // sendImage scroll on their own, while received messages leave the scroll position as it
        // is.
        controller.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val firstInsertedPosition = 0
                if (positionStart == firstInsertedPosition && itemCount > 1) {
                    linearLayoutManager.scrollToPosition(0)
                }
            }
        })

        // Both flags fall back to false when the fragment has no arguments.
        isNeedHiddenDetailCollapse = arguments?.getBoolean(ARG_HIDDEN_DETAIL, false) ?: false
        isOwner = arguments?.getBoolean(ARG_IS_OWNER) ?: false

        viewModel = ViewModelProvider(this, viewModelFactory)[ChatRoomViewModel::class.java]
        // Paging is driven by the controller. The next page comes back through messageStatus as
        // LoadMoreSuccess.
        controller.onLoadMore = {
            viewModel.loadMessageNextPage()
        }
        viewModel.messageStatus.observe(viewLifecycleOwner) {
            renderStatus(it)
        }
        // The headless photo helper is looked up by tag first, so after recreation the existing
        // instance is reused instead of adding a second one to the same fragment manager.
        val tmpPhotoPickerFragment = fragmentManager?.findFragmentByTag("photoPickerFragment")
        photoPickerFragment = tmpPhotoPickerFragment as? PhotoHelperFragment
        if (photoPickerFragment == null) {
            photoPickerFragment = PhotoHelperFragment()
            fragmentManager
                ?.beginTransaction()
                ?.add(photoPickerFragment!!, "photoPickerFragment")
                ?.commit()
        }

        // Hidden-detail mode removes the panel's visible height and its handle. Only the other
        // branch listens to keyboard changes.
        if (isNeedHiddenDetailCollapse) {
            requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).panelHeight = 0
            requireView().findViewById<ImageView>(R.id.ivIconExpand).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.dragView).visibility = View.GONE
        } else {
            // Keyboard open locks the panel; every other status unlocks it. The subscription is
            // registered through addDisposable so the base fragment can dispose it.
            addDisposable(KeyboardManager(requireActivity()).status()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    when (status) {
                        KeyboardStatus.OPENED -> onShowKeyboard()
                        else -> onHideKeyboard()
                    }
                })
        }
        // Dragging stays locked until LoadDetailSuccess or PreBookingSuccess has filled the panel
        // and turns it back on.
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).isTouchEnabled = false
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel)
            .addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelStateChanged(
                    panel: View,
                    previousState: SlidingUpPanelLayout.PanelState,
                    newState: SlidingUpPanelLayout.PanelState
                ) {
                }

                // The expand icon turns with the slide offset: 0 collapsed gives 0°, 0.5 gives
                // 90°, and 1 fully expanded gives 180°.
                override fun onPanelSlide(panel: View, slideOffset: Float) {
                    requireView().findViewById<ImageView>(R.id.ivIconExpand).rotation =
                        (slideOffset * 180)
                }
            })

        // Loading is shown only when a room ID was passed. The reload click shows loading again
        // and requests the messages again.
        requireArguments().let {
            if (it.containsKey(ARG_ROOM_ID)) {
                // roomId must be set here, before reloadMessage below and before onResume uses it
                // for the channel name and the auth query.
                viewModel.roomId = it.getString(ARG_ROOM_ID)
                requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
                requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListenner {
                    requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
                    viewModel.reloadMessage()
                }
            }
        }

        requireView().findViewById<Button>(R.id.btnSend).setOnClickListener {
            sendClicked()
        }

        requireView().findViewById<ImageButton>(R.id.btnAttach).setOnClickListener {
            photoActionSelector(false)
        }

        requireView().findViewById<EditText>(R.id.etMessage)
            .addTextChangedListener(object : TextWatcher {
                // Send is enabled only when the text has a non-whitespace character, so "  " keeps
                // it disabled.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<Button>(R.id.btnSend).isEnabled =
                        s != null && !s.isBlank()
                }

                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            })

        // Setting empty text fires onTextChanged with a blank value, so Send starts disabled.
        requireView().findViewById<EditText>(R.id.etMessage).setText("")

        // Tapping the trip summary expands the panel, and tapping the faded area behind it
        // collapses the panel again.
        requireView().findViewById<LinearLayout>(R.id.llTripDetail).setOnClickListener {
            requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel)
                .panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel)
            .setFadeOnClickListener {
                requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).panelState =
                    SlidingUpPanelLayout.PanelState.COLLAPSED
            }

        val touchListener = object : RecyclerView.OnItemTouchListener {
            private var isDown = false
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // A tap (down followed by up) on the list hides the keyboard
                if (e.action == MotionEvent.ACTION_UP && isDown) {
                    val editText = requireView().findViewById<EditText>(R.id.etMessage)
                    editText.hideKeyboard()
                }
                // Only the previous event is remembered. A DOWN followed by MOVE clears the flag,
                // so a scroll gesture ending in UP does not hide the keyboard.
                isDown = (e.action == MotionEvent.ACTION_DOWN)
                // Never intercepts, so scrolling and item clicks in the list still work.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        }

        requireView().findViewById<RecyclerView>(R.id.rvChatMessage)
            .addOnItemTouchListener(touchListener)

        // Starts the first load. Its results come through the messageStatus observer registered
        // above.
        viewModel.reloadMessage()
    }

    /**
     * If the channel has no own member yet, only a toast is shown. The typed text is kept, so the
     * user can retry after the subscription completes. With a null roomId nothing is sent.
     */
    private fun sendClicked() {
        val etMessage = requireView().findViewById<EditText>(R.id.etMessage)
        val message = etMessage.text.toString()
        if (channel?.me == null) {
            Toast.makeText(
                requireActivity(),
                R.string.connecting_chatroom,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            try {
                viewModel.roomId?.let { sendMessage(userId = UserInfo.memberID, roomId = it, message = message) }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Each Status variant maps to one set of view changes. Loading affects only the trip panel
     * spinner, while LoadingChat locks the input and shows the full-screen loading state.
     */
    private fun renderStatus(status: Status) {
        when (status) {
            is Status.Loading -> {
                showTripLoading()
            }
            is Status.LoadingChat -> {
                disableSendButtons()
            }
            is Status.Success -> {
                // Success replaces the whole list with the mapped messages. hasNext tells the
                // controller whether to keep the load-more row so onLoadMore can fire.
                controller.setChatItem(status.messages.asSequence().map {
                    ChatItem(
                        it.id,
                        it.message,
                        it.profilePhoto,
                        it.profileName,
                        it.profileId,
                        it.createAt,
                        it.chatItemType,
                        it.messageType
                    )
                }.toMutableList())
                controller.setLoadingMore(status.hasNext)
                requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
            }
            is Status.LoadDetailSuccess -> {
                status.trip?.let { tripDetail ->
                    requireView().findViewById<TextView>(R.id.tvBrandModel).text =
                        StringUtils.formatCarName(
                            requireContext(),
                            tripDetail.brand, tripDetail.model, tripDetail.year
                        )
                    requireView().findViewById<TextView>(R.id.tvPickUpDate).text =
                        DateTimeUtils.format(requireContext(), tripDetail.start)
                    requireView().findViewById<TextView>(R.id.tvReturnDate).text =
                        DateTimeUtils.format(requireContext(), tripDetail.end)
                    requireView().findViewById<TextView>(R.id.tvLocationName).text =
                        tripDetail.address

                    // SwitchRequired shares the pending-confirmation label. PendingPayment uses
                    // the credit-card label only when paymentMode equals "CreditCard" exactly,
                    // with any other mode getting the general one.
                    val stringStatus = when (tripDetail.orderStatus) {
                        OrderStatus.Incomplete -> R.string.booking_Incomplete
                        OrderStatus.PendingConfirmation, OrderStatus.SwitchRequired -> R.string.booking_pendingConfirmation
                        OrderStatus.CancellationRequired -> R.string.booking_CancellationRequired
                        OrderStatus.ConfirmedByOwner -> R.string.booking_ConfirmByOwner
                        OrderStatus.Declined -> R.string.booking_Declined
                        OrderStatus.DeclinedBySystem -> R.string.booking_DeclinedBySystem
                        OrderStatus.PendingPayment -> if (tripDetail.paymentMode == "CreditCard") {
                            R.string.booking_PendingPayment_CreditCard
                        } else {
                            R.string.booking_PendingPayment
                        }
                        OrderStatus.PaymentVerificationPending -> R.string.booking_PaymentVerificationPending
                        OrderStatus.PaymentPerformed -> R.string.booking_PaymentPerformed
                        OrderStatus.PaymentFailed -> R.string.booking_PaymentFailed
                        OrderStatus.Confirmed -> R.string.booking_Confirmed
                        OrderStatus.Canceled -> R.string.booking_Cancled
                        OrderStatus.PickedUp -> R.string.booking_PickedUp
                        OrderStatus.DroppedOff -> R.string.booking_DroppedOff
                        OrderStatus.IntermediatePickedUp -> R.string.booking_InterminatePickedUp
                        OrderStatus.IntermediateDroppedOff -> R.string.booking_InterminateDroppedOff
                        OrderStatus.ReturnPickedUp -> R.string.booking_ReturnPickedUp
                        OrderStatus.ReturnDroppedOff -> R.string.booking_ReturnDroppedOff
                        OrderStatus.Completed -> R.string.booking_Completed
                        OrderStatus.UNKNOWN -> R.string.booking_status
                    }
                    requireView().findViewById<TextView>(R.id.tvStatus).text =
                        getString(stringStatus)

                    // Tints the badge's existing background with SRC_ATOP, so its shape stays and
                    // only the colour changes. Every status not listed, such as Declined,
                    // DeclinedBySystem, CancellationRequired, PaymentFailed, Canceled and UNKNOWN,
                    // falls to red.
                    val drawable =
                        requireView().findViewById<TextView>(R.id.tvStatus).background
                    drawable.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            when (tripDetail.orderStatus) {

                                OrderStatus.Incomplete -> R.color.gray74
                                OrderStatus.PendingConfirmation, OrderStatus.SwitchRequired, OrderStatus.PendingPayment,
                                OrderStatus.PaymentVerificationPending -> R.color.yellow
                                OrderStatus.ConfirmedByOwner, OrderStatus.PaymentPerformed,
                                OrderStatus.Confirmed, OrderStatus.IntermediatePickedUp,
                                OrderStatus.IntermediateDroppedOff, OrderStatus.ReturnPickedUp,
                                OrderStatus.ReturnDroppedOff -> R.color.green
                                OrderStatus.PickedUp -> R.color.picked_up_color
                                OrderStatus.DroppedOff -> R.color.drop_off_color
                                OrderStatus.Completed -> R.color.light_blue
                                else -> R.color.red
                            }
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                    // The chat is closed only for Canceled and Completed. For these, the input is
                    // hidden and the closed-room hint is shown; every other status keeps it open.
                    if (tripDetail.orderStatus != OrderStatus.Canceled && tripDetail.orderStatus != OrderStatus.Completed) {
                        showMessageBox()
                    } else {
                        hideMessageBox(getString(R.string.chat_room_close))
                    }
                    setTripTotal(tripDetail.tripTotal)
                    requireView().findViewById<TextView>(R.id.tvOwnerName).text =
                        tripDetail.ownerName
                    requireView().findViewById<SimpleDraweeView>(R.id.ivCar).setImageURI(
                        Uri.parse(tripDetail.carPhoto).toString()
                    )
                    // Opens an ACTION_VIEW intent for a map query built from the trip's latitude
                    // and longitude.
                    requireView().findViewById<LinearLayout>(R.id.llLocation).setOnClickListener {
                        val mapIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.google.com/maps?&q=loc:${tripDetail.latitude},${tripDetail.longitude}")
                        )
                        startActivity(mapIntent)
                    }
                    // Only a ChatRoomActivity host receives the trip ID and owner name for its
                    // toolbar. Other hosts skip this step.
                    if (activity is ChatRoomActivity) {
                        (requireActivity() as ChatRoomActivity).tripId = tripDetail.tripId
                        (requireActivity() as ChatRoomActivity).setToolbarTitle(tripDetail.ownerName)
                    }
                    requireView().findViewById<TextView>(R.id.tvBookingID).text =
                        StringUtils.formatBookID(requireContext(), tripDetail.orderDisplayId)
                }
                hideTripLoading()
                requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).isTouchEnabled =
                    true
            }
            is Status.PreBookingSuccess -> {
                // Before a booking exists, only the car name, owner and photo are filled in. Every
                // booking-specific row is hidden, and the message box is always opened.
                status.trip?.let { trip ->
                    requireView().findViewById<TextView>(R.id.tvBrandModel).text =
                        StringUtils.formatCarName(requireContext(), trip.brand, trip.model, trip.year)
                    showMessageBox()
                    requireView().findViewById<TextView>(R.id.tvOwnerName).text =
                        trip.ownerName
                    requireView().findViewById<SimpleDraweeView>(R.id.ivCar).setImageURI(
                        Uri.parse(trip.carPhoto).toString()
                    )
                    if (activity is ChatRoomActivity) {
                        (requireActivity() as ChatRoomActivity).tripId = trip.tripId
                        (requireActivity() as ChatRoomActivity).setToolbarTitle(trip.ownerName)
                    }
                    requireView().findViewById<ImageView>(R.id.ivBookingClock).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvBookingID).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llTripDetail).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llLocation).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvPickUpReturn).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llTripDates).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvPickUpDate).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvReturnDate).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llTripTotal).visibility = View.GONE
                }
                hideTripLoading()
                requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).isTouchEnabled =
                    true
            }
            is Status.LoadMoreSuccess -> {
                // Reads the last visible index before replacing the list, then scrolls back to
                // that index so the reader stays near where they were.
                val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                controller.setChatItem(status.messages.asSequence().map {
                    ChatItem(
                        it.id,
                        it.message,
                        it.profilePhoto,
                        it.profileName,
                        it.profileId,
                        it.createAt,
                        it.chatItemType,
                        it.messageType
                    )
                }.toMutableList())
                linearLayoutManager.scrollToPositionWithOffset(
                    lastVisibleItemPosition,
                    requireView().findViewById<RecyclerView>(R.id.rvChatMessage).height
                )
                controller.setLoadingMore(status.hasNext)
                requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
            }
            is Status.UploadImageSuccess -> {
                // If the channel is not ready, the send is deferred to onSubscriptionSucceeded
                // through isFromImageLoad. Input is re-enabled in both cases because LoadingChat
                // had locked it.
                if (channel?.me == null) {
                    isFromImageLoad = true
                } else {
                    try {
                        viewModel.roomId?.let { sendImage(userId = UserInfo.memberID, roomId = it, imageName = status.imageName) }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
                enableSendButtons()
            }
            is Status.Error -> {
                // The error text is shown only when the error parses as a server error response.
                // Otherwise the content is shown.
                if (!requireView().findViewById<ImageButton>(R.id.btnAttach).isEnabled) {
                    // An error can end a LoadingChat phase, so the locked input is unlocked first.
                    // The attach button's enabled state tells whether that lock is active.
                    enableSendButtons()
                }
                OTOZErrorResponse.getErrorResponse(status.error)?.let {
                    requireView().findViewById<EmptyView>(R.id.emptyView)
                        .showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                requireContext(),
                                OTOZErrorResponse.getErrorCodeFromJson(it)
                            )
                        )
                } ?: requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
            }
        }
    }

    /**
     * Used for open rooms. Shows both buttons and restores the message hint.
     */
    private fun showMessageBox() {
        requireView().findViewById<EditText>(R.id.etMessage).setHint(getString(R.string.message_hint))
        requireView().findViewById<EditText>(R.id.etMessage).isEnabled = true
        requireView().findViewById<Button>(R.id.btnSend).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.btnAttach).visibility = View.VISIBLE
    }

    /**
     * Both buttons are set to GONE, so they take no space, and the field is disabled. The hint
     * argument lets a closed room explain why.
     */
    private fun hideMessageBox(hint: String = "") {
        requireView().findViewById<EditText>(R.id.etMessage).setHint(hint)
        requireView().findViewById<EditText>(R.id.etMessage).isEnabled = false
        requireView().findViewById<Button>(R.id.btnSend).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.btnAttach).visibility = View.GONE
    }

    /**
     * Locks the panel while typing so drags do not fight the keyboard. Then it scrolls the outer
     * scroll view and the list to their bottom ends.
     */
    private fun onShowKeyboard() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).isTouchEnabled = false
        requireView().findViewById<ScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
        scrollToBottom()
    }

    private fun onHideKeyboard() {
        requireView().findViewById<SlidingUpPanelLayout>(R.id.slideUpPanel).isTouchEnabled = true
        scrollToBottom()
    }

    /**
     * The text before the first space becomes bold and primary-coloured, and the rest from that
     * space on is drawn at 12dp. For example, in "1200 abc" the "1200" is styled and " abc" is
     * small. The formatted string must contain a space, because indexOf otherwise returns -1 and
     * setSpan rejects that range.
     */
    private fun setTripTotal(totalAmount: Double) {
        val total = requireContext().getString(R.string.string_price, totalAmount)
        val priceText = SpannableString(total)
        priceText.setSpan(
            AbsoluteSizeSpan(requireContext().pixelFromDp(12f).toInt()),
            total.indexOf(" "),
            priceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            ),
            0,
            total.indexOf(" "),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            total.indexOf(" "),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tvTripPriceTotal).text = priceText
    }

    /**
     * The authorizer is used when subscribing to the presence channel. It calls the socket auth
     * endpoint with bookingId set to the room ID and a bearer token. setEncrypted(true) makes the
     * client connect over TLS.
     */
    private fun initPusher() {
        val options = PusherOptions()
        val authorizer = HttpAuthorizer("${UserInfo.baseURL}notification-management/messaging/socket/auth")
        authorizer.setQueryStringParameters(hashMapOf("bookingId" to viewModel.roomId.toString()))
        val headers: HashMap<String, String> = hashMapOf()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        headers["Accept"] = "application/json"
        headers["Authorization"] = "Bearer ${UserInfo.accessToken}"
        authorizer.setHeaders(headers)
        options.setCluster(UserInfo.pusherClusterAPI)
        options.setEncrypted(true)
        options.setAuthorizer(authorizer)
        pusher = Pusher(UserInfo.pusherKey, options)
        pusher.connect(this)
    }

    /**
     * Runs on LoadingChat. It locks every input and shows the loading overlay over the list.
     */
    private fun disableSendButtons() {
        requireView().findViewById<Button>(R.id.btnSend).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.btnAttach).isEnabled = false
        requireView().findViewById<EditText>(R.id.etMessage).isEnabled = false
        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    private fun enableSendButtons() {
        // Send button should be disabled when EditText is empty.
        if (requireView().findViewById<EditText>(R.id.etMessage).length() > 0) {
            requireView().findViewById<Button>(R.id.btnSend).isEnabled = true
        }
        requireView().findViewById<ImageButton>(R.id.btnAttach).isEnabled = true
        requireView().findViewById<EditText>(R.id.etMessage).isEnabled = true
        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    /**
     * The event is triggered only when the current status carries trip details. The message is
     * still added locally either way. The local item ID is the message's hash plus the current
     * nanosecond field, and its sender photo, name and ID are empty.
     */
    private fun sendMessage(userId: String, roomId: String, message: String) {
        if (viewModel.messageStatus.value?.trip != null) {
            channel?.trigger(
                CONST_CLIENT_MESSAGE,
                Gson().toJson(MessageRequest(userId, roomId, message, MessageContentType.Text))
            )
        }

        // Clearing the field also disables Send through the text watcher.
        requireView().findViewById<EditText>(R.id.etMessage).setText("")
        controller.addChatItem(
            ChatItem(
                (message.hashCode() + LocalDateTime.now().nano).toString(),
                message,
                "",
                "",
                "",
                LocalDateTime.now(),
                ChatItemType.SENDER,
                MessageContentType.Text
            )
        )
        scrollToBottom()
    }

    /**
     * Same flow as sendMessage, but the content is the uploaded image's name with the Image
     * content type. The field's text is left unchanged.
     */
    private fun sendImage(userId: String, roomId: String, imageName: String) {
        if (viewModel.messageStatus.value?.trip != null) {
            channel?.trigger(
                CONST_CLIENT_MESSAGE,
                Gson().toJson(MessageRequest(userId, roomId, imageName, MessageContentType.Image))
            )
        }

        controller.addChatItem(
            ChatItem(
                (imageName.hashCode() + LocalDateTime.now().nano).toString(),
                imageName,
                "",
                "",
                "",
                LocalDateTime.now(),
                ChatItemType.SENDER,
                MessageContentType.Image
            )
        )
        scrollToBottom()
    }

    /**
     * Under the reversed layout, position 0 is the newest message. Using the list height as the
     * offset pins that item to the bottom.
     */
    private fun scrollToBottom() {
        linearLayoutManager.scrollToPositionWithOffset(
            0,
            requireView().findViewById<RecyclerView>(R.id.rvChatMessage).height
        )
    }

    /**
     * The spinner and the trip detail row replace each other. hideTripLoading reverses this swap.
     */
    private fun showTripLoading() {
        requireView().findViewById<ProgressBar>(R.id.pbTripDetail).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llTripDetail).visibility = View.GONE
    }

    private fun hideTripLoading() {
        requireView().findViewById<ProgressBar>(R.id.pbTripDetail).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llTripDetail).visibility = View.VISIBLE
    }

    /**
     * Used both to send client events and to parse received ones, so the JSON keys fixed by
     * SerializedName must match on every client. senderType defaults to "Member" and contentType
     * to Text.
     */
    data class MessageRequest(
        @SerializedName("_senderId")
        val _senderId: String,
        @SerializedName("contextId")
        val contextId: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("contentType")
        val contentType: MessageContentType = MessageContentType.Text,
        @SerializedName("senderType")
        val senderType: String = "Member"
    )

    /**
     * Connection errors are only printed. No retry or user message comes from here.
     */
    override fun onError(message: String?, code: String?, e: Exception?) {
        e?.printStackTrace()
    }

    /**
     * Acts only on CONNECTED and subscribes once to presence-room-<roomId>, bound to the
     * client-message event. It skips when the client already holds that channel or the stored
     * channel reports it is subscribed.
     */
    override fun onConnectionStateChange(status: ConnectionStateChange?) {
        if (status?.currentState == ConnectionState.CONNECTED) {
            if (pusher.getPresenceChannel("presence-room-${viewModel.roomId}") == null) {
                if (channel?.isSubscribed == true) {
                    return
                }
                channel = pusher.subscribePresence("presence-room-${viewModel.roomId}",
                    object : PresenceChannelEventListener {
                        override fun onUsersInformationReceived(
                            channelName: String,
                            users: MutableSet<User>?
                        ) {
                            // Replays the initial member list through userSubscribed, which does
                            // nothing.
                            users?.forEach {
                                userSubscribed(channelName, it)
                            }
                        }

                        override fun userSubscribed(channelName: String, user: User?) {}

                        override fun userUnsubscribed(channelName: String, user: User?) = Unit

                        override fun onEvent(
                            channelName: String,
                            eventName: String,
                            data: String?
                        ) {
                            // Only client-message events with data are handled. The sender is this
                            // user when its ID matches the channel's own member ID. The photo and
                            // name come from the users in the current status, and both default to
                            // empty when the sender is not found.
                            if (eventName == CONST_CLIENT_MESSAGE && data != null) {
                                val message = Gson().fromJson(data, MessageRequest::class.java)
                                val chatItemType =
                                    if (channel?.me?.id == message._senderId) ChatItemType.SENDER
                                    else ChatItemType.RECEIVER
                                val user =
                                    viewModel.messageStatus.value?.users?.find { message._senderId == it.id }
                                val image = user?.profilePhoto ?: ""
                                val name = user?.name ?: ""
                                // Events arrive on the Pusher client's thread, so the insert is
                                // posted to the UI thread. It is dropped when the fragment has no
                                // activity, or when its view is missing or not focusable in touch
                                // mode.
                                if (activity == null) {
                                    return
                                }
                                if (view?.isFocusableInTouchMode == true) activity?.runOnUiThread {
                                    controller.addChatItem(
                                        ChatItem(
                                            (LocalDateTime.now().nano).toString(),
                                            message.content,
                                            image,
                                            name,
                                            message._senderId,
                                            LocalDateTime.now(),
                                            chatItemType,
                                            message.contentType
                                        )
                                    )
                                }
                            }
                        }

                        override fun onAuthenticationFailure(
                            channelName: String?,
                            e: java.lang.Exception?
                        ) {
                            e?.printStackTrace()
                        }

                        // Sends the image that was deferred in UploadImageSuccess, using the image
                        // name held by the view model's latest status.
                        override fun onSubscriptionSucceeded(channelName: String?) {
                            if (isFromImageLoad) {
                                isFromImageLoad = false
                                sendImage(
                                    UserInfo.memberID,
                                    viewModel.roomId ?: "",
                                    viewModel.messageStatus.value?.imageName ?: ""
                                )
                            }
                        }
                    },
                    CONST_CLIENT_MESSAGE
                )
            }
        }
    }

    /**
     * Sets the selection callback again on each call. A picked Uri is turned into a File and
     * uploaded. The attach button always passes false, so it opens the photo choice rather than
     * the camera.
     */
    private fun photoActionSelector(cameraMode: Boolean = false) {
        photoPickerFragment?.setOnPhotoSelected {
            showConfirmDialog(
                FileUtils.getFileFromUri(
                    requireContext(),
                    it
                )
            )
        }
        if (cameraMode) {
            photoPickerFragment?.takePhotoWithCamera()
        } else {
            photoPickerFragment?.openGetPhotoChoice()
        }
    }

    /**
     * Starts the upload at once; no dialog is shown here. The result returns through messageStatus
     * as UploadImageSuccess or Error.
     */
    private fun showConfirmDialog(file: File?) {
        viewModel.uploadImageToAzure(file!!)
    }

    companion object {
        private const val CONST_CLIENT_MESSAGE = "client-message"
        private const val ARG_ROOM_ID = "ARG_ROOM_ID"
        private const val ARG_HIDDEN_DETAIL = "ARG_HIDDEN_DETAIL"
        private const val ARG_IS_OWNER = "ARG_IS_OWNER"
        /**
         * showCollapseDetail is stored under ARG_HIDDEN_DETAIL, so passing true collapses and
         * hides the trip panel. roomID is always stored, which makes onViewCreated show loading
         * and key the chat by it.
         */
        fun newInstance(roomID: String, showCollapseDetail: Boolean = false, isOwner: Boolean = false) =
            ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ROOM_ID, roomID)
                    putBoolean(ARG_HIDDEN_DETAIL, showCollapseDetail)
                    putBoolean(ARG_IS_OWNER, isOwner)
                }
            }
    }
}
