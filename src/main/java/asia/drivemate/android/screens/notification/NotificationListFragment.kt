/*
 * Shows a paged list of notifications in an Epoxy recycler view, wired up once the base class has
 * inflated the view stub layout. A view model's status LiveData drives the screen: Loading starts
 * the swipe spinner, Success fills the controller newest first or shows the empty state, Error
 * shows a localized, unknown, no-connection or snackbar message, and MaskAsReadSuccess re-sorts
 * the list. Scrolling to the end, pull-to-refresh and the empty view's reload actions call back
 * into the view model, and each reload also resets the pagination listener. The fragment stays
 * registered with RxBus from onCreate to onDestroy and posts events that open a notification's
 * page and refresh the notification count.
 */
package asia.drivemate.android.screens.notification

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.NotificationNumberEvent
import asia.drivemate.android.events.OpenNotificationPageEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.lazylload.BaseViewStubFragment
import asia.drivemate.android.ui.loadmore.EndlessRecyclerViewScrollListener
import asia.drivemate.android.ui.views.DividerItemDecoration
import asia.drivemate.android.ui.views.EmptyView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.onesignal.OneSignal

class NotificationListFragment : BaseViewStubFragment(), Injectable {
    lateinit var viewModel: NotificationViewModel
    companion object {
        /**
         * Always attaches an empty arguments bundle, so callers pass no parameters.
         */
        fun newInstance(): NotificationListFragment {
            return NotificationListFragment().apply {
                arguments = Bundle()
            }
        }
    }

    val layoutManager = LinearLayoutManager(context)


    override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so it keeps its loaded pages across view
        // re-inflation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationViewModel::class.java)
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.notifications))

        // A new controller is made on each inflation, and its adapter is attached and built once
        // before any data arrives.
        val controller = NotificationController(requireContext())
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvNotifications).adapter = controller.adapter
        controller.requestModelBuild()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView calls below only run while a view exists.
        viewModel.myCarsStatus.observe(viewLifecycleOwner, Observer {
            when(it){
                is NotificationViewModel.Status.Loading ->{
                 requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
                }
                is NotificationViewModel.Status.Success ->{
                    if(it.notifications.isEmpty()){
                        requireView().findViewById<EmptyView>(R.id.emptyView).showEmpty()
                    }else{
                        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                        // hasNext from the view model tells the controller whether more pages can
                        // follow.
                        controller.setHasMoreData(it.hasNext)
                        // Sorts by dateTime descending, so a notification at 12:00 is listed above
                        // one at 10:00.
                        controller.setNotifications(it.notifications.sortedByDescending {notification ->
                            notification.dateTime
                        }.toMutableList())
                        // The click handler is replaced on every Success; the page event is always
                        // posted, but marking as read happens only when the id is non-null.
                        controller.onItemClick = { id, notificationType ->
                           RxBus.get().post(OpenNotificationPageEvent(notificationType))
                            id?.let {
                                viewModel.setNotificationToRead(it, true)
                            }
                        }
                    }

                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }
                is NotificationViewModel.Status.Error ->{
                    // A server error body, when present, is mapped from its error code to a
                    // localized message.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errorResponse != null) {
                       requireView().findViewById<EmptyView>(R.id.emptyView).showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                requireContext(),
                                OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                            )
                        )
                    } else {
                        // Without a server body the error is classified by NetworkError; any state
                        // other than DEFAULT and NO_CONNECTION shows nothing and only stops the
                        // spinner.
                        when (NetworkError(it.error).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> {
                                requireView().findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                kotlin.run {
                                    // With no notifications loaded, a full-screen no-connection
                                    // state is shown; otherwise the list stays visible and a
                                    // snackbar reports the error.
                                    if (it.notifications.isEmpty()) {
                                        requireView().findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                                    } else {
                                        val spannableErrorMessage: Spannable =
                                            SpannableStringBuilder().append((it.error.message))
                                        // The span covers the whole message; when the message is
                                        // null its length counts as 0, so the span is empty.
                                        spannableErrorMessage.setSpan(
                                            ForegroundColorSpan(Color.BLACK),
                                            0,
                                            it.error.message?.length ?: 0,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        // The snackbar stays until dismissed, and retry calls
                                        // loadMore rather than reload, so it asks for the next
                                        // page instead of starting over.
                                        val snackBar =
                                            Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.rootView), spannableErrorMessage, Snackbar.LENGTH_INDEFINITE)
                                                .setAction(
                                                    getString(R.string.retry)
                                                ) {
                                                  viewModel.loadMore()
                                                }
                                        // The white background makes the black message text
                                        // readable.
                                        snackBar.view.setBackgroundColor(Color.WHITE)
                                        snackBar.show()
                                    }

                                }
                            }
                            else -> {
                            }
                        }

                    }
                    // The spinner is stopped after every error branch, including the ones that
                    // show nothing.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }

                is NotificationViewModel.Status.MaskAsReadSuccess ->{
                    // A mark-as-read result only re-sorts and re-sets the list; the empty view and
                    // spinner are left unchanged.
                    controller.setNotifications(it.notifications.sortedByDescending {notification ->
                        notification.dateTime
                    }.toMutableList())
                }
            }
        })

        // This layout manager must be set before the pagination listener below is built, because
        // that listener casts the recycler's layoutManager to LinearLayoutManager.
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvNotifications).setLayoutManager(LinearLayoutManager(requireContext()))
        //View Decoration
        val marginLeftDecoration = pixelFromDp(requireContext(), 16f)
        // Both divider insets are 16dp, converted to pixels for this device.
        val marginRightDecoration = pixelFromDp(requireContext(), 16f)
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            R.drawable.divider_message,
            marginLeftDecoration,
            marginRightDecoration
        )
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvNotifications).addItemDecoration(dividerItemDecoration)
        //Pagination
        val endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<EpoxyRecyclerView>(R.id.rvNotifications).layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The page and count arguments are ignored; the view model decides which page
                // comes next.
                viewModel.loadMore()
            }
        }
        requireView().findViewById<EpoxyRecyclerView>(R.id.rvNotifications).addOnScrollListener(endlessRecyclerViewScrollListener)
        // Pull-to-refresh also refreshes the notification count before reloading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            refreshNotificationNumber()
            viewModel.reload()
            // Resetting the listener's state lets it trigger loadMore again from the first page
            // after a reload.
            endlessRecyclerViewScrollListener.resetState()
        }
        // Each view inflation starts with a fresh load.
        viewModel.reload()
        // Both a tap on the empty view and its reload button do the same reload and reset.
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnClickListener {
            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
        }
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListenner {

            viewModel.reload()
            endlessRecyclerViewScrollListener.resetState()
        }
    }
    private fun refreshNotificationNumber() {
        // Posts a count refresh event for other subscribers and removes this app's OneSignal
        // notifications from the system tray.
        RxBus.get().post(NotificationNumberEvent())
        OneSignal.clearOneSignalNotifications()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Tray notifications are cleared each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            OneSignal.clearOneSignalNotifications()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate.
        RxBus.get().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered for the fragment's whole lifetime, not just while its view exists.
        RxBus.get().register(this)
    }
    /**
     * Supplies the layout that the base class inflates into the view stub.
     */
    override fun getViewStubLayoutResource()= R.layout.fragment_notification



}
