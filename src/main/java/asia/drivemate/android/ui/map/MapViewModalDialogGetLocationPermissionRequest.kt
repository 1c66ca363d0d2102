/*
 * Weakly held permission request for the rationale UI: proceed asks again for fine location with
 * code 9, and cancel calls onCameraDenied. Both do nothing once the dialog is gone.
 */
package asia.drivemate.android.ui.map

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class MapViewModalDialogGetLocationPermissionRequest(target: MapViewModalDialog) : PermissionRequest {

    private val weakTarget: WeakReference<MapViewModalDialog> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLOCATION, 9)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }

}
