/*
 * Holds the dialog only weakly, so a pending rationale does not keep it alive. proceed asks the
 * system for fine location with request code 4, and cancel reports a denial. Both do nothing once
 * the dialog has been collected.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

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
