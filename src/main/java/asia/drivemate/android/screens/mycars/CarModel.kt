/*
 * Renders one car as an Epoxy list row. The model holds the row's data as attributes, and bind
 * pushes each one into the holder, whose setters update the views. The holder looks up its views
 * once in bindView, which must run before any setter because every view field is lateinit. The
 * photo slot height and the Fresco decode size both come from device width times 1.6/3, so the
 * image is decoded at the size it is shown. The status drives both a tinted badge and its label.
 */
package asia.drivemate.android.screens.mycars

import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.data.entities.StatusCode
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import me.zhanghai.android.materialratingbar.MaterialRatingBar

@EpoxyModelClass(layout = R.layout.car_list_item)
abstract class CarModel: EpoxyModelWithHolder<CarModel.Holder>() {
    @EpoxyAttribute
    var trip = 0
    @EpoxyAttribute
    var photoUrl = ""
    @EpoxyAttribute
    var modelName = ""
    @EpoxyAttribute
    var tagWithDriver = false
    @EpoxyAttribute
    var rating = 0.0
    @EpoxyAttribute
    var onClick: (() -> Unit)? = null
    /**
     * Defaults to ApprovalDenied, so a row built without a status shows the denied color and
     * label.
     */
    @EpoxyAttribute
    var status: StatusCode = StatusCode.ApprovalDenied
    @EpoxyAttribute
    var airportTransfer: Boolean = false

    /**
     * Every attribute is applied on each bind because holders are recycled between rows. Each
     * setter touches only its own view, so their order does not matter.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setPhotoUrl(photoUrl)
        holder.setModelName(modelName)
        holder.setTagEnable(tagWithDriver)
        holder.setRating(rating)
        holder.setNoOfTrips(trip)
        holder.setCarStatus(status)
        // The listener is set again on each bind so a recycled row calls this model's onClick.
        // When onClick is null, taps do nothing.
        holder.rootView.setOnClickListener {
            onClick?.invoke()
        }
        holder.setAirportTransferEnable(airportTransfer)
    }

    class Holder : EpoxyHolder() {
        private lateinit var ivPhoto: SimpleDraweeView
        private lateinit var tvTrip: TextView
        private lateinit var tvModelName: TextView
        private lateinit var tvTagWithDriver: TextView
        private lateinit var ratingBar: MaterialRatingBar
        private lateinit var tvStatus: TextView
        private lateinit var tvAirportTransfer: TextView
        lateinit var rootView: LinearLayout

        /**
         * Runs once per created view, caching the lookups so the setters avoid repeated
         * findViewById calls.
         */
        override fun bindView(itemView: View?) {
            itemView?.let {
                ivPhoto = it.findViewById(R.id.ivCar)
                tvTrip = it.findViewById(R.id.tvTrips)
                tvModelName = it.findViewById(R.id.tvName)
                tvTagWithDriver = it.findViewById(R.id.tvDriverTag)
                ratingBar = it.findViewById(R.id.ratingBar)
                rootView = it.findViewById(R.id.rootView)
                tvStatus = it.findViewById(R.id.tvStatus)
                tvAirportTransfer = it.findViewById(R.id.tvAirportTransferTag)
            }
            // photo height follows the device width
            (ivPhoto.layoutParams as FrameLayout.LayoutParams).height = (ivPhoto.context.getDeviceWidth() * 1.6/3).toInt()
        }

        fun setRating(rating: Double) {
            ratingBar.rating = rating.toFloat().roundHalf()
        }

        fun setNoOfTrips(trips: Int) {
            // Zero gets its own string. Any other count picks the plural form by trips and also
            // formats that count into the text.
            tvTrip.text = if (trips == 0) {
                tvTrip.context.getString(R.string.no_trip)
            } else {
                tvTrip.context.resources.getQuantityString(R.plurals.trip, trips, trips)
            }
        }

        fun setTagEnable(enable: Boolean) {
            tvTagWithDriver.visibility = if (enable) View.VISIBLE else View.GONE
        }

        fun setModelName(name: String) {
            tvModelName.text = name
        }

        fun setPhotoUrl(url: String) {
            // Fresco decodes at device width by slot height. For example, a width of 1080 gives
            // 1080 x 576, which matches the height set in bindView.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(ResizeOptions(ivPhoto.context.getDeviceWidth(), (ivPhoto.context.getDeviceWidth() * 1.6/3).toInt()))
                    .build()
            // Passing the old controller lets Fresco reuse it when this holder is rebound.
            ivPhoto.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(ivPhoto.controller)
                    .setImageRequest(imageRequest)
                    .build()
        }

        fun setCarStatus(status: StatusCode) {
            // SRC_ATOP keeps the badge's shape and fills it with the status color. Any status not
            // listed falls back to gray.
            tvStatus.background.setColorFilter(ContextCompat.getColor(tvStatus.context, when (status) {
                StatusCode.Approved -> R.color.green
                StatusCode.PendingApproval -> R.color.yellow
                StatusCode.ApprovalDenied -> R.color.colorPrimary
                StatusCode.Blocked -> R.color.dm_dark
                else -> R.color.gray
            }), PorterDuff.Mode.SRC_ATOP)
            // LISTING_INCOMPLETE has its own label here but shares the gray tint above. Other
            // unlisted statuses get the generic incomplete text.
            tvStatus.text = tvStatus.context.getString(when (status) {
                StatusCode.Approved -> R.string.approved
                StatusCode.PendingApproval -> R.string.pending_approval
                StatusCode.ApprovalDenied -> R.string.approval_denied
                StatusCode.Blocked -> R.string.blocked
                StatusCode.LISTING_INCOMPLETE -> R.string.listing_not_complete
                else -> R.string.incomplete
            })
        }

        fun setAirportTransferEnable(enable: Boolean) {
            tvAirportTransfer.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }
}
