/*
 * Renders insurance package options as one section of a SectionRecyclerViewAdapter, with each row
 * bound from an InsuranceViewModel. Binding shows the title, detail and a price string. The
 * selected row gets a checked icon and a highlighted background. Row taps go out through itemClick
 * with the package code and title, so the owner can change the selection and rebind. An info icon
 * opens InsuranceDialogInformation in the user's language, which requires mContext to be a
 * FragmentActivity.
 */
package asia.drivemate.android.ui.insurance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.isZero
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.UserInfo

class InsuranceAdapter(
    private var mContext: Context?,
    var itemClick: (String, String) -> Unit
) : SectionRecyclerViewAdapter.SectionViewAdapter<InsuranceViewModel, InsuranceAdapter.InsuranceViewHolder> {
    class InsuranceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): InsuranceViewHolder {
        val view = layoutInflater.inflate(R.layout.item_insurance_option, parent, false)
        return InsuranceViewHolder(view)
    }

    override fun onBindViewHolder(holder: InsuranceViewHolder, item: InsuranceViewModel, position: Int) {
        // Selection is not changed here; a new choice only appears once the owner rebinds rows
        // with updated selected flags.
        holder.itemView.findViewById<RelativeLayout>(R.id.llRoot).setOnClickListener { itemClick(item.insuranceCode, item.title) }
        holder.itemView.findViewById<ImageView>(R.id.mIvProtectInformation).setOnClickListener {
            val fm = (mContext as FragmentActivity).supportFragmentManager
            val dialogPressPayment = InsuranceDialogInformation.newInstance(UserInfo.languageLocale)
            // The tag lookup keeps a second information dialog from being stacked when one with
            // that tag is already attached.
            if (fm.findFragmentByTag("InsuranceDialogInformation") == null) {
                dialogPressPayment.show(fm, "InsuranceDialogInformation")
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tvDetail).text = item.detail
        // A zero price shows a fixed string. Otherwise the price is formatted into the
        // mProtectionPrice template; for example, a template holding %.2f with price 150.0 gives
        // 150.00.
        holder.itemView.findViewById<TextView>(R.id.mTextViewAmount).text = when (item.mPrice.isZero()) {
            true -> mContext!!.getString(R.string.mProtectionPriceZero)
            false -> {
                val txt: String = mContext!!.getString(R.string.mProtectionPrice)
                String.format(txt, item.mPrice)
            }
        }
        // Both branches set visibility and background so a recycled row never keeps the look of an
        // earlier item; resource 0 clears the background.
        when (item.selected) {
            true -> {
                holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.mRelativeContentCardView).setBackgroundResource(R.drawable.background_insurance)
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.INVISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.mRelativeContentCardView).setBackgroundResource(0)
            }
        }
        // The icon is set on every bind, although it is only visible for the selected row.
        val imageResource = if (item.selected) R.drawable.ic_check_icon_valid_new else R.drawable.ic_check_icon_invalid
        holder.itemView.findViewById<ImageView>(R.id.ivChecked).setImageResource(imageResource)
    }
}
