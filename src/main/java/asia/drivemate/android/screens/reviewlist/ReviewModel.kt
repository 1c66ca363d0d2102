/*
 * An Epoxy list row showing one review: photo, title, subtitle, date, order number, star rating,
 * review text and an editable reply field with a submit button. bind pushes each model attribute
 * into Holder setters, which write into views looked up once in bindView. The order in bind
 * matters: setReply runs before setIsPublished and setIsOwnerReply because both read the reply
 * field's text, and setIsOwnerReply runs later, so its visibility choices override those of
 * setIsPublished. Tapping the button hands the reply field's current text to onClick.
 */
package asia.drivemate.android.screens.reviewlist

import android.text.SpannableString
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.data.entities.ReviewType
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import me.zhanghai.android.materialratingbar.MaterialRatingBar

abstract class ReviewModel : EpoxyModelWithHolder<ReviewModel.Holder>() {
    @EpoxyAttribute
    @JvmField
    var onClick: ((reply: String) -> Unit)? = null

    @EpoxyAttribute
    var rating: Double = 0.0

    @EpoxyAttribute
    var message: String = ""

    @EpoxyAttribute
    var reply: String = ""

    @EpoxyAttribute
    var name: SpannableString = SpannableString("")

    @EpoxyAttribute
    var date: String = ""

    @EpoxyAttribute
    var subTitle: String = ""

    @EpoxyAttribute
    var photoUrl: String = ""

    @EpoxyAttribute
    var orderNumber: String = ""

    @EpoxyAttribute
    var customerId: Int = -1

    /**
     * A model left at this default is shown as published, so the button stays hidden unless
     * setIsOwnerReply shows it again.
     */
    @EpoxyAttribute
    var reviewed: Boolean = true

    /**
     * Read by setIsOwnerReply: the values 2, 3 and 4 pick special layouts, and any other value,
     * including the default -1, takes the read-only fallback branch.
     */
    @EpoxyAttribute
    var ownerType: Int = -1

    @EpoxyAttribute
    var reviewType: ReviewType = ReviewType.RENTER

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.setPhotoUrl(photoUrl)
        holder.setRating(rating)
        holder.setReply(reply)
        holder.setOrderNumber(orderNumber)
        holder.setMessage(message)
        // Its visibilities are provisional. For example, with reviewed true, ownerType 3 and a
        // blank reply, the button is hidden here and then shown again with the text "Reply".
        holder.setIsPublished(reviewed)
        holder.setCustomerId(customerId)
        holder.setIsOwnerReply(ownerType)
        holder.setSubtitle(subTitle)
        holder.setReviewType(reviewType)
        holder.setTitle(name)
        holder.setDate(date)
        // The listener is reattached on every bind, so it always captures this model's onClick.
        holder.btnSubmit.setOnClickListener {
            // The typed reply is passed on, not written into the bound model (Epoxy models are
            // immutable once added).
            val reply = holder.getMessage()
            // A blank reply still reaches onClick, but the field stays editable and the button
            // stays visible.
            if (reply.isNotBlank()) {
                holder.tvReply.isEnabled = false
                holder.btnSubmit.visibility = View.GONE
            }
            onClick?.invoke(reply)
        }
    }

    class Holder : EpoxyHolder() {
        private lateinit var rootView: LinearLayout
        private lateinit var ivPhoto: SimpleDraweeView
        lateinit var tvReply: TextView
        private lateinit var tvStatus: TextView
        private lateinit var tvSubtitle: TextView
        private lateinit var tvDate: TextView
        private lateinit var tvTitle: TextView
        lateinit var tvMessage: TextView
        private lateinit var ratingBar: MaterialRatingBar
        lateinit var btnSubmit: Button

        /**
         * itemView must not be null: otherwise no field is assigned, and the first setter call in
         * bind throws for an uninitialized lateinit property.
         */
        override fun bindView(itemView: View?) {
            with(itemView) {
                this?.apply {
                    ivPhoto = findViewById(R.id.ivThumbnail)
                    ratingBar = findViewById(R.id.ratingBar)
                    tvReply = findViewById(R.id.tvReply)
                    tvMessage = findViewById(R.id.tvMessage)
                    // The qualifier is needed because inside apply a bare rootView resolves to the
                    // View's own read-only rootView property, not to this Holder field.
                    this@Holder.rootView = findViewById(R.id.rootView)
                    tvStatus = findViewById(R.id.tvStatus)
                    tvSubtitle = findViewById(R.id.tvSubtitle)
                    tvTitle = findViewById(R.id.tvTitle)
                    tvDate = findViewById(R.id.tvDate)
                    btnSubmit = findViewById(R.id.btnSubmitReview)
                }
            }
        }

        /**
         * For 2 and 4 the button text becomes "Submit Review" and its visibility is left as set
         * before; 4 shows the reply field only when it has text, while 2 always hides it. For 3
         * the review text and reply field are shown: a blank reply gives an editable field with a
         * "Reply" button, and existing text gives a read-only field with no button. Any other
         * value hides the reply field and button and shows the text and rating.
         */
        fun setIsOwnerReply(isCustomerId: Int) {
            if (isCustomerId == 2 || isCustomerId == 4) {
                if (isCustomerId == 4) {
                    if (tvReply.text.isNotBlank()) {
                        tvReply.visibility = View.VISIBLE
                    } else {
                        tvReply.visibility = View.GONE
                    }
                } else {
                    tvReply.visibility = View.GONE
                }
                btnSubmit.text = "Submit Review"
            } else if (isCustomerId == 3 && tvReply.text.isBlank()) {
                tvReply.visibility = View.VISIBLE
                tvReply.isEnabled = true
                btnSubmit.text = "Reply"
                tvMessage.visibility = View.VISIBLE
                btnSubmit.visibility = View.VISIBLE


            } else if (isCustomerId == 3 && !tvReply.text.isBlank()) {
                tvReply.visibility = View.VISIBLE
                tvReply.isEnabled = false
                tvMessage.visibility = View.VISIBLE
                btnSubmit.visibility = View.GONE

            } else {
                tvMessage.visibility = View.VISIBLE
                ratingBar.visibility = View.VISIBLE
                tvReply.visibility = View.GONE
                tvReply.isEnabled = false
                btnSubmit.text = "Submit Review"
                btnSubmit.visibility = View.GONE
            }
        }

        /**
         * When published, the review is shown read-only with no button. Otherwise only the button
         * remains, and the text, rating and reply field are hidden.
         */
        fun setIsPublished(publish: Boolean) {
            if (publish) {

                btnSubmit.visibility = View.GONE
                tvMessage.visibility = View.VISIBLE
                ratingBar.visibility = View.VISIBLE
                tvReply.visibility = View.VISIBLE
                tvReply.isEnabled = false

            } else {

                btnSubmit.visibility = View.VISIBLE
                tvMessage.visibility = View.GONE

                ratingBar.visibility = View.GONE
                tvReply.visibility = View.GONE
            }
        }

        fun setRating(rating: Double) {
            ratingBar.rating = roundHalf(rating.toFloat())
        }

        fun setMessage(message: String) {
            tvMessage.text = message
        }

        fun setReply(reply: String) {
            tvReply.text = reply
        }

        fun setSubtitle(subTitle: String) {
            tvSubtitle.text = subTitle
        }

        fun setTitle(title: SpannableString) {
            tvTitle.text = title
        }

        fun setDate(date: String) {
            tvDate.text = date
        }

        /**
         * Reads the reply field, not tvMessage; this text is what the button passes to onClick.
         */
        fun getMessage(): String {
            return tvReply.text.toString()
        }

        fun setCustomerId(ownerId: Int) {

        }

        /**
         * RENTER photos are cropped to a circle. Any other type gets corners rounded by 5dp,
         * converted to pixels for this context. A new hierarchy is built on every bind, so a
         * recycled row never keeps the previous shape.
         */
        fun setReviewType(reviewType: ReviewType) {
            if (reviewType == ReviewType.RENTER) {
                ivPhoto.hierarchy = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE.let {
                    GenericDraweeHierarchyBuilder(rootView.context.resources)
                            .setRoundingParams(RoundingParams.asCircle())
                            .build()
                }
            } else {
                ivPhoto.hierarchy = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE.let {
                    GenericDraweeHierarchyBuilder(rootView.context.resources)
                            .setRoundingParams(RoundingParams.fromCornersRadius(pixelFromDp(rootView.context, 5f)))
                            .build()
                }
            }

        }

        fun setOrderNumber(orderNumber: String) {
            tvStatus.text = orderNumber
        }

        fun setPhotoUrl(url: String) {
            // A blank URL falls back to a bundled drawable URI, so every bind replaces the image a
            // recycled row was showing.
            if (url.isNotBlank()) {
                ivPhoto.setImageURI(url)
            } else {
                ivPhoto.setImageURI("android.resource://asia.drivemate.android/drawable/default_profile")
            }
        }
    }
}
