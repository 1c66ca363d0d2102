package asia.drivemate.android.ui.home

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

/**
 * Holds the fragment weakly so a pending rationale dialog does not keep it alive. Both actions do
 * nothing once it has been collected.
 */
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
