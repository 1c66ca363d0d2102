/*
 * Runs the fine-location permission flow for CarLocationFragment. getLocationWithPermissionCheck
 * calls getLocation at once when the permission is granted, shows a rationale holding a retry
 * request when the system advises one, and otherwise asks directly. onRequestPermissionsResult
 * completes request code 0 and ignores other codes.
 */
@file:JvmName("CarLocationFragmentPermissionsDispatcher")

package asia.drivemate.android.screens.editcar.location

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_GETLOCATION = 0

internal val PERMISSION_GETLOCATION = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION)

fun CarLocationFragment.getLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLOCATION)) {
        getLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLOCATION)) {
        showRationaleForLocation(CarLocationFragmentGetLocationPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_GETLOCATION, REQUEST_GETLOCATION)
    }
}

fun CarLocationFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            getLocation()
        } else {
            // If no rationale is advised after a denial, the user has blocked further prompts, so
            // the never-ask path runs instead of plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLOCATION)) {
                onLocationNeverAskAgain()
            } else {
                onLocationDenied()
            }

        }
    }
}
