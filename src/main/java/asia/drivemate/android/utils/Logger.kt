package asia.drivemate.android.utils

import android.util.Log

/**
 * App-wide log lines under one tag, written to logcat.
 */
object Logger {

    private const val TAG = "Drivemate"

    fun i(message: String) {
        Log.i(TAG, message)
    }
}
