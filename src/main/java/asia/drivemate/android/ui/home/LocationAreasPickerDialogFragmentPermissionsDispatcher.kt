/*
 * Gates the fragment's last-location lookup behind the fine-location permission. The check
 * function runs getLastLocation at once when the permission is held, shows a rationale prompt
 * first when the system says one is due, and otherwise asks the system directly. The result
 * handler then routes the answer for request code 5 to the lookup, a never-ask message or the
 * denial handler.
 */
package asia.drivemate.android.ui.home

import android.annotation.SuppressLint
import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETLASTLOCATION = 5

private val PERMISSION_GETLASTLOCATION = arrayOf(
    android.Manifest.permission.ACCESS_FINE_LOCATION
)

@SuppressLint("NeedOnRequestPermissionsResult")
fun LocationAreasPickerDialogFragment.getLastLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLASTLOCATION)) {
        getLastLocation()
    } else {
        // This branch only runs when the permission is missing and the user has declined before
        // without choosing never-ask.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                *PERMISSION_GETLASTLOCATION)) {
            showRationaleForLocation(LocationAreasPickerDialogFragmentGetLastLocationPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
        }
    }
}

fun LocationAreasPickerDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLASTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getLastLocation()
            } else {
                // A denial with no rationale due means the user chose never-ask, so only a message
                // can help; otherwise it was a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_GETLASTLOCATION)) {
                    showNeverAskForLocation()
                } else {
                    showDeniedForLocation()
                }
            }
        }
    }
}
