/*
 * Gates the dialog's getLastLocation behind the fine-location permission, running it at once when
 * granted and otherwise showing a rationale or asking the system with request code 6. The dialog
 * must forward its permission callback to onRequestPermissionsResult, where code 6 either runs
 * getLastLocation or shows a message.
 */
@file:JvmName("LocationAreasPickerModalDialogPermissionsDispatcher")

package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETLASTLOCATION = 6

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

fun LocationAreasPickerModalDialog.getLastLocationWithPermissionCheck() {

    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLASTLOCATION)) {
        getLastLocation()
        return
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
            showRationaleForLocation(LocationAreasPickerModalDialogGetLastLocationPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
        }
    }
}

fun LocationAreasPickerModalDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLASTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLastLocation()
            } else {
                // After a denial, a false rationale flag is taken to mean the user chose not to be
                // asked again, so the never-ask message is shown; true means a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
                    showNeverAskForLocation()
                } else {
                    showDeniedForLocation()
                }
            }
        }
    }
}
