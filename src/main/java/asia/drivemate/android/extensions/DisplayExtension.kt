package asia.drivemate.android.extensions

import android.content.Context

/**
 * Width of the display in pixels, the same value as deviceWidth.
 */
fun Context.getDeviceWidth(): Int = resources.displayMetrics.widthPixels

@JvmName("getDeviceWidthOf")
fun getDeviceWidth(context: Context): Int = context.getDeviceWidth()
