/*
 * Gates getLastLocation on the fine location permission for LocationAirportPickerDialogFragment.
 * If the permission is already held it runs at once. If the system advises a rationale, one is
 * shown with a request object. Otherwise the system is asked with request code 3. The result
 * handler routes code 3 to getLastLocation, showNeverAskForLocation or showDeniedForLocation.
 */
@file:JvmName("LocationAirportPickerDialogFragmentPermissionsDispatcher")

package asia.drivemate.android.ui.home

import android.Manifest
import permissions.dispatcher.PermissionUtils

fun LocationAirportPickerDialogFragment.getLastLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLASTLOCATION)) {
        getLastLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
        showRationaleForLocation(LocationAirportPickerDialogFragmentGetLastLocationPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_GETLASTLOCATION, REQUEST_GETLASTLOCATION)
    }
}

fun LocationAirportPickerDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_GETLASTLOCATION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            getLastLocation()
        } else {
            // After a refusal, no rationale means the user chose not to be asked again, so the
            // never-ask message is shown instead of the denied one.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLASTLOCATION)) {
                showNeverAskForLocation()
            } else {
                showDeniedForLocation()
            }
        }
    }
}

private const val REQUEST_GETLASTLOCATION = 3

private val PERMISSION_GETLASTLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
