/*
 * Shows the search screen for one booking kind, picked by the "ARGS_CAR_VIEW_TYPE" argument as
 * "Car", "CarWithDriver" or "AirportTransfer", and hosts the matching list fragment in
 * R.id.carFragment. User actions on the collapsible location/date panel and the picker dialogs go
 * to mPresenter, which answers through the view callbacks (setPickUp, onPickUpLocation and the
 * like) that rewrite the panel text. Search dates and airport locations live in the shared
 * SearchFilter object; stale dates are pushed forward in onViewCreated, onResume and after the map
 * dialog closes, and each of these paths then calls onLoadFilter. The fragment listens on RxBus
 * from onCreate to onDestroy and posts filter-change events when a search is run. isSwitchedAT
 * flips which airport field acts as pick-up and which as drop-off.
 */
package asia.drivemate.android.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.core.view.ViewCompat

import asia.drivemate.android.R
import asia.drivemate.android.events.DetectRecyclerViewScrolling
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.events.FilterSaveChangeEventForAirport
import asia.drivemate.android.events.OpenSearchListingEvent
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerFragment
import asia.drivemate.android.ui.filter.FilterFragment
import asia.drivemate.android.ui.map.MapDialogClosingEvent
import asia.drivemate.android.ui.map.MapViewModalDialog
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.JsonArray
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import kotlinx.android.synthetic.main.fragment_home.*

import org.joda.time.LocalDateTime

class HomeFragment : BaseDateTimePickerFragment<HomeFragmentContract.View, HomeFragmentContract.Presenter>(),
		HomeFragmentContract.View,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Formatted pick-up and return texts that summaryText joins into the trip-date label; each
	 * stays unchanged when context is null at format time.
	 */
	private var pickDate: String = ""
	private var endDate: String = ""
	/**
	 * Formatted airport times shown by airportSummaryText; they are display text only and are not
	 * written to SearchFilter here.
	 */
	private var airportPickDate: String = ""
	private var airportReturnPickDate: String = ""
	override var mPresenter: HomeFragmentContract.Presenter = HomeFragmentPresenter()
	/**
	 * Kept on the fragment so ivSwap can copy them into SearchFilter with their roles reversed
	 * when the airport direction changes.
	 */
	var airportPickUpLocation: Location? = null
	var airportDropOffLocation: Location? = null
	/**
	 * Filled by formatFullDateWithTime in setReturn and setPickUp, and parsed back by
	 * changeLocationText, so both setters must run before a location text arrives.
	 */
	private var returnFullDateTime: String = ""
	private var pickUpFullDateTime: String = ""
	/**
	 * False means the left airport field is the airport and the right one is the area; true
	 * reverses this for both the labels and the routing of picker results.
	 */
	var isSwitchedAT: Boolean = false
	/**
	 * Shared airport/city picker; callers must set dialogType and valueFor before show. Example:
	 * valueFor "Pickup" with isSwitchedAT true sends the chosen airport to
	 * onAirportDropOffLocation, because the airport is then the destination.
	 */
	private val alertDialog = LocationPickerModalDialog().apply {
		onApplyLocation = { location ->
			if (dialogType == "Airport") {
				if (valueFor == "Pickup") {
					if (isSwitchedAT) {
						mPresenter.onAirportDropOffLocation(location)
						airportDropOffLocation = location
					} else {
						mPresenter.onAirportPickupLocation(location)
						airportPickUpLocation = location
					}
				} else if (valueFor == "ReturnPickup") {
					mPresenter.onRoundTripDropOffLocation(location)
				}
			} else {
				// Only city picks post FilterSaveChangeEvent; airport picks just update the
				// presenter and the stored fields.
				mPresenter.onChangeLocation(location)
				RxBus.get().post(FilterSaveChangeEvent())
			}
			dismiss()
		}
	}
	/**
	 * Area picker that mirrors the airport dialog: "Pickup" fills the drop-off slot unless
	 * swapped, and any other valueFor (the "Return" used below) fills the round-trip pick-up.
	 */
	private val toAreaDialog = LocationAreaModalDialog().apply {
		onApplyLocation = { location ->
			if (valueFor == "Pickup") {
				if (isSwitchedAT) {
					mPresenter.onAirportPickupLocation(location)
					airportPickUpLocation = location
				} else {
					mPresenter.onAirportDropOffLocation(location)
					airportDropOffLocation = location
				}
			} else {
				mPresenter.onRoundTripPickupLocation(location)
			}
			dismiss()
		}
	}
	private var bookingsList: JsonArray = JsonArray()
	private var carType: String = ""

	/**
	 * Leaves valueFor as it was, because the "City" branch of the callback does not read it.
	 */
	private fun showLocationSearch() {
		alertDialog.dialogType = "City"
		alertDialog.show(this.fragmentManager!!, LocationPickerModalDialog::class.java.name)
		hideSearchPanel()
	}

	/**
	 * Return leg of a round trip: the airport is where the passenger goes, so the result goes to
	 * onRoundTripDropOffLocation.
	 */
	private fun showToAirportPicker() {
		alertDialog.valueFor = "ReturnPickup"
		alertDialog.dialogType = "Airport"
		alertDialog.show(this.fragmentManager!!, LocationPickerModalDialog::class.java.name)
	}

	private fun showFromAirportPicker() {
		alertDialog.valueFor = "Pickup"
		alertDialog.dialogType = "Airport"
		alertDialog.show(this.fragmentManager!!, LocationPickerModalDialog::class.java.name)
	}

	/**
	 * "Pickup" here names the outbound leg; the callback decides from isSwitchedAT whether the
	 * area is its pick-up or drop-off.
	 */
	private fun showToAreasPicker() {
		toAreaDialog.valueFor = "Pickup"
		toAreaDialog.show(this.fragmentManager!!, LocationAreasPickerModalDialog::class.java.name)
	}

	private fun showFromAreasPicker() {
		toAreaDialog.valueFor = "Return"
		toAreaDialog.show(this.fragmentManager!!, LocationAreasPickerModalDialog::class.java.name)
	}

	/**
	 * The synthetic view properties used below only resolve after this inflation, which is why all
	 * listeners are wired in onViewCreated.
	 */
	public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		return inflater.inflate(R.layout.fragment_home, container, false)
	}

	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Minimum notice comes from SearchFilter by kind; any carType other than "Car",
		// AirportTransfer included, takes the driver notice and the "CarWithDriver" label.
		tvTripDates.setOnClickListener {
			if (carType == "Car") {
				mPresenter.onChangeTripDateClick(SearchFilter.noticeCar.toDouble(), "Car")
			} else {
				mPresenter.onChangeTripDateClick(SearchFilter.noticeCarDriver.toDouble(), "CarWithDriver")
			}
		}

		tvOneWayTripDate.setOnClickListener {
			mPresenter.onATPickupDateTimeClick(SearchFilter.noticeAirport.toDouble())
		}

		tvRoundTripDate.setOnClickListener {
			mPresenter.onATReturnDateTimeClick()
		}

		// Shown as a child so it is tied to this fragment's child manager.
		ivFilter.setOnClickListener {
			FilterFragment().show(childFragmentManager, "javaClass")
		}

		tvMap.setOnClickListener {
			for ( i in 0 until bookingsList.size()) {
				val bookingCode = bookingsList[i].asJsonObject["code"].asString
				if (bookingCode == "Car" && carType == "Car") {
					break
				} else if (bookingCode == "CarWithDriver" && carType == "CarWithDriver") {
					break
				} else if (bookingCode == "AirportTransfer" && carType == "AirportTransfer") {
					break
				}
			}
			// The dialog only receives carType; mapDialogClosingEvent below refreshes dates and
			// filters when a MapDialogClosingEvent arrives.
			val alertDialog = MapViewModalDialog.newInstance(carType)
			alertDialog.show(childFragmentManager, MapViewModalDialog::class.java.name)
		}

		// Reloading only switches the empty view to its loading state; the fragment starts no
		// request here.
		emptyView.setOnReloadClickListenner {
			emptyView.showLoading()
		}

		// Toggles the panel for the current kind, and tvMap is always shown in the opposite state
		// so only one of them is visible.
		tvLocation.setOnClickListener {
			if (carType == "AirportTransfer") {
				if (llAirportLocationBox.visibility == View.GONE) {
					llAirportLocationBox.visibility = View.VISIBLE
					tvMap.visibility = View.GONE
				} else {
					llAirportLocationBox.visibility = View.GONE
					tvMap.visibility = View.VISIBLE
				}
			} else {
				if (llLocationBox.visibility == View.GONE) {
					llLocationBox.visibility = View.VISIBLE
					tvMap.visibility = View.GONE
				} else {
					llLocationBox.visibility = View.GONE
					tvMap.visibility = View.VISIBLE
				}
			}
		}

		// Builds a new picker on each tap instead of reusing alertDialog; with dialogType "City"
		// the result goes to onChangeLocation, and unlike the shared dialog no
		// FilterSaveChangeEvent is posted.
		tvPickupLocation.setOnClickListener {
			val alertDialog = LocationPickerModalDialog()
			alertDialog.onApplyLocation = { location ->
				if (alertDialog.dialogType == "Airport") {
					if (alertDialog.valueFor == "Pickup") {
						if (isSwitchedAT) {
							mPresenter.onAirportDropOffLocation(location)
							airportDropOffLocation = location
						} else {
							mPresenter.onAirportPickupLocation(location)
							airportPickUpLocation = location
						}
					} else if (alertDialog.valueFor == "ReturnPickup") {
						mPresenter.onRoundTripDropOffLocation(location)
					}
				} else {
					mPresenter.onChangeLocation(location)
				}
				alertDialog.dismiss()
			}
			alertDialog.dialogType = "City"
			alertDialog.show(childFragmentManager, LocationPickerModalDialog::class.java.name)
		}

		// Left airport field: the area picker when swapped, otherwise the airport picker. The
		// isVisible/isAdded check keeps a reused DialogFragment instance from being shown twice on
		// fast taps, which the fragment manager rejects as already added.
		tvAirportPickupLocation.setOnClickListener {
			if (isSwitchedAT) {
				if (!toAreaDialog.isVisible && !toAreaDialog.isAdded) {
					showToAreasPicker()
				}
			} else {
				if (!alertDialog.isVisible && !alertDialog.isAdded) {
					showFromAirportPicker()
				}
			}
		}

		// Right airport field, the mirror of the left one, so each field keeps its picker type
		// after a swap.
		tvAirportDropoffLocation.setOnClickListener {
			if (isSwitchedAT) {
				if (!alertDialog.isVisible && !alertDialog.isAdded) {
					showFromAirportPicker()
				}
			} else {
				if (!toAreaDialog.isVisible && !toAreaDialog.isAdded) {
					showToAreasPicker()
				}
			}
		}

		// Round-trip fields are never swapped: the return leg always starts at an area and ends at
		// an airport.
		tvAirportRoundPickupLocation.setOnClickListener {
			if (!toAreaDialog.isVisible && !toAreaDialog.isAdded) {
				showFromAreasPicker()
			}
		}

		tvAirportRoundDropoffLocation.setOnClickListener {
			if (!alertDialog.isVisible && !alertDialog.isAdded) {
				showToAirportPicker()
			}
		}

		// Collapses the city panel and tells listeners the filter changed.
		btnSearch.setOnClickListener {
			val currentFragment = this@HomeFragment
			currentFragment.hideSearchPanel()
			RxBus.get().post(FilterSaveChangeEvent())
		}

		btnAirportSearch.setOnClickListener {
			val currentFragment = this@HomeFragment
			currentFragment.hideSearchPanelForAirport()
			RxBus.get().post(FilterSaveChangeEventForAirport())
		}

		// Flips isSwitchedAT, exchanges the titles and values of the two airport fields, then
		// writes the stored locations into SearchFilter in the new order. Example: airport A as
		// pick-up and area B as drop-off; after one tap SearchFilter.airportPickUpLocation is B
		// and tvLocation shows B's name. The fields themselves are not exchanged; only their
		// mapping into SearchFilter changes.
		ivSwap.setOnClickListener {
			val currentFragment = this@HomeFragment

			isSwitchedAT = !isSwitchedAT

			val tmpTvAirportLeftTitle = tvTitleAirportPickLoc.text
			val tmpTvAirportLeftValue = tvAirportPickupLocation.text
			tvTitleAirportPickLoc.text = tvTitleAirportDropoffLoc.text
			tvAirportPickupLocation.text = tvAirportDropoffLocation.text
			tvTitleAirportDropoffLoc.text = tmpTvAirportLeftTitle
			tvAirportDropoffLocation.text = tmpTvAirportLeftValue
			if (currentFragment.isSwitchedAT) {
				if (currentFragment.airportDropOffLocation != null) {
					SearchFilter.airportPickUpLocation = currentFragment.airportDropOffLocation!!
					tvLocation.text = currentFragment.airportDropOffLocation!!.name
				}
				if (currentFragment.airportPickUpLocation != null) {
					SearchFilter.airportDropoffLocation = currentFragment.airportPickUpLocation!!
				}
			} else {
				if (currentFragment.airportPickUpLocation != null) {
					SearchFilter.airportPickUpLocation = currentFragment.airportPickUpLocation!!
					tvLocation.text = currentFragment.airportPickUpLocation!!.name
				}
				if (currentFragment.airportDropOffLocation != null) {
					SearchFilter.airportDropoffLocation = currentFragment.airportDropOffLocation!!
				}
			}
		}

		ivBack.setOnClickListener {
			RxBus.get().post(OpenSearchListingEvent("Back"))
		}

		// carType is still empty at this point, so both initInstance calls load filter index 2;
		// the correct index is loaded again after the arguments are read.
		ViewCompat.setElevation(llLocationBox, 4F)
		initInstance()

		ViewCompat.setElevation(llAirportLocationBox, 4F)
		initInstance()

		// One-way defaults are set here because the radio-group listener fires only on later
		// changes.
		SearchFilter.pickAndDropCount = 1
		SearchFilter.isRoundTripSelected = false
		airportTransferRadioButton()

		// Without the argument, carType stays empty, no list fragment is added and no date refresh
		// runs.
		val parameters = arguments
		if (parameters != null && parameters.containsKey(ARGS_CAR_VIEW_TYPE)) {
			carType = parameters.getString(ARGS_CAR_VIEW_TYPE, "")
			when (carType) {

				"Car" -> {
					// Fetch next pick up and return dates if current dates are outdated (before current time frame)
					val currentTimeForCar = LocalDateTime.now()
							.plusHours(SearchFilter.noticeCar)
							.minusHours(SearchFilter.offset)
							.withSecondOfMinute(0).withMillisOfSecond(0)
					// Compared at minute precision. Example: noticeCar 2, offset 1, now 10:30:45
					// gives a threshold of 11:30:00; a pick-up at 11:30 is not after it, so both
					// dates are reset, with the return one day later.
					if (!SearchFilter.pickUpDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForCar)) {
						SearchFilter.pickUpDate = LocalDateTime.now()
								.plusHours(SearchFilter.noticeCar)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
						SearchFilter.returnDate = LocalDateTime.now()
								.plusDays(1)
								.plusHours(SearchFilter.noticeCar)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
					}

					val transaction = childFragmentManager.beginTransaction()
					// This uses childFragmentManager, since the container is in this fragment's view.
					transaction?.replace(R.id.carFragment, CarListFragment.newInstance(carType))?.commit()
					llLocationBox.visibility = View.VISIBLE
					tvMap.visibility = View.GONE
				}

				"AirportTransfer" -> {
					// Fetch next pick up and return dates if current dates are outdated (before current time frame)
					val currentTimeForAT = LocalDateTime.now()
							.plusHours(SearchFilter.noticeAirport)
							.minusHours(SearchFilter.offset)
							.withSecondOfMinute(0).withMillisOfSecond(0)
					if (!SearchFilter.airportTimeDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForAT)) {
						SearchFilter.airportTimeDate = LocalDateTime.now()
								.plusHours(SearchFilter.noticeAirport)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
						SearchFilter.airportRoundTimeDate = LocalDateTime.now()
								.plusDays(1)
								.plusHours(SearchFilter.noticeAirport)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
					}
					// Airport transfer uses its own list fragment and panel; Car and CarWithDriver
					// share CarListFragment and llLocationBox.
					val transaction = childFragmentManager.beginTransaction()
					transaction?.replace(R.id.carFragment, CarListAirportTransferFragment.newInstance(carType))?.commit()
					llAirportLocationBox.visibility = View.VISIBLE
					tvMap.visibility = View.GONE
				}

				"CarWithDriver" -> {
					// Fetch next pick up and return dates if current dates are outdated (before current time frame)
					val currentTimeForDriver = LocalDateTime.now()
							.plusHours(SearchFilter.noticeCarDriver)
							.minusHours(SearchFilter.offset)
							.withSecondOfMinute(0).withMillisOfSecond(0)
					if (!SearchFilter.pickUpDateDriver.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForDriver)) {
						SearchFilter.pickUpDateDriver = LocalDateTime.now()
								.plusHours(SearchFilter.noticeCarDriver)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
						SearchFilter.returnDateDriver = LocalDateTime.now()
								.plusDays(1)
								.plusHours(SearchFilter.noticeCarDriver)
								.minusHours(SearchFilter.offset)
								.plusMinutes(SearchFilter.getMinutesToAdd())
					}
					val transaction = childFragmentManager.beginTransaction()
					transaction?.replace(R.id.carFragment, CarListFragment.newInstance(carType))?.commit()
					llLocationBox.visibility = View.VISIBLE
					tvMap.visibility = View.GONE

				}
			}
			// Maps kinds to indexes 0, 1 and 2; any unknown or empty carType also maps to 2.
			mPresenter.onLoadFilter(if (carType == "Car") 0 else if (carType == "CarWithDriver") 1 else 2)
		}
	}

	/**
	 * Affects only the city panel; the airport panel has hideSearchPanelForAirport.
	 */
	private fun hideSearchPanel() {
		if (llLocationBox.visibility == View.VISIBLE) {
			llLocationBox.visibility = View.GONE
			tvMap.visibility = View.VISIBLE
		}
	}

	private fun hideSearchPanelForAirport() {
		if (llAirportLocationBox.visibility == View.VISIBLE) {
			llAirportLocationBox.visibility = View.GONE
			tvMap.visibility = View.VISIBLE
		}
	}

	override fun onDropOffLocation(text: String) {
		tvAirportDropoffLocation.text = text
	}

	/**
	 * tvLocation follows the pick-up text only in the normal direction; in swapped mode ivSwap
	 * sets it from the stored drop-off location.
	 */
	override fun onPickUpLocation(text: String) {
		tvAirportPickupLocation.text = text
		if (!isSwitchedAT) {
			tvLocation.text = text
		}
	}

	override fun onRoundTripDropoffLocation(text: String) {
		tvAirportRoundDropoffLocation.text = text
	}

	override fun onRoundTripPickupLocation(text: String) {
		tvAirportRoundPickupLocation.text = text
	}

	/**
	 * "Car" writes the self-drive date and every other kind writes the driver date. The full
	 * date-time string is always stored, even when context is null and the short text cannot be
	 * formatted.
	 */
	override fun setPickUp(text: LocalDateTime) {
		if (carType == "Car") {
			SearchFilter.pickUpDate = text
		} else {
			SearchFilter.pickUpDateDriver = text
		}
		this.context?.let {
			pickDate = DateTimeUtils.format(it, text)
		}
		pickUpFullDateTime = DateTimeUtils.formatFullDateWithTime(text)
		summaryText()
	}

	/**
	 * Refreshes both airport labels, so the round-trip label is redrawn from its current value as
	 * well.
	 */
	override fun setAirportPickup(text: LocalDateTime) {
		this.context?.let {
			airportPickDate = DateTimeUtils.format(it, text)
		}
		airportSummaryText()
	}

	override fun setReturn(text: LocalDateTime) {
		if (carType == "Car") {
			SearchFilter.returnDate = text
		} else {
			SearchFilter.returnDateDriver = text
		}
		this.context?.let {
			endDate = DateTimeUtils.format(it, text)
		}
		returnFullDateTime = DateTimeUtils.formatFullDateWithTime(text)
		summaryText()
	}

	override fun setAirportReturn(text: LocalDateTime) {
		this.context?.let {
			airportReturnPickDate = DateTimeUtils.format(it, text)
		}
		airportSummaryText()
	}

	/**
	 * Empty arguments keep the stored texts, which is how the setters call it. Example: pickDate
	 * "A", endDate "B" gives "A - B" on both tvLocation and tvTripDates.
	 */
	@SuppressLint("SetTextI18n")
	private fun summaryText(s: String = "", text: String = "") {
		if(s.isNotEmpty()){
			pickDate = s
		}
		if(text.isNotEmpty()){
			endDate = text
		}
		tvLocation.text = String.format("%s - %s", pickDate, endDate)
		tvTripDates.text = tvLocation.text
	}

	/**
	 * A return text passed in is accepted only while a round trip is selected; otherwise the
	 * previous return label stays.
	 */
	private fun airportSummaryText(text: String = "", UTText: String = "") {
		if (text.isNotEmpty()) {
			airportPickDate = text
		}
		if (UTText.isNotEmpty() && SearchFilter.isRoundTripSelected) {
			airportReturnPickDate = UTText
		}
		tvOneWayTripDate.text = airportPickDate
		tvRoundTripDate.text = airportReturnPickDate
	}

	override fun onChangeTripDate() {
	}

	/**
	 * Prefixes the location to the range formatted from the stored full date-times. For
	 * AirportTransfer only tvPickupLocation changes, and tvLocation keeps its airport text.
	 */
	@SuppressLint("SetTextI18n")
	override fun changeLocationText(text: String) {
		if (carType == "Car") {
			tvLocation.text =
					text + ", " + DateTimeUtils.formatDate(LocalDateTime.parse(pickUpFullDateTime), LocalDateTime.parse(returnFullDateTime), SearchFilter.offset)
		} else if (carType == "CarWithDriver") {
			tvLocation.text =
					text + ", " + DateTimeUtils.formatDate(LocalDateTime.parse(pickUpFullDateTime), LocalDateTime.parse(returnFullDateTime), SearchFilter.offset)
		}
		tvPickupLocation.text = text
	}

	/**
	 * Connection failures are received and ignored.
	 */
	override fun onConnectionFailed(result: ConnectionResult) {}

	/**
	 * Loads the filter, pushes forward only the current kind's dates if they are stale, then loads
	 * it again so the presenter sees the new dates. Unlike onViewCreated, the car return dates
	 * here use UserInfo.daysForCar and daysForCarDriver instead of one day.
	 */
	override fun onResume() {
		super.onResume()
		this.initInstance()
		val currentTimeForCar = LocalDateTime.now()
				.plusHours(SearchFilter.noticeCar)
				.minusHours(SearchFilter.offset)
				.withSecondOfMinute(0).withMillisOfSecond(0)
		if (carType == "Car" && !SearchFilter.pickUpDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForCar)) {
			SearchFilter.pickUpDate = LocalDateTime.now()
					.plusHours(SearchFilter.noticeCar)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
			SearchFilter.returnDate = LocalDateTime.now()
					.plusDays(UserInfo.daysForCar)
					.plusHours(SearchFilter.noticeCar)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
		}

		val currentTimeForDriver = LocalDateTime.now()
				.plusHours(SearchFilter.noticeCarDriver)
				.minusHours(SearchFilter.offset)
				.withSecondOfMinute(0).withMillisOfSecond(0)
		if (carType == "CarWithDriver" && !SearchFilter.pickUpDateDriver.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForDriver)) {
			SearchFilter.pickUpDateDriver = LocalDateTime.now()
					.plusHours(SearchFilter.noticeCarDriver)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
			SearchFilter.returnDateDriver = LocalDateTime.now()
					.plusDays(UserInfo.daysForCarDriver)
					.plusHours(SearchFilter.noticeCarDriver)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
		}

		val currentTimeForAT = LocalDateTime.now()
				.plusHours(SearchFilter.noticeAirport)
				.minusHours(SearchFilter.offset)
				.withSecondOfMinute(0).withMillisOfSecond(0)
		if (carType == "AirportTransfer" && !SearchFilter.airportTimeDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForAT)) {
			SearchFilter.airportTimeDate = LocalDateTime.now()
					.plusHours(SearchFilter.noticeAirport)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
			SearchFilter.airportRoundTimeDate = LocalDateTime.now()
					.plusDays(1)
					.plusHours(SearchFilter.noticeAirport)
					.minusHours(SearchFilter.offset)
					.plusMinutes(SearchFilter.getMinutesToAdd())
		}
		mPresenter.onLoadFilter(if (carType == "Car") 0 else if (carType == "CarWithDriver") 1 else 2)
	}

	/**
	 * Asks the presenter to load the filter for the current kind, using the same 0/1/2 mapping as
	 * the other calls.
	 */
	private fun initInstance() {
		mPresenter.onLoadFilter(if (carType == "Car") 0 else if (carType == "CarWithDriver") 1 else 2)
	}

	override fun onChangeAirportTripDate() {
	}

	/**
	 * One-way restores the swap button and a single pick-up/drop-off pair. Round trip first undoes
	 * any swap through ivSwap.performClick, so isSwitchedAT is false and SearchFilter matches the
	 * labels, then hides the swap button and resets all four titles to the fixed airport-to-area
	 * and area-to-airport order.
	 */
	private fun airportTransferRadioButton() {
		rgAirportTripType.setOnCheckedChangeListener { group, id ->
			if (id == R.id.rbOneWay) {
				val oneWayBtn = group.findViewById<RadioButton>(R.id.rbOneWay)
				val roundTripBtn = group.findViewById<RadioButton>(R.id.rbRoundTrip)
				changeRadioBtnAppearance(oneWayBtn, roundTripBtn)
				llRoundTrip.visibility = View.GONE
				SearchFilter.pickAndDropCount = 1
				SearchFilter.isRoundTripSelected = false
				ivSwap.visibility = View.VISIBLE
			} else {
				val roundTripBtn = group.findViewById<RadioButton>(R.id.rbRoundTrip)
				val oneWayBtn = group.findViewById<RadioButton>(R.id.rbOneWay)
				changeRadioBtnAppearance(roundTripBtn, oneWayBtn)
				llRoundTrip.visibility = View.VISIBLE
				SearchFilter.pickAndDropCount = 2
				SearchFilter.isRoundTripSelected = true
				if (isSwitchedAT) {
					ivSwap.performClick()
				}
				ivSwap.visibility = View.GONE
				context?.let {
					tvTitleAirportPickLoc.text = it.getString(R.string.from_Airport)
					tvTitleAirportDropoffLoc.text = it.getString(R.string.to_area_address_building)
					tvTitleAirportRoundPickLoc.text = it.getString(R.string.from_area_building)
					tvTitleAirportRoundDropoffLoc.text = it.getString(R.string.to_airport)
				}
			}
		}
	}

	/**
	 * Marks the selected button and colours its text; the colours are applied only while the
	 * fragment has a context.
	 */
	private fun changeRadioBtnAppearance(btnSelected: RadioButton, btnNotSelected: RadioButton) {
		btnSelected.isSelected = true
		btnNotSelected.isSelected = false
		context?.let {
			btnSelected.setTextColor(it.resources.getColor(R.color.black_text))
			btnNotSelected.setTextColor(it.resources.getColor(R.color.white))
		}
	}

	/**
	 * Lets the presenter read the current airport direction.
	 */
	override val switchState: Boolean get() {
		return isSwitchedAT
	}

	/**
	 * The RxBus subscription covers the whole onCreate-to-onDestroy lifetime, which is longer than
	 * the view's; the handlers below touch views.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		RxBus.get().register(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		RxBus.get().unregister(this)
	}

	/**
	 * Scrolling collapses whichever panel is open, checking the city panel first, and shows tvMap
	 * in its place.
	 */
	@Subscribe
	fun detectRecyclerViewScrolling(e: DetectRecyclerViewScrolling) {
		if (e.isScrolling) {
			if (llLocationBox.visibility == View.VISIBLE) {
				llLocationBox.visibility = View.GONE
				tvMap.visibility = View.VISIBLE
			} else if (llAirportLocationBox.visibility == View.VISIBLE) {
				llAirportLocationBox.visibility = View.GONE
				tvMap.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Runs the same filter load and stale-date refresh as onResume, because dates may have expired
	 * while the map dialog was open.
	 */
	@Subscribe
	fun mapDialogClosingEvent(e: MapDialogClosingEvent) {
		if (e.isDialogClosed) {
			this.initInstance()
			val currentTimeForCar = LocalDateTime.now()
					.plusHours(SearchFilter.noticeCar)
					.minusHours(SearchFilter.offset)
					.withSecondOfMinute(0).withMillisOfSecond(0)
			if (carType == "Car" && !SearchFilter.pickUpDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForCar)) {
				SearchFilter.pickUpDate = LocalDateTime.now()
						.plusHours(SearchFilter.noticeCar)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
				SearchFilter.returnDate = LocalDateTime.now()
						.plusDays(UserInfo.daysForCar)
						.plusHours(SearchFilter.noticeCar)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
			}

			val currentTimeForDriver = LocalDateTime.now()
					.plusHours(SearchFilter.noticeCarDriver)
					.minusHours(SearchFilter.offset)
					.withSecondOfMinute(0).withMillisOfSecond(0)
			if (carType == "CarWithDriver" && !SearchFilter.pickUpDateDriver.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForDriver)) {
				SearchFilter.pickUpDateDriver = LocalDateTime.now()
						.plusHours(SearchFilter.noticeCarDriver)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
				SearchFilter.returnDateDriver = LocalDateTime.now()
						.plusDays(UserInfo.daysForCarDriver)
						.plusHours(SearchFilter.noticeCarDriver)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
			}

			val currentTimeForAT = LocalDateTime.now()
					.plusHours(SearchFilter.noticeAirport)
					.minusHours(SearchFilter.offset)
					.withSecondOfMinute(0).withMillisOfSecond(0)
			if (carType == "AirportTransfer" && !SearchFilter.airportTimeDate.withSecondOfMinute(0).withMillisOfSecond(0).isAfter(currentTimeForAT)) {
				SearchFilter.airportTimeDate = LocalDateTime.now()
						.plusHours(SearchFilter.noticeAirport)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
				SearchFilter.airportRoundTimeDate = LocalDateTime.now()
						.plusDays(1)
						.plusHours(SearchFilter.noticeAirport)
						.minusHours(SearchFilter.offset)
						.plusMinutes(SearchFilter.getMinutesToAdd())
			}
			mPresenter.onLoadFilter(if (carType == "Car") 0 else if (carType == "CarWithDriver") 1 else 2)
		}
	}

	companion object {

		private const val ARGS_CAR_VIEW_TYPE: String = "ARGS_CAR_VIEW_TYPE"

		/**
		 * The carType stored here is read once in onViewCreated to choose the list fragment, the
		 * panel and the date fields.
		 */
		fun newInstance(carType: String): HomeFragment {
			val fragment = HomeFragment()
			val args = Bundle()
			args.putString(ARGS_CAR_VIEW_TYPE, carType)

			fragment.arguments = args
			return fragment
		}
	}


}
