/*
 * Drives a chat room screen: assigning roomId loads the trip shown above the chat, reloadMessage
 * fetches the first page of messages and participants, and uploadImageToAzure uploads a picked
 * image file. Every outcome is published as a Status on one LiveData. Each new Status copies trip,
 * messages and users from the one before it through currentValue, so data carries forward across
 * loading, success and error states. roomId has to be assigned first, because its setter stores
 * the first Status and every other method reads currentValue right away.
 */
package asia.drivemate.android.screens.chatroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OrderStatus
import asia.drivemate.data.response.message.MessageMemberResponse
import asia.drivemate.domain.repositories.MessageRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.TimeZone

import javax.inject.Inject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class ChatRoomViewModel @Inject constructor(
    private val messageRepository: MessageRepository
) : DisposableViewModel() {

    /**
     * Single holder of screen state; handlers never keep their own copies of trip, messages or
     * users but read them back from here.
     */
    private val mutableStatus = MutableLiveData<Status>()
    val messageStatus: LiveData<Status> = mutableStatus

    /**
     * The non-null assertion throws if read before any Status is stored, so calling reloadMessage
     * or uploadImageToAzure before the roomId setter has run fails.
     */
    private val currentValue get() = mutableStatus.value!!

    /**
     * Kept so loadMessageNextPage starts a request only when none is running, meaning this is null
     * or already disposed.
     */
    private var loadingMoreSubscription: Disposable? = null

    /**
     * Page number sent to getMessagesByMessageRoomId; reloadMessage puts it back to 1 every time.
     */
    private var currentPage = 1
    /**
     * loadMessageNextPage does nothing while this is false, and reloadMessage sets it to false
     * both before and after its request.
     */
    private var hasNext: Boolean = false
    /**
     * Cursor for getMessagesByLastMessageId, taken from the last message of the latest reload; an
     * empty page leaves the old value in place.
     */
    private var lastMessageId = ""

    var roomId: String? = ""
        set(value) {
            // Every assignment, null and empty included, first resets the screen to Loading with
            // empty messages and users, discarding the previous room's data.
            mutableStatus.value = Status.Loading(
                null,
                emptyList(),
                ArrayList()
            )

            field = value

            // A null or empty id stops after the reset, so the status stays Loading and no request
            // is made.
            if (value.isNullOrEmpty()) {
                return
            }
            // Ids containing "OPN_" use the pre-booking detail, which supplies no times, location,
            // status, total or payment mode, so those are filled with now, 0.0, UNKNOWN and empty
            // strings. This chain sets no schedulers, so its callbacks run on whichever thread the
            // repository emits on. ownerName joins the parts with a space after nulls become
            // empty; first name "Ana" with a null last name gives "Ana ".
            if (value.contains("OPN_")) {
                val disposable = messageRepository.getPreBookingMessagesDetail(value)
                    .subscribe({ response ->
                        val trip = Trip(
                            orderDisplayId = response.bookingId,
                            brand = response.asset.makeName,
                            model = response.asset.assetModelName,
                            year = response.asset.modelYear.toString(),
                            carPhoto = response.asset.pictures.let {
                                // The first picture's thumbnail is used; an empty list or a null
                                // imagePaths or thumbnail gives "".
                                if (it.isEmpty()) ""
                                else it[0].imagePaths?.thumbnail ?: ""
                            },
                            start = LocalDateTime.now(),
                            end = LocalDateTime.now(),
                            latitude = 0.0,
                            longitude = 0.0,
                            address = "",
                            ownerName = "${response.owner.firstName ?: ""} ${response.owner.lastName
                                ?: ""}",
                            OrderStatus.UNKNOWN,
                            tripTotal = 0.0,
                            tripId = response.bookingId,
                            mMemberID = response.owner._id,
                            mMemberLanguage = "en",
                            mOwnerID = response.assetId,
                            paymentMode = ""
                        )

                        // Messages and users come from the current status, which are the empty
                        // lists from the setter unless a reload has already finished.
                        mutableStatus.value = Status.PreBookingSuccess(
                            trip,
                            currentValue.messages,
                            currentValue.users
                        )
                    }, { error ->
                        error.printStackTrace()
                        // Error keeps the earlier trip, messages and users, so the screen can keep
                        // showing them next to the failure.
                        mutableStatus.value = Status.Error(
                            error,
                            currentValue.trip,
                            currentValue.messages,
                            currentValue.users
                        )
                    })
                addDisposable(disposable)
            } else {
                // Booking rooms parse pickupAt and returnAt with a pattern that needs exactly
                // three fractional digits and a literal Z. The Z is matched as text and not
                // applied as an offset, so the times keep the values as written. tripTotal takes
                // the invoice total when an invoice exists, else the quotation total.
                val disposable = messageRepository.getMessageDetail(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val trip = Trip(
                            orderDisplayId = response.bookingId,
                            brand = response.asset.makeName,
                            model = response.asset.assetModelName,
                            year = response.asset.modelYear.toString(),
                            carPhoto = response.asset.pictures.let {
                                // Same thumbnail rule as the pre-booking branch.
                                if (it.isEmpty()) ""
                                else it[0].imagePaths?.thumbnail ?: ""
                            },
                            start = LocalDateTime.parse(
                                response.pickupAt,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            ),
                            end = LocalDateTime.parse(
                                response.returnAt,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            ),
                            latitude = response.latitude ?: 0.0,
                            longitude = response.longitude ?: 0.0,
                            address = response.pickupAddress,
                            ownerName = "${response.owner.firstName ?: ""} ${response.owner.lastName
                                ?: ""}",
                            response.status,
                            tripTotal = if (response.invoice != null) response.invoice?.totalPrice!!
                            else response.quotation.totalPrice,
                            tripId = response.bookingId,
                            mMemberID = response.owner._id,
                            mMemberLanguage = "en",
                            mOwnerID = response._assetId,
                            paymentMode = response.paymentMode?.code.orEmpty()
                        )

                        // The trip is replaced while the messages and users already loaded are
                        // kept, so detail and message loads can finish in either order.
                        mutableStatus.value = Status.LoadDetailSuccess(
                            trip,
                            currentValue.messages,
                            currentValue.users
                        )
                    }, { error ->
                        mutableStatus.value = Status.Error(
                            error,
                            currentValue.trip,
                            currentValue.messages,
                            currentValue.users
                        )
                    })
                addDisposable(disposable)
            }
        }

    /**
     * Fetches the messages after lastMessageId. The call is stored in loadingMoreSubscription,
     * which blocks overlapping requests, and is also passed to addDisposable.
     */
    fun loadMessageNextPage() {
        val loadMoreSubVal = loadingMoreSubscription
        val roomIdVal = roomId
        // All three must hold: a room id exists, more pages are flagged, and no earlier load-more
        // request is still active.
        if (roomIdVal != null &&
            hasNext &&
            (loadMoreSubVal == null || loadMoreSubVal.isDisposed)
        ) {
            // load more
            loadingMoreSubscription =
                messageRepository.getMessagesByLastMessageId(roomIdVal, lastMessageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
                    .also { addDisposable(it) }
        }
    }

    /**
     * Only a null roomId skips the reload; an empty string still sends a request.
     */
    fun reloadMessage() {
        roomId?.let { roomId ->
            currentPage = 1
            hasNext = false
            // Loading keeps the current trip and messages, so the list stays visible during the
            // refresh.
            mutableStatus.value = Status.Loading(
                currentValue.trip,
                currentValue.messages,
                currentValue.users
            )

            // Always asks for page 1, because currentPage was just reset.
            val disposable = messageRepository
                .getMessagesByMessageRoomId(roomId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    currentValue.users = ArrayList(
                        response.adminParticipants.map { user ->
                            User(user._id, user.name, user.profilePicUri ?: "")
                        })

                    // currentValue is still the Loading status at this point; its users list was
                    // replaced a step earlier and now gets the member participants added after the
                    // admins, in place.
                    currentValue.users.addAll(
                        response.memberParticipants.map { member ->
                            User(member._id, member.name, member.profilePicUri ?: "")
                        }
                    )

                    // Messages are mapped to view items and sorted newest first, whatever order
                    // the server sends them in.
                    mutableStatus.value = Status.Success(
                        currentValue.trip,
                        response.messages.map {
                            // The sent time is read as a UTC wall-clock value, and
                            // atZone(UTC).toLocalDateTime() keeps the same fields. The device zone
                            // offset at that moment is then added. For example, 10:00 UTC on a
                            // device at +7 hours gives an offset of 25200000 ms, which is 25200 s,
                            // so the message shows 17:00.
                            val createTime = LocalDateTime.parse(
                                it.sentTime,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            ).atZone(ZoneId.of("UTC")).toLocalDateTime()

                            // offset of the device time zone, in seconds
                            val offset = TimeZone.getDefault().getOffset(createTime.toDate().time).toLong() / 1000

                            // The sender is looked up among members first and then among admins,
                            // with an admin turned into a MessageMemberResponse. If neither list
                            // matches, the name and photo become empty strings.
                            val valueOfRes = response.memberParticipants.firstOrNull { member ->
                                member._id == it._senderId
                            } ?: response.adminParticipants.firstOrNull { member ->
                                member._id == it._senderId
                            }?.let { admin -> MessageMemberResponse(admin._id, admin.firstName, admin.lastName, admin.memberType, admin.profilePicUri) }

                            // MessageContentType.valueOf throws IllegalArgumentException if
                            // contentType matches no constant name.
                            Message(
                                it._id,
                                it.content,
                                MessageContentType.valueOf(it.contentType),
                                if (it._senderId == UserInfo.memberID) {
                                    ChatItemType.SENDER
                                } else {
                                    ChatItemType.RECEIVER
                                },
                                valueOfRes?.profilePicUri.orEmpty(),
                                valueOfRes?.name.orEmpty(),
                                it._senderId,
                                createTime.plusSeconds(offset)
                            )
                        }
                            .sortedByDescending { it.createAt },
                        currentValue.users,
                        false
                    )
                    // The cursor is taken from the last message in server order, before sorting; a
                    // null or empty list leaves lastMessageId unchanged.
                    response.messages
                        ?.takeIf { it.isNotEmpty() }
                        ?.last()
                        ?._id
                        ?.let { lastMessageId = it }
                    hasNext = false
                }, {
                    // On failure the status returns to the previous trip, messages and users with
                    // the error attached.
                    mutableStatus.value = Status.Error(
                        it,
                        currentValue.trip,
                        currentValue.messages,
                        currentValue.users
                    )
                })
            addDisposable(disposable)
        }
    }

    /**
     * Shows LoadingChat, asks getUploadUrl for one upload slot named after the file in the
     * "messaging" area, then uploads the file to the returned blobPath using the sasToken. On
     * success, blobName is published as imageName.
     */
    fun uploadImageToAzure(file: File) {
        mutableStatus.value = Status.LoadingChat(
            currentValue.trip,
            currentValue.messages,
            currentValue.users
        )
        addDisposable(AccountRemoteDataSource.instance
            .getUploadUrl(
                listOf(file.name),
                emptyList(),
                "messaging"
            )
            .subscribe({ response ->
                if (response.size() > 0) {
                    // Gson's get returns null for a missing key, so a response entry without
                    // blobPath, blobName, storageBlobName or sasToken makes asString throw.
                    response[0].asJsonObject.let { imageObject ->
                        val path = imageObject.get("blobPath").asString
                        val blobName = imageObject.get("blobName").asString
                        imageObject.get("storageBlobName").asString
                        val sas = imageObject.get("sasToken").asString
                        // The first lambda turns the upload result into a value, null on success
                        // or the caught exception; the second lambda chooses between success and
                        // error based on that value.
                        DocumentsViewModel.doAsync({
                            try {
                                ImageManager.uploadBlobFromPath(
                                    path,
                                    sas,
                                    file.absolutePath
                                )
                                null
                            } catch (e: Exception) {
                                e
                            }
                        }, { e ->
                            if (e == null) {
                                // blobName travels in imageName; no other Status subtype fills
                                // that field.
                                mutableStatus.value = Status.UploadImageSuccess(
                                    currentValue.trip,
                                    currentValue.messages,
                                    currentValue.users,
                                    blobName
                                )
                            } else {
                                e.printStackTrace()
                                mutableStatus.value = Status.Error(
                                    e,
                                    currentValue.trip,
                                    currentValue.messages,
                                    currentValue.users
                                )
                            }
                        }).execute()
                    }
                }
            }, { error ->
                error.printStackTrace()
                // Failure to get the upload URL is reported the same way as an upload failure.
                mutableStatus.value = Status.Error(
                    error,
                    currentValue.trip,
                    currentValue.messages,
                    currentValue.users
                )
            }))
    }

    /**
     * Every state carries the same trip, messages and users, so any transition can copy them
     * forward. users is a var ArrayList so reloadMessage can replace and extend it in place.
     */
    sealed class Status(
        val trip: Trip?,
        val messages: List<Message>,
        var users: ArrayList<User>,
        val imageName: String
    ) {

        class Loading(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>
        ) : Status(trip, messages, users, "")

        class LoadingChat(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>
        ) : Status(trip, messages, users, "")

        /**
         * Success carries the paging flag; reloadMessage always sends false.
         */
        class Success(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>,
            val hasNext: Boolean
        ) : Status(trip, messages, users, "")

        class LoadDetailSuccess(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>
        ) : Status(trip, messages, users, "")

        class LoadMoreSuccess(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>,
            val hasNext: Boolean
        ) : Status(trip, messages, users, "")

        class UploadImageSuccess(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>,
            blobName: String
        ) : Status(trip, messages, users, blobName)

        /**
         * Error holds the throwable alongside the last known data.
         */
        class Error(
            val error: Throwable,
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>
        ) : Status(trip, messages, users, "")

        class PreBookingSuccess(
            trip: Trip?,
            messages: List<Message>,
            users: ArrayList<User>
        ) : Status(trip, messages, users, "")
    }

    /**
     * Data for the trip header. For pre-booking rooms the times, coordinates, status, total and
     * payment mode hold the placeholder values set in the roomId setter.
     */
    data class Trip(
        val orderDisplayId: String,
        val brand: String,
        val model: String,
        val year: String,
        val carPhoto: String,
        val start: LocalDateTime,
        val end: LocalDateTime,
        val latitude: Double,
        val longitude: Double,
        val address: String,
        val ownerName: String,
        val orderStatus: OrderStatus,
        val tripTotal: Double,
        val tripId: String,
        val mMemberID: String?,
        val mMemberLanguage: String?,
        val mOwnerID: String?,
        val paymentMode: String
    )

    data class User(
        val id: String,
        val name: String,
        val profilePhoto: String
    )

    /**
     * createAt is the sent time shifted to the device's zone, and it is the key for the
     * newest-first sort.
     */
    data class Message(
        val id: String,
        val message: String,
        val messageType: MessageContentType,
        val chatItemType: ChatItemType,
        val profilePhoto: String,
        val profileName: String,
        val profileId: String,
        val createAt: LocalDateTime
    )
}
