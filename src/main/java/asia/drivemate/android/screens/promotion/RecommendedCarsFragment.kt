package asia.drivemate.android.screens.promotion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.data.request.CarRequest

import java.text.SimpleDateFormat
import java.util.Locale

class RecommendedCarsFragment : BaseFragment() {

    private lateinit var carRecommendationAdapter: RecommendedCarsListAdapter

    private lateinit var viewModel: PromotionViewModel

    /**
     * Set in onCreate; it stays empty only when the fragment has no arguments bundle. An empty
     * value is not "Car", so the date branches below would then read the driver fields.
     */
    private var carType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The rental default is used only when the bundle exists but has no value under the
            // key.
            carType = it.getString(ARGS_CAR_TYPE, PromotionViewModel.CarType.CarRental.value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so each pager page gets its own PromotionViewModel and its own
        // promotionStatus stream.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PromotionViewModel::class.java)

        return inflater.inflate(R.layout.fragment_recommended_cars, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is evaluated but not used; carType is sent unchanged
        if (carType == "Car") {
            PromotionViewModel.CarType.CarRental.value
        } else if (carType == "CarWithDriver") {
            PromotionViewModel.CarType.CarRental.value
        }

        // Stored search dates are day-month-year and are reordered to year-month-day. The time and
        // ":00.000Z" are then appended, so a time of "10:30" ends as "T10:30:00.000Z". A stored
        // date not matching the first pattern makes parse throw.
        val sdfFrom = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val sdfTo = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Only the exact type "Car" reads the self-drive pickup fields. Every other value,
        // including the limo type, reads the driver fields.
        val pickupDateTime = if (carType == "Car") {
            "${sdfTo.format(sdfFrom.parse(SearchFilter.getPickUpDate()))}T${SearchFilter.getPickUpTime()}:00.000Z"
        } else {
            "${sdfTo.format(sdfFrom.parse(SearchFilter.getPickUpDateDriver()))}T${SearchFilter.getPickUpTimeDriver()}:00.000Z"
        }

        val dropOffDateTime = if (carType == "Car") {
            "${sdfTo.format(sdfFrom.parse(SearchFilter.getReturnDate()))}T${SearchFilter.getReturnTime()}:00.000Z"
        } else {
            "${sdfTo.format(sdfFrom.parse(SearchFilter.getReturnDateDriver()))}T${SearchFilter.getReturnTimeDriver()}:00.000Z"
        }

        // The request always uses fixed coordinates and a fixed city name, not
        // SearchFilter.location. Only the two time strings and carType vary.
        viewModel.getRecommendedCars(
                CarRequest(
                        13.7563309,
                        100.50176510000006,
                        "Bangkok",
                        pickupDateTime,
                        dropOffDateTime,
                        carType
                )
        )

        // Bound to the view lifecycle, so updates stop once this page's view is destroyed. A
        // success with a null list, or any other status, leaves the RecyclerView as it was.
        viewModel.promotionStatus.observe(viewLifecycleOwner, { status ->
            when (status) {
                is PromotionViewModel.Status.RecommendedCarsSuccess -> {
                    status.viewDataBundle.recommendedCars?.let { recommendedCars ->
                        if (recommendedCars.isNotEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars)
                                    .visibility = View.VISIBLE
                            initializeRecommendedCarsRecyclerview(recommendedCars)
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars)
                                    .visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Each call makes a new layout manager and adapter, so a later success replaces the whole list
     * instead of appending to it.
     */
    private fun initializeRecommendedCarsRecyclerview(carItems: List<Asset>) {
        requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars).layoutManager =
                LinearLayoutManager(
                        requireContext(),
                        RecyclerView.HORIZONTAL, false
                )

        // A tap opens the car details screen with an AssetMini built from the tapped Asset. It
        // also passes the searched location, and each coordinate falls back to 0.0 when no
        // location is set.
        carRecommendationAdapter =
                RecommendedCarsListAdapter(requireContext(), carItems) { car ->
                    startActivity(
                            Intent(requireContext(), CarDetailActivity::class.java)
                                    .putExtra("EXTRA_CAR", AssetMini.fromAsset(car))
                                    .putExtra("EXTRA_ASSET_LAT", SearchFilter.location?.lat ?: 0.0)
                                    .putExtra("EXTRA_ASSET_LONG", SearchFilter.location?.long ?: 0.0)
                    )
                }

        requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars).adapter =
                carRecommendationAdapter

        // This clear must come before attaching. attachToRecyclerView throws IllegalStateException
        // if a fling listener is already set, which would happen when a second success rebuilds
        // the list.
        requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars).onFlingListener = null
        LinearSnapHelper().apply {
            attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvRecommendedCars))
        }
    }

    companion object {
        private const val ARGS_CAR_TYPE = "ARGS_CAR_TYPE"

        /**
         * Puts the type in the arguments bundle rather than a field, so it survives when the pager
         * recreates the fragment.
         */
        fun newInstance(carType: String): RecommendedCarsFragment {
            return RecommendedCarsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_CAR_TYPE, carType)
                }
            }
        }
    }
}
