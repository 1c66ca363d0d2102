/*
 * Fixed image settings for the Compressor library, run on each compression it is given: JPEG
 * output at quality 40.
 */
package asia.drivemate.android.screens.bookingsummary

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

private object CompressionSettings : (Compression) -> Unit {
    override fun invoke(compress: Compression) {
        compress.quality(40)
        // The arguments are a maximum size of 1 byte, a step of 30 per attempt and at most 10
        // attempts.
        compress.size(1L, 30, 10)
        compress.format(Bitmap.CompressFormat.JPEG)
    }

}
