/*
 * Lets the user supply an image either from a content picker or from the camera, and hands the
 * resulting Uri to a callback registered with setOnPhotoSelected. openGetPhotoChoice shows a list
 * dialog that routes to the gallery or camera flow through the permission-checking extension
 * functions. takePhoto creates a capture file, remembers its path across recreation, and gives the
 * camera app a FileProvider Uri to write into. onActivityResult turns that stored path into a file
 * Uri, or passes the picker's content Uri through. Permission results for request code 1003 are
 * handled here, and all other codes go to the dispatcher's handler.
 */
package asia.drivemate.android.ui.views

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import asia.drivemate.android.extensions.createImageFile
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import permissions.dispatcher.PermissionRequest

/**
 * Request code used by checkPermission and matched in onRequestPermissionsResult; it differs from
 * the dispatcher's codes 10 and 11, so the two permission paths never see each other's results.
 */
internal const val MY_PERMISSIONS_REQUEST_CAMERA = 1003

/**
 * Activity result codes matched in onActivityResult to tell a camera capture from a picker result.
 */
internal const val REQUEST_IMAGE_CAPTURE = 1001

internal const val REQUEST_SELECT_PICTURE = 1002

class PhotoHelperFragment : Fragment() {

    /**
     * Receives the chosen image Uri; while it is null, results are dropped without notice. It is
     * not written to saved state, so after recreation the owner must set it again.
     */
    private var mOnPhotoSelected: ((Uri) -> Unit)? = null
    /**
     * Absolute path of the file the camera app writes into, or empty when no capture file exists
     * yet; it is saved in instance state because the fragment can be recreated while the camera
     * app is in front.
     */
    private var mCurrentPhotoPath: String = ""

    /**
     * Permission denied and the user asked not to be asked again.
     */
    fun showNeverAskForCamera() {
        Toast.makeText(
            context!!,
            R.string.permission_storage_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Permission denied.
     */
    fun showDeniedForCamera() {
        Toast.makeText(
            context!!,
            R.string.permission_storage_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun pickFromGallery() {
        val getIntent = Intent()
        getIntent.type = "image/*"
        getIntent.action = Intent.ACTION_GET_CONTENT
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // When no installed app handles the get-content intent, the method returns without
        // starting anything or telling the user.
        if (getIntent.resolveActivity(context!!.packageManager) != null) {
            val chooserIntent = Intent.createChooser(getIntent, "เลือกภาพ")
            startActivityForResult(chooserIntent, REQUEST_SELECT_PICTURE)
        }
    }

    /**
     * Starts the camera app only when one resolves and a capture file could be created; otherwise
     * it does nothing, apart from a toast when file creation fails.
     */
    fun takePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(context!!.packageManager) != null) {
            var photoFile: File? = null

            try {
                photoFile = context!!.createImageFile()
                // The path is stored before launching, because onActivityResult reads it
                // afterwards to find the picture.
                mCurrentPhotoPath = photoFile.absolutePath
            } catch (e: IOException) {
                // no photo file, the camera is not started
                Toast.makeText(context!!, "Unable to create image file", Toast.LENGTH_SHORT).show()
            }

            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under that provider's configured paths, or getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(context!!,
                    "asia.drivemate.android.provider",
                    photoFile)

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // Putting the Uri in clipData as well as EXTRA_OUTPUT lets the read and write
                // grant flags below apply to it when the intent is delivered to the camera app.
                takePictureIntent.clipData = ClipData.newRawUri("", photoURI)
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }
        }
    }

    fun openGetPhotoChoice() {
        // If the fragment is not attached, no dialog is shown.
        context?.let { context ->
            MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .title(R.string.upload_image_title)
                    .items(R.array.image_upload)
                    .itemsCallback { _, _, position, _ ->
                        when (position) {
                            // The first item of R.array.image_upload opens the gallery flow; any
                            // other position opens the camera flow.
                            0 -> this@PhotoHelperFragment.pickFromGalleryWithPermissionCheck()
                            else -> this@PhotoHelperFragment.takePhotoWithPermissionCheck()
                        }
                    }
                    .show()
        }
    }

    /**
     * This camera entry point checks only the CAMERA permission itself before reaching the
     * dispatcher's full check, whereas openGetPhotoChoice goes straight to the dispatcher.
     */
    fun takePhotoWithCamera(){
        checkPermission()
    }


    fun setOnPhotoSelected(l: (Uri) -> Unit) {
        mOnPhotoSelected = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved path is restored only when there is saved state; otherwise the current value,
        // empty on first creation, is kept.
        mCurrentPhotoPath = savedInstanceState?.getString("current_photo_path") ?: mCurrentPhotoPath
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_photo_path", mCurrentPhotoPath)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for code 1003 are handled here and end with return. Codes 10 and 11, and any
        // other code, fall through to the two-argument dispatcher handler after the when block.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CAMERA -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted. Continue the action or workflow
                    // in your app.

                    takePhotoWithPermissionCheck()

                } else {
                    // Explain to the user that the feature is unavailable because
                    // the features requires a permission that the user has denied.

                    Toast.makeText(
                        requireActivity(),
                        "Please grant camera permission to use the QR Scanner",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            else -> {

            }
        }
        // NOTE: delegate the permission handling to the dispatcher
        onRequestPermissionsResult(requestCode, grantResults)
    }


    /**
     * Explains why the permissions are needed before they are requested.
     */
    fun showRationaleForCamera(request: PermissionRequest) {
        // Allow calls request.proceed, which asks for the permissions again; Deny calls
        // request.cancel.
        AlertDialog.Builder(context)
                .setMessage(getString(R.string.permission_camera_rationale))
                .setPositiveButton(R.string.allow) { _, _ -> request.proceed() }
                .setNegativeButton(R.string.deny) { _, _ -> request.cancel() }
                .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == REQUEST_IMAGE_CAPTURE) && (resultCode == Activity.RESULT_OK)) {
            if (mCurrentPhotoPath.isNotEmpty()) {
                val uriPhotoPath = Uri.parse(mCurrentPhotoPath)
                val file = File(uriPhotoPath.path)
                try {
                    mOnPhotoSelected?.invoke(Uri.fromFile(file))
                } catch (e: FileNotFoundException) {
                    return
                }
            }
        }

        // The picker's content Uri is passed on unchanged; a null intent or null data is ignored.
        if ((requestCode == REQUEST_SELECT_PICTURE) && (resultCode == Activity.RESULT_OK)) {
            val dataUri = data?.data
            dataUri?.let {
                mOnPhotoSelected?.invoke(it)
            }
        }
    }

    /**
     * Only CAMERA is checked. If it is missing, CAMERA and both storage permissions are requested
     * under code 1003; if it is held, the dispatcher still checks all three before the camera
     * starts.
     */
    private fun checkPermission() {
        // Check if the Camera permission is already available.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            // Camera permission is not available.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                MY_PERMISSIONS_REQUEST_CAMERA)
        }
        else{
            takePhotoWithPermissionCheck()
        }
    }
}
