/*
 * Draws a row of page dots below a horizontal RecyclerView and highlights the current page,
 * sliding the highlight as the user swipes. getItemOffsets reserves a 16dp strip at the bottom of
 * every item. onDrawOver paints all the dots there in the inactive colour, finds the visible page
 * through the LinearLayoutManager, and paints one dot in the constructor colour at a spot
 * interpolated from how far that page has scrolled. For locales whose language code contains "iw"
 * or "ar", the highlight is counted leftwards from the rightmost dot using the last visible
 * position.
 */
package asia.drivemate.android.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * Simple view pager indicator decoration. Shows small circle items on the bottom.
 * The decoration automatically animates its changes.
 */
class CirclePagerIndicatorDecoration(
    colorInactive: Int
) : RecyclerView.ItemDecoration() {

    companion object {
        /** Screen density */
        private val DP = Resources.getSystem().displayMetrics.density
    }

    // 20% black
    private val colorInactive = 0x33000000

    /**
     * This is the height of the strip reserved under each item; the dots are centred vertically in
     * it.
     */
    private val mIndicatorHeight = (DP * 16).toInt()

    /**
     * Indicator stroke width.
     */
    private val mIndicatorStrokeWidth: Float = DP * 4

    /**
     * Indicator width.
     */
    private val mIndicatorItemLength: Float = DP * 4

    /**
     * Padding between indicators.
     */
    private val mIndicatorItemPadding: Float = DP * 8

    /**
     * Some more natural animation interpolation
     */
    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * Both draw passes share this Paint and set its colour before drawing. A 4dp stroke on a
     * 2dp-radius circle covers radius 0 to 4dp, so each dot is drawn as a solid disc.
     */
    private val mPaint = Paint().apply {
        strokeWidth = mIndicatorStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter
        // An adapter must be set, or the !! throws.
        val itemCount = adapter!!.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength =
            mIndicatorItemLength * itemCount + Math.max(0, itemCount - 1) * mIndicatorItemPadding
        // With 3 items and density 2, the row is 3*8 + 2*16 = 56px, so on a 400px-wide view the
        // first dot's centre is at 172px.
        val indicatorStartX = (parent.width - totalLength) / 2.0f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - mIndicatorHeight / 2.0f

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        var highlightPosition: Int
        if (isRtlLanguage()) {
            highlightPosition = layoutManager.findLastVisibleItemPosition()
        } else {
            highlightPosition = layoutManager.findFirstVisibleItemPosition()
        }

        // When no item is visible, for example in an empty list, only the inactive dots are drawn.
        if (highlightPosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(highlightPosition)
        val left = activeChild!!.left
        val width = activeChild.width
        var right = activeChild.right

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = mInterpolator.getInterpolation((left * -1).toFloat() / width.toFloat())

        if (isRtlLanguage()) {
            // (parent.width + totalLength)/2 is the right end of the row. Subtracting (4dp +
            // 4dp)/2 gives the centre of the last inactive dot, which lies 4dp in from that end.
            drawHighlights(
                c,
                (parent.width+ totalLength) / 2.0f - (mIndicatorItemLength + DP*4)/2,
                indicatorPosY,
                highlightPosition,
                progress
            )
        } else {
            drawHighlights(c, indicatorStartX, indicatorPosY, highlightPosition, progress)
        }

    }

    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        mPaint.color = colorInactive

        // width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        var start = indicatorStartX
        // Dots are centred at start, so the centres run from indicatorStartX in steps of
        // itemWidth, which is 12dp.
        for (i in 0..itemCount - 1) {
            // draw the line for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint)
            start += itemWidth
        }
    }

    // the constructor argument is the highlight colour
    private var colorActive = colorInactive

    private fun drawHighlights(
        c: Canvas, indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float
    ) {
        mPaint.color = colorActive

        // width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        if (progress == 0f) {
            if (isRtlLanguage()) {
                c.drawCircle(
                    indicatorStartX - itemWidth * highlightPosition, indicatorPosY,
                    mIndicatorItemLength / 2.0f, mPaint
                )
            } else {
                c.drawCircle(
                    indicatorStartX + itemWidth * highlightPosition, indicatorPosY,
                    mIndicatorItemLength / 2.0f, mPaint
                )
            }
        } else {
            if (isRtlLanguage()) {
                c.drawCircle(
                    indicatorStartX - itemWidth * highlightPosition +
                            (mIndicatorItemLength + mIndicatorItemPadding) * progress, indicatorPosY,
                    mIndicatorItemLength / 2.0f, mPaint
                )
            } else {
                c.drawCircle(
                    indicatorStartX + itemWidth * highlightPosition +
                            (mIndicatorItemLength + mIndicatorItemPadding) * progress, indicatorPosY,
                    mIndicatorItemLength / 2.0f, mPaint
                )
            }
        }

    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom is set, giving every item a 16dp gap below it where onDrawOver paints
        // the dots.
        outRect.bottom = mIndicatorHeight
    }

    /**
     * Checks only the language code of the default Locale, not the view's layout direction.
     */
    private fun isRtlLanguage(): Boolean {
        val configLocale = Locale.getDefault().language
        return configLocale.contains("iw") || configLocale.contains("ar")
    }

}
