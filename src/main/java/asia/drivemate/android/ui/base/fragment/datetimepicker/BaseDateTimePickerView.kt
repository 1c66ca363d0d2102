package asia.drivemate.android.ui.base.fragment.datetimepicker

import asia.drivemate.android.ui.base.activity.BaseMvpView
import org.joda.time.LocalDateTime

/**
 * View side of the trip and airport date-time pickers. BaseDateTimePickerFragment opens the
 * pickers; the screens show the chosen dates.
 */
interface BaseDateTimePickerView : BaseMvpView {
    fun setPickUp(text: LocalDateTime)
    fun setReturn(text: LocalDateTime)
    fun setAirportPickup(text: LocalDateTime)
    fun setAirportReturn(text: LocalDateTime)

    /**
     * Called after a new pickup and return pair has been shown.
     */
    fun onChangeTripDate()

    /**
     * Called after a new airport pickup or return time has been shown.
     */
    fun onChangeAirportTripDate()

    /**
     * Times are epoch millis of the current dates. advanceNotice is in hours; tabType is the
     * rental category ("Car" or "CarWithDriver").
     */
    fun showCalendarPicker(pickUpTime: Long, returnTime: Long, advanceNotice: Double, tabType: String)

    /**
     * Picks one date and time, starting from dateTime (epoch millis).
     */
    fun showAirportCalendarPicker(dateTime: Long, advanceNotice: Double, isReturn: Boolean)
}
