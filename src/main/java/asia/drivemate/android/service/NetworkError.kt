/*
 * Wraps a failed call's Throwable and sorts it: an IOException maps to NO_CONNECTION, and anything
 * else is recorded to Crashlytics on each read and maps to DEFAULT.
 */
package asia.drivemate.android.service

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

class NetworkError(private val error: Throwable?) : Throwable(error) {
    val appErrorState: ErrorState
        get() = if (error is IOException) ErrorState.NO_CONNECTION else {
            val crashlytics = FirebaseCrashlytics.getInstance()
            error?.let { crashlytics.recordException(it) }
            ErrorState.DEFAULT
        }

    enum class ErrorState {
        DEFAULT, NO_CONNECTION
    }
}
