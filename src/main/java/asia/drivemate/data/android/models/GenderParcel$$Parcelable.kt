/*
 * Lets a GenderParcel value travel through an Android Parcel using Parceler's identity-aware
 * encoding. writeToParcel and CREATOR.createFromParcel each start with an empty IdentityCollection
 * and pass it to the static write and read, which mirror each other. write emits an int id and,
 * for a value not yet registered, its constant name. read takes the id and reads a name only when
 * that id is unknown.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `GenderParcel$$Parcelable` : Parcelable, ParcelWrapper<GenderParcel?> {
    private val genderParcel: GenderParcel?

    constructor(value: GenderParcel?) {
        genderParcel = value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(genderParcel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GenderParcel? {
        return genderParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`GenderParcel$$Parcelable`> = object : Parcelable.Creator<`GenderParcel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GenderParcel$$Parcelable` {
                return `GenderParcel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GenderParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(genderParcel: GenderParcel?, dest: Parcel, flags: Int, collection: IdentityCollection?) {
            // An id of -1 means the value is not in the collection yet; a value already registered
            // costs only its id.
            val _parcelableId: Int = collection!!.getKey(genderParcel)
            if (_parcelableId != -1) {
                dest.writeInt(_parcelableId)
            } else {
                val __parcelableId: Int = collection.put(genderParcel)
                dest.writeInt(__parcelableId)
                dest.writeString(genderParcel?.name)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, collection: IdentityCollection?): GenderParcel? {
            val _cachedId: Int = `in`.readInt()
            return if (collection!!.containsKey(_cachedId)) {
                // A reserved id belongs to an instance still under construction, so reaching it
                // signals an instance loop and decoding stops with ParcelerRuntimeException.
                if (collection.isReserved(_cachedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                collection.get(_cachedId) as GenderParcel?
            } else {
                val `val`: String? = `in`.readString()
                // Example: the string FEMALE becomes GenderParcel.FEMALE and is cached under its
                // id for later references in the same pass.
                val genderParcel: GenderParcel? = if (`val` == null) null else GenderParcel.valueOf(`val`)
                collection.put(_cachedId, genderParcel)
                genderParcel
            }
        }
    }
}
