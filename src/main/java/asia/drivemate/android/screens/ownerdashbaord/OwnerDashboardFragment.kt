/*
 * Shows one dashboard page in a WebView. newInstance() stores the dashboard type in the arguments,
 * and onViewCreated() maps it to a DashboardType and asks the view model to fetch that dashboard.
 * On a Success status it loads the returned URL into the WebView, while Loading and Error statuses
 * leave the view unchanged.
 */
package asia.drivemate.android.screens.ownerdashbaord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_owner_dashboard.*

class OwnerDashboardFragment : BaseFragment() {
    private lateinit var viewModel: OwnerDashboardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so each pager page keeps
        // its own.
        viewModel = ViewModelProvider(this, viewModelFactory).get(OwnerDashboardViewModel::class.java)

        return inflater.inflate(R.layout.fragment_owner_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments!!.getInt(ARGS_DASHBOARD_TYPE)
        val dashboardValue = arguments!!.getInt(ARGS_DASHBOARD_TYPE,
                OwnerDashboardViewModel.DashboardType.OwnerDashboard.ordinal)

        // Only 1 and 2 are recognised; any other value falls back to the owner dashboard.
        val dashboardType = when (dashboardValue) {
            1 -> OwnerDashboardViewModel.DashboardType.OwnerDashboard
            2 -> OwnerDashboardViewModel.DashboardType.SuperhostDashboard
            else -> OwnerDashboardViewModel.DashboardType.OwnerDashboard
        }

        viewModel.fetchDashboard(dashboardType)
        // Because the observer is tied to viewLifecycleOwner, it stops receiving updates once this
        // fragment's view is destroyed, and a recreated view fetches again.
        viewModel.reviewStatus.observe(viewLifecycleOwner) {
            when (it) {
                is OwnerDashboardViewModel.Status.Loading -> {
                }
                is OwnerDashboardViewModel.Status.Success -> initWebView(it.url)
                is OwnerDashboardViewModel.Status.Error -> {
                }
            }
        }
    }

    private fun initWebView(url: String) {
        webviewDashboard.webChromeClient = WebChromeClient()
        webviewDashboard.settings.javaScriptCanOpenWindowsAutomatically = false
        webviewDashboard.settings.setSupportMultipleWindows(false)
        webviewDashboard.settings.setSupportZoom(false)
        webviewDashboard.isVerticalScrollBarEnabled = false
        webviewDashboard.isHorizontalScrollBarEnabled = false
        // JavaScript and DOM storage are enabled, while pop-up windows and zoom stay off.
        webviewDashboard.settings.javaScriptEnabled = true
        webviewDashboard.settings.domStorageEnabled = true
        webviewDashboard.loadUrl(url)
    }

    companion object {
        private const val ARGS_DASHBOARD_TYPE = "ARGS_DASHBOARD_TYPE"
        /**
         * The type is read back in onViewCreated() through arguments!!, which throws if the
         * fragment was created without this method.
         */
        fun newInstance(dashboardType: Int) = OwnerDashboardFragment().also {
            it.arguments = Bundle().apply {
                putInt(ARGS_DASHBOARD_TYPE, dashboardType)
            }
        }
    }

}
