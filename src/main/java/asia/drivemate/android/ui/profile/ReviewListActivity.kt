/*
 * Shows a paged, growing list of reviews for one member, taken from the intent's member ID and
 * mode extras. The mode selects both the toolbar title and which remote review endpoint is called.
 * Each page request goes through loadReview. The RecyclerView's LoadMoreViewAdapter triggers
 * further pages and reloads, and an EmptyView covers the screen for loading, empty and error
 * states until content arrives. Subscriptions are collected in a CompositeDisposable and cleared
 * in onDestroy.
 */
package asia.drivemate.android.ui.profile

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.ProfileListReview
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.cardetails.reviews.ReviewAdapter
import asia.drivemate.android.ui.views.EmptyView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ReviewListActivity : BaseActivity() {

    companion object{
        /**
         * Keys a caller must use to pass the member ID string and the mode int.
         */
        const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
        const val EXTRA_MODE = "EXTRA_MODE"
    }

    lateinit var reviews: Observable<Response<ProfileListReview>>
    private val reviewsList = ArrayList<Review>()
    private val disposables = CompositeDisposable()

    /**
     * Looks the adapter up on every call and casts it, so it may only be used after onCreate has
     * installed the LoadMoreViewAdapter.
     */
    private fun getAdapter(): LoadMoreViewAdapter {
        return findViewById<RecyclerView>(R.id.rvReviews).adapter as LoadMoreViewAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)

        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)


        // A missing mode defaults to 0. Mode 0 shows the traveller title and loads
        // getMemberOwnerReviews, and any other value shows the car-owner title and loads
        // getMemberCustomerReviews.
        val mode = intent.getIntExtra(EXTRA_MODE, 0)
        if (mode == 0) {
            actionBar?.title = getString(R.string.review_from_travellers)

        } else {
            actionBar?.title = getString(R.string.review_from_car_owners)
        }


        val adapter = LoadMoreViewAdapter()
        adapter.apply {
            addSectionViewAdapter(Review::class, ReviewAdapter())
        }

        findViewById<RecyclerView>(R.id.rvReviews).adapter = adapter
        findViewById<RecyclerView>(R.id.rvReviews).layoutManager = LinearLayoutManager(this)

        // A missing member ID becomes an empty string and is still requested.
        val memberID = intent.getStringExtra(EXTRA_MEMBER_ID) ?: ""

        loadData(memberID, mode)

        // Each load-more request asks for whatever page the adapter currently reports. The results
        // are appended in loadReview.
        getAdapter().onLoadMore = {
            loadReview(memberID, getAdapter().currentPage, mode)
        }

        // Tapping the empty view and the adapter's reload action both retry through loadData,
        // which shows the loading state first.
        findViewById<EmptyView>(R.id.emptyView).setOnClickListener {
            loadData(memberID, mode)
        }

        getAdapter().onReloadClick = {
            loadData(memberID, mode)
        }
    }

    private fun loadData(memberID: String, mode : Int) {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
        loadReview(memberID, getAdapter().currentPage, mode)
    }

    private fun loadReview(memberID: String, page: Int, mode: Int) {

        val reviewsObservable = if (mode == 0) {
            // Pages are requested 10 reviews at a time.
            MemberRemoteDataSource.instance.getMemberOwnerReviews(memberID, page, 10)

        } else {
            MemberRemoteDataSource.instance.getMemberCustomerReviews(memberID,page,10)
        }

        // reviewsList only ever grows, and the adapter is always given the whole accumulated list.
        // A non-empty next value marks that another page exists. With nothing loaded yet, an
        // empty response shows the empty state and a failed one the unknown-error state.
        disposables.add(reviewsObservable.subscribe({ response ->
            if (response.isSuccess) {
                if (response.data?.resultReview != null && !response.data.resultReview.reviewItems.isNullOrEmpty()) {

                    reviewsList.addAll(response.data.resultReview.reviewItems)
                    getAdapter().isNextItemAvailable = !response.data.next.isNullOrEmpty()

                    getAdapter().setList(reviewsList)

                    findViewById<EmptyView>(R.id.emptyView).showContent()
                } else if (reviewsList.isEmpty()) {
                    findViewById<EmptyView>(R.id.emptyView).showEmpty()
                }
            } else if (reviewsList.isEmpty()) {
                findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
            }
        }, { error ->

            when(NetworkError(error).appErrorState){

                NetworkError.ErrorState.DEFAULT -> {
                    findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                }
                NetworkError.ErrorState.NO_CONNECTION -> {
                    if(reviewsList.isEmpty()){
                        findViewById<EmptyView>(R.id.emptyView).showNoConnection()

                    } else {
                        getAdapter().isError = true
                        getAdapter().notifyDataSetChanged()
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }))
    }

    override fun onDestroy() {
        // Disposing the subscriptions before the activity is destroyed stops late responses from
        // calling findViewById on a finished activity.
        disposables.clear()
        super.onDestroy()
    }
}
