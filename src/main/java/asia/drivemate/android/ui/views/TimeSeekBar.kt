/*
 * Shows a seek bar whose thumb is a rounded label with the time of day that the progress stands
 * for, each step being 30 minutes. Every constructor applies the same padding, thumb and track
 * tint, and registers the view as its own change listener. From then on, onProgressChanged
 * notifies the optional seekBarChangeListener and rebuilds the thumb so the label follows the
 * value. getTextHumanReadable and getLocalTimeFromProgress turn the current progress into a
 * formatted string or a LocalTime.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.utils.DateTimeUtils
import org.joda.time.LocalTime

class TimeSeekBar : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {

    private val mTextPaint: TextPaint = TextPaint()

    /**
     * Callers should set this rather than call setOnSeekBarChangeListener, because that would
     * replace the view itself as listener and the thumb label would stop updating.
     */
    var seekBarChangeListener: ((TimeSeekBar) -> Unit)? = null

    constructor(context: Context) : super(context, null) {
        // The 38dp of horizontal padding is more than half the 64dp thumb width, so the thumb
        // stays inside the view at either end of the track.
        val paddingOfParent = pixelFromDp(context, 38f).toInt()
        val padding = pixelFromDp(context, 8f).toInt()


        mTextPaint.color = Color.WHITE
        mTextPaint.typeface = Typeface.DEFAULT_BOLD
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.textSize = pixelFromDp(context, 16f)

        setPadding(paddingOfParent, padding, paddingOfParent, padding)
        setThumb()

        // Tints the track grey by multiplying its pixels with gray74.
        progressDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.gray74),
                PorterDuff.Mode.MULTIPLY
            )
        )
        setOnSeekBarChangeListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        android.R.attr.seekBarStyle
    ) {
        val paddingOfParent = pixelFromDp(context, 38f).toInt()
        val padding = pixelFromDp(context, 8f).toInt()


        mTextPaint.color = Color.WHITE
        mTextPaint.typeface = Typeface.DEFAULT_BOLD
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.textSize = pixelFromDp(context, 16f)

        setPadding(paddingOfParent, padding, paddingOfParent, padding)
        setThumb()

        progressDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.gray74),
                PorterDuff.Mode.MULTIPLY
            )
        )

        setOnSeekBarChangeListener(this)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        val paddingOfParent = pixelFromDp(context, 38f).toInt()
        val padding = pixelFromDp(context, 8f).toInt()


        mTextPaint.color = Color.WHITE
        mTextPaint.typeface = Typeface.DEFAULT_BOLD
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.textSize = pixelFromDp(context, 16f)

        setPadding(paddingOfParent, padding, paddingOfParent, padding)
        setThumb()

        progressDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.gray74),
                PorterDuff.Mode.MULTIPLY
            )
        )

        setOnSeekBarChangeListener(this)

    }

    /**
     * The label text is passed in when the drawable is built, so each new time needs a new
     * drawable. The thumb is 64 by 25dp with a 1dp border and 14dp text in the primary colour, on
     * white with a 5dp corner radius.
     */
    private fun setThumb() {
        val builder = TextDrawable.builder().beginConfig()
            .textColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .width(pixelFromDp(context, 64f).toInt())
            .height(pixelFromDp(context, 25f).toInt())
            .withBorder(pixelFromDp(context, 1f).toInt())
            .fontSize(pixelFromDp(context, 14f).toInt())
            .borderColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .endConfig()

        val drawable = builder.buildRoundRect(
            getTextHumanReadable(),
            ContextCompat.getColor(context, R.color.white),
            pixelFromDp(context, 5f).toInt()
        )
        thumb = drawable
    }


    /**
     * The listener runs before the thumb is rebuilt, so it already sees the new progress while the
     * old thumb drawable is still in place.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBarChangeListener?.invoke(this)
        setThumb()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Progress 27 gives 810 minutes, which is LocalTime(13, 30), and DateTimeUtils formats it for
     * the context. Progress above 47 makes the hour 24, which LocalTime rejects, so max must stay
     * at or below 47.
     */
    fun getTextHumanReadable(): String {
        val humanTime = progress * 30
        return DateTimeUtils.format(context, LocalTime(humanTime / 60, humanTime % 60))
    }

    /**
     * Uses the same 30-minute mapping as getTextHumanReadable but without formatting; progress 3
     * gives 90 minutes, which is LocalTime(1, 30).
     */
    fun getLocalTimeFromProgress(): LocalTime {
        return LocalTime(progress * 30 / 60, progress * 30 % 60)
    }

}
