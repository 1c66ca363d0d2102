/*
 * Copies images from content or file URIs into JPEG files in the app cache, applying any EXIF
 * rotation first. It also offers helpers that open a URI as a stream, save a bitmap and map an
 * EXIF orientation to degrees. Both copy methods run the same steps: read the orientation, build a
 * rotation matrix, decode the full bitmap, redraw it through the matrix, then write a quality-100
 * JPEG. The fixed name document.jpg means each getFileFromUri call overwrites the previous file.
 */
package asia.drivemate.android.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

object FileUtils {
    fun getFileFromUri(context: Context, uri: Uri): File? {
        val matrix = android.graphics.Matrix()
        try {
            // EXIF is read from uri.path as a file path; if that fails, the exception is ignored
            // and the matrix stays identity, so the image is copied unrotated.
            val orientation = ExifInterface(uri.path ?: "").getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val rotationDegrees = exifToDegrees(orientation)
            if (orientation != 0) {
                matrix.preRotate(rotationDegrees.toFloat())
            }
        } catch (ex: Exception) {
        }

        var out: OutputStream? = null
        try {
            var bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            // For ROTATE_90, a 4000x3000 bitmap comes out as 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            val file = File(context.cacheDir, "document.jpg")
            file.createNewFile()
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            return file
        } catch (e: FileNotFoundException) {
            out?.close()
            return null
        }
    }

    fun getAssetFileFromUri(context: Context, uri: Uri, name: String): File? {
        val matrix = android.graphics.Matrix()
        try {
            val orientation = ExifInterface(uri.path ?: "").getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val rotationDegrees = exifToDegrees(orientation)
            if (orientation != 0) {
                matrix.preRotate(rotationDegrees.toFloat())
            }
        } catch (ex: Exception) {
        }

        var out: OutputStream? = null
        try {
            var bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // The caller's name picks the cache file; an existing file with that name is truncated
            // and overwritten.
            val file = File(context.cacheDir, name)
            file.createNewFile()
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            return file
        } catch (e: FileNotFoundException) {
            out?.close()
            return null
        }
    }

    @Throws(IOException::class)
    fun getFileInputStream(contentResolver: ContentResolver, uri: Uri): InputStream {
        // The prefix check matches both http and https and opens a network stream on the calling
        // thread; other URIs go through the ContentResolver.
        return if (uri.toString().startsWith("http")) URL(uri.toString()).openStream()
        else BufferedInputStream(contentResolver.openInputStream(uri))
    }

    fun saveBitmapToFile(file: File, bitmap: Bitmap) {
        // Any exception is swallowed; on failure the partial file is deleted, so the caller can
        // check whether the file exists.
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw IOException("Bitmap could not be written to " + file.path)
                }
                out.flush()
            }
        } catch (e: Exception) {
            file.delete()
        }
    }

    /**
     * Flip and transpose orientations map to 0, as do NORMAL and UNDEFINED.
     */
    fun exifToDegrees(exifOrientation: Int): Int {
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                270
            }
            else -> 0
        }
    }
}
