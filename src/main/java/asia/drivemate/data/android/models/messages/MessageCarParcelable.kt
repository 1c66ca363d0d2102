/*
 * Turns a MessageCar into parcel data and back, as an Android Parcelable that also acts as a
 * Parceler wrapper. write and read share an IdentityCollection that maps each instance to an
 * integer key. The first time an instance is seen, its key and then its four fields are written. A
 * later sight of the same instance writes only the key, and read maps that key back to the same
 * object. The order in which write puts fields must match the order in which read takes them.
 */
package asia.drivemate.data.android.models.messages

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageCar$$Parcelable` : Parcelable, ParcelWrapper<MessageCar> {
    private val messageCar: MessageCar

    constructor(messageCar: MessageCar) {
        this.messageCar = messageCar
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new cache for each top-level write means that repeated instances are shared only
        // inside this one parcel.
        write(messageCar, dest, flags, IdentityCollection())
    }

    override fun getParcel(): MessageCar {
        return messageCar
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`MessageCar$$Parcelable`> = object : Parcelable.Creator<`MessageCar$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `MessageCar$$Parcelable` {
                return `MessageCar$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageCar$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(messageCar: MessageCar, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            // A result of -1 means this cache has not yet written the instance, so it gets a new
            // key followed by its fields; otherwise only the old key is written.
            val cacheValue = cache.getKey(messageCar)
            if (cacheValue != -1) {
                parcel.writeInt(cacheValue)
                return
            } else {
                parcel.writeInt(cache.put(messageCar))
            }
            // The field order is brandName, releaseYear, modelName, id, and read takes them in
            // this same order, so a change to one side needs the same change to the other.
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageCar::class.java, messageCar, "brandName"))
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageCar::class.java, messageCar, "releaseYear"))
            parcel.writeString(InjectionUtil.getField<String?>(String::class.java, MessageCar::class.java, messageCar, "modelName"))
            parcel.writeInt(InjectionUtil.getField<Int?>(Int::class.java, MessageCar::class.java, messageCar, "id")!!)
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): MessageCar {
            val messageCarKey = parcel.readInt()
            var messageCar: MessageCar?
            if (cache.containsKey(messageCarKey)) {
                if (cache.isReserved(messageCarKey)) {
                    // A reserved key means the object under this key is still being built, so a
                    // reference back to it cannot be resolved through constructor-based creation.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                messageCar = cache.get(messageCarKey)
                return messageCar as MessageCar
            }
            // Reserving a slot before reading the fields marks this object as in progress, which
            // is what lets the loop check above catch self-references.
            val messageCarReservedKey = cache.reserve()
            val brandName = parcel.readString()!!
            val releaseYear = parcel.readString()!!
            val modelName = parcel.readString()!!
            val id = parcel.readInt()
            messageCar = MessageCar(brandName, releaseYear, modelName, id,)
            // The new object is stored under both the reserved key and the written key, so any
            // later reference to either key returns this same instance.
            cache.put(messageCarReservedKey, messageCar)
            cache.put(messageCarKey, messageCar)
            return messageCar
        }
    }
}
