/*
 * Holds the dialog weakly for the rationale prompt. proceed asks the system for fine location with
 * request code 6, and cancel runs the dialog's denial handler.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal class LocationAreasPickerModalDialogGetLastLocationPermissionRequest(target: LocationAreasPickerModalDialog) : PermissionRequest {
    private val weakTarget: WeakReference<LocationAreasPickerModalDialog> = WeakReference(target)

    override fun proceed() {
        // Both methods do nothing once the dialog has been garbage-collected; the weak reference
        // keeps this prompt from holding it alive.
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLASTLOCATION, 6)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
