/*
 * Carries a DocumentTypeParcel value across Android Parcels in Parceler's identity-tracking
 * layout. The instance methods and CREATOR each open a fresh IdentityCollection and delegate to
 * the static write and read pair. That pair must agree on one layout: an int id, followed by the
 * enum name only when the id is new to the collection. A value repeated within one pass is
 * therefore written once and afterwards referenced by its id.
 */
package asia.drivemate.data.android.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `DocumentTypeParcel$$Parcelable` : Parcelable, ParcelWrapper<DocumentTypeParcel?> {
    private val documentTypeParcel: DocumentTypeParcel?

    constructor(documentTypeParcel: DocumentTypeParcel?) {
        this.documentTypeParcel = documentTypeParcel
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(documentTypeParcel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): DocumentTypeParcel? {
        return documentTypeParcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DocumentTypeParcel$$Parcelable`> = object : Parcelable.Creator<`DocumentTypeParcel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `DocumentTypeParcel$$Parcelable` {
                return `DocumentTypeParcel$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DocumentTypeParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(documentTypeParcel: DocumentTypeParcel?, dest: Parcel, flags: Int, collection: IdentityCollection?) {
            // getKey yields -1 for a value not yet seen in this pass, so only then is a new id
            // assigned and the name written; a null collection fails at the !!.
            val _parcelableId: Int = collection!!.getKey(documentTypeParcel)
            if (_parcelableId != -1) {
                dest.writeInt(_parcelableId)
            } else {
                val __parcelableId: Int = collection.put(documentTypeParcel)
                dest.writeInt(__parcelableId)
                // A null value is stored as a null string, which read decodes back to null.
                dest.writeString(documentTypeParcel?.name)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, collection: IdentityCollection?): DocumentTypeParcel? {
            val _cachedId: Int = `in`.readInt()
            // A known id means this value was already decoded in the pass, so the cached instance
            // is returned and nothing further is read from the parcel.
            return if (collection!!.containsKey(_cachedId)) {
                if (collection.isReserved(_cachedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                collection.get(_cachedId) as DocumentTypeParcel?
            } else {
                val `val`: String? = `in`.readString()
                val documentTypeParcel: DocumentTypeParcel? = if (`val` == null) null else DocumentTypeParcel.valueOf(`val`)
                collection.put(_cachedId, documentTypeParcel)
                documentTypeParcel
            }
        }
    }
}
