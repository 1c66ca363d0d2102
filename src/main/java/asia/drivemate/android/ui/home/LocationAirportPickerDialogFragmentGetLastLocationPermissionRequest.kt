package asia.drivemate.android.ui.home

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Passed to showRationaleForLocation. The weak reference lets the fragment be collected while the
 * rationale dialog is pending. After that, proceed and cancel return silently.
 */
private class LocationAirportPickerDialogFragmentGetLastLocationPermissionRequest(target: LocationAirportPickerDialogFragment) : PermissionRequest {
    private val weakTarget: WeakReference<LocationAirportPickerDialogFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Request code 3 comes back through onRequestPermissionsResult to the dispatcher.
        target.requestPermissions(LocationAirportPickerDialogFragmentPermissionsDispatcher.PERMISSION_GETLASTLOCATION, 3)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
