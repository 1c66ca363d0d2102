/*
 * Builds a collapsible price breakdown for a booking. Each amount setter formats its value with
 * the string_price resource and passes it to createTransaction, which inflates a row and appends
 * it to llCollapse. setTripTotal and setDeposit instead fill fixed views of the inflated layout.
 * Rows pile up with every call, so clearTransaction must run before the breakdown is filled again.
 * Tapping llPanel calls recalculateHeight, which animates llCollapse through the toggle extension
 * and updates the icon and divider lines from its callback.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.extensions.toggle
import com.afollestad.materialdialogs.MaterialDialog

class TransactionView : LinearLayout {
    /**
     * Every constructor inflates the layout before binding views; binding first would make
     * findViewById return null and the lateinit assignments would fail.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        initInflate()
        initInstance()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        initInflate()
        initInstance()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        initInflate()
        initInstance()
    }

    /**
     * Bound once in initInstance; llCollapse receives every row that createTransaction appends and
     * is the part that expands and collapses.
     */
    private lateinit var llCollapse: LinearLayout
    private lateinit var llPanel: LinearLayout
    private lateinit var tvDeposit: TextView
    private lateinit var ivExpendIcon: ImageView

    private fun initInflate() {
        // With this as the root, the layout's children are attached directly under this vertical
        // LinearLayout.
        inflate(context!!, R.layout.transaction_view, this)
    }

    private fun initInstance() {
        llCollapse = findViewById(R.id.llCollapse)
        llPanel = findViewById(R.id.llPanel)
        tvDeposit = findViewById(R.id.tvDeposit)
        ivExpendIcon = findViewById(R.id.ivExpendIcon)
        // A tap passes false, so the panel toggles instead of being forced open.
        llPanel.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                recalculateHeight(false)
            }

        })
    }

    /**
     * subtitle is the amount shown in tvSummary, while subtitleText is an optional line under it
     * in tvSubTitleDetail. The tip texts add a notice icon and open a dialog on tap, and a blank
     * string leaves that part out.
     */
    private fun createTransaction(textTitle: String, subtitle: String, isExpense: Boolean = false, isBold: Boolean = false, disableLowSubtitle: Boolean = false, subtitleText: String = "", tipTitleText: String = "", tipSubtitleText: String = "") {
        // The row is inflated with attachToRoot false so it can be added to llCollapse rather than
        // to this view.
        val rowView = LayoutInflater.from(context).inflate(R.layout.item_booking_transaction, this, false)
        val tvTitle = rowView.findViewById(R.id.tvTitle) as TextView
        val tvSubTitleDetail = rowView.findViewById(R.id.tvSubTitleDetail) as TextView
        val tvSummary = rowView.findViewById(R.id.tvSummary) as TextView
        if (isExpense) {
            tvSummary.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        }
        if (subtitleText.isNotBlank()) {
            tvSubTitleDetail.text = subtitleText
            tvSubTitleDetail.visibility = View.VISIBLE
            // This check is nested, so a subtitle tip only appears when subtitleText is also
            // non-blank.
            if (tipSubtitleText.isNotBlank()) {
                tvSubTitleDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_small_gray, 0)
                tvSubTitleDetail.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        showDialog(tipSubtitleText)
                    }

                })
            }
        }
        if (tipTitleText.isNotBlank()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_gray, 0)
            tvTitle.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    showDialog(tipTitleText)
                }

            })
        }
        val spTitle: SpannableString = SpannableString(textTitle)
        val spSubTitle: SpannableString = SpannableString(subtitle)
        // Bold rows recolor both title and amount, and the whole title becomes bold.
        if (isBold) {
            tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
            tvSummary.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
            spTitle.setSpan(StyleSpan(Typeface.BOLD), 0, spTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A title such as "Car (3 days)" gets the 12dp size from " (" to its end, so only the
        // bracketed part shrinks.
        if (spTitle.indexOf(" (") >= 0) {
            spTitle.setSpan(AbsoluteSizeSpan(pixelFromDp(context!!, 12f).toInt()), spTitle.indexOf(" ("), spTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Everything from the first space of the amount is shrunk, e.g. the "ABC" tail of "500
        // ABC". setInsurance turns this off for its plain text row.
        if (spSubTitle.indexOf(" ") >= 0 && !disableLowSubtitle) {
            spSubTitle.setSpan(AbsoluteSizeSpan(pixelFromDp(context!!, 12f).toInt()), spSubTitle.indexOf(" "), spSubTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // For bold and expense rows the same tail is also grayed, whether or not
        // disableLowSubtitle is set.
        if ((isBold || isExpense) && spSubTitle.indexOf(" ") >= 0) {
            spSubTitle.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.gray)), spSubTitle.indexOf(" "), spSubTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvTitle.text = spTitle
        tvSummary.text = spSubTitle
        llCollapse.addView(rowView)
        requestLayout()
    }

    private fun showDialog(text: String) {
        MaterialDialog.Builder(context)
            .content(text)
            .positiveText(R.string.mdtp_ok)
            .build()
            .show()
    }

    fun setTripPrice(pricePerDay: Double, totalDays: Int, totalPrice: Double, serviceFee: Double = 0.0) {
        // totalDays chooses the plural form and is also a format argument after pricePerDay.
        val title = resources.getQuantityString(R.plurals.trip_price, totalDays, pricePerDay, totalDays)
        val subtitle = String.format(context!!.getString(R.string.string_price), totalPrice)
        val lowLine = context.getString(
            if (serviceFee == 0.0) {
                R.string.include_tax
            } else {
                R.string.include_tax_and_fee
            }
        )
        // With a fee, the tip reads as the service fee label, a space and the formatted fee, and
        // it appears behind the notice icon on the note line.
        val tip = if (serviceFee == 0.0) "" else context.getString(R.string.service_fee) + " " + String.format(context.getString(R.string.string_price), serviceFee)
        createTransaction(title, subtitle, subtitleText = lowLine, tipSubtitleText = tip)
    }

    fun setTripPriceOwner(pricePerDay: Double, totalDays: Int, totalPrice: Double) {
        val title = resources.getQuantityString(R.plurals.trip_price, totalDays, pricePerDay, totalDays)
        val subtitle = String.format(context!!.getString(R.string.string_price), totalPrice)
        createTransaction(title, subtitle)
    }

    fun setInsurance(insurancePerDay: Double, totalDays: Int, totalAmount: Double) {
        // A zero or negative total adds a text row saying the owner provides insurance, with its
        // text not shrunk.
        if (totalAmount > 0) {
            val title = resources.getQuantityString(R.plurals.insurance, totalDays, insurancePerDay, totalDays)
            val summary = String.format(context!!.getString(R.string.string_price), totalAmount)
            val tooltip = context.getString(R.string.tooltip_insurance)
            createTransaction(title, summary, tipTitleText = tooltip)
        } else {
            createTransaction(
                context!!.getString(R.string.insurance),
                context!!.getString(R.string.provide_by_owner),
                disableLowSubtitle = true
            )
        }
    }

    fun setServiceFee(fee: Double) {
        val title = context!!.getString(R.string.service_fee)
        val subtitle = String.format(context!!.getString(R.string.string_price), fee)
        createTransaction(title, subtitle)
    }

    fun setCommission(commission: Double) {
        val title = context!!.getString(R.string.commission)
        // The amount is negated before formatting so the row reads as a deduction; isExpense
        // colors it.
        val subtitle = String.format(context!!.getString(R.string.string_price), 0 - commission)
        createTransaction(title, subtitle, isExpense = true)
    }

    fun setTripTotal(totalAmount: Double) {
        // This writes to the fixed tvTripTotal and does not append a row, so a second call
        // replaces the earlier total.
        var totalTxt = context!!.getString(R.string.string_price, totalAmount)
        var spTripTotal = SpannableString(totalTxt)
        // The text is split at its first space: the part from the space on is 12dp, and the part
        // before it is bold in the primary color.
        spTripTotal.setSpan(AbsoluteSizeSpan(pixelFromDp(context!!, 12f).toInt()), spTripTotal.indexOf(" "), spTripTotal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spTripTotal.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, spTripTotal.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spTripTotal.setSpan(StyleSpan(Typeface.BOLD), 0, spTripTotal.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvTripTotal).text = spTripTotal
    }

    fun setDiscount(percent: Double, amount: Double) {
        if (amount > 0) {
            // percent.toInt() truncates, so 12.9 is shown as 12.
            val title = context!!.getString(R.string.discount, percent.toInt())
            val subtitle = String.format(context!!.getString(R.string.string_price), 0 - amount)
            createTransaction(title, subtitle, isExpense = true)
        }
    }

    fun setPromotionDiscount(amount: Double) {
        if (amount > 0) {
            val title = context!!.getString(R.string.promotion)
            val subtitle = String.format(context!!.getString(R.string.string_price), 0 - amount)
            createTransaction(title, subtitle, isExpense = true)
        }
    }

    fun setRedeemPointsDiscount(amount: Double) {
        if (amount > 0) {
            val title = context!!.getString(R.string.reward_point)
            val subtitle = String.format(context!!.getString(R.string.string_price), 0 - amount)
            createTransaction(title, subtitle, isExpense = true)
        }
    }

    fun setAllDiscount(amount: Double) {
        if (amount > 0) {
            val title = context!!.getString(R.string.total_discount)
            val subtitle = String.format(context!!.getString(R.string.string_price), 0 - amount)
            createTransaction(title, subtitle, isExpense = true)
        }
    }

    fun setDeposit(amount: Double) {
        // The listener and icon are attached only for a positive deposit; zero or less hides the
        // whole deposit block.
        findViewById<LinearLayout>(R.id.llDeposit).visibility = if (amount > 0) {
            findViewById<TextView>(R.id.tvDepositAmount).text = String.format(context!!.getString(R.string.string_price), amount)
            tvDeposit.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    showDialog(context.getString(R.string.tooltip_deposit))
                }

            })
            tvDeposit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_gray, 0)
            View.VISIBLE
        } else {
            View.GONE
        }
        // The trip total divider follows the deposit block's visibility.
        findViewById<View>(R.id.lineTripTotal).visibility = findViewById<LinearLayout>(R.id.llDeposit).visibility
    }

    fun setVat(amount: Double) {
        if (amount > 0) {
            val title = context!!.getString(R.string.taxes)
            val subtitle = String.format(context!!.getString(R.string.string_price), amount)
            createTransaction(title, subtitle)
        }
    }

    fun setDeliveryFee(amount: Double) {
        if (amount > 0) {
            val title = context!!.getString(R.string.delivery_fee)
            val subtitle = String.format(context!!.getString(R.string.string_price), amount)
            createTransaction(title, subtitle)
        }
    }

    /**
     * Only the appended rows are removed; the trip total and deposit views keep their content.
     */
    fun clearTransaction() {
        llCollapse.removeAllViews()
    }

    /**
     * isForceExpand is passed on to toggle; the tap handler passes false.
     */
    fun recalculateHeight(isForceExpand: Boolean = true) {
        // Rotates the expand icon with the animation and shows the divider lines for the current state
        llCollapse.toggle({ ratio: Float, isExpend: Boolean ->
            ivExpendIcon.rotation = 180 * ratio
            // Four cases follow. Collapsed with a deposit: lineDeposit GONE and lineTripTotal
            // VISIBLE. Collapsed with no deposit: both GONE. Expanded with no deposit: lineDeposit
            // GONE and lineTripTotal VISIBLE. Expanded with a deposit: lineDeposit VISIBLE, and
            // lineTripTotal keeps its current value.
            findViewById<View>(R.id.lineDeposit).visibility = if (!isExpend || findViewById<LinearLayout>(R.id.llDeposit).visibility != View.VISIBLE) {
                findViewById<View>(R.id.lineTripTotal).visibility = if (isExpend || findViewById<LinearLayout>(R.id.llDeposit).visibility == View.VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                View.GONE
            } else {
                View.VISIBLE
            }
        }, isForceExpand = isForceExpand)
    }

}
