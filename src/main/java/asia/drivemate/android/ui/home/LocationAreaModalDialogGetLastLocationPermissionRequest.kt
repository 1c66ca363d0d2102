package asia.drivemate.android.ui.home

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

@Suppress("NAME_SHADOWING")
internal class LocationAreaModalDialogGetLastLocationPermissionRequest(target: LocationAreaModalDialog) : PermissionRequest {
    private val weakTarget: WeakReference<LocationAreaModalDialog> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLASTLOCATION, 4)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
