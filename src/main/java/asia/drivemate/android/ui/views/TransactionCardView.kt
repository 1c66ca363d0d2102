/*
 * Builds a price-breakdown card whose rows live in a collapsible container. Each public setter
 * formats its amount with the string_price format and passes a title and amount to
 * createTransaction, which inflates one row, styles it and appends it to mLinearCollapse.
 * setTripTotal and setDeposit instead write into fixed views of the inflated layout. Rows show in
 * the order the setters are called, and calling a setter again adds another row unless
 * clearTransaction runs first. Tapping the panel, or calling recalculateHeight, hands the
 * container to the toggle extension and keeps the arrow icon and the deposit divider in step with
 * it.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.R.id as ViewIds
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.extensions.toggle
import asia.drivemate.data.response.TaxInfo
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.math.roundToInt

class TransactionCardView : LinearLayout {


    private lateinit var mLinearPanel: LinearLayout
    /**
     * Receives every row built by createTransaction; clearTransaction empties it and the toggle
     * call collapses or expands it.
     */
    private lateinit var mLinearCollapse: LinearLayout
    /**
     * Rotated from 0 to 180 degrees while the container toggles.
     */
    private lateinit var mIvExpendIcon: ImageView
    /**
     * Deposit label, made tappable by setDeposit when a deposit is shown.
     */
    private lateinit var mTvDeposit: TextView

    /**
     * Each constructor sets vertical orientation, then inflates before binding, because
     * initInstance can only find the children after inflation has added them.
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

    private fun initInflate() {
        // Passing this as the root attaches the layout's children directly under this view.
        inflate(context, R.layout.transaction_card_view, this)

    }

    private fun initInstance() {
        mLinearCollapse = findViewById(ViewIds.mLinearCollapse)
        mLinearPanel = findViewById(ViewIds.mLinearPanel)
        mTvDeposit = findViewById(ViewIds.mTvDeposit)
        mIvExpendIcon = findViewById(ViewIds.mIvExpendIcon)

        // Passes false so a tap toggles the container rather than forcing it open.
        mLinearPanel.setOnClickListener { recalculateHeight(false) }
    }


    /**
     * Inflates one row without attaching it, styles it and appends it. The subtitle argument is
     * the amount shown in mTvSummary; subtitleText is a separate optional line shown in
     * mTvSubTitleDetail.
     */
    private fun createTransaction(
        textTitle: String,
        subtitle: String,
        isExpense: Boolean = false,
        isBold: Boolean = false,
        disableLowSubtitle: Boolean = false,
        subtitleText: String = "",
        tipTitleText: String = "",
        tipSubtitleText: String = "")
    {
        val inflater : View = LayoutInflater.from(context).inflate(R.layout.item_booking_transaction_card_view, this, false)
        val tvTitle = inflater.findViewById<TextView>(ViewIds.mTvDetail)
        val tvSubTitle = inflater.findViewById<TextView>(ViewIds.mTvSubTitleDetail)
        val tvSummary = inflater.findViewById<TextView>(ViewIds.mTvSummary)

        if (isExpense){
            tvSummary.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }

        // The subtitle tip is only read inside this branch, so tipSubtitleText has no effect when
        // subtitleText is blank.
        if (subtitleText.isNotBlank()){
            tvSubTitle.text = subtitleText
            tvSubTitle.visibility = View.VISIBLE
            if (tipSubtitleText.isNotBlank()){
                tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_small_gray, 0)
                tvSubTitle.setOnClickListener {
                    showDialog(tipSubtitleText)
                }
            }

        }

        // show popup
        if (tipTitleText.isNotBlank()){
            // Puts the notice icon at the end of the title and opens the tip in a dialog on tap.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_gray, 0)
            tvTitle.setOnClickListener {
                showDialog(tipTitleText)
            }
        }

        val textTitleSpannable = SpannableString(textTitle)
        val subTitleSpannable = SpannableString(subtitle)

        // A bold row colours both title and amount with the primary colour and bolds the whole
        // title.
        if (isBold) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            tvSummary.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            textTitleSpannable.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                0,
                textTitleSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        //check span size
        if (textTitleSpannable.indexOf(" (") >= 0) {
            // Shrinks the title from " (" to its end, so for "VAT (7.0%)" only " (7.0%)" is drawn
            // at 12dp; setTaxes builds titles in this shape.
            val size = context.pixelFromDp(12F).toInt() //mTvDetail
            textTitleSpannable.setSpan(
                AbsoluteSizeSpan(size),
                textTitleSpannable.indexOf(" ("),
                textTitleSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (subTitleSpannable.indexOf(" ") >= 0 && !disableLowSubtitle) {
            // Shrinks the amount from its first space to the end; for "12 ab" the span covers
            // index 2 onward. disableLowSubtitle skips this but not the grey colour below.
            val size = context.pixelFromDp(12F).toInt() // mTvSummary
            subTitleSpannable.setSpan(
                AbsoluteSizeSpan(size),
                subTitleSpannable.indexOf(" "),
                subTitleSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if ((isBold || isExpense) && subTitleSpannable.indexOf(" ") >= 0) {
            // Bold or expense rows also grey the same tail of the amount text.
            val color = ContextCompat.getColor(context, R.color.gray)
            subTitleSpannable.setSpan(
                ForegroundColorSpan(color),
                subTitleSpannable.indexOf(" "),
                subTitleSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        tvTitle.text = textTitleSpannable
        tvSummary.text = subTitleSpannable
        // Appending at the end is what makes the setter call order the display order.
        mLinearCollapse.addView(inflater)


        requestLayout()
    }

    /**
     * Shows the given text in a dialog with a single OK button.
     */
    private fun showDialog(text:String){
        MaterialDialog.Builder(context)
            .content(text)
            .positiveText(R.string.mdtp_ok)
            .build()
            .show()
    }

    /**
     * The plural is chosen by totalDays, and the amount is totalDays * pricePerDay, so 3 days at
     * 500.0 gives 1500.0.
     */
    fun setTripPrice(pricePerDay: Double, totalDays: Int, serviceFee: Double = 0.0) {
        val textTitle = resources.getQuantityString(R.plurals.trip_price, totalDays, pricePerDay, totalDays)
        val subTitle = String.format(context.getString(R.string.string_price), totalDays * pricePerDay)

        createTransaction(textTitle, subTitle)
    }

    //airport
    fun setTripPriceAT(pricePerDay: Double, totalAssets: Int, pickAndDropCount: Int) {
        if (pickAndDropCount == 2){//round trip
            createTransaction(
                textTitle = resources.getQuantityString(
                    R.plurals.trip_price_airport_round,
                    totalAssets,
                    pricePerDay,
                    totalAssets
                ),
                subtitle = String.format(
                    context.getString(R.string.string_price),
                    totalAssets * pricePerDay * pickAndDropCount
                )
            )
        }else{
            createTransaction(
                textTitle = resources.getQuantityString(
                    R.plurals.trip_price_airport,
                    totalAssets,
                    pricePerDay,
                    totalAssets
                ),
                subtitle = String.format(
                    context.getString(R.string.string_price),
                    totalAssets * pricePerDay * pickAndDropCount
                )
            )
        }
    }

    //Owner
    fun setTripPriceOwner(pricePerDay: Double, totalDays: Int, totalPrice: Double) {
        // Builds the same title and totalDays * pricePerDay amount as setTripPrice.
        createTransaction(
            textTitle = resources.getQuantityString(R.plurals.trip_price, totalDays, pricePerDay, totalDays),
            subtitle = String.format(context.getString(R.string.string_price), totalDays * pricePerDay)
        )
    }

    //Owner Airport
    fun setTripPriceOwnerAT(pricePerDay: Double, totalAssets: Int, pickAndDropCount: Int) {
        // Same branching and arithmetic as setTripPriceAT.
        if (pickAndDropCount == 2){//round trip
            createTransaction(
                textTitle = resources.getQuantityString(
                    R.plurals.trip_price_airport_round,
                    totalAssets,
                    pricePerDay,
                    totalAssets
                ),
                subtitle = String.format(
                    context.getString(R.string.string_price),
                    totalAssets * pricePerDay * pickAndDropCount
                )
            )
        }else{
            createTransaction(
                textTitle = resources.getQuantityString(
                    R.plurals.trip_price_airport,
                    totalAssets,
                    pricePerDay,
                    totalAssets
                ),
                subtitle = String.format(
                    context.getString(R.string.string_price),
                    totalAssets * pricePerDay * pickAndDropCount
                )
            )
        }
    }

    /**
     * A null list adds nothing. Only entries whose id is null or empty become rows, each titled
     * "name (pct%)" so the percentage part is shrunk.
     */
    fun setTaxes(taxes : List<TaxInfo>?){
        if (taxes != null){
            for (tax in taxes){
                if (tax.id.isNullOrEmpty()){
                    createTransaction(
                        textTitle = "${tax.name} (${tax.taxPercentage}%)",
                        subtitle = String.format(
                            context.getString(R.string.string_price),
                            tax.value
                        )
                    )
                }
            }
        }
    }

    fun setInsurance(insurancePerDay: Double, totalDays: Int, totalAmount: Double) {
        // A positive total shows the per-day plural with totalAmount. Otherwise the row shows
        // fixed insurance text with disableLowSubtitle, so that wording keeps its full size.
        if (totalAmount > 0) {
            createTransaction(
                    textTitle = resources.getQuantityString(R.plurals.insurance, totalDays, insurancePerDay, totalDays),
                    subtitle = String.format(context.getString(R.string.string_price), totalAmount)
            )
        } else {
            createTransaction(
                    textTitle = context.getString(R.string.insurance),
                    subtitle = context.getString(R.string.provide_by_owner),
                    disableLowSubtitle = true
            )
        }
    }


    fun setServiceFee(fee: Double) {
        createTransaction(
                textTitle = context.getString(R.string.service_fee),
                subtitle = String.format(context.getString(R.string.string_price), fee)
        )
    }


    /**
     * The percentage fills the commission format, and isExpense colours the amount with the
     * primary colour.
     */
    fun setCommission(commission: Double, commissionPct: Int) {
        createTransaction(
                textTitle = String.format(context.getString(R.string.commission), commissionPct),
                subtitle = String.format(context.getString(R.string.string_price), commission),
                isExpense = true
        )
    }

    /**
     * Overwrites the fixed total view instead of appending a row, so repeated calls replace the
     * text.
     */
    fun setTripTotal(totalAmount: Double) {
        val mTvTripTotalSpannable = SpannableString(
                context.getString(R.string.string_price, totalAmount))

        // From the first space on, the text is drawn at 12dp, while the part before that space is
        // coloured and bolded.
        val size = context.pixelFromDp(12F).toInt()
        mTvTripTotalSpannable.setSpan(AbsoluteSizeSpan(size),
                mTvTripTotalSpannable.indexOf(" "),
                mTvTripTotalSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        mTvTripTotalSpannable.setSpan(ForegroundColorSpan(color),
                0,
                mTvTripTotalSpannable.indexOf(" "),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mTvTripTotalSpannable.setSpan(StyleSpan(android.graphics.Typeface.BOLD),
                0,
                mTvTripTotalSpannable.indexOf(" "),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(ViewIds.mTvTripTotal).text = mTvTripTotalSpannable

    }

    /**
     * toInt truncates the percent, so 12.9 shows as 12. The amount is negated for display, and an
     * amount of zero or below adds no row.
     */
    fun setDiscount(percent: Double, amount: Double) {
        if (amount > 0) {
            createTransaction(
                    textTitle = context.getString(R.string.discount, percent.toInt()),
                    subtitle = String.format(context.getString(R.string.string_price), -amount),
                    isExpense = true
            )
        }
    }

    /**
     * Same negated expense row as setDiscount, but with the promotion title.
     */
    fun setPromotionDiscount(amount: Double) {
        if (amount > 0) {
            createTransaction(
                    textTitle = context.getString(R.string.promotion),
                    subtitle = String.format(context.getString(R.string.string_price), -amount),
                    isExpense = true
            )
        }
    }

    /**
     * Negated expense row for redeemed points, skipped when the amount is not positive.
     */
    fun setRedeemPointsDiscount(amount: Double) {
        if (amount > 0) {
            createTransaction(
                    textTitle = context.getString(R.string.reward_point),
                    subtitle = String.format(context.getString(R.string.string_price), -amount),
                    isExpense = true
            )
        }
    }

    /**
     * Negated expense row for the platform discount, skipped when the amount is not positive.
     */
    fun setPlatformDiscount(amount: Double) {
        if (amount > 0) {
            createTransaction(
                    textTitle = context.getString(R.string.platform_discount),
                    subtitle = String.format(context.getString(R.string.string_price), -amount),
                    isExpense = true
            )
        }
    }

    /**
     * Negated expense row for the combined discount, skipped when the amount is not positive.
     */
    fun setAllDiscount(amount: Double) {
        if (amount > 0) {
            createTransaction(
                    textTitle = context.getString(R.string.total_discount),
                    subtitle = String.format(context.getString(R.string.string_price), -amount),
                    isExpense = true
            )
        }
    }

    fun setDeposit(amount: Double) {
        // The section is hidden for zero or below. recalculateHeight reads this visibility to
        // decide whether the divider shows.
        findViewById<LinearLayout>(ViewIds.mLinearDeposit).visibility = if (amount > 0) View.VISIBLE else View.GONE
        if (amount > 0) {
            findViewById<TextView>(ViewIds.mTvDepositAmount).text = String.format(context.getString(R.string.string_price), amount)
            mTvDeposit.apply {
                // Each positive call sets the tap listener again, replacing the earlier one.
                setOnClickListener{
                    showDialog(context.getString(R.string.tooltip_deposit))
                }
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_notice_gray, 0)
            }
        }
    }

    fun setEarningVat(percentage: Double, amount: Double) {
        if (amount > 0) {
            // roundToInt rounds half up, so 7.5 percent shows as 8.
            createTransaction(
                    textTitle = String.format(context.getString(R.string.earning_vat), percentage.roundToInt()),
                    subtitle = String.format(context.getString(R.string.string_price), amount)
            )
        }
    }

    fun setOwnerEarning(amount: Double) {
        if (amount > 0) {
            // Adds a row only for a positive amount, in normal styling.
            createTransaction(
                    textTitle = context.getString(R.string.owner_earning),
                    subtitle = String.format(context.getString(R.string.string_price), amount)
            )
        }
    }

    fun setDeliveryFee(amount: Double) {
        if (amount > 0) {
            // Adds a row only for a positive amount, in normal styling.
            createTransaction(
                textTitle = context.getString(R.string.delivery_fee),
                subtitle = String.format(context.getString(R.string.string_price), amount)
            )
        }
    }

    fun clearTransaction() {
        // Removes only the appended rows; the trip total and deposit views keep their values.
        mLinearCollapse.removeAllViews()
    }

    // true expand, false collapse
    fun recalculateHeight(isForceExpand : Boolean = true) {
        // The toggle callback's ratio is scaled to degrees, so 0.5 gives 90. The deposit divider
        // shows only when the callback reports isGone and the deposit section is visible.
        mLinearCollapse.toggle(
                onInGoing = { ratio, isGone ->
                    mIvExpendIcon.rotation = ratio * 180
                    findViewById<View>(ViewIds.mLineDeposit).visibility =
                            if (isGone && findViewById<LinearLayout>(ViewIds.mLinearDeposit).visibility == View.VISIBLE) View.VISIBLE else View.GONE
                },
                forceExpanded = isForceExpand
        )
    }

}
