package asia.drivemate.android.ui.base.fragment.datetimepicker

import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.SearchFilter
import org.joda.time.LocalDateTime

/**
 * Holds the trip and airport dates the pickers start from. Subclasses set them with the setters
 * below before the view can open a picker.
 */
open class BaseDateTimePickerPresenterImpl<V : BaseDateTimePickerView> : BaseMvpPresenterImpl<V>(), BaseDateTimePickerPresenter<V> {
    private var mPickUpDate: LocalDateTime = LocalDateTime.now()
    private var mReturnDate: LocalDateTime = LocalDateTime.now()
    private var mAirportPickUpDateTime: LocalDateTime = LocalDateTime.now()
    private var mAirportReturnDateTime: LocalDateTime = LocalDateTime.now()

    fun getPickUpDate(): LocalDateTime = mPickUpDate

    fun setPickUpDate(pickUpDate: LocalDateTime) {
        mPickUpDate = pickUpDate
    }

    fun getReturnDate(): LocalDateTime = mReturnDate

    fun setReturnDate(returnDate: LocalDateTime) {
        mReturnDate = returnDate
    }

    fun getAirportPickUpDateTime(): LocalDateTime = mAirportPickUpDateTime

    fun setAirportPickUpDateTime(dateTime: LocalDateTime) {
        mAirportPickUpDateTime = dateTime
    }

    fun getAirportReturnDateTime(): LocalDateTime = mAirportReturnDateTime

    fun setAirportReturnDateTime(dateTime: LocalDateTime) {
        mAirportReturnDateTime = dateTime
    }

    private var mTabType = "Car"

    override fun onChangeTripDateClick(advanceNotice: Double, tabType: String) {
        mTabType = tabType
        mView?.showCalendarPicker(mPickUpDate.toDate().time, mReturnDate.toDate().time, advanceNotice, tabType)
    }

    /**
     * The trip dates are kept in SearchFilter as well (self-drive or driver pair, by the tab the
     * picker was opened for), because screens check availability and search with them from there.
     */
    override fun onTripDateChange(pickUpDate: LocalDateTime, returnDate: LocalDateTime) {
        mPickUpDate = pickUpDate
        mReturnDate = returnDate
        if (mTabType == "Car") {
            SearchFilter.pickUpDate = pickUpDate
            SearchFilter.returnDate = returnDate
        } else {
            SearchFilter.pickUpDateDriver = pickUpDate
            SearchFilter.returnDateDriver = returnDate
        }
        mView?.setPickUp(pickUpDate)
        mView?.setReturn(returnDate)
        mView?.onChangeTripDate()
    }

    override fun onATPickupDateTimeClick(advanceNotice: Double) {
        mView?.showAirportCalendarPicker(mAirportPickUpDateTime.toDate().time, advanceNotice, false)
    }

    /**
     * The return leg has no lead time of its own.
     */
    override fun onATReturnDateTimeClick() {
        mView?.showAirportCalendarPicker(mAirportReturnDateTime.toDate().time, 0.0, true)
    }

    /**
     * The airport times are kept in SearchFilter as well, because screens reload them from there
     * when they resume.
     */
    override fun onAirportDateChange(localDateTime: LocalDateTime) {
        mAirportPickUpDateTime = localDateTime
        SearchFilter.airportTimeDate = localDateTime
        mView?.setAirportPickup(localDateTime)
        mView?.onChangeAirportTripDate()
    }

    override fun onAirportReturnDateChange(localDateTime: LocalDateTime) {
        mAirportReturnDateTime = localDateTime
        SearchFilter.airportRoundTimeDate = localDateTime
        mView?.setAirportReturn(localDateTime)
        mView?.onChangeAirportTripDate()
    }
}
