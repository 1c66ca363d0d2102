/*
 * Pairs the home screen's presenter and view interfaces on top of the date-time picker base
 * contract. The view passes each chosen Location to the presenter, which answers with display text
 * through the View callbacks.
 */
package asia.drivemate.android.ui.home

import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerPresenter
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerView

class HomeFragmentContract {
    interface Presenter : BaseDateTimePickerPresenter<View> {
        fun onChangeLocation(location: Location)
        fun onAirportPickupLocation(location: Location)
        fun onAirportDropOffLocation(location: Location)
        fun onRoundTripPickupLocation(location: Location)
        fun onRoundTripDropOffLocation(location: Location)

        /**
         * currentItem selects which stored dates are restored: 0, 1, or any other value.
         */
        fun onLoadFilter(currentItem: Int)
    }

    interface View : BaseDateTimePickerView {
        fun changeLocationText(text: String)
        fun onPickUpLocation(text: String)
        fun onDropOffLocation(text: String)
        fun onRoundTripPickupLocation(text: String)
        fun onRoundTripDropoffLocation(text: String)
        /**
         * The presenter reads this to decide whether the airport pickup and drop-off slots are
         * swapped.
         */
        val switchState: Boolean
    }
}
