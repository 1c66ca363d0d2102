/*
 * Shows the full review list. onViewCreated installs a SectionRecyclerViewAdapter holding a
 * ReviewAdapter, then hands the Reviews parcelled by newInstance to the presenter. The presenter's
 * callbacks fill the header rating, the count text and the list. The adapter must be set before
 * loadReviews runs, since showReviews reaches it through getAdapter's cast.
 */
package asia.drivemate.android.ui.cardetails.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ReviewsFragment : BaseMvpFragment<ReviewsContract.View, ReviewsContract.Presenter>(), ReviewsContract.View {
    override var mPresenter: ReviewsContract.Presenter = ReviewsPresenter()

    /**
     * This casts whatever adapter rvReviews holds, so it works only after onViewCreated has set
     * it. requireView throws if there is no view.
     */
    private fun getAdapter(): SectionRecyclerViewAdapter {
        return requireView().findViewById<RecyclerView>(R.id.rvReviews).adapter as SectionRecyclerViewAdapter
    }

    override fun setReviewsCount(count: Int) {
        // count is both the plural selector and the format argument, so 1 picks the singular form
        // and prints 1.
        requireView().findViewById<TextView>(R.id.tvReviews).text =
                resources.getQuantityString(R.plurals.review, count, count)
    }

    override fun setRating(rating: Float) {
        requireView().findViewById<MaterialRatingBar>(R.id.ratingBar).rating = rating.roundHalf()
    }

    override fun showReviews(reviewsItems: List<Review>) {
        getAdapter().setList(reviewsItems)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Review::class key routes Review items in the list to ReviewAdapter.
        requireView().findViewById<RecyclerView>(R.id.rvReviews).adapter = SectionRecyclerViewAdapter().also {
            it.addSectionViewAdapter(Review::class, ReviewAdapter())
        }
        requireView().findViewById<RecyclerView>(R.id.rvReviews).layoutManager = LinearLayoutManager(context)

        // Without the argument, or with a null parcel, the presenter is never called and the list
        // stays empty.
        if(requireArguments().containsKey(EXTRA_REVIEWS)){
            requireArguments().getParcelable<Reviews>(EXTRA_REVIEWS)?.let {
                mPresenter.loadReviews(it)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // fragmentManager may be null, in which case the tap does nothing.
            fragmentManager?.popBackStack()
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        val EXTRA_REVIEWS = "EXTRA_REVIEWS"
        /**
         * Arguments are set only here. A fragment created another way makes requireArguments throw
         * in onViewCreated.
         */
        fun newInstance(reviewsItems: Reviews): ReviewsFragment {
            val fragment = ReviewsFragment()

            val args = Bundle()
            args.putParcelable(EXTRA_REVIEWS, reviewsItems)
            fragment.arguments = args

            return fragment
        }
    }
}
