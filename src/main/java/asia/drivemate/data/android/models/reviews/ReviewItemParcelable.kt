/*
 * Lets Android write a ReviewItem to a Parcel and rebuild it. write and read walk the fields in
 * one fixed order, reading each field through InjectionUtil and handing nested MessageMember,
 * ReviewOrder and RatingReviews values to their own wrappers. One IdentityCollection is shared
 * across the whole object tree and gives each object an integer key, so an instance met twice is
 * written in full once and then referenced by its key. read must consume values in exactly the
 * order write emits them.
 */
package asia.drivemate.data.android.models.reviews

import android.os.Parcel
import android.os.Parcelable
import asia.drivemate.data.android.models.messages.MessageMember
import asia.drivemate.data.android.models.messages.`MessageMember$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import org.threeten.bp.LocalDateTime

open class `ReviewItem$$Parcelable` constructor(private val reviewItem: ReviewItem?) : Parcelable, ParcelWrapper<ReviewItem> {
    override fun getParcel(): ReviewItem? = reviewItem

    override fun describeContents(): Int = 0

    /**
     * Each top-level write starts a fresh IdentityCollection, so keys are shared only among
     * objects nested inside this one item.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(reviewItem, dest, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ReviewItem$$Parcelable`> = object : Parcelable.Creator<`ReviewItem$$Parcelable`> {
            // Reading mirrors writing: a fresh IdentityCollection, then read rebuilds the item
            // from the same sequence of values.
            override fun createFromParcel(parcel: Parcel): `ReviewItem$$Parcelable` = `ReviewItem$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int): Array<`ReviewItem$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(reviewItem: ReviewItem?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet recorded; otherwise only its key is written,
            // so the same item written twice in one tree emits just its key the second time.
            val key = identityCollection.getKey(reviewItem)
            if (key != -1) {
                dest.writeInt(key)
                return
            }

            // A new object's key from put is written first, so read can tell a full record from a
            // back-reference.
            dest.writeInt(identityCollection.put(reviewItem))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "id"))
            dest.writeDouble(InjectionUtil.getField(Double::class.java, ReviewItem::class.java, reviewItem, "rating"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "message"))
            // Stored as an int, 1 for true and 0 for false; read treats only 1 as true.
            dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, ReviewItem::class.java, reviewItem, "published") as Boolean) 1 else 0))
            // Nested objects share the identity collection, so a member already written elsewhere
            // in the tree costs only its key.
            `MessageMember$$Parcelable`.write(InjectionUtil.getField(MessageMember::class.java, ReviewItem::class.java, reviewItem, "carOwner"), dest, flags, identityCollection)
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "type"))
            `ReviewOrder$$Parcelable`.write(InjectionUtil.getField(ReviewOrder::class.java, ReviewItem::class.java, reviewItem, "order"), dest, flags, identityCollection)
            // LocalDateTime goes through Java serialization, which also carries a null value.
            dest.writeSerializable(InjectionUtil.getField(LocalDateTime::class.java, ReviewItem::class.java, reviewItem, "createAt"))
            // The list is written as its size followed by each element, or -1 when null; for
            // example, two ratings write 2 and then two RatingReviews records.
            if (InjectionUtil.getField(InjectionUtil.GenericType<List<RatingReviews>>(), ReviewItem::class.java, reviewItem, "ratingReviews") == null)
                dest.writeInt(-1)
            else {
                dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RatingReviews>>(), ReviewItem::class.java, reviewItem, "ratingReviews").size)
                InjectionUtil.getField(InjectionUtil.GenericType<List<RatingReviews>>(), ReviewItem::class.java, reviewItem, "ratingReviews").forEach { `RatingReviews$$Parcelable`.write(it, dest, flags, identityCollection) }
            }
            // These strings must stay in this order to match read.
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "assetId"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "ownerId"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "renterId"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "reviewId"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "ownerName"))
            dest.writeString(InjectionUtil.getField(String::class.java, ReviewItem::class.java, reviewItem, "renterName"))
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): ReviewItem {
            // This int is either a key already registered during this read, meaning a
            // back-reference, or the key of a new full record.
            val cachedId: Int = source.readInt()
            if (identityCollection.containsKey(cachedId)) {
                // A reserved key means this item is still being built further up the call stack.
                // The constructor needs every field before the instance exists, so a reference
                // back to it cannot be resolved and the read stops.
                if (identityCollection.isReserved(cachedId))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(cachedId) as ReviewItem
            }

            // Reserving a slot before reading nested objects marks this item as in progress, so a
            // nested read that points back to it hits the check above.
            val reservedId = identityCollection.reserve()

            // Fields are read in write's exact order; skipping or reordering one shifts every
            // later value.
            val id = source.readString()
            val rating = source.readDouble()
            val message = source.readString()
            val published = source.readInt() == 1
            val carOwner = `MessageMember$$Parcelable`.read(source, identityCollection)
            val type = source.readString()
            val order = `ReviewOrder$$Parcelable`.read(source, identityCollection)
            val createAt: LocalDateTime? = source.readSerializable() as LocalDateTime?
            val ratingCount: Int = source.readInt()
            // A negative size marks a null list
            var convertList: ArrayList<RatingReviews>?
            if (ratingCount < 0) {
                convertList = null
            } else {
                convertList = ArrayList(ratingCount)
                for (index in 0 until ratingCount) {
                    convertList.add(`RatingReviews$$Parcelable`.read(source, identityCollection))
                }
            }


            val assetId = source.readString()
            val ownerId = source.readString()
            val renterId = source.readString()
            val reviewId = source.readString()
            val ownerName = source.readString()
            val renterName = source.readString()



            // The item is built only after every field has been read, since the constructor takes
            // all values at once.
            val reviewItem = ReviewItem(id, rating, message, published, carOwner, type, order, createAt, convertList!!, assetId, ownerId, renterId,reviewId,ownerName,renterName)
            // The item is stored under both the reserved id and the key read from the parcel, so
            // later back-references using that key return this instance.
            identityCollection.put(reservedId, reviewItem)

            identityCollection.put(cachedId, reviewItem)
            return reviewItem
        }
    }
}
