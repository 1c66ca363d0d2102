/*
 * Wraps a nullable UserStatusParcel so it can travel as an Android Parcelable. writeToParcel and
 * CREATOR both hand off to the companion's write and read, which share one layout: an int identity
 * key, followed on the value's first appearance in a pass by the constant's name as a string. The
 * IdentityCollection passed through each call lets a repeated value be sent as its key alone.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `UserStatusParcel$$Parcelable`(
        private val userStatusParcel: UserStatusParcel?
) : Parcelable, ParcelWrapper<UserStatusParcel> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so keys are shared only within
        // this call.
        write(userStatusParcel, dest, flags, org.parceler.IdentityCollection())
    }

    override fun getParcel(): UserStatusParcel? {
        return userStatusParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`UserStatusParcel$$Parcelable`> = object : Parcelable.Creator<`UserStatusParcel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UserStatusParcel$$Parcelable` {
                return `UserStatusParcel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`UserStatusParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: UserStatusParcel?, parcel: Parcel, parcelFlags: Int, identitySet: IdentityCollection) {
            val hashCode = identitySet.getKey(`object`)
            // Any key other than -1 means the value was already written in this pass, so only the
            // key is emitted.
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
            } else {
                val stringerObject = if (`object` == null) null else `object`
                parcel.writeInt(identitySet.put(`object`))
                parcel.writeString(stringerObject?.name)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): UserStatusParcel? {
            val stringerObjectKey = parcel.readInt()
            if (identityMap.containsKey(stringerObjectKey)) {
                if (identityMap.isReserved(stringerObjectKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(stringerObjectKey) as UserStatusParcel?
            }
            val builderKey = parcel.readString()
            // A null name comes back as null, and a name with no matching constant makes valueOf
            // throw IllegalArgumentException.
            val builder = if (builderKey == null) null else UserStatusParcel.valueOf(builderKey)
            identityMap.put(stringerObjectKey, builder)
            return builder
        }
    }
}
