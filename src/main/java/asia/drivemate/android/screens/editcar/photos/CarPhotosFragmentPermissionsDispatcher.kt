/*
 * Opens the image picker only once storage and camera permissions are held. The check either opens
 * the picker at once or asks the system for them. The result handler opens the picker only when
 * the request code matches and every permission was granted.
 */
package asia.drivemate.android.screens.editcar.photos

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENIMAGEPICKER = 1

private val PERMISSION_OPENIMAGEPICKER =
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

fun CarPhotosFragment.openImagePickerWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_OPENIMAGEPICKER)) {
        openImagePicker()
    } else {
        requestPermissions(PERMISSION_OPENIMAGEPICKER, REQUEST_OPENIMAGEPICKER)
    }
}

fun CarPhotosFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENIMAGEPICKER ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openImagePicker()
            }
    }
}
