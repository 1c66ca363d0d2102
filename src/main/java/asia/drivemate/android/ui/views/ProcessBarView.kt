/*
 * A horizontal step indicator built from an inflated layout that holds a drawn bar, a row of step
 * labels and a row of empty tap cells. Callers pass labels to setProgress, then set
 * currentProgress or currentIndex. Each of those setters passes the value to the drawn bar,
 * redraws it and rebuilds the labels. The label row also sets this view's width. Tap cells are
 * built only when isIndicatorClickable is set to true, so the step count should be known before
 * that.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth

class ProcessBarView : LinearLayout {
    private lateinit var progressBar: ProcessBarDraw
    private val progressList = ArrayList<String>()
    private lateinit var textContainer: LinearLayout
    private lateinit var llClickableContainer: LinearLayout
    /**
     * A new value is taken only when there are no labels or it does not exceed the label count.
     * With 3 labels, setting 5 is ignored.
     */
    var totalProgress = 5
        set(value) {
            if (progressList.isEmpty() || value <= progressList.size) {
                field = value
                progressBar.maxNumber = value
                progressBar.invalidate()
            }
        }
    /**
     * Out-of-range values still reach the drawn bar, but the stored field keeps the last in-range
     * step. The label highlight reads that stored field.
     */
    var currentProgress: Int = 1
        set(value) {
            if (value > 0 && value <= progressList.size) {
                field = value
                progressBar.currentProgress = value
                progressBar.invalidate()
            } else {
                progressBar.currentProgress = value
                progressBar.invalidate()
            }
            refreshText()
        }
    /**
     * Follows the same range rule as currentProgress, but the labels never read it, so refreshText
     * only rebuilds them.
     */
    var currentIndex: Int = 1
        set(value) {
            if (value > 0 && value <= progressList.size) {
                field = value
                progressBar.currentIndex = value
                progressBar.invalidate()
            } else {
                progressBar.currentIndex = value
                progressBar.invalidate()
            }
            refreshText()
        }

    var isNumberMode = false
        set(value) {
            field = value
            refreshText()
        }
    var showNumberIndicator = false
        set(value) {
            field = value
            progressBar.showStepNumber = value
            progressBar.invalidate()
        }

    var onStepClick: ((Int) -> Unit)? = null

    /**
     * The value itself is never stored. Setting true rebuilds the tap cells from the current step
     * count, and setting false leaves any existing cells in place.
     */
    var isIndicatorClickable = false
        set(value) {
            if (value) {
                setClickableArea()
            }
        }

    fun setProgress(progress: List<String>) {
        progressList.clear()
        progressList.addAll(progress)
        // Sets the bar's maximum directly, skipping the totalProgress setter and its label-count
        // check.
        progressBar.maxNumber = progressList.size
        refreshText()
    }

    constructor(context: Context) : super(context) {
        initInflate()
        initInstance()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initInflate()
        initInstance()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflate()
        initInstance()
    }

    private fun initInflate() {
        // Attaches the layout's children to this view, so it must run before initInstance looks
        // them up by id.
        inflate(context!!, R.layout.custom_process_bar, this)
    }

    private fun initInstance() {
        progressBar = findViewById(R.id.pbd)
        textContainer = findViewById(R.id.textContainer)
        llClickableContainer = findViewById(R.id.llClickable)
    }

    private fun refreshText() {
        if (isNumberMode) {
            layoutParams.width = context.getDeviceWidth()
            textContainer.visibility = View.GONE
        } else {
            textContainer.removeAllViews()
            progressList.forEachIndexed { index, it ->
                val tv = TextView(context)
                tv.text = it
                tv.gravity = Gravity.CENTER
                tv.setTypeface(null, Typeface.BOLD) // for Bold only
                // The label whose 1-based position equals currentProgress is drawn dark and the
                // rest gray. With currentProgress 2, only the second label is dark.
                tv.setTextColor(ContextCompat.getColor(context!!, if ((index + 1) == currentProgress) R.color.dark_charcoal else R.color.gray))
                tv.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
                textContainer.addView(tv)
            }
            // Each step takes a quarter of the device width, so 3 labels give 0.75 of that width.
            // Five or more labels use the full width.
            if (progressList.size <= 4) {
                layoutParams.width = (progressList.size * (context.getDeviceWidth() * 0.25)).toInt()
            } else {
                layoutParams.width = context.getDeviceWidth()
            }
            textContainer.visibility = View.VISIBLE
        }
    }

    private fun setClickableArea() {
        llClickableContainer.removeAllViews()
        // Builds one equal-width cell per step; each click reports its 1-based step number.
        val count = if (progressList.isEmpty()) totalProgress else progressList.size
        for (i in 0 until count) {
            val view = View(context)
            view.setOnClickListener { onStepClick?.invoke(i + 1) }
            view.isClickable = true
            view.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
            llClickableContainer.addView(view)
        }
    }
}
