/*
 * Wraps a nullable RentalCategoryParcel so it can travel as an Android Parcelable. writeToParcel
 * and CREATOR both hand off to the companion's write and read, which share one layout: an int
 * identity key, followed on the value's first appearance in a pass by the constant's name as a
 * string. The IdentityCollection passed through each call lets a value already written in that
 * pass be sent as its key alone.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RentalCategoryParcel$$Parcelable`(
        private val rentalCategoryParcel: RentalCategoryParcel?
) : Parcelable, ParcelWrapper<RentalCategoryParcel> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per call means keys are reused only within this one write.
        write(rentalCategoryParcel, dest, flags, org.parceler.IdentityCollection())
    }

    override fun getParcel(): RentalCategoryParcel? {
        return rentalCategoryParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RentalCategoryParcel$$Parcelable`> = object : Parcelable.Creator<`RentalCategoryParcel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RentalCategoryParcel$$Parcelable` {
                return `RentalCategoryParcel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RentalCategoryParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: RentalCategoryParcel?, parcel: Parcel, parcelFlags: Int, identitySet: IdentityCollection) {
            val hashCode = identitySet.getKey(`object`)
            // Any key other than -1 was assigned earlier in this pass, so only the key is written,
            // and read returns the instance it already stored.
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
            } else {
                val stringerObject = if (`object` == null) null else `object`
                parcel.writeInt(identitySet.put(`object`))
                parcel.writeString(stringerObject?.name)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RentalCategoryParcel? {
            val stringerObjectKey = parcel.readInt()
            if (identityMap.containsKey(stringerObjectKey)) {
                if (identityMap.isReserved(stringerObjectKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(stringerObjectKey) as RentalCategoryParcel?
            }
            val builderKey = parcel.readString()
            // valueOf throws IllegalArgumentException for a name with no matching constant, so the
            // writer and reader must use the same constant names; a null name comes back as null.
            val builder = if (builderKey == null) null else RentalCategoryParcel.valueOf(builderKey)
            identityMap.put(stringerObjectKey, builder)
            return builder
        }
    }
}
