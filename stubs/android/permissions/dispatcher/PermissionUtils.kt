// Stand-in for PermissionsDispatcher 4.x runtime (permissions.dispatcher.PermissionUtils and
// PermissionRequest), written for this project because the library is not served. Permissions are
// really checked through the platform (ContextCompat / ActivityCompat / Fragment).
package permissions.dispatcher

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    /** True when every result is PERMISSION_GRANTED; an empty (interrupted) request is false. */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean =
        permissions.any { fragment.shouldShowRequestPermissionRationale(it) }
}

/** Handed to an @OnShowRationale method: proceed asks the system again, cancel gives up. */
interface PermissionRequest {
    fun proceed()
    fun cancel()
}
