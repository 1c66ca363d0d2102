/*
 * Wraps LocationPickerModalDialog.getLastLocation in a fine-location check, which runs it at once
 * if the permission is held. Otherwise the check either shows a rationale carrying a request
 * object or asks the system directly with code 8. The dialog must route its permission callback to
 * onRequestPermissionsResult to finish the flow.
 */
@file:JvmName("LocationPickerModalDialogPermissionsDispatcher")

package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * This matches the code 8 used by the request object, so both the rationale path and the direct
 * path arrive in the branch below.
 */
private const val REQUEST_GETLASTLOCATION = 8

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

fun LocationPickerModalDialog.getLastLocationWithPermissionCheck() {

    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLASTLOCATION)) {
        getLastLocation()
        return
    }
    else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
            showRationaleForLocation(
                LocationPickerModalDialogGetLastLocationPermissionRequest(
                    this
                )
            )
        } else {
            requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
        }
    }
}

fun LocationPickerModalDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLASTLOCATION -> {
            // verifyPermissions requires every entry in grantResults to be granted before
            // getLastLocation runs.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLastLocation()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
                    showNeverAskForLocation()
                } else {
                    showDeniedForLocation()
                }
            }
        }
    }
}
