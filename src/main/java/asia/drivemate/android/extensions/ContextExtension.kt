/*
 * Provides display-size helpers and creates uniquely named JPEG temp files in app-specific picture
 * storage. It throws IOException unless external storage is mounted.
 */
package asia.drivemate.android.extensions

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val Context.deviceWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Multiplies by the display density, so 8dp at density 2.0 gives 16.0 pixels.
 */
fun Context.pixelFromDp(dp: Float) = dp * resources.displayMetrics.density

/**
 * Renamed on the JVM because the extension compiles to the same pixelFromDp(Context, float)
 * signature.
 */
@JvmName("pixelFromDpOf")
fun pixelFromDp(context: Context, dp: Float) = context.pixelFromDp(dp)

fun Context.createImageFile(): File {
    if (isExternalStorageAvailable()) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp
        // createTempFile adds a random number between prefix and suffix, so calls within the same
        // second still get distinct files.
        return File.createTempFile(
            imageFileName,
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )


    } else {
        throw IOException("External storage is not available.")
    }
}


private fun isExternalStorageAvailable(): Boolean {
    return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
