/*
 * Turns a MessageMember into parcel data and back, as a Parcelable and Parceler wrapper. Like the
 * other message wrappers, it writes an integer cache key before any fields, and a repeated
 * instance is written as that key alone. It reads the properties directly rather than through
 * InjectionUtil. It writes memberId, firstName, lastName and profilePicUri in that order. read
 * takes them back in the same order. MessageItem's wrapper calls these statics with its own cache
 * to nest a sender inside a message.
 */
package asia.drivemate.data.android.models.messages

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageMember$$Parcelable` : Parcelable, ParcelWrapper<MessageMember> {
    private val messageMember: MessageMember

    constructor(messageMember: MessageMember) {
        this.messageMember = messageMember
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new cache here means that shared instances are found only within this one top-level
        // write.
        write(messageMember, dest, flags, IdentityCollection())
    }

    override fun getParcel(): MessageMember {
        return messageMember
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`MessageMember$$Parcelable`> = object : Parcelable.Creator<`MessageMember$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MessageMember$$Parcelable` {
                return `MessageMember$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageMember$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(messageMember: MessageMember, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            val cacheValue = cache.getKey(messageMember)
            // -1 means that the instance is new to this cache. Any other value is a key that was
            // already written, so the fields are skipped and read gives back the cached object.
            if (cacheValue != -1) {
                parcel.writeInt(cacheValue)
                return
            } else {
                parcel.writeInt(cache.put(messageMember))
            }
            // Android's writeString stores null as a marker, so the nullable names and picture
            // link keep their null values through the round trip.
            parcel.writeString(messageMember.memberId)
            parcel.writeString(messageMember.firstName)
            parcel.writeString(messageMember.lastName)
            parcel.writeString(messageMember.profilePicUri)
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): MessageMember {
            val messageMemberKey = parcel.readInt()
            var messageMember: MessageMember?
            if (cache.containsKey(messageMemberKey)) {
                if (cache.isReserved(messageMemberKey)) {
                    // The key is reserved but no object is stored under it yet, which means a
                    // reference looped back to a member that is still being built.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                messageMember = cache.get(messageMemberKey)
                return messageMember as MessageMember
            }
            val messageMemberReservedKey = cache.reserve()
            // Only memberId is asserted non-null. The other three fields are read as nullable, to
            // match their declared types.
            val memberId = parcel.readString()!!
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val profilePicUri = parcel.readString()
            messageMember = MessageMember(memberId, firstName, lastName, profilePicUri,)
            // The object is stored under the reserved key and under the written key, so that later
            // references in this parcel get this instance.
            cache.put(messageMemberReservedKey, messageMember)
            cache.put(messageMemberKey, messageMember)
            return messageMember
        }
    }
}
