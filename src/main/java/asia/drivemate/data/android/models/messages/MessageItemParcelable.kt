/*
 * Turns a MessageItem into parcel data and back, with the same key-and-cache scheme as the other
 * message wrappers. write puts the message id and content, then the sender, then the display time.
 * The sender is written inline through MessageMember's own write, using the same cache. read
 * reverses this in the same order and rebuilds the sender with MessageMember's read at the
 * matching position. Passing the one cache down means that a member already written in this pass
 * is written as a key alone. Each top-level writeToParcel or createFromParcel starts a new cache.
 */
package asia.drivemate.data.android.models.messages

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageItem$$Parcelable` : Parcelable, ParcelWrapper<MessageItem> {
    private val messageItem: MessageItem

    constructor(messageItem: MessageItem) {
        this.messageItem = messageItem
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(messageItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): MessageItem {
        return messageItem
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`MessageItem$$Parcelable`> = object : Parcelable.Creator<`MessageItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MessageItem$$Parcelable` {
                return `MessageItem$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(messageItem: MessageItem, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            val cacheValue = cache.getKey(messageItem)
            if (cacheValue != -1) {
                parcel.writeInt(cacheValue)
                return
            } else {
                // put gives the new instance its key, and that key comes before the fields so that
                // read can check its cache before it reads any of them.
                parcel.writeInt(cache.put(messageItem))
            }
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageItem::class.java, messageItem, "messageId"))
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageItem::class.java, messageItem, "content"))
            // The sender goes between content and displayTime, and it shares this cache, so a
            // member already written in this pass becomes a single key.
            `MessageMember$$Parcelable`.write(InjectionUtil.getField<MessageMember?>(MessageMember::class.java, MessageItem::class.java, messageItem, "sender")!!, parcel, flags, cache)
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageItem::class.java, messageItem, "displayTime"))
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): MessageItem {
            val messageItemKey = parcel.readInt()
            var messageItem: MessageItem?
            if (cache.containsKey(messageItemKey)) {
                if (cache.isReserved(messageItemKey)) {
                    // This fires when a key refers to a message that is still being built, which
                    // constructor-based creation cannot resolve.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                messageItem = cache.get(messageItemKey)
                return messageItem as MessageItem
            }
            val messageItemReservedKey = cache.reserve()
            val messageId = parcel.readString()!!
            val content = parcel.readString()!!
            // The sender must be read at this exact point, because its bytes sit between content
            // and displayTime in the parcel.
            val sender = `MessageMember$$Parcelable`.read(parcel, cache)
            val displayTime = parcel.readString()!!
            messageItem = MessageItem(messageId, content, sender, displayTime,)
            cache.put(messageItemReservedKey, messageItem)
            // Keeping the object under both keys lets later references in the same parcel resolve
            // to this one instance.
            cache.put(messageItemKey, messageItem)
            return messageItem
        }
    }
}
