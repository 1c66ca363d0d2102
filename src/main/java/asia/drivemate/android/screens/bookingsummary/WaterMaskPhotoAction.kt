/*
 * Callback that hands a photo Uri to the activity's addWaterMaskToPhoto, with the document type
 * fixed when the callback is built.
 */
package asia.drivemate.android.screens.bookingsummary

import android.net.Uri
import asia.drivemate.data.entities.DocumentType

private class WaterMaskPhotoAction(
    private val activity: BookingSummaryActivity,
    private val documentType: DocumentType
) : (Uri) -> Unit {
    override fun invoke(file: Uri) {
        activity.addWaterMaskToPhoto(file, documentType)
    }
}
