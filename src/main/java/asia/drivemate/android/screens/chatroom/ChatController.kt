/*
 * Builds the chat list as Epoxy models from a list of ChatItem values, with a loader row at the
 * end while more history is loading. Callers replace the list with setChatItem, put one item at
 * the front with addChatItem, and toggle paging with setLoadingMore. Each of these calls stores
 * the new state and then calls requestModelBuild, which makes Epoxy run buildModels again. SENDER
 * items become ChatItemReceiverModel_ rows, and RECEIVER items become ChatItemSenderModel_ rows
 * with a tappable profile photo. Tapping an image in either kind of row opens PhotoViewerActivity.
 */
package asia.drivemate.android.screens.chatroom

import android.content.Context
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.screens.photoviewer.PhotoViewerType
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.utils.TimeAgo
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.android.models.PhotoParcel
import com.airbnb.epoxy.EpoxyController
import org.jetbrains.anko.startActivity
import org.parceler.Parcels

class ChatController(val context: Context) : EpoxyController() {
    /**
     * Invoked from the loader row's onBind while loadingMore is true. If it is left null, binding
     * the loader does nothing.
     */
    var onLoadMore: (() -> Unit)? = null


    private var messages: List<ChatItem> = mutableListOf()
    private var loadingMore = false


    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
        requestModelBuild()
    }

    fun setChatItem(messages: List<ChatItem>) {
        this.messages = messages
        requestModelBuild()
    }

    /**
     * Copies the current list and puts the new item at index 0, so the added item comes first and
     * the list object passed to setChatItem is not changed.
     */
    fun addChatItem(item: ChatItem) {
        val items = messages.toMutableList()
        items.add(0, item)
        messages = items
        requestModelBuild()
    }


    override fun buildModels() {

        messages.forEach {
            when (it.type) {
                ChatItemType.SENDER -> {
                    // Ids carry a type prefix, so a SENDER item and a RECEIVER item with the same
                    // id still get distinct model ids. The image URL is built for every item, text
                    // included: for message "a.jpg" it is azureBaseUrl +
                    // "/drivemate/messaging/a.jpg". A tap opens the viewer with a one-photo list
                    // at position 0 that cannot be deleted.
                    ChatItemReceiverModel_()
                        .id("SENDER" + it.id)
                        .messageType(it.contentType.name)
                        .message(it.message)
                        .image(
                            UserInfo.azureBaseUrl + "/drivemate/messaging/" + it.message
                        )
                        .time(TimeAgo.getDateTimeAgo(context, it.dateTime))
                        .onImageClick { imageUrl ->
                            context.startActivity<PhotoViewerActivity>(
                                "EXTRA_IS_DELETABLE" to false,
                                "EXTRA_PHOTO_ITEMS" to Parcels.wrap(arrayListOf(PhotoParcel(imageUrl, "a"))),
                                "EXTRA_CURRENT_POSITION" to 0,
                                "EXTRA_PHOTO_TYPE" to PhotoViewerType.PHOTO.ordinal,
                                "EXTRA_CURRENT_PAGE" to 1
                            )
                        }
                        .addTo(this)
                }
                // Only RECEIVER rows get the profile photo and a click that opens ProfileActivity.
                // Any other type falls into the empty else branch and produces no row.
                ChatItemType.RECEIVER -> {
                    ChatItemSenderModel_()
                        .id("REV" + it.id)
                        .photo(it.profilePhoto)
                        .messageType(it.contentType.name)
                        .message(it.message)
                        .image(
                            UserInfo.azureBaseUrl + "/drivemate/messaging/" + it.message
                        )
                        .time(TimeAgo.getDateTimeAgo(context, it.dateTime))
                        .onImageClick { imageUrl ->
                            context.startActivity<PhotoViewerActivity>(
                                "EXTRA_IS_DELETABLE" to false,
                                "EXTRA_PHOTO_ITEMS" to Parcels.wrap(arrayListOf(PhotoParcel(imageUrl, "b"))),
                                "EXTRA_CURRENT_POSITION" to 0,
                                "EXTRA_PHOTO_TYPE" to PhotoViewerType.PHOTO.ordinal,
                                "EXTRA_CURRENT_PAGE" to 1
                            )
                        }
                        .onProfilePhotoClick {
                            context.startActivity<ProfileActivity>("EXTRA_USER_ID" to it.profileId)
                        }
                        .addTo(this)
                }
                else -> {
                }

            }
        }

        // Binding the loader row requests the next page
        LoaderModel_()
            .id("loading")
            .onBind { _, _, _ ->
                 if(loadingMore) {
                     // The loader is added only while loadingMore is true, after all messages, so
                     // this fires when the row at the end of the list is bound. The flag is read
                     // again at bind time, so the call is skipped if loadingMore was cleared in
                     // between.
                     onLoadMore?.invoke()
                 }
            }
            .addIf(loadingMore, this)


    }
}
