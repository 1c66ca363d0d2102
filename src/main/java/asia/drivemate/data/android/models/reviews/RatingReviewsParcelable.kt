/*
 * Moves a RatingReviews through an Android Parcel by writing and reading its fields in one fixed
 * order. writeToParcel and CREATOR hand the work to the static write and read, and each call
 * starts a fresh IdentityCollection. That collection gives each instance an integer key, so an
 * instance seen again is written as its key alone. read turns that key back into the same object,
 * and it must consume the fields in exactly the order write emits them.
 */
package asia.drivemate.data.android.models.reviews

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RatingReviews$$Parcelable`(private var ratingReviews: RatingReviews?) : Parcelable, ParcelWrapper<RatingReviews> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(this.ratingReviews, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun getParcel() : RatingReviews? {
        return ratingReviews
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`RatingReviews$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RatingReviews$$Parcelable` {
                return `RatingReviews$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RatingReviews$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(reviewCar: RatingReviews?, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this pass. Any other value
            // means only the key is written and the fields are skipped.
            val id = collection.getKey(reviewCar)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The key goes out before the fields, so read can register the rebuilt instance
                // under the same id.
                val key = collection.put(reviewCar)
                dest.writeInt(key)

                dest.writeString(InjectionUtil.getField(String::class.java, RatingReviews::class.java, reviewCar, "_id"))
                dest.writeString(InjectionUtil.getField(String::class.java, RatingReviews::class.java, reviewCar, "_ratingFactorId"))
                // The Boolean is stored as an int, 1 or 0, and read treats only 1 as true.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, RatingReviews::class.java, reviewCar, "isMainFactor")) 1 else 0)
                dest.writeString(InjectionUtil.getField(String::class.java, RatingReviews::class.java, reviewCar, "ratingFactorName"))
                dest.writeString(InjectionUtil.getField(String::class.java, RatingReviews::class.java, reviewCar, "reviewComment"))

                // A nullable Double needs a marker before it. For 4.5 the marker 1 is written and
                // then 4.5. For null only -1 is written, and read treats any negative marker as
                // null.
                if (InjectionUtil.getField(Double::class.javaObjectType, RatingReviews::class.java, reviewCar, "starRating") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(InjectionUtil.getField(Double::class.javaObjectType, RatingReviews::class.java, reviewCar, "starRating"))
                }
            }
        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection) : RatingReviews {
            val id = source.readInt()
            if (collection.containsKey(id)) {
                // A reserved id belongs to an instance whose fields are still being read further
                // up the stack. The constructor needs every field first, so no object exists yet
                // to return.
                if (collection.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " +
                            "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor " +
                            "or @ParcelFactory.")
                return collection.get(id) as RatingReviews
            } else {
                // The slot is reserved before the fields are read, so a nested reference back to
                // this id hits the reserved check.
                val reserve = collection.reserve()

                val _id = source.readString()
                val _ratingFactorId = source.readString()
                val isMainFactor = source.readInt() == 1
                val ratingFactorName = source.readString()
                val reviewComment = source.readString()

                var starRating: Double? = if (source.readInt() < 0) null else source.readDouble()

                val reviewCar = RatingReviews(
                    _id = _id,
                    _ratingFactorId = _ratingFactorId,
                    isMainFactor = isMainFactor,
                    ratingFactorName = ratingFactorName,
                    reviewComment = reviewComment,
                    starRating = starRating
                )

                // The finished object fills the reserved slot and is also stored under the stream
                // id, so later references to that id return this same instance.
                collection.put(reserve, reviewCar)
                collection.put(id, reviewCar)

                return reviewCar
            }
        }
    }
}
