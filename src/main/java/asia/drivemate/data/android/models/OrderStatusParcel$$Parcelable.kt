/*
 * Wraps an OrderStatusParcel so it can be written to an Android Parcel and rebuilt from it in
 * Parceler's format. Each entry point creates its own IdentityCollection, so identity sharing
 * spans only one writeToParcel or createFromParcel call. The static write and read helpers take
 * that collection and keep a single layout: an int id, then, for a first occurrence, the constant
 * name.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `OrderStatusParcel$$Parcelable` : Parcelable, ParcelWrapper<OrderStatusParcel?> {
    private val orderStatusParcel: OrderStatusParcel?

    constructor(orderStatusParcel: OrderStatusParcel?) {
        this.orderStatusParcel = orderStatusParcel
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(orderStatusParcel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): OrderStatusParcel? {
        return orderStatusParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OrderStatusParcel$$Parcelable`> = object : Parcelable.Creator<`OrderStatusParcel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `OrderStatusParcel$$Parcelable` {
                return `OrderStatusParcel$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OrderStatusParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(orderStatusParcel: OrderStatusParcel?, dest: Parcel, flags: Int, collection: IdentityCollection?) {
            // Example: writing PENDING twice with one collection emits the id plus PENDING the
            // first time, then only that same id the second time.
            val _parcelableId: Int = collection!!.getKey(orderStatusParcel)
            if (_parcelableId != -1) {
                dest.writeInt(_parcelableId)
            } else {
                val __parcelableId: Int = collection.put(orderStatusParcel)
                dest.writeInt(__parcelableId)
                dest.writeString(orderStatusParcel?.name)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, collection: IdentityCollection?): OrderStatusParcel? {
            // The id is always read first, and whether it is already in the collection decides
            // whether a name string follows in the stream.
            val _cachedId: Int = `in`.readInt()
            return if (collection!!.containsKey(_cachedId)) {
                if (collection.isReserved(_cachedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                collection.get(_cachedId) as OrderStatusParcel?
            } else {
                val `val`: String? = `in`.readString()
                // A name that matches no constant makes valueOf throw IllegalArgumentException,
                // and a null string restores a null value.
                val orderStatusParcel: OrderStatusParcel? = if (`val` == null) null else OrderStatusParcel.valueOf(`val`)
                collection.put(_cachedId, orderStatusParcel)
                orderStatusParcel
            }
        }
    }
}
