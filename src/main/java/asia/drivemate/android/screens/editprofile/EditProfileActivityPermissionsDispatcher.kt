/*
 * Gates EditProfileActivity.openImagePicker behind storage read, storage write and camera
 * permissions. If all three are held, the picker opens at once. Otherwise they are requested under
 * code 2, and the activity must forward its permission result here so the picker opens only when
 * every grant succeeded.
 */
@file:JvmName("EditProfileActivityPermissionsDispatcher")

package asia.drivemate.android.screens.editprofile

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENIMAGEPICKER = 2

private val PERMISSION_OPENIMAGEPICKER = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

fun EditProfileActivity.openImagePickerWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENIMAGEPICKER)) {
        openImagePicker()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_OPENIMAGEPICKER, REQUEST_OPENIMAGEPICKER)
    }
}

/**
 * Other request codes and any denial are silently ignored.
 */
fun EditProfileActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENIMAGEPICKER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openImagePicker()
            }
        }
    }
}
