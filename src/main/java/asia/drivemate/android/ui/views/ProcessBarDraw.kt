/*
 * Draws a horizontal step indicator: maxNumber dots centred in equal slots across the view's
 * width, joined by short lines. The dot at currentIndex uses the primary colour and gets an
 * outline ring. Dots up to currentProgress use the "previous" colour, and the rest use the normal
 * colour. Step numbers can be printed inside the dots. The properties are plain vars that never
 * call invalidate, so the caller must trigger a redraw after changing them.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp

class ProcessBarDraw : View {

    private var paintDotNormal = Paint()
    private var paintDotSelected = Paint()
    private var paintDotPrevious = Paint()
    private var paintCircle = Paint()
    private var paintLine = Paint()
    private var paintText = Paint()

    /**
     * 1-based step to highlight; the default 0 highlights nothing, because onDraw iterates from 1
     * to maxNumber.
     */
    var currentIndex:Int = 0
    /**
     * Steps numbered up to this value use the "previous" paint unless they are the current step; 0
     * marks none.
     */
    var currentProgress:Int = 0
    /**
     * Also enlarges each dot from a 12dp to a 16dp diameter so that the number fits.
     */
    var showStepNumber:Boolean = false

    /**
     * Number of steps and slots; a value of 0 or less draws nothing.
     */
    var maxNumber:Int = 4

    /**
     * All three constructors perform the same paint setup, so a change to one must be repeated in
     * the others.
     */
    constructor(context: Context) : super(context) {
        paintDotNormal.color = ContextCompat.getColor(context, R.color.gray74)
        paintDotSelected.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paintDotPrevious.color = ContextCompat.getColor(context, R.color.gray)
        paintDotNormal.isAntiAlias = true

        paintCircle.isAntiAlias = true
        paintCircle.strokeWidth = pixelFromDp(context, 2f)
        paintCircle.style = Paint.Style.STROKE
        paintCircle.color = ContextCompat.getColor(context, R.color.colorPrimary)

        paintLine.color = ContextCompat.getColor(context, R.color.gray74)
        paintLine.strokeWidth = pixelFromDp(context, 1f)

        paintText.color = ContextCompat.getColor(context, R.color.white)
        paintText.textSize = pixelFromDp(context, 12f)
        paintText.typeface = Typeface.DEFAULT_BOLD
        paintText.textAlign = Paint.Align.CENTER
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paintDotNormal.color = ContextCompat.getColor(context, R.color.gray74)
        paintDotSelected.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paintDotPrevious.color = ContextCompat.getColor(context, R.color.gray)
        paintDotNormal.isAntiAlias = true

        paintCircle.isAntiAlias = true
        paintCircle.strokeWidth = pixelFromDp(context, 2f)
        paintCircle.style = Paint.Style.STROKE
        paintCircle.color = ContextCompat.getColor(context, R.color.colorPrimary)

        paintLine.color = ContextCompat.getColor(context, R.color.gray74)
        paintLine.strokeWidth = pixelFromDp(context, 1f)

        paintText.color = ContextCompat.getColor(context, R.color.white)
        paintText.textSize = pixelFromDp(context, 12f)
        paintText.typeface = Typeface.DEFAULT_BOLD
        paintText.textAlign = Paint.Align.CENTER
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paintDotNormal.color = ContextCompat.getColor(context, R.color.gray74)
        paintDotSelected.color = ContextCompat.getColor(context, R.color.colorPrimary)
        paintDotPrevious.color = ContextCompat.getColor(context, R.color.gray)
        paintDotNormal.isAntiAlias = true

        paintCircle.isAntiAlias = true
        paintCircle.strokeWidth = pixelFromDp(context, 2f)
        paintCircle.style = Paint.Style.STROKE
        paintCircle.color = ContextCompat.getColor(context, R.color.colorPrimary)

        paintLine.color = ContextCompat.getColor(context, R.color.gray74)
        paintLine.strokeWidth = pixelFromDp(context, 1f)

        paintText.color = ContextCompat.getColor(context, R.color.white)
        paintText.textSize = pixelFromDp(context, 12f)
        paintText.typeface = Typeface.DEFAULT_BOLD
        paintText.textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(canvas!=null) {
            // Holds half the canvas height, the y coordinate shared by every dot, ring and line.
            val height = canvas.height.toFloat() / 2f
            // The value is a diameter halved: 16dp gives an 8dp radius and 12dp gives a 6dp
            // radius.
            val radius = (if(showStepNumber) pixelFromDp(context, 16f) else pixelFromDp(context, 12f)) / 2

            for (i in 1..maxNumber) {
                val cx = calCirclePos(i)
                // The current step takes precedence over progress: with currentIndex 3 and
                // currentProgress 3, dot 3 is selected and dots 1 and 2 use the previous colour.
                canvas.drawCircle(cx, height, radius, when {
                    i == currentIndex -> paintDotSelected
                    i <= currentProgress -> paintDotPrevious
                    else -> paintDotNormal
                })
                if(showStepNumber) {
                    // ascent is negative, so subtracting the average of descent and ascent moves
                    // the baseline down until the text is vertically centred on the dot.
                    canvas.drawText(i.toString(), cx, height - ((paintText.descent() + paintText.ascent()) / 2), paintText)
                }

                if (i == currentIndex) {
                    // Subtracting the stroke width keeps the whole ring inside the view: at a
                    // height of 40px with a 4px stroke, the radius is 18 and the outer edge
                    // reaches 20, which is exactly half the height.
                    canvas.drawCircle(cx, height, (canvas.height - paintCircle.strokeWidth) / 2, paintCircle)
                }

                if (i > 1) {
                    val cxPrevious = calCirclePos(i - 1)
                    // Each end stops height/1.5 away from a dot centre, leaving a gap around the
                    // dot and its ring; with a 40px height, about 26.7px are cut from each end.
                    canvas.drawLine(cxPrevious + canvas.height / 1.5f, height, cx - canvas.height / 1.5f, height, paintLine)
                }
            }
        }
    }

    private fun calCirclePos(position:Int):Float{
        // The slot width is floor(width / maxNumber), and each dot sits in the middle of its slot:
        // for a width of 1000 and 4 steps the slot is 250, so position 3 is at 500 + 125 = 625.
        // Any remainder pixels are left at the right edge.
        return (Math.floor(width.toDouble()/maxNumber.toDouble())*(position-1) + (Math.floor(width.toDouble()/maxNumber.toDouble())/2.toDouble())).toFloat()
    }
}
