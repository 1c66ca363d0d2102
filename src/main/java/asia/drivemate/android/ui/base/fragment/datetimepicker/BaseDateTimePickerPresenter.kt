package asia.drivemate.android.ui.base.fragment.datetimepicker

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import org.joda.time.LocalDateTime

interface BaseDateTimePickerPresenter<V : BaseDateTimePickerView> : BaseMvpPresenter<V> {
    /**
     * advanceNotice is the minimum lead time in hours; tabType is the rental category.
     */
    fun onChangeTripDateClick(advanceNotice: Double, tabType: String)

    /**
     * The pickup and return picked in the calendar.
     */
    fun onTripDateChange(pickUpDate: LocalDateTime, returnDate: LocalDateTime)

    fun onATPickupDateTimeClick(advanceNotice: Double)
    fun onATReturnDateTimeClick()
    fun onAirportDateChange(localDateTime: LocalDateTime)
    fun onAirportReturnDateChange(localDateTime: LocalDateTime)
}
