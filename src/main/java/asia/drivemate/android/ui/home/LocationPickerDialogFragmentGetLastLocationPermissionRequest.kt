/*
 * Holds the fragment's pending permission request while a rationale is shown: proceed asks for
 * fine location with code 7, and cancel shows the denied message.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

private const val REQUEST_GETLASTLOCATION = 7

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal class LocationPickerDialogFragmentGetLastLocationPermissionRequest(target: LocationPickerDialogFragment) : PermissionRequest {
    // A weak reference lets the fragment be collected, and then both calls do nothing.
    private val weakTarget: WeakReference<LocationPickerDialogFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
