/*
 * Shows one tab of reward point history, picking the list from the EXTRA_MESSAGE string stored by
 * newInstance: "all", "earn", or anything else for spending. onActivityCreated wires the
 * RecyclerView to a SectionRecyclerViewAdapter with RewardPointsAdaptor for PointsRewardObj, shows
 * loading in the EmptyView, and subscribes to the matching MemberRemoteDataSource call. On success
 * the list is replaced and content is shown; on failure handleError picks the EmptyView state. The
 * disposal is kept in historySubscription and run in onDestroyView, since every callback reaches
 * the views through requireView.
 */
package asia.drivemate.android.screens.travelcredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.data.response.point.PointsRewardObj

private val ARG_PARAM1: String? = "param1"

private val ARG_PARAM2: String? = "param2"

class RewardPointsFragments : Fragment(){

    companion object {

        val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        /**
         * onActivityCreated reads arguments with !!, so the fragment must be built through this
         * factory or given arguments some other way.
         */
        fun newInstance(message: String) =
                RewardPointsFragments().apply {
                    arguments = Bundle(1).apply {
                        putString(EXTRA_MESSAGE, message)
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reward_points, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvRewardPoints).layoutManager = LinearLayoutManager(context)
        // The adapter is created here and read back by the rvRewarPointsAdaptor getter with a
        // cast, so it must stay a SectionRecyclerViewAdapter.
        requireView().findViewById<RecyclerView>(R.id.rvRewardPoints).adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(PointsRewardObj::class, RewardPointsAdaptor(context!!))
        }
        // Turns off nested scrolling for the list, so it does not dispatch nested scroll events to
        // an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<RecyclerView>(R.id.rvRewardPoints), false)
        val extras = arguments!!
        val msg = extras.getString(EXTRA_MESSAGE)

        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
        // Any message other than "all" or "earn", including a null one, falls through to the
        // spending history.
        val subscription = if (msg == "all") {
            // A null result leaves the loading state showing; otherwise the whole list is replaced
            // with data.pageData.
            MemberRemoteDataSource.instance.getAllPointsHistory()
                    .subscribe({ data ->
                        if (data != null && requireView().findViewById<EmptyView>(R.id.emptyView) != null) {
                            rvRewarPointsAdaptor.setList(data.pageData)
                            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                        }
                    }, { error: Throwable? ->
                        print("Exception")
                        handleError(error!!)
                    })
        } else if (msg == "earn") {
            MemberRemoteDataSource.instance.getEarnPointsHistory()
                    .subscribe({ data ->
                        if (data != null && requireView().findViewById<EmptyView>(R.id.emptyView) != null) {
                            rvRewarPointsAdaptor.setList(data.pageData)
                            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                        }
                    }, { error: Throwable? ->
                        print("Exception")
                        handleError(error!!)
                    })
        } else {
            MemberRemoteDataSource.instance.getSpendingPointsHistory()
                    .subscribe({ data ->
                        if (data != null && requireView().findViewById<EmptyView>(R.id.emptyView) != null) {
                            rvRewarPointsAdaptor.setList(data.pageData)
                            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                        }
                    }, { error: Throwable? ->
                        print("Exception")
                        handleError(error!!)
                    })
        }
        // The dispose call is wrapped in a lambda so onDestroyView can cancel whichever branch was
        // subscribed.
        historySubscription = { subscription.dispose() }
    }

    /**
     * Null until a request starts in onActivityCreated and again after onDestroyView has run it.
     */
    private var historySubscription: (() -> Unit)? = null

    override fun onDestroyView() {
        // Disposing before super tears down the view stops late callbacks from calling requireView
        // when no view is attached.
        historySubscription?.invoke()
        historySubscription = null
        super.onDestroyView()
    }

    /**
     * Not cached: each access looks the RecyclerView up again and casts its current adapter.
     */
    private val rvRewarPointsAdaptor: SectionRecyclerViewAdapter
        get() = requireView().findViewById<RecyclerView>(R.id.rvRewardPoints).adapter as SectionRecyclerViewAdapter


    /**
     * Always switches the EmptyView away from loading first, then overlays an error state. A
     * parsed server error body shows the localized message for its error code. Otherwise the
     * network error state decides: NO_CONNECTION shows the no-connection view, DEFAULT shows the
     * unknown-error view, and any other state leaves the content showing.
     */
    fun handleError(error: Throwable) {
        if (requireView().findViewById<EmptyView>(R.id.emptyView) != null) {
            requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
        } else {
            return
        }
        val errorResponse = OTOZErrorResponse.getErrorResponse(error)
        if (errorResponse != null) {
            requireView().findViewById<EmptyView>(R.id.emptyView).showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
        } else {
            when (NetworkError(error).appErrorState) {
                NetworkError.ErrorState.NO_CONNECTION -> requireView().findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                NetworkError.ErrorState.DEFAULT -> requireView().findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                else -> {}
            }
        }
    }
}
