/*
 * Binds saved payment cards into rows of a sectioned list, showing the brand icon, last digits and
 * expiry date. It marks the card equal to selectedCard with a tick and a highlighted background. A
 * tap stores the tapped card as selectedCard and then calls onClickListener. The adapter does not
 * redraw rows itself, so the highlight changes only when rows are bound again. A long press passes
 * the card's id to onLongClickListener.
 */
package asia.drivemate.android.screens.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter

class CreditCardListAdapter(
    private val onClickListener: () -> Unit,
    private val onLongClickListener: (id: String) -> Unit
) :
    SectionRecyclerViewAdapter.SectionViewAdapter<PaymentViewModel.Card,
            CreditCardListAdapter.ViewHolder> {

    var selectedCard: PaymentViewModel.Card? = null

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder{
        return ViewHolder(layoutInflater.inflate(R.layout.item_credit_card, parent, false))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: PaymentViewModel.Card,
        position: Int
    ) {
        // Selection is tested with ==, so it relies on the Card's equals. INVISIBLE keeps the
        // tick's space, so the row layout does not shift.
        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility =
            if (selectedCard == item) View.VISIBLE else View.INVISIBLE
        // Resource id 0 removes any background, so a reused view loses the highlight left from an
        // earlier binding.
        holder.itemView.findViewById<RelativeLayout>(R.id.mRelativeContentCreditCard).setBackgroundResource(
            if (selectedCard == item) R.drawable.background_insurance else 0)
        holder.itemView.findViewById<ImageView>(R.id.ivCard).setImageResource(
            when (item.brand) {
                "MasterCard" -> R.drawable.ic_card_mastercard
                "JCB" -> R.drawable.ic_card_jcb
                else -> R.drawable.ic_card_visa
            }
        )
        holder.itemView.findViewById<TextView>(R.id.tvCardNumber).text =
            holder.itemView.context.getString(
                R.string.card_format, item.lastDigits
            )
        holder.itemView.findViewById<TextView>(R.id.tvExpire).text =
            holder.itemView.context.getString(
                R.string.date_format, item.expMonth, item.expYear
            )
        holder.itemView.setOnClickListener {
            selectedCard = item
            onClickListener()
        }
        holder.itemView.setOnLongClickListener {
            onLongClickListener(item.id)
            // Returning true consumes the long press, so the tap handler does not also run.
            true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
