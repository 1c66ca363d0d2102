/*
 * Moves a PhotoParcel through an Android Parcel in Parceler's identity-tracking layout, storing
 * its name and refId. The Parcel entry points create a fresh IdentityCollection and pass it to the
 * static write and read. These two must list the fields in the same order: an int id, then, for a
 * first occurrence, name and refId as strings.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `PhotoParcel$$Parcelable` : Parcelable, ParcelWrapper<PhotoParcel?> {
    private val photoParcel: PhotoParcel?

    constructor(photoParcel: PhotoParcel?) {
        this.photoParcel = photoParcel
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(photoParcel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): PhotoParcel? {
        return photoParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PhotoParcel$$Parcelable`> = object : Parcelable.Creator<`PhotoParcel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `PhotoParcel$$Parcelable` {
                return `PhotoParcel$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PhotoParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(photoParcel: PhotoParcel?, dest: Parcel, flags: Int, collection: IdentityCollection?) {
            val _parcelableId: Int = collection!!.getKey(photoParcel)
            if (_parcelableId != -1) {
                dest.writeInt(_parcelableId)
            } else {
                val __parcelableId: Int = collection.put(photoParcel)
                dest.writeInt(__parcelableId)
                // A null photoParcel throws NullPointerException here, after its id has already
                // been written and registered.
                dest.writeString(photoParcel!!.name)
                dest.writeString(photoParcel.refId)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, collection: IdentityCollection?): PhotoParcel? {
            val _cachedId: Int = `in`.readInt()
            return if (collection!!.containsKey(_cachedId)) {
                if (collection.isReserved(_cachedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                collection.get(_cachedId) as PhotoParcel?
            } else {
                // The id is reserved before the fields are read, so any lookup that reaches it
                // while this object is unfinished trips the loop check above; once built, the
                // object is stored under both ids.
                val __reservedId: Int = collection.reserve()
                val name: String? = `in`.readString()
                val refId: String? = `in`.readString()
                // name!! throws if the stream held a null name, matching the non-null constructor
                // parameter; a null refId passes through unchanged.
                val photoParcel: PhotoParcel? = PhotoParcel(name!!, refId)
                collection.put(__reservedId, photoParcel)
                collection.put(_cachedId, photoParcel)
                photoParcel
            }
        }
    }
}
