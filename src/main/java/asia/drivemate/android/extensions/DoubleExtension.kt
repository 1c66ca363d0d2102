/*
 * Provides fixed-decimal formatting in the default locale and an exact zero test.
 */
package asia.drivemate.android.extensions

fun Double.format(digits: Int) = String.format("%.${digits}f", this)


fun Double.isZero() = this == 0.0
