/*
 * Shows a paged list of chat messages inside a lazily inflated view stub, switching between an
 * owner flow and a default flow based on a string argument. newInstance stores the flow string in
 * the fragment arguments. When the stub inflates, the fragment creates the view model and an Epoxy
 * controller, then observes the view model's status LiveData. Each status switches the empty view
 * between loading, empty, content and error states and pushes message lists into the controller.
 * The initial load, pull-to-refresh, reload taps and scroll-to-end paging each choose the owner or
 * default view model call by comparing messagesFlow with
 * MessagesViewModel.MessagesFlow.OwnerFlow.value.
 */
package asia.drivemate.android.screens.chatlist

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.lazylload.BaseViewStubFragment
import asia.drivemate.android.ui.loadmore.EndlessRecyclerViewScrollListener
import asia.drivemate.android.ui.views.EmptyView

import com.airbnb.epoxy.EpoxyRecyclerView

class MessagesFragment : BaseViewStubFragment(), Injectable {

    private lateinit var viewModel: MessagesViewModel
    /**
     * Any value other than the owner flow string, including this empty default when no argument
     * was given, selects the default calls.
     */
    private var messagesFlow: String = ""

    override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
        val viewModelFactory = this.viewModelFactory
        viewModel = ViewModelProvider(this, viewModelFactory).get(MessagesViewModel::class.java)

        val controller = MessagesController(requireContext())

        requireView().findViewById<EpoxyRecyclerView>(R.id.rvMessages).adapter = controller.adapter
        controller.requestModelBuild()

        // onLoadMore asks the view model for the next page of the current flow; resetState is
        // called after every reload from the first page so paging starts over with the fresh list.
        val endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(requireView().findViewById<EpoxyRecyclerView>(R.id.rvMessages).layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (messagesFlow == MessagesViewModel.MessagesFlow.OwnerFlow.value) {
                    viewModel.loadMoreForOwner()
                } else {
                    viewModel.loadMore()
                }
            }
        }

        viewModel.messagesStatus.observe(viewLifecycleOwner) {
            when (it) {
                is MessagesViewModel.Status.Loading -> {
                    // With messages already shown, a Loading status leaves the current content
                    // visible; only an empty list brings up the full-screen loading state.
                    if (it.messages.isEmpty()) {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
                    }
                }
                is MessagesViewModel.Status.Success -> {
                    if (it.messages.isEmpty()) {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showEmpty()
                    } else {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
                        // loadingMore takes hasNext from the status and is set before the new
                        // messages are handed to the controller.
                        controller.loadingMore = it.hasNext
                        controller.setMessages(it.messages.toMutableList())
                    }
                }
                is MessagesViewModel.Status.Error -> {
                    // The error is first read as a server error body, whose code becomes a
                    // localized message; otherwise NetworkError classifies it, and only the
                    // DEFAULT and NO_CONNECTION states change the empty view while other states
                    // leave it as it is.
                    val error = OTOZErrorResponse.getErrorResponse(it.error)
                    if (error != null) {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(requireContext(), OTOZErrorResponse.getErrorCodeFromJson(error)))
                    } else {
                        val networkError = NetworkError(it.error)
                        when (networkError.appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> {
                                requireView().findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                requireView().findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        requireView().findViewById<EpoxyRecyclerView>(R.id.rvMessages).addOnScrollListener(endlessRecyclerViewScrollListener)
        // The first load runs only when arguments exist; a fragment created without arguments
        // loads nothing until a refresh or reload tap, which then uses the default flow.
        arguments?.let {
            this.messagesFlow = it.getString(ARGS_MESSAGES_FLOW_TYPE) ?: ""
            if (this.messagesFlow == MessagesViewModel.MessagesFlow.OwnerFlow.value) {
                viewModel.reloadForOwner()
            } else {
                viewModel.reload()
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            if (messagesFlow == MessagesViewModel.MessagesFlow.OwnerFlow.value) {
                viewModel.reloadForOwner()
            } else {
                viewModel.reload()
            }
            endlessRecyclerViewScrollListener.resetState()
            // The spinner is cleared as soon as the reload is requested, not when data arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }

        // Shared by both empty-view listeners so the reload button and a tap anywhere on the empty
        // view behave the same.
        val reloadFromFirstPage = {
            if (messagesFlow == MessagesViewModel.MessagesFlow.OwnerFlow.value) {
                viewModel.reloadForOwner()
            } else {
                viewModel.reload()
            }
            endlessRecyclerViewScrollListener.resetState()
        }
        requireView().findViewById<EmptyView>(R.id.emptyView).setOnReloadClickListenner { reloadFromFirstPage() }

        requireView().findViewById<EmptyView>(R.id.emptyView).setOnClickListener { reloadFromFirstPage() }

        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.messages)
    }

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_message
    }

    companion object {
        private const val ARGS_MESSAGES_FLOW_TYPE = "ARGS_MESSAGES_FLOW_TYPE"

        /**
         * The flow string goes into arguments so it survives fragment recreation, since the
         * messagesFlow field is not saved.
         */
        fun newInstance(messagesFlow: String): MessagesFragment {
            return MessagesFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_MESSAGES_FLOW_TYPE, messagesFlow)
                }
            }
        }
    }
}
