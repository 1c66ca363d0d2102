package asia.drivemate.android.ui.views

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A bullet like BulletSpan, with a chosen dot radius. The margin is the dot's width plus gapWidth,
 * all in pixels.
 */
class BulletSpanWithRadius(private val bulletRadius: Int, private val gapWidth: Int, private val color: Int) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // Only the first line of the span gets a dot.
        if ((text as Spanned).getSpanStart(this) == start) {
            val oldStyle = p.style
            val oldColor = p.color
            p.style = Paint.Style.FILL
            p.color = color
            c.drawCircle(x + dir * bulletRadius.toFloat(), (top + bottom) / 2f, bulletRadius.toFloat(), p)
            p.style = oldStyle
            p.color = oldColor
        }
    }
}
