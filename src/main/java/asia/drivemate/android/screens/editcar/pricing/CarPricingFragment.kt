/*
 * Shows and saves a car's daily and monthly prices: the view model's status LiveData drives
 * everything on screen, from loading and error states to the tabbed pager of price pages and the
 * save button. Price edits arrive as RxBus events and are forwarded to the view model. The save
 * button first asks Play services to check location settings and only updates the price once they
 * pass. In the create-car flow, a successful save also asks the hosting activity to move to its
 * next page. Bus registration spans onCreate to onDestroy, and the car id reaches the view model
 * in onViewCreated after the observer is attached.
 */
package asia.drivemate.android.screens.editcar.pricing

import android.content.Context
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import asia.drivemate.android.R
import asia.drivemate.android.events.ChangeToMonthlyPriceEvent
import asia.drivemate.android.events.UpdateCarPricingEvent
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.views.EmptyView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

class CarPricingFragment : BaseFragment() {

    private lateinit var viewModel: PricingViewModel
    var carId = ""
    var isCreateCarFlow = false

    companion object {
        const val ARGS_CAR_ID = "ARGS_CAR_ID"
        const val ARGS_IS_CREATE_CAR = "ARGS_IS_CREATE_CAR"

        fun newInstance(carId: String, isCreateCar: Boolean = false) = CarPricingFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_CAR_ID, carId)
                putBoolean(ARGS_IS_CREATE_CAR, isCreateCar)
            }
        }
    }

    /**
     * Stays null unless the host activity implements OnChangePageListener; callers use a safe
     * call, so with any other host the page never advances.
     */
    private var changeToNextPageListener: OnChangePageListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, matching the unregister in onDestroy, so the
        // @Subscribe methods below can fire even while no view exists.
        RxBus.get().register(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity is OnChangePageListener) {
            changeToNextPageListener = activity as OnChangePageListener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, viewModelFactory).get(PricingViewModel::class.java)
        return inflater.inflate(R.layout.fragment_car_pricing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.status.observe(viewLifecycleOwner, Observer {
            when(it) {
                is PricingViewModel.Status.Loading -> {
                    requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
                }
                is PricingViewModel.Status.Error -> {
                    // A parsable server error body takes priority and its error code becomes a
                    // localized message; only when it does not parse is the raw error classified
                    // by NetworkError.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(it.error)
                    if(errorResponse != null) {
                         requireView().findViewById<EmptyView>(R.id.emptyView).showError(
                             OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                 requireContext(),
                                 OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                             )
                         )
                    } else {
                        val networkError = NetworkError(it.error).appErrorState
                        // States other than DEFAULT and NO_CONNECTION leave the empty view as it
                        // was.
                        when(networkError) {
                            NetworkError.ErrorState.DEFAULT -> {
                                requireView().findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                requireView().findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                            }
                            else -> {
                            }
                        }
                    }
                }
                is PricingViewModel.Status.Success -> {
                    // Links the tabs to the pager so the tab titles follow the adapter's pages.
                    requireView().findViewById<TabLayout>(R.id.tlPrice).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpPricing))
                    requireView().findViewById<EmptyView>(R.id.emptyView).showContent()

                }
                is PricingViewModel.Status.CheckPriceSuccess -> {
                    // Save shows only when something changed or this is the create flow, and both
                    // prices are positive; for example, isChange true with daily 500 and monthly 0
                    // gives GONE, while 500 and 15000 give VISIBLE.
                    requireView().findViewById<Button>(R.id.btnSave).visibility =
                        if(it.viewDataBundle.isChange or isCreateCarFlow) {
                            if(it.viewDataBundle.currentDailyPrice > 0 && it.viewDataBundle.currentMonthlyPrice > 0) View.VISIBLE
                            else View.GONE
                        } else View.GONE
                }
                is PricingViewModel.Status.UpdatePriceSuccess -> {
                    requireView().findViewById<Button>(R.id.btnSave).visibility = View.GONE
                    if (isCreateCarFlow) {
                        changeToNextPageListener?.changeToNextPage()
                    }
                    val message = getString(R.string.update_car_success, getString(R.string.pricing))
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                }
                is PricingViewModel.Status.LoadDiscountInfoSuccess -> {
                    // A new adapter is built each time discount info loads, carrying the current
                    // and suggested daily and monthly prices into the child pages.
                    requireView().findViewById<ViewPager>(R.id.vpPricing).adapter = PricingViewPagerAdapter(
                        requireContext(), childFragmentManager,  carId, isCreateCarFlow, it.viewDataBundle.currentDailyPrice,
                        it.viewDataBundle.currentMonthlyPrice, it.viewDataBundle.suggestPriceDaily, it.viewDataBundle.suggestPriceMonthly
                    )
                }
            }
        })

        arguments?.let {
            // The string template turns a missing id into the text "null" rather than a null
            // value.
            carId = "${it.getString(ARGS_CAR_ID)}"
            viewModel.carId = carId
            isCreateCarFlow = it.getBoolean(ARGS_IS_CREATE_CAR)
        }

        view.findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Saving goes through the location settings check, and the price is sent only from its
            // SUCCESS branch.
            displayLocationSettingsRequest(requireContext())
        }
    }

    /**
     * Asks Play services whether the device's location settings satisfy a high-accuracy request
     * and reacts to the answer asynchronously; the client connects here and disconnects inside the
     * callback.
     */
    private fun displayLocationSettingsRequest(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(LocationServices.API).build()
        googleApiClient.connect()

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Intervals are in milliseconds and only describe the request being checked; no location
        // updates are started here.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val result = LocationServices.SettingsApi.checkLocationSettings(
            googleApiClient,
            builder.build()
        )
        result.setResultCallback { result ->
            googleApiClient.disconnect()
            val status = result.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    viewModel.updateCarPrice()

                }
                // Shows the system dialog for changing settings; its outcome goes to the activity
                // with request code 222, not back into this callback, so no price is saved here,
                // and any other status code does nothing.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    status.startResolutionForResult(requireActivity(), 222)
                } catch (e: IntentSender.SendIntentException) {

                }
            }// All location settings are satisfied. The client can initialize location
            // requests here.

            // Location settings are not satisfied. But could be fixed by showing the user
            // a dialog.
        }
    }

    @Subscribe
    fun updateCarPricingEvent(event: UpdateCarPricingEvent) {
        // Null fields are skipped, so one event may update only the daily or only the monthly
        // price.
        event.daily?.let {
            viewModel.updatePricePerDay(it)
        }
        event.monthly?.let {
            viewModel.updatePricePerMonthly(it)
        }
    }

    @Subscribe
    fun onChangeToMonthly(event: ChangeToMonthlyPriceEvent) {
        // Selects the pager's second page; requireView() throws if the event arrives while the
        // fragment has no view.
        requireView().findViewById<ViewPager>(R.id.vpPricing).setCurrentItem(1)
    }

}
