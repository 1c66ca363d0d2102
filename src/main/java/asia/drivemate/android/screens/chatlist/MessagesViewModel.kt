/*
 * Turns the repository's chat rooms into MessageRoom rows, sorted newest first, and publishes them
 * as a Status through messagesStatus. reload and loadMore fetch rooms through getMessageRooms and
 * show the booking owner's name and photo. reloadForOwner and loadMoreForOwner fetch through
 * getMessageRoomsForOwner and show the renter's. Every request runs on the io scheduler and
 * applies its result on the main thread, where currentPage, hasNext and mutableStatus are updated.
 * A reload resets paging to page 1. A load-more appends page currentPage + 1 only when hasNext is
 * set and no other load-more is running.
 */
package asia.drivemate.android.screens.chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.domain.repositories.MessageRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TimeZone

import javax.inject.Inject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MessagesViewModel @Inject constructor(
        private val messagesRepository: MessageRepository
) : DisposableViewModel() {

    /**
     * Each constant's value repeats its own name exactly.
     */
    enum class MessagesFlow(val value:String){
        RenterFlow("RenterFlow"),
        OwnerFlow("OwnerFlow")
    }
    /**
     * roomId and orderDisplayId are both filled from the room's contextId. orderOwner joins first
     * and last name with a space, so when both names are null it is a single space.
     */
    data class MessageRoom(
        val roomId: String,
        val message: String,
        val messageType: String,
        val orderDisplayId: String,
        val orderStatus: OrderStatus,
        val photo: String,
        val orderOwner: String,
        val dateTime: LocalDateTime,
        val hasUnReadMessage: Boolean = false,
        val paymentMode: String
    )

    /**
     * Shared by loadMore and loadMoreForOwner, so only one load-more request of either kind can be
     * pending at a time.
     */
    private var loadingMoreSubscription: Disposable? = null

    /**
     * The !! relies on mutableStatus being seeded with a Loading value and only ever assigned
     * non-null statuses. The error handlers read it to keep the rows already shown.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * Every state carries a row list, so Loading and Error can still hold rows for display.
     */
    sealed class Status(
        val messages: List<MessageRoom>
    ) {

        class Loading(messages: List<MessageRoom>) : Status(messages)

        /**
         * Callers in this class always pass hasNext explicitly, so the default true is not used
         * here.
         */
        class Success(
            messages: List<MessageRoom>,
            val hasNext: Boolean = true
        ) : Status(messages)

        class Error(
            val error: Throwable,
            messages: List<MessageRoom>
        ) : Status(messages)
    }

    /**
     * Set to 1 by both reload methods and advanced only after a load-more succeeds, so a failed
     * page is requested again on the next call.
     */
    private var currentPage = 1
    /**
     * Gates both load-more methods. Both reload methods and every success handler below set it to
     * false.
     */
    private var hasNext = false

    /**
     * Seeded so that currentValue has a value before any request completes.
     */
    private val mutableStatus = MutableLiveData<Status>().apply {
        value = Status.Loading(emptyList())
    }

    val messagesStatus: LiveData<Status>
        get() = mutableStatus

    /**
     * Clears the list to an empty Loading state before requesting page 1. An error right after
     * this therefore carries an empty list.
     */
    fun reload() {
        currentPage = 1
        hasNext = false
        mutableStatus.value = Status.Loading(emptyList())

        // Because results are observed on the main thread, the handlers can assign
        // mutableStatus.value directly.
        val disposable = messagesRepository.getMessageRooms(currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageRooms ->
                hasNext = false

                // Missing content becomes an empty string and a missing content type becomes
                // "Text". A missing status becomes OrderStatus.Incomplete.
                val chatMessage = messageRooms.map {booking ->

                    // Sent times arrive in UTC; rooms without one fall back to the current time
                    val messageDate = booking.lastMessage?.run {
                        // The pattern matches Z only as a literal, so sentTime must have three
                        // fraction digits and end in Z, for example 2000-01-01T10:00:00.000Z. Any
                        // other shape makes parse throw DateTimeParseException.
                        // atZone(UTC).toLocalDateTime() leaves the wall-clock value unchanged.
                        if(!sentTime.isNullOrBlank()) LocalDateTime
                            .parse(sentTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                            .atZone(ZoneId.of("UTC"))
                            .toLocalDateTime()
                        else null
                    }

                    // With a parsed time, the row's time is shifted into the default zone.
                    // Otherwise the elvis branch builds the same row stamped with
                    // LocalDateTime.now(), which is not shifted.
                    messageDate?.run {
                        val tz = TimeZone.getDefault()
                        // getOffset gives the default zone's offset in milliseconds at the instant
                        // returned by toDate(), including daylight saving.
                        // offsetFromUtc/1000.toLong() converts that to seconds: at +07:00,
                        // 25,200,000 ms becomes 25,200 s, so 10:00:00 UTC becomes 17:00:00.
                        val offsetFromUtc = tz.getOffset(toDate().time)
                        MessageRoom(
                            roomId = booking.contextId,
                            message = booking.lastMessage?.content ?: "",
                            messageType = booking.lastMessage?.contentType ?: "Text",
                            orderDisplayId = booking.contextId,
                            orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                            photo = booking.booking.owner.profilePicture ?: "",
                            orderOwner = "${booking.booking.owner.firstName ?: ""} ${booking.booking.owner.lastName ?: ""}",
                            dateTime = this.plusSeconds(offsetFromUtc/1000.toLong()),
                            paymentMode = booking.booking.paymentMode?.code ?: ""
                        )
                    } ?: MessageRoom(
                        roomId = booking.contextId,
                        message = booking.lastMessage?.content ?: "",
                        messageType = booking.lastMessage?.contentType ?: "Text",
                        orderDisplayId = booking.contextId,
                        orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                        photo = booking.booking.owner.profilePicture ?: "",
                        orderOwner = "${booking.booking.owner.firstName ?: ""} ${booking.booking.owner.lastName ?: ""}",
                        dateTime = LocalDateTime.now(),
                        paymentMode = booking.booking.paymentMode?.code ?: ""
                    )
                }
                    .toList()
                    .sortedByDescending { it.dateTime }

                // Sorting by the shifted dateTime puts the newest conversation first. hasNext here
                // is the false assigned at the start of the handler.
                mutableStatus.value = Status.Success(chatMessage, hasNext)
            }, { exception ->
                exception.printStackTrace()
                // The error state keeps whatever rows the current status holds, instead of
                // clearing them.
                mutableStatus.value = Status.Error(exception, currentValue.messages)
            })

        addDisposable(disposable)
    }

    /**
     * Follows the same steps as reload, but fetches rooms through getMessageRoomsForOwner. Name
     * and photo come from booking.renter instead of booking.owner.
     */
    fun reloadForOwner() {
        currentPage = 1
        hasNext = false
        mutableStatus.value = Status.Loading(emptyList())

        val disposable = messagesRepository.getMessageRoomsForOwner(currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageRooms ->
                hasNext = false

                // Missing fields fall back the same way as in reload. Only the person shown
                // differs.
                val chatMessage = messageRooms.map {booking ->

                    val messageDate = booking.lastMessage?.run {
                        if(!sentTime.isNullOrBlank()) LocalDateTime
                            .parse(sentTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                            .atZone(ZoneId.of("UTC"))
                            .toLocalDateTime()
                        else null
                    }

                    messageDate?.run {
                        val tz = TimeZone.getDefault()
                        val offsetFromUtc = tz.getOffset(toDate().time)
                        MessageRoom(
                            roomId = booking.contextId,
                            message = booking.lastMessage?.content ?: "",
                            messageType = booking.lastMessage?.contentType ?: "Text",
                            orderDisplayId = booking.contextId,
                            orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                            photo = booking.booking.renter.profilePicture ?: "",
                            orderOwner = "${booking.booking.renter.firstName ?: ""} ${booking.booking.renter.lastName ?: ""}",
                            dateTime = this.plusSeconds(offsetFromUtc/1000.toLong()),
                            paymentMode = booking.booking.paymentMode?.code?:""
                        )
                    } ?:MessageRoom(
                        roomId = booking.contextId,
                        message = booking.lastMessage?.content ?: "",
                        messageType = booking.lastMessage?.contentType ?: "Text",
                        orderDisplayId = booking.contextId,
                        orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                        photo = booking.booking.renter.profilePicture ?: "",
                        orderOwner = "${booking.booking.renter.firstName ?: ""} ${booking.booking.renter.lastName ?: ""}",
                        dateTime = LocalDateTime.now(),
                        paymentMode = booking.booking.paymentMode?.code?:""
                    )
                }
                    .toList()
                    .sortedByDescending { it.dateTime }

                mutableStatus.value = Status.Success(chatMessage, hasNext)
            }, { exception ->
                exception.printStackTrace()
                mutableStatus.value = Status.Error(exception, currentValue.messages)
            })

        addDisposable(disposable)
    }

    /**
     * Appends the next page of renter-side rooms to the current list. It does nothing unless
     * hasNext is true and no load-more subscription is pending.
     */
    fun loadMore() {
        // A local copy of the mutable property, so the null check and the isDisposed call can
        // smart-cast it.
        val loadingMoreSubscription = loadingMoreSubscription

        // An RxJava observer that has finished reports isDisposed, so a completed or failed
        // load-more does not block the next one.
        if (hasNext && (loadingMoreSubscription == null || loadingMoreSubscription.isDisposed)) {
            this.loadingMoreSubscription = messagesRepository.getMessageRooms(currentPage + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messageRooms ->
                    hasNext = false
                    // The page counter advances only on success. In the next statement the sort
                    // binds to the newly mapped page, not to the concatenation: the new rows are
                    // ordered among themselves and then appended after the existing ones.
                    currentPage++

                    val message = currentValue.messages + messageRooms.map {booking ->

                        LocalDateTime
                            .parse(booking.lastMessage?.sentTime?.takeIf { it.isNotBlank() } ?: LocalDateTime.now(ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                            .atZone(ZoneId.of("UTC"))
                            .toLocalDateTime()
                            .run {
                                // Unlike reload, a missing or blank sentTime is replaced by the
                                // current UTC time, formatted with the same pattern. It is then
                                // parsed and shifted like a real time, so the row ends up near the
                                // current local time.
                                val tz = TimeZone.getDefault()
                                val offsetFromUtc = tz.getOffset(toDate().time)
                                MessageRoom(
                                    roomId = booking.contextId,
                                    message = booking.lastMessage?.content ?: "",
                                    messageType = booking.lastMessage?.contentType ?: "Text",
                                    orderDisplayId = booking.contextId,
                                    orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                                    photo = booking.booking.owner.profilePicture ?: "",
                                    orderOwner = "${booking.booking.owner.firstName ?: ""} ${booking.booking.owner.lastName ?: ""}",
                                    dateTime = this.plusSeconds(offsetFromUtc/1000.toLong()),
                                    paymentMode = booking.booking.paymentMode?.code ?: ""
                                )
                            }
                    }
                        .toList()
                        .sortedByDescending { it.dateTime }

                    // Publishes the existing rows plus the new page, with hasNext false.
                    mutableStatus.value = Status.Success(message, hasNext)
                }, { exception ->
                    exception.printStackTrace()
                    // currentPage is left unchanged, so the same page number is requested on the
                    // next call.
                    mutableStatus.value = Status.Error(exception, currentValue.messages)
                })
            // Registered with the base class's addDisposable, in addition to the reference the
            // guard checks.
            this.loadingMoreSubscription?.let { addDisposable(it) }
        }
    }

    /**
     * Owner-side counterpart of loadMore. It shares currentPage, hasNext and
     * loadingMoreSubscription with the renter-side methods.
     */
    fun loadMoreForOwner() {
        val loadingMoreSubscription = loadingMoreSubscription

        if (hasNext && (loadingMoreSubscription == null || loadingMoreSubscription.isDisposed)) {
            // Requests the next owner-side page, and the rows show the renter's name and photo.
            this.loadingMoreSubscription = messagesRepository.getMessageRoomsForOwner(currentPage + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messageRooms ->
                    hasNext = false
                    // As in loadMore, the page advances only after success, and the sorted new
                    // rows are appended after the existing ones.
                    currentPage++

                    val message = currentValue.messages + messageRooms.map {booking ->

                        LocalDateTime
                            .parse(booking.lastMessage?.sentTime?.takeIf { it.isNotBlank() } ?: LocalDateTime.now(ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                            .atZone(ZoneId.of("UTC"))
                            .toLocalDateTime()
                            .run {
                                // A missing sentTime falls back to the current UTC time, then is
                                // shifted into the default zone just like a parsed value.
                                val tz = TimeZone.getDefault()
                                val offsetFromUtc = tz.getOffset(toDate().time)
                                MessageRoom(
                                    roomId = booking.contextId,
                                    message = booking.lastMessage?.content ?: "",
                                    messageType = booking.lastMessage?.contentType ?: "Text",
                                    orderDisplayId = booking.contextId,
                                    orderStatus = booking.booking.status ?: OrderStatus.Incomplete,
                                    photo = booking.booking.renter.profilePicture ?: "",
                                    orderOwner = "${booking.booking.renter.firstName ?: ""} ${booking.booking.renter.lastName ?: ""}",
                                    dateTime = this.plusSeconds(offsetFromUtc/1000.toLong()),
                                    paymentMode = booking.booking.paymentMode?.code ?: ""
                                )
                            }
                    }
                        .toList()
                        .sortedByDescending { it.dateTime }

                    mutableStatus.value = Status.Success(message, hasNext)
                }, { exception ->
                    exception.printStackTrace()
                    // Keeps the rows already shown and leaves currentPage unchanged for a retry.
                    mutableStatus.value = Status.Error(exception, currentValue.messages)
                })
            // Registers the request with the base class, alongside the shared reference checked by
            // both load-more guards.
            this.loadingMoreSubscription?.let { addDisposable(it) }
        }
    }
}
