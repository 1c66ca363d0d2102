/*
 * Adds permission gating to PhotoHelperFragment's gallery and camera actions. Each wrapper runs
 * the action at once when every permission in its array is held, and otherwise asks the system
 * under its own request code. The two-argument onRequestPermissionsResult, called from the
 * fragment's override, maps codes 10 and 11 back to the action once every result is granted. Only
 * the gallery path can show a rationale dialog first; the camera path requests directly and
 * reports denials with a toast. JvmName gives Java callers a fixed class name for these top-level
 * functions.
 */
@file:JvmName("PhotoHelperFragmentPermissionsDispatcher")

package asia.drivemate.android.ui.views

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * Internal rather than private so the gallery PermissionRequest can re-issue this exact request
 * after the rationale dialog.
 */
internal const val REQUEST_PICKFROMGALLERY = 10

private const val REQUEST_TAKEPHOTO = 11

/**
 * Same three permissions as PERMISSION_TAKEPHOTO in a different order; hasSelfPermissions needs
 * all of them to be held.
 */
internal val PERMISSION_PICKFROMGALLERY =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

private val PERMISSION_TAKEPHOTO =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * Checks the permission and shows system permission dialog when [PhotoHelperFragment.pickFromGallery()] is called.
 */
internal fun PhotoHelperFragment.pickFromGalleryWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_PICKFROMGALLERY)) {
        pickFromGallery()
    } else {
        // When the system indicates that a rationale should be shown, the fragment's dialog
        // decides whether to ask; otherwise the system prompt is shown directly.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_PICKFROMGALLERY)) {
            showRationaleForCamera(PhotoHelperFragmentPickFromGalleryPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_PICKFROMGALLERY, REQUEST_PICKFROMGALLERY)
        }
    }
}

/**
 * Checks the permission and shows system permission dialog when [PhotoHelperFragment.takePhoto()] is called.
 */
internal fun PhotoHelperFragment.takePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_TAKEPHOTO)) {
        takePhoto()
    } else {
        // The camera path has no rationale step and always goes straight to the system prompt.
        requestPermissions(PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO)
    }
}

/**
 * Implementation of OnRequestPermissionsResult for [PhotoHelperFragment], that
 * checks the request code and gives results for each permission request.
 */
internal fun PhotoHelperFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_PICKFROMGALLERY -> {
            // verifyPermissions passes only when every grant result is granted; a gallery denial
            // gets no feedback.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickFromGallery()
            }
        }
        REQUEST_TAKEPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                takePhoto()
            } else {
                // After a denial, if the system would no longer show a rationale, it is treated as
                // "never ask again"; both outcomes show the same message.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
    }
}
