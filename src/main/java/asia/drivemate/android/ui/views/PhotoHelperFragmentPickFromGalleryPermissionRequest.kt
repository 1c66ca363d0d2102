/*
 * Bridges the rationale dialog back to the gallery permission request, holding the fragment only
 * weakly so that a lingering dialog cannot keep it alive.
 */
package asia.drivemate.android.ui.views

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class PhotoHelperFragmentPickFromGalleryPermissionRequest(target: PhotoHelperFragment) : PermissionRequest {
    private val weakTarget: WeakReference<PhotoHelperFragment> = WeakReference(target)

    override fun proceed() {
        // If the fragment has already been collected, proceeding does nothing.
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_PICKFROMGALLERY, REQUEST_PICKFROMGALLERY)
    }

    override fun cancel() {
    }
}
