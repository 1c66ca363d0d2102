// Stand-in for Matisse (com.zhihu.matisse: Matisse, SelectionCreator, MimeType), written for this
// project because Matisse is not served. Instead of Matisse's own gallery it really opens the
// system picker (ACTION_GET_CONTENT for the chosen image types, several at once when
// maxSelectable > 1) from the given Activity or Fragment, and obtainResult() reads the returned Uris
// (at most maxSelectable of them). theme, countable, restrictOrientation, imageEngine and the
// camera options only style or extend Matisse's own screen, which the system picker replaces; they
// are accepted and have no effect.
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.EnumSet

class Matisse private constructor(private val activity: Activity, private val fragment: Fragment?) {

    fun choose(mimeTypes: Set<MimeType>): SelectionCreator = SelectionCreator(this, mimeTypes)

    internal fun start(intent: Intent, requestCode: Int, maxSelectable: Int) {
        lastMaxSelectable = maxSelectable
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        private var lastMaxSelectable = Int.MAX_VALUE

        @JvmStatic
        fun from(activity: Activity): Matisse = Matisse(activity, null)

        @JvmStatic
        fun from(fragment: Fragment): Matisse = Matisse(fragment.requireActivity(), fragment)

        @JvmStatic
        fun obtainResult(data: Intent?): List<Uri> {
            val clip = data?.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri }
            else listOfNotNull(data?.data)
            return uris.take(lastMaxSelectable)
        }
    }
}

class SelectionCreator internal constructor(private val matisse: Matisse, private val mimeTypes: Set<MimeType>) {
    private var maxSelectable = 1

    fun countable(countable: Boolean) = this
    fun captureStrategy(captureStrategy: CaptureStrategy) = this
    fun theme(themeId: Int) = this
    fun capture(enable: Boolean) = this
    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }
    fun restrictOrientation(orientation: Int) = this
    fun imageEngine(imageEngine: ImageEngine) = this

    fun forResult(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.mimeTypeName }.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        matisse.start(intent, requestCode, maxSelectable)
    }
}

enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)
    }
}
