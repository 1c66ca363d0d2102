// Stand-in for TextDrawable (amulyakhare's TextDrawable library, builder API with a borderColor
// option) which TimeSeekBar uses without an import, i.e. from its own package; written for this
// project because neither the library nor that copy is here. buildRoundRect() really draws: a
// rounded rectangle in the given colour, the configured border, and the text centred in the
// configured colour and size; its intrinsic size is the configured width and height.
package asia.drivemate.android.ui.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class TextDrawable private constructor(private val text: String, color: Int, private val radius: Float, config: Builder) :
    Drawable() {

    private val width = config.width
    private val height = config.height
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = config.borderColor
        style = Paint.Style.STROKE
        strokeWidth = config.borderThickness.toFloat()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = config.textColor
        textAlign = Paint.Align.CENTER
        textSize = config.fontSize.toFloat()
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        if (borderPaint.strokeWidth > 0) {
            val inset = borderPaint.strokeWidth / 2
            rect.inset(inset, inset)
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }
        canvas.drawText(text, rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /** Config and shape builder in one, as the library's beginConfig()/endConfig() chain reads. */
    class Builder internal constructor() {
        internal var width = -1
        internal var height = -1
        internal var textColor = 0
        internal var borderThickness = 0
        internal var borderColor = 0
        internal var fontSize = 0

        fun beginConfig() = this
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun textColor(color: Int) = apply { textColor = color }
        fun withBorder(thickness: Int) = apply { borderThickness = thickness }
        fun borderColor(color: Int) = apply { borderColor = color }
        fun fontSize(size: Int) = apply { fontSize = size }
        fun endConfig() = this

        fun buildRoundRect(text: String, color: Int, radius: Int) = TextDrawable(text, color, radius.toFloat(), this)
    }

    companion object {
        fun builder() = Builder()
    }
}
