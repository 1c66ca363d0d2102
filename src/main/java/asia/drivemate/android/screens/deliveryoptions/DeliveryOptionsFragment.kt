/*
 * Lets a car owner choose whether the car is delivered and, if so, to which locations, at what
 * price and during which hours. onViewCreated reads the arguments and observes
 * viewModel.deliveryStatus: Success fills in the hours, keeps the saved locations and requests
 * nearby places; LocationListSuccess merges those places in combineArrays, which builds the list
 * adapter. The picker dialog appends custom locations, and the adapter callbacks edit dataList in
 * place. pageType is set by isDeliveryAvailable and read when btnUpdate sends everything to
 * viewModel.updateLocations.
 */
package asia.drivemate.android.screens.deliveryoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.LoadMoreViewAdapter
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.home.LocationAreasPickerDialogFragment
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.data.response.deliveryoptions.DeliveryLocationResponse
import asia.drivemate.data.response.deliveryoptions.LocationItem
import kotlinx.android.synthetic.main.fragment_delivery_options.*
import kotlin.reflect.KClass

class DeliveryOptionsFragment : BaseFragment() {

    private lateinit var viewModel: DeliveryOptionsViewModel
    private var carID: String = " "
    /**
     * The list shown in rvDeliveryLocations and sent on update. The adapter callbacks change its
     * items directly, so edits survive a later setList.
     */
    private var dataList: List<DeliveryLocationResponse> = listOf()
    /**
     * Locations already saved for the car, taken from the Success status. combineArrays places
     * them ahead of the suggestions.
     */
    private var deliveryLocations: List<DeliveryLocationResponse> = listOf()
    /**
     * Nearby places from LocationListSuccess. New results are appended to this list rather than
     * replacing it.
     */
    private var suggestedLocations: List<DeliveryLocationResponse> = listOf()
    private var pageType :String =""
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var ownerType: String = ""

    /**
     * Created once per fragment, so every tap on tvLocation shows this same dialog instance.
     */
    private val locationPickerDialog = LocationAreasPickerDialogFragment().apply {
        onApplyLocation = { location ->
            // get selected location
            val selectedLocation = DeliveryLocationResponse(
                "",
                location.name,
                "",
                "",
                true,
                "",
                "",
                LocationItem("Point", listOf(location.long, location.lat)),
                "",
                "",
                "",
                "0",
                false
            )
            dataList += selectedLocation
            if (this@DeliveryOptionsFragment.rvDeliveryLocations.adapter == null) {
                // A place can be picked before LocationListSuccess has built the adapter. The
                // adapter getter casts rvDeliveryLocations.adapter, so setList would fail without
                // this call.
                this@DeliveryOptionsFragment.initRecyclerView()
            }
            adapter.setList(dataList)
            adapter.notifyDataSetChanged()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to this fragment and is created before any view code uses it.
        viewModel = ViewModelProvider(this, viewModelFactory)[DeliveryOptionsViewModel::class.java]
        return inflater.inflate(R.layout.fragment_delivery_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // read the page type and the car id from the arguments
        pageType = arguments!!.getString(ARGS_DELIVERY_OPTIONS)!!
        // A missing car id becomes an empty string. It is also passed to the ViewModel.
        arguments?.run {
            carID = getString(ARGS_CAR_ID) ?: ""
            viewModel.carId = carID
        }
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
        // Tied to viewLifecycleOwner, so LiveData delivers only while the view is started and
        // stops when the view is destroyed. That also means the checkbox listener set further down
        // is already registered when this runs.
        viewModel.deliveryStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                is DeliveryOptionsViewModel.Status.Success -> {
                    status.carInfo.apply {
                        ownerType = this.ownerTypeCode ?: ""
                        // Coordinates are stored as [longitude, latitude], so index 1 is the
                        // latitude. Nearby places are then requested around the car.
                        latitude = this.location!!.coordinates[1].toDouble()
                        longitude = this.location!!.coordinates[0].toDouble()
                        viewModel.getPlacesByDistance(latitude, longitude)
                        tvDefaultLocation.text = this.locationName ?: " "

                        // If this value is null, the checkbox and time fields are left as they
                        // are. If false, the box is checked and the saved hours are shown. If
                        // true, the box is unchecked and both time fields are disabled.
                        this.canBeProvidedAnyTime?.run {
                            checkbox_dont_deliver.isChecked = !this
                            if (!this) {
                                etFromTime.setText(this@apply.canBeProvidedFrom)
                                etToTime.setText(this@apply.canBeProvidedTo)
                            } else {
                                etFromTime.isEnabled = false
                                etToTime.isEnabled = false
                            }
                        }

                        // This throws if the car has no location list.
                        this@DeliveryOptionsFragment.deliveryLocations = this.deliveryLocations!!

                        // A null flag is treated the same as false.
                        if (this.isDeliveryServiceAvailable == true) {
                            isDeliveryAvailable(true)
                        } else {
                            isDeliveryAvailable(false)
                        }

                    }
                }
                is DeliveryOptionsViewModel.Status.LocationListSuccess -> {
                    with(status.locationList) {
                        // Every suggested place starts inactive, so it is offered but not selected
                        // until the user toggles it.
                        repeat(this.size) { pos ->
                            with(status.locationList[pos]) {
                                this.isActive = false
                                suggestedLocations += status.locationList[pos]
                            }
                        }
                        combineArrays()
                    }
                }
                is DeliveryOptionsViewModel.Status.UpdateLocationSuccess -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.update_delivery_options),
                        Toast.LENGTH_SHORT
                    ).show()
                    // A successful update closes the whole screen.
                    activity?.finish()
                }
                is DeliveryOptionsViewModel.Status.Error -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.delivery_options_update_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {}
            }
        }

        tvLocation.setOnClickListener {
            showLocationPicker()
        }

        btnUpdate.setOnClickListener {
            // Only the deliver mode sends dataList. If the box is checked, the two times must pass
            // DateTimeUtils.timeChecker first; otherwise a toast is shown and nothing is sent.
            if (pageType == DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value) {
                if(checkbox_dont_deliver.isChecked){
                    if(DateTimeUtils.timeChecker(etFromTime.text.toString(),etToTime.text.toString())){
                        viewModel.updateLocations(
                            updateStatus = false,
                            isDeliveryAvailable = pageType == DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value,
                            cannotDeliver = checkbox_dont_deliver.isChecked,
                            fromTime = etFromTime.text.toString(),
                            toTime = etToTime.text.toString(),
                            deliveryLocations = dataList
                        )
                    }else{
                        Toast.makeText(
                            requireActivity(),
                            "From-Time should not be same or greater that To-Time",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    // With the box unchecked, the time fields are sent as they currently read,
                    // without a check.
                    viewModel.updateLocations(
                        updateStatus = false,
                        isDeliveryAvailable = pageType == DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value,
                        cannotDeliver = checkbox_dont_deliver.isChecked,
                        fromTime = etFromTime.text.toString(),
                        toTime = etToTime.text.toString(),
                        deliveryLocations = dataList
                    )
                }
            } else {
                // In don't-deliver mode the location list is sent empty, and isDeliveryAvailable
                // evaluates to false.
                viewModel.updateLocations(
                    updateStatus = false,
                    isDeliveryAvailable = pageType == DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value,
                    cannotDeliver = checkbox_dont_deliver.isChecked,
                    fromTime = etFromTime.text.toString(),
                    toTime = etToTime.text.toString(),
                    deliveryLocations = listOf()
                )
            }
        }

        // The checkbox decides whether the time fields can be edited.
        checkbox_dont_deliver.setOnCheckedChangeListener { _, b ->
            cannotDeliver(b)
        }

        btnDeliver.setOnClickListener {
            isDeliveryAvailable(true)
        }

        btnDontDeliver.setOnClickListener {
            isDeliveryAvailable(false)
        }

        rvDeliveryLocations.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Both branches set the same value, so each time field is enabled exactly when isActive is
     * true.
     */
    private fun cannotDeliver(isActive: Boolean) {
        if (!isActive) {
            etFromTime.isEnabled = isActive
            etToTime.isEnabled = isActive
        } else {
            etFromTime.isEnabled = isActive
            etToTime.isEnabled = isActive
        }
    }

    /**
     * The dialog is always opened with valueFor set to "Pickup".
     */
    private fun showLocationPicker() {

        val fm = fragmentManager
        with(locationPickerDialog) {
            valueFor = "Pickup"
            show(fm!!, LocationAreasPickerDialogFragment::class.java.name)
        }
    }

    /**
     * Each call installs a new LoadMoreViewAdapter, replacing any earlier one. Entries of type
     * DeliveryLocationResponse are rendered by DeliveryOptionsAdapter. The callbacks find the
     * tapped item in dataList by indexOf, so the item must still be in that list.
     */
    private fun initRecyclerView() {

        rvDeliveryLocations.apply {
            adapter = LoadMoreViewAdapter().apply {
                (this as SectionRecyclerViewAdapter).addSectionViewAdapter(
                    DeliveryLocationResponse::class as KClass<Any>,
                    DeliveryOptionsAdapter(
                        context = activity!!.applicationContext,
                        ownerType = ownerType,
                        itemClick = { locItem ->
                            val itemPos = dataList.indexOf(locItem)
                            dataList[itemPos].isActive =
                                !dataList[dataList.indexOf(locItem)].isActive!!
                            if (!dataList[itemPos].isActive!!) {
                                // Toggling an entry off resets its price to "0" and turns instant
                                // booking off. Toggling it back on keeps those reset values.
                                dataList[itemPos].price = "0"
                                dataList[itemPos].isInstantBookingAvailable = false
                            }
                            this@DeliveryOptionsFragment.adapter.setList(dataList)
                            this@DeliveryOptionsFragment.adapter.notifyDataSetChanged()
                        },
                        textFieldClick = { locItem, textValue ->
                            val itemPos = dataList.indexOf(locItem)
                            dataList[itemPos].price = textValue
                        },
                        instantBookingClicked = { locItem, b ->
                            val itemPos = dataList.indexOf(locItem)
                            dataList[itemPos].isInstantBookingAvailable = b
                        }
                    )
                )
            }
        }
    }

    /**
     * Example: saved [A at (100.5, 13.7)] and suggestions [B at (100.5, 13.7), C] give [A, C]. The
     * saved A wins because it comes first. With no saved locations, the suggestions are used
     * without removing duplicates.
     */
    private fun combineArrays() {
        // locations with the same coordinates are shown only once
        dataList = if (deliveryLocations.isNotEmpty()) {
            (deliveryLocations + suggestedLocations).distinctBy { it.location!!.coordinates }
        } else suggestedLocations
        // The adapter is rebuilt on every merge, which also satisfies the adapter getter.
        initRecyclerView()
        adapter.setList(dataList)
    }

    /**
     * Switches the screen between deliver and don't-deliver modes, highlights the chosen button in
     * red and records the mode in pageType. btnUpdate reads pageType when it is tapped.
     */
    private fun isDeliveryAvailable(isDeliveryServiceAvailable: Boolean) {
        if (isDeliveryServiceAvailable) {
            card_delivery_options.visibility = View.GONE
            rvDeliveryLocations.visibility = View.VISIBLE
            tvLocation.visibility = View.VISIBLE
            btnDeliver.setTextColor(activity!!.getColor(R.color.red))
            btnDontDeliver.setTextColor(activity!!.getColor(R.color.black_text))
            pageType = DeliveryOptionsViewModel.DeliveryOptions.SelectedLocation.value
        } else {
            card_delivery_options.visibility = View.VISIBLE
            rvDeliveryLocations.visibility = View.GONE
            tvLocation.visibility = View.GONE
            btnDontDeliver.setTextColor(activity!!.getColor(R.color.red))
            btnDeliver.setTextColor(activity!!.getColor(R.color.black_text))
            pageType = DeliveryOptionsViewModel.DeliveryOptions.DontDeliver.value
        }
    }

    /**
     * The cast throws if the RecyclerView has no adapter yet, so initRecyclerView must run before
     * this is used.
     */
    private val adapter: LoadMoreViewAdapter
        get() = rvDeliveryLocations.adapter as LoadMoreViewAdapter

    companion object {
        private const val ARGS_DELIVERY_OPTIONS = "ARGS_DELIVERY_OPTIONS"
        private const val ARGS_CAR_ID = "ARGS_CAR_ID"

        /**
         * deliveryType becomes the first pageType. It is replaced once Success calls
         * isDeliveryAvailable. onViewCreated requires this argument, so the fragment has to be
         * built here.
         */
        fun newInstance(deliveryType: String, carID: String) = DeliveryOptionsFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_DELIVERY_OPTIONS, deliveryType)
                putString(ARGS_CAR_ID, carID)
            }
        }
    }
}
