/*
 * Guards LocationAreaModalDialog's getLastLocation behind a runtime check for fine location. With
 * the permission already granted it reads the location at once; otherwise it shows a rationale or
 * asks the system. The grant result then comes back through onRequestPermissionsResult, which
 * settles the outcome.
 */
@file:JvmName("LocationAreaModalDialogPermissionsDispatcher")

package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETLASTLOCATION = 4

private val PERMISSION_GETLASTLOCATION =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

fun LocationAreaModalDialog.getLastLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            requireActivity(),
            *PERMISSION_GETLASTLOCATION
        )
    ) {
        getLastLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_GETLASTLOCATION
        )
    ) {
        showRationaleForLocation(LocationAreaModalDialogGetLastLocationPermissionRequest(this))
    } else {
        // Request code 4 is the one matched in onRequestPermissionsResult below, so the grant
        // result is routed back to this flow.
        requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
    }
}

fun LocationAreaModalDialog.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_GETLASTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLastLocation()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so the never-ask message is shown instead of the plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_GETLASTLOCATION
                    )
                ) {
                    showNeverAskForLocation()
                } else {
                    showDeniedForLocation()
                }
            }
        }
    }
}
