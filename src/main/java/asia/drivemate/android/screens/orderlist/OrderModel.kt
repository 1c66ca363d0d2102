/*
 * Renders one order row in an Epoxy list. The model holds the row's data as attributes, and bind()
 * pushes each value into a Holder whose views were looked up once in bindView(); that lookup must
 * run before any setter, because the view fields are lateinit. The row also sizes the car image
 * from the device width and tints the tag background with a color picked from the order status.
 */
package asia.drivemate.android.screens.orderlist

import android.graphics.PorterDuff
import android.net.Uri
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.data.entities.OrderStatus
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.view.SimpleDraweeView

@EpoxyModelClass(layout = R.layout.item_trip_row)
abstract class OrderModel : EpoxyModelWithHolder<OrderModel.Holder>() {
    /**
     * Like every attribute here, this is marked DoNotHash, so it is left out of the model's
     * equals/hashCode and a change to it alone does not make Epoxy's diffing see the model as
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: (() -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var imageUrl: String = ""

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var status: OrderStatus = OrderStatus.Confirmed

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var name: SpannableString = SpannableString("")

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var tripRange: String = ""

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var orderNumber: String = ""

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField
    var isConfirm: Boolean = false

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setCarImage(imageUrl)
        holder.setModelName(name)
        holder.setOrderTag(orderNumber, status, isConfirm)
        holder.setTripDate(tripRange)
        // The listener reads onClick when the click happens, so a null onClick makes the click do
        // nothing.
        holder.rootView.setOnClickListener { onClick?.invoke() }
    }

    class Holder : EpoxyHolder() {
        lateinit var ivCar: SimpleDraweeView
        lateinit var tvTag: TextView
        lateinit var tvBrandModel: TextView
        lateinit var tvTripRange: TextView
        lateinit var flTag: FrameLayout
        lateinit var rootView: RelativeLayout

        /**
         * Runs when Epoxy creates the view; if itemView is null nothing is assigned and the
         * lateinit fields stay unset.
         */
        override fun bindView(itemView: View?) {
            itemView?.let {
                ivCar = it.findViewById(R.id.ivCar)
                tvTag = it.findViewById(R.id.tvTripNumber)
                tvBrandModel = it.findViewById(R.id.tvBrandModel)
                tvTripRange = it.findViewById(R.id.tvTripRange)
                flTag = it.findViewById(R.id.flTag)
                rootView = it.findViewById(R.id.rootView)

                // Car image is sized relative to the device width
                val carImageLp = ivCar.layoutParams as RelativeLayout.LayoutParams
                // Height is 20% and width 30% of the device width, truncated by toInt(): on a
                // device 1080 pixels wide the image is 324 wide by 216 high.
                carImageLp.height = (it.context.getDeviceWidth() * 0.2).toInt()
                carImageLp.width = (it.context!!.getDeviceWidth() * 0.3).toInt()
            }
        }

        fun setCarImage(url: String) {
            ivCar.setImageURI(Uri.parse(url).toString())
        }

        fun setOrderTag(orderNumber: String, status: OrderStatus, isConfirm: Boolean) {
            tvTag.text = orderNumber

            val flTagBg = flTag.background
            var bgColorId = R.color.yellow

            // Every branch assigns a color, with else turning any other status red, so a recycled
            // row never keeps the previous order's tint.
            when (status) {
                OrderStatus.Incomplete -> bgColorId = R.color.gray74
                OrderStatus.PendingConfirmation,
                OrderStatus.PendingPayment,
                OrderStatus.PaymentVerificationPending -> bgColorId = R.color.yellow
                OrderStatus.Confirmed,
                OrderStatus.IntermediatePickedUp,
                OrderStatus.ReturnPickedUp,
                OrderStatus.ReturnDroppedOff,
                OrderStatus.ConfirmedByOwner,
                OrderStatus.PaymentPerformed,
                OrderStatus.IntermediateDroppedOff -> bgColorId = R.color.green
                OrderStatus.PickedUp -> bgColorId = R.color.picked_up_color
                OrderStatus.DroppedOff -> bgColorId = R.color.drop_off_color
                OrderStatus.Completed -> bgColorId = R.color.light_blue
                else -> bgColorId = R.color.red
            }

            // SRC_ATOP paints the color over the background drawable's own pixels, which tints its
            // shape rather than replacing it.
            flTagBg.setColorFilter(ContextCompat.getColor(flTag.context, bgColorId), PorterDuff.Mode.SRC_ATOP)
        }

        fun setModelName(name: SpannableString) {
            tvBrandModel.text = name
        }

        fun setTripDate(date: String) {
            tvTripRange.text = date
        }
    }
}
