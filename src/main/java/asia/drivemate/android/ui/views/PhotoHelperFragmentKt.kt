@file:JvmName("PhotoHelperFragmentKt")

package asia.drivemate.android.ui.views

/**
 * These request codes must differ from each other and from the dispatcher codes 10 and 11.
 */
internal const val MY_PERMISSIONS_REQUEST_CAMERA = 1003

internal const val REQUEST_IMAGE_CAPTURE = 1001

internal const val REQUEST_SELECT_PICTURE = 1002
