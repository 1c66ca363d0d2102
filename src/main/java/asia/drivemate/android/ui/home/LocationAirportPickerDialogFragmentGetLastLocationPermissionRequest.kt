/*
 * Answers the location rationale dialog for the fragment, either requesting fine-location
 * permission again or running its denial handler.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal class LocationAirportPickerDialogFragmentGetLastLocationPermissionRequest(target: LocationAirportPickerDialogFragment) : PermissionRequest {
    // Held weakly so a pending rationale does not keep a closed fragment alive; once it is
    // collected, both methods do nothing.
    private val weakTarget: WeakReference<LocationAirportPickerDialogFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLASTLOCATION, 3)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
