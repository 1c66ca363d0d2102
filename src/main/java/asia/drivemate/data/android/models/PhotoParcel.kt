/*
 * Holds a photo name and an optional reference id; Parceler builds instances through the annotated
 * constructor.
 */
package asia.drivemate.data.android.models

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class PhotoParcel @ParcelConstructor constructor(val name: String, val refId: String? = null)
