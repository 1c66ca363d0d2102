/*
 * Runs getLocation on MapViewModalDialog only when fine location is granted.
 * getLocationWithPermissionCheck calls it at once if the permission is already held. It shows a
 * rationale with a request object when the system advises one, and otherwise asks for the
 * permission. The dialog must route its results into onRequestPermissionsResult, which calls
 * getLocation, onCameraNeverAskAgain or onCameraDenied.
 */
@file:JvmName("MapViewModalDialogPermissionsDispatcher")

package asia.drivemate.android.ui.map

import android.Manifest
import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionUtils

/**
 * This must match the code that the request object passes to requestPermissions, or the results
 * from its proceed path are ignored.
 */
private const val REQUEST_GETLOCATION = 9


fun MapViewModalDialog.getLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETLOCATION)) {
        getLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GETLOCATION)) {
        showRationaleForCamera( MapViewModalDialogGetLocationPermissionRequest(this))
    } else {
        requestPermissions( PERMISSION_GETLOCATION, REQUEST_GETLOCATION)
    }
}


fun MapViewModalDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GETLOCATION ->
            run {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    getLocation()
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this as Fragment, *PERMISSION_GETLOCATION)) {
                        onCameraNeverAskAgain()
                    } else {
                        onCameraDenied()
                    }
                }
            }
    }
}

internal val PERMISSION_GETLOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
