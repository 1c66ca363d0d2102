/*
 * Wraps a CarLocationFragment as the PermissionRequest handed to its location rationale: proceed
 * asks for fine location again, cancel reports a denial. Both do nothing once the weakly held
 * fragment is collected.
 */
package asia.drivemate.android.screens.editcar.location

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class CarLocationFragmentGetLocationPermissionRequest(target: CarLocationFragment) : PermissionRequest {
    private val weakTarget: WeakReference<CarLocationFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GETLOCATION, REQUEST_GETLOCATION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onLocationDenied()
    }
}
