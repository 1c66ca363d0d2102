/*
 * Shows a single review in a bottom sheet, taking all of its content from the fragment arguments.
 * onCreateView only inflates the layout. onViewCreated then copies each argument into a field,
 * falling back to an empty string or zero when a key is absent. It fills in the reviewer image,
 * name, rating, comment and date, and wires the close button to dismiss. The modal type argument
 * decides which DateTimeUtils formatter renders the date.
 */
package asia.drivemate.android.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.fragment.BaseBottomSheetFragment
import asia.drivemate.android.utils.DateTimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ReviewModalDialog : BaseBottomSheetFragment() {
    /**
     * These defaults stay in place when the arguments bundle is null, so the sheet then shows
     * empty text, an empty image URI and an untouched rating bar.
     */
    private var image = ""
    private var name = ""
    private var comment = ""
    private var date = ""
    private var rating: Int = 0
    private var stringRating = ""
    private var modalType = ""

    companion object {
        const val ARGS_REVIEW_IMAGE = "ARGS_REVIEW_IMAGE"
        const val ARGS_REVIEW_NAME = "ARGS_REVIEW_NAME"
        const val ARGS_REVIEW_COMMENT = "ARGS_REVIEW_COMMENT"
        const val ARGS_REVIEW_DATE = "ARGS_REVIEW_DATE"
        const val ARGS_REVIEW_RATING = "ARGS_REVIEW_RATING"
        const val ARGS_REVIEW_STRING_RATING = "ARGS_REVIEW_STRING_RATING"
        const val ARGS_REVIEW_MODAL_TYPE = "ARGS_REVIEW_MODAL_TYPE"
    }

    /**
     * The value strings are compared with the modal type argument; any other value, including the
     * empty default, leaves the date text as the layout defines it.
     */
    enum class ModalType(val value: String) {
        Promotion("PromotionModal"),
        CarDetail("CarDetailModal")
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottomsheet_reviews, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            image = getString(ARGS_REVIEW_IMAGE, "")
            name = getString(ARGS_REVIEW_NAME, "")
            comment = getString(ARGS_REVIEW_COMMENT, "")
            date = getString(ARGS_REVIEW_DATE, "")
            // getInt gives 0 for a missing key, which the rating > 0 check below treats as no
            // integer rating.
            rating = getInt(ARGS_REVIEW_RATING)
            stringRating = getString(ARGS_REVIEW_STRING_RATING, "")
            modalType = getString(ARGS_REVIEW_MODAL_TYPE, "")
        }

        // The view was set from onCreateView before this callback runs, so the non-null assertions
        // hold while the sheet is being built.
        this.view!!.findViewById<SimpleDraweeView>(R.id.ivRenterImage).setImageURI(image)
        this.view!!.findViewById<TextView>(R.id.tvReviewerName).text = name
        if (rating > 0) {
            this.view!!.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = rating.toFloat()
        }
        // This runs after the integer rating, so when both are supplied the string wins. toFloat
        // throws NumberFormatException on non-numeric text, e.g. "4.5" gives 4.5 but "4,5" fails.
        if (stringRating != "") {
            this.view!!.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = stringRating.toFloat()
        }

        this.view!!.findViewById<TextView>(R.id.tvRenterComment).text = comment

        if (modalType == ModalType.Promotion.value) {
            this.view!!.findViewById<TextView>(R.id.tvRenterDate).text = DateTimeUtils.formatReviewDate(date)
        } else if (modalType == ModalType.CarDetail.value) {
            this.view!!.findViewById<TextView>(R.id.tvRenterDate).text = DateTimeUtils.formatDateOfReview(date)
        }

        val close = this.view!!.findViewById<ImageView>(R.id.btnCancelDialog)
        close.setOnClickListener {
            dismiss()
        }
    }
}
