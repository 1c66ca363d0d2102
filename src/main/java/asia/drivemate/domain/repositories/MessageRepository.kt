/*
 * Wraps the authenticated DriveMate API for messaging: listing rooms, paging or extending a room's
 * messages, sending, marking read and loading order or pre-booking details. Some methods subscribe
 * on the IO scheduler and deliver on the Android main thread, while the others compose
 * SingleResponseTransformer instead. Callers should not assume one threading pattern for every
 * method.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.request.message.SendMessageRequest
import asia.drivemate.data.response.EmptyResponse
import asia.drivemate.data.response.SingleResponseTransformer
import asia.drivemate.data.response.message.MessageItemResponse
import asia.drivemate.data.response.message.MessageRoomResponse
import asia.drivemate.data.response.message.MessagesResponse
import asia.drivemate.data.response.message.PreBookingDetails
import asia.drivemate.data.response.order.OrderDetailResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MessageRepository @Inject constructor(private val api: DriveMateAuthenticatedAPI) {
    fun getMessageRooms(page: Int = 1): Single<List<MessagesResponse>> {
        return api.getMessageRooms()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This uses a different endpoint from getMessageRooms but applies the same threading.
     */
    fun getMessageRoomsForOwner(page: Int = 1): Single<List<MessagesResponse>> {
        return api.getMessageRoomsForOwner()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun getMessagesByMessageRoomId(messageRoomId: String, page: Int = 1): Single<MessageRoomResponse> {
        // The page size is fixed at 10, so page 2 asks for the next block of 10 messages in the
        // room.
        return api.getMessagesByMessageRoomId(messageRoomId, page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No schedulers are set here, so threading depends on SingleResponseTransformer and the
     * caller.
     */
    fun updateReadStatus(messageId: Int): Single<EmptyResponse> {
        return api.updateReadStatus(messageId)
            .compose(SingleResponseTransformer())
    }

    fun sendMessage(messageRoomId: Int, content: String): Single<MessageItemResponse> {
        return api.sendMessage(messageRoomId, SendMessageRequest(content))
            .compose(SingleResponseTransformer())
    }

    /**
     * The room id is passed straight to the order endpoint, so a room's detail is an
     * OrderDetailResponse.
     */
    fun getMessageDetail(roomId: String): Single<OrderDetailResponse> {
        return api.getOrder(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This passes the given last message id with a fixed count of 10 and returns a plain list
     * rather than a MessageRoomResponse.
     */
    fun getMessagesByLastMessageId(messageRoomId: String, lastMessageId: String): Single<List<MessageItemResponse>> {
        return api.getMessagesByLastMessageRoomId(messageRoomId, lastMessageId, 10)
            .compose(SingleResponseTransformer())
    }

    fun getPreBookingMessagesDetail(roomId: String): Single<PreBookingDetails> {
        return api.getPreBookingMessagesDetails(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
