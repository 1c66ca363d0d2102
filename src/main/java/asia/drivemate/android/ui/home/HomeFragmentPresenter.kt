/*
 * Keeps the home screen's search choices in the shared SearchFilter and mirrors them to the view.
 * Each location method ignores locations with a blank name, shows the name, then stores the
 * location in its SearchFilter slot. onLoadFilter later reads those slots back to restore dates
 * and location texts. When mView is null, the view calls are skipped but SearchFilter is still
 * updated.
 */
package asia.drivemate.android.ui.home

import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerPresenterImpl
import asia.drivemate.android.utils.SearchFilter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The anonymous TypeToken subclass captures the full reified type, including generic arguments
 * such as List<Location>, which Gson needs to build typed collections.
 */
inline fun <reified T> fromJson(json: String): T {
    return Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
}

class HomeFragmentPresenter : BaseDateTimePickerPresenterImpl<HomeFragmentContract.View>(), HomeFragmentContract.Presenter {

    override fun onChangeLocation(location: Location) {

        // A blank name leaves both the view and SearchFilter untouched.
        if(location.name.isNotBlank()) {

            mView?.changeLocationText(location.name)
            SearchFilter.location = location
        }
    }


    override fun onAirportPickupLocation(location: Location) {

        if(location.name.isNotBlank()) {

            mView?.onPickUpLocation(location.name)

            // With the switch on, the pickup field's location is stored as the drop-off, and the
            // reverse in onAirportDropOffLocation; a null view counts as off.
            if(mView?.switchState ?: false){
                SearchFilter.airportDropoffLocation = location
            }
            else{
                SearchFilter.airportPickUpLocation = location
            }
        }
    }

    override fun onAirportDropOffLocation(location: Location) {

        if(location.name.isNotBlank()) {

            mView?.onDropOffLocation(location.name)

            if(mView?.switchState ?: false){
                SearchFilter.airportPickUpLocation = location
            }
            else{
                SearchFilter.airportDropoffLocation = location
            }
        }
    }

    override fun onRoundTripPickupLocation(location: Location) {

        if(location.name.isNotBlank()) {

            mView?.onRoundTripPickupLocation(location.name)

            SearchFilter.airportRoundPickUpLocation = location

        }
    }

    override fun onRoundTripDropOffLocation(location: Location) {
        if(location.name.isNotBlank()) {

            mView?.onRoundTripDropoffLocation(location.name)

            SearchFilter.airportRoundDropoffLocation = location
        }
    }

    override fun onLoadFilter(currentItem: Int) {
        // Example: 0 restores the plain return and pickup dates, 1 restores the driver dates, and
        // 2 or any other value restores the airport one-way and round-trip date-times. Each value
        // is set on the presenter base and then on the view.
        when(currentItem){
            0 -> {
                setReturnDate(SearchFilter.returnDate)
                mView?.setReturn(SearchFilter.returnDate)

                setPickUpDate(SearchFilter.pickUpDate)
                mView?.setPickUp(SearchFilter.pickUpDate)
            }
            1 -> {
                setReturnDate(SearchFilter.returnDateDriver)
                mView?.setReturn(SearchFilter.returnDateDriver)

                setPickUpDate(SearchFilter.pickUpDateDriver)
                mView?.setPickUp(SearchFilter.pickUpDateDriver)
            }
            else -> {
                setAirportPickUpDateTime(SearchFilter.airportTimeDate)
                mView?.setAirportPickup(SearchFilter.airportTimeDate)

                setAirportReturnDateTime(SearchFilter.airportRoundTimeDate)
                mView?.setAirportReturn(SearchFilter.airportRoundTimeDate)
            }
        }

        // Location texts are restored whatever currentItem is; a null slot sends nothing, so the
        // view keeps its current text.
        SearchFilter.location?.let {
            mView?.changeLocationText(it.name)
        }

        SearchFilter.airportPickUpLocation?.let {
            mView?.onPickUpLocation(it.name)
        }

        SearchFilter.airportDropoffLocation?.let {
            mView?.onDropOffLocation(it.name)
        }

        SearchFilter.airportRoundPickUpLocation?.let {
            mView?.onRoundTripPickupLocation(it.name)
        }

        SearchFilter.airportRoundDropoffLocation?.let {
            mView?.onRoundTripDropoffLocation(it.name)
        }

    }


}
