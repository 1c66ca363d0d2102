/*
 * Wraps a ReviewOrder so Android can write it to a Parcel and rebuild it from one. write and read
 * walk the same field order, handing the nested member and car to their own wrappers. All of them
 * share one IdentityCollection, which maps each object to an int key so that an instance seen
 * before is sent as its key alone. writeToParcel starts a fresh collection for each top-level
 * write, and CREATOR does the same for each read.
 */
package asia.drivemate.data.android.models.reviews

import android.os.Parcel
import android.os.Parcelable

import asia.drivemate.data.android.models.messages.MessageCar
import asia.drivemate.data.android.models.messages.`MessageCar$$Parcelable`
import asia.drivemate.data.android.models.messages.MessageMember
import asia.drivemate.data.android.models.messages.`MessageMember$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import org.threeten.bp.LocalDateTime

class `ReviewOrder$$Parcelable`(private val reviewOrder: ReviewOrder) : Parcelable, ParcelWrapper<ReviewOrder> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(reviewOrder, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): ReviewOrder {
        return reviewOrder
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`ReviewOrder$$Parcelable`> = object : Parcelable.Creator<`ReviewOrder$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `ReviewOrder$$Parcelable` {
                return `ReviewOrder$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ReviewOrder$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(reviewOrder: ReviewOrder, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance not yet in this collection; otherwise only its key
            // is written. For example, writing the same ReviewOrder twice with one collection
            // emits the full fields once, then just the key that put returned.
            val nextKey = identityCollection.getKey(reviewOrder)
            if (nextKey != -1) {
                parcel.writeInt(nextKey)
            } else {
                val key = identityCollection.put(reviewOrder)
                parcel.writeInt(key)
                // Fields are read by name through InjectionUtil. Their order here must match read
                // exactly, since a Parcel carries no field names.
                parcel.writeString(InjectionUtil.getField(String::class.java, ReviewOrder::class.java, reviewOrder, "orderId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReviewOrder::class.java, reviewOrder, "orderDisplayId"))
                parcel.writeSerializable(InjectionUtil.getField(LocalDateTime::class.java, ReviewOrder::class.java, reviewOrder, "pickUpAt"))
                parcel.writeSerializable(InjectionUtil.getField(LocalDateTime::class.java, ReviewOrder::class.java, reviewOrder, "returnAt"))
                parcel.writeString(InjectionUtil.getField(String::class.java, ReviewOrder::class.java, reviewOrder, "thumbnailUri"))
                // Passing the same identityCollection lets a member or car shared with other
                // objects be written once and referenced by key afterwards.
                `MessageMember$$Parcelable`.write(InjectionUtil.getField(MessageMember::class.java, ReviewOrder::class.java, reviewOrder, "customer"), parcel, flags, identityCollection)
                `MessageCar$$Parcelable`.write(InjectionUtil.getField(MessageCar::class.java, ReviewOrder::class.java, reviewOrder, "car"), parcel, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): ReviewOrder {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                // A reserved key means this instance is still being built higher up the call
                // chain. With constructor-based building it cannot be returned half-made, so the
                // loop is an error.
                if (identityCollection.isReserved(key)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(key) as ReviewOrder
            } else {
                // Reserving a slot before reading the nested objects is what lets a reference back
                // to this order be detected as a loop above.
                val id = identityCollection.reserve()
                val orderId = parcel.readString()
                val orderDisplayId = parcel.readString()
                val pickUpAt = parcel.readSerializable() as LocalDateTime
                val returnAt = parcel.readSerializable() as LocalDateTime
                val thumbnailUri = parcel.readString()
                val customer = `MessageMember$$Parcelable`.read(parcel, identityCollection)
                val car = `MessageCar$$Parcelable`.read(parcel, identityCollection)
                val instance = ReviewOrder(orderId, orderDisplayId, pickUpAt, returnAt, thumbnailUri, customer, car)
                // Both the reserved slot and the written key are pointed at the finished instance,
                // so later back-references resolve to it.
                identityCollection.put(id, instance)
                identityCollection.put(key, instance)
                return instance
            }
        }
    }
}
