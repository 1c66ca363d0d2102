/*
 * Immutable photo record made parcelable by the PaperParcel-generated class behind CREATOR.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PhotoViewModel(
    val name: String,
    val typeId: String,
    val isOwner: Boolean,
    val isVerified: Boolean,
    val path: String
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoViewModel> = PaperParcelPhotoViewModel.CREATOR
    }
}
