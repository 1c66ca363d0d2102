package asia.drivemate.android.extensions

import android.util.Patterns

/**
 * The whole string must be one address, e.g. "name@example.com"; surrounding spaces fail.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
