/*
 * Fragment side of the trip and airport date pickers. The presenter calls showCalendarPicker or
 * showAirportCalendarPicker, and each starts CalendarPickerActivity for a result under its own
 * request code. onActivityResult turns the returned epoch millis into LocalDateTime and routes
 * them to the matching presenter callback. Airport pickup and return results come back under the
 * same extra, so only the request code tells them apart.
 */
package asia.drivemate.android.ui.base.fragment.datetimepicker

import android.app.Activity
import android.content.Intent
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment
import asia.drivemate.android.ui.picker.CalendarPickerActivity
import java.util.TimeZone
import org.jetbrains.anko.intentFor
import org.joda.time.LocalDateTime

/**
 * Opens CalendarPickerActivity for the trip dates and for single airport times, and hands the
 * picked values to the presenter.
 */
abstract class BaseDateTimePickerFragment<V : BaseDateTimePickerView, T : BaseDateTimePickerPresenter<V>> :
        BaseMvpFragment<V, T>(), BaseDateTimePickerView {

    /**
     * Range mode: both current dates go in, and onActivityResult reads the picked pair back from
     * the same two extras.
     */
    override fun showCalendarPicker(pickUpTime: Long, returnTime: Long, advanceNotice: Double, tabType: String) {
        startActivityForResult(
                requireActivity().intentFor<CalendarPickerActivity>(
                        EXTRA_PICKUP_DATE_TIME to pickUpTime,
                        EXTRA_RETURN_DATE_TIME to returnTime,
                        "ASSET_ADVANCE_NOTICE" to advanceNotice,
                        "ASSET_TYPE_FLOW" to tabType
                ), REQUEST_TRIP_DATE)
    }

    override fun showAirportCalendarPicker(dateTime: Long, advanceNotice: Double, isReturn: Boolean) {
        // Single mode; isReturn only chooses the request code, e.g. true gives
        // REQUEST_AIRPORT_RETURN and so ends in onAirportReturnDateChange.
        startActivityForResult(
                requireActivity().intentFor<CalendarPickerActivity>(
                        EXTRA_AIRPORT_DATE_TIME to dateTime,
                        "EXTRA_CALENDER_SELECTION_MODE" to "SINGLE",
                        "ASSET_ADVANCE_NOTICE" to advanceNotice
                ), if (isReturn) REQUEST_AIRPORT_RETURN else REQUEST_AIRPORT_PICKUP)
    }

    /**
     * Cancelled picks change nothing. Subclasses that override this must call super.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK, or a result without data, is dropped. The 0
        // defaults below are never used, since each branch checks hasExtra first.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Both extras must be present; a result that carries only one changes neither date.
            REQUEST_TRIP_DATE -> if (data.hasExtra(EXTRA_PICKUP_DATE_TIME) && data.hasExtra(EXTRA_RETURN_DATE_TIME)) {
                mPresenter.onTripDateChange(
                        fromPickerTime(data.getLongExtra(EXTRA_PICKUP_DATE_TIME, 0)),
                        fromPickerTime(data.getLongExtra(EXTRA_RETURN_DATE_TIME, 0)))
            }
            REQUEST_AIRPORT_PICKUP -> if (data.hasExtra(EXTRA_AIRPORT_DATE_TIME)) {
                mPresenter.onAirportDateChange(fromPickerTime(data.getLongExtra(EXTRA_AIRPORT_DATE_TIME, 0)))
            }
            REQUEST_AIRPORT_RETURN -> if (data.hasExtra(EXTRA_AIRPORT_DATE_TIME)) {
                mPresenter.onAirportReturnDateChange(fromPickerTime(data.getLongExtra(EXTRA_AIRPORT_DATE_TIME, 0)))
            }
        }
    }

    /**
     * The picker returns times shifted by the default time zone offset, which is taken off here
     * (the same reading BookingActivity does).
     */
    private fun fromPickerTime(time: Long) = LocalDateTime(time - TimeZone.getDefault().getOffset(time))

    /**
     * The three request codes must differ from one another, since onActivityResult tells the
     * pickers apart by them alone.
     */
    companion object {
        private const val REQUEST_TRIP_DATE = 201
        private const val REQUEST_AIRPORT_PICKUP = 202
        private const val REQUEST_AIRPORT_RETURN = 203
        private const val EXTRA_PICKUP_DATE_TIME = "EXTRA_PICKUP_DATE_TIME"
        private const val EXTRA_RETURN_DATE_TIME = "EXTRA_RETURN_DATE_TIME"
        // One extra name serves both the airport pickup and the airport return picker.
        private const val EXTRA_AIRPORT_DATE_TIME = "EXTRA_AIRPORT_RETURN_DATE_TIME"
    }
}
