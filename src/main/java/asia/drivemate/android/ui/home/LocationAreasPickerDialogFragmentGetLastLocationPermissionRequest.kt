/*
 * Wraps the picker dialog as a PermissionRequest for the rationale dialog: proceed asks for fine
 * location and cancel shows the denial notice. Through the weak reference, both calls do nothing
 * once the fragment has been collected.
 */
package asia.drivemate.android.ui.home

import android.Manifest
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal class LocationAreasPickerDialogFragmentGetLastLocationPermissionRequest(
    target: LocationAreasPickerDialogFragment
) : PermissionRequest {

    private val weakTarget: WeakReference<LocationAreasPickerDialogFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLASTLOCATION, 5)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForLocation()
    }
}
