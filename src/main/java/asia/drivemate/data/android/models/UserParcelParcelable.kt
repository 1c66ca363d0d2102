/*
 * Wraps a nullable UserParcel so it can travel as an Android Parcelable. writeToParcel and CREATOR
 * both hand off to the companion's write and read, which must agree on one layout: an int identity
 * key, then, on the user's first appearance in a pass, id as an int followed by firstName,
 * lastName and email as strings. The IdentityCollection passed through each call turns a repeated
 * instance into a bare key.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `UserParcel$$Parcelable`(
        private val userParcel: UserParcel?
) : Parcelable, ParcelWrapper<UserParcel> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(userParcel, dest, flags, org.parceler.IdentityCollection())
    }

    override fun getParcel(): UserParcel? {
        return userParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`UserParcel$$Parcelable`> = object : Parcelable.Creator<`UserParcel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `UserParcel$$Parcelable` {
                return `UserParcel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`UserParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: UserParcel?, parcel: Parcel, parcelFlags: Int, identitySet: IdentityCollection) {
            val hashCode = identitySet.getKey(`object`)
            // -1 means the user has not been written yet. Any other key was assigned earlier in
            // this pass, and read resolves it to the instance it already built.
            if (hashCode != -1) {
                parcel.writeInt(hashCode)
            } else {
                val stringerObject = if (`object` == null) null else `object`
                parcel.writeInt(identitySet.put(`object`))
                // These writes must stay in the same order as the reads in read, because
                // reordering only one side shifts every value that follows.
                parcel.writeInt(stringerObject!!.id)
                parcel.writeString(stringerObject.firstName)
                parcel.writeString(stringerObject.lastName)
                parcel.writeString(stringerObject.email)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): UserParcel? {
            val stringerObjectKey = parcel.readInt()
            if (identityMap.containsKey(stringerObjectKey)) {
                if (identityMap.isReserved(stringerObjectKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(stringerObjectKey) as UserParcel?
            }
            // Reserving a slot before the fields are read marks this user as under construction,
            // so a reference that reaches it again hits the isReserved check and throws.
            val builderKey = identityMap.reserve()
            val id = parcel.readInt()
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val email = parcel.readString()
            val builder = UserParcel(id, firstName!!, lastName!!, email!!)
            identityMap.put(builderKey, builder)
            // Storing the user under the stream key makes later references in the same parcel
            // return this same instance.
            identityMap.put(stringerObjectKey, builder)
            return builder
        }
    }
}
