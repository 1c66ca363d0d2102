/*
 * Writes a MessageRoom to an Android Parcel and rebuilds it, handing the nested member and car to
 * their own wrappers with one shared IdentityCollection. write and read must handle fields in the
 * same order: identity id, room id, member, latest message, display time, car.
 */
package asia.drivemate.data.android.models.messages

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageRoom$$Parcelable`(private val messageRoom: MessageRoom) : Parcelable, ParcelWrapper<MessageRoom> {
    override fun getParcel(): MessageRoom = messageRoom

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `MessageRoom$$Parcelable`.write(messageRoom, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`MessageRoom$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MessageRoom$$Parcelable` =
                    `MessageRoom$$Parcelable`(`MessageRoom$$Parcelable`.read(source, IdentityCollection()))

            override fun newArray(size: Int): Array<`MessageRoom$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(`object`: MessageRoom, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(`object`)
            // -1 means unseen; a repeated room is emitted as its id only, so the reader can hand
            // back the instance it already built.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                val newId = identityCollection.put(`object`)
                dest.writeInt(newId)
                dest.writeString(`object`.messageRoomId)
                `MessageMember$$Parcelable`.write(`object`.oppositeMember, dest, flags,
                        identityCollection)
                dest.writeString(`object`.latestMessage)
                dest.writeString(`object`.displayTime)
                `MessageCar$$Parcelable`.write(`object`.car, dest, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): MessageRoom {
            val id = source.readInt()

            if (identityCollection.containsKey(id)) {
                // A reserved id means construction of that room has not finished, so a
                // back-reference to it cannot be resolved.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<MessageRoom>(id)
            }

            // The slot is reserved before the nested member and car are read, so any reference
            // back to this room during that reading is caught as a loop.
            val reserveId = identityCollection.reserve()
            val messageRoom = MessageRoom(source.readString(), `MessageMember$$Parcelable`.read(source,
                    identityCollection), source.readString(), source.readString(), `MessageCar$$Parcelable`.read(source, identityCollection))
            identityCollection.put(reserveId, messageRoom)
            // Registering under the written id makes later occurrences of that id in the parcel
            // return this same object.
            identityCollection.put(id, messageRoom)
            return messageRoom
        }
    }
}
