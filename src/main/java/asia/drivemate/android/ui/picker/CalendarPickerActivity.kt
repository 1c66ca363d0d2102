package asia.drivemate.android.ui.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

import com.squareup.timessquare.CalendarPickerView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_calendar_picker.*

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Picks a trip's pick-up and return day and time (range mode, request 201 from the car screens),
 * or one day and time for the airport return leg (EXTRA_CALENDER_SELECTION_MODE "SINGLE", request
 * 202 from BookingActivity).
 *
 * Times come in as the callers' stored date-time read in the device zone, so the zone offset is
 * added to show the user's own clock. The result is the epoch millis of the chosen local day and
 * time, under the same key as the input; callers take the zone offset off again.
 */
class CalendarPickerActivity : BaseActivity() {

    companion object {
        const val EXTRA_CAR_UNAVAILABLE_DATES = "EXTRA_CAR_UNAVAILABLE_DATES"
        const val EXTRA_PICKUP_DATE_TIME = "EXTRA_PICKUP_DATE_TIME"
        const val EXTRA_RETURN_DATE_TIME = "EXTRA_RETURN_DATE_TIME"
        const val ASSET_PROVIDED_ANYTIME = "ASSET_PROVIDED_ANYTIME"
        const val ASSET_PROVIDED_FROM = "ASSET_PROVIDED_FROM"
        const val ASSET_PROVIDED_TO = "ASSET_PROVIDED_TO"
        const val ASSET_ADVANCE_NOTICE = "ASSET_ADVANCE_NOTICE"
        const val EXTRA_AIRPORT_RETURN_DATE_TIME = "EXTRA_AIRPORT_RETURN_DATE_TIME"
        const val EXTRA_CALENDER_SELECTION_MODE = "EXTRA_CALENDER_SELECTION_MODE"
    }

    private var isSingleMode = false
    private var pickUpTime = LocalTime.MIDNIGHT
    private var returnTime = LocalTime.MIDNIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_picker)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.calendar_picker_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        isSingleMode = intent.getStringExtra(EXTRA_CALENDER_SELECTION_MODE) == "SINGLE"
        val pickUpAt = toLocal(intent.getLongExtra(if (isSingleMode) EXTRA_AIRPORT_RETURN_DATE_TIME else EXTRA_PICKUP_DATE_TIME, 0L))
        val returnAt = toLocal(intent.getLongExtra(EXTRA_RETURN_DATE_TIME, 0L))
        pickUpTime = pickUpAt.toLocalTime()
        returnTime = returnAt.toLocalTime()

        // The car's advance notice (hours) sets the earliest pick-up; no notice means now.
        val earliestPickUp = LocalDateTime.now().plusMinutes((intent.getDoubleExtra(ASSET_ADVANCE_NOTICE, 0.0) * 60).toInt())

        // Unavailable and booked dates arrive as "yyyy-MM-dd'T'…" strings; their days can't be picked.
        @Suppress("UNCHECKED_CAST")
        val unavailableDays = (intent.getSerializableExtra(EXTRA_CAR_UNAVAILABLE_DATES) as? List<String>)
                ?.map { it.take(10) }?.toSet() ?: emptySet()
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        calendarView.setDateSelectableFilter { date -> dayFormat.format(date) !in unavailableDays }

        // The picker throws for a preselected day outside [minDate, maxDate), so such days are
        // left unselected.
        val minDate = earliestPickUp.toLocalDate().toDate()
        val maxDate = LocalDate.now().plusYears(1).toDate()
        val selectedDates = (if (isSingleMode) listOf(pickUpAt) else listOf(pickUpAt, returnAt))
                .map { it.toLocalDate().toDate() }
                .distinct()
                .filter { !it.before(minDate) && it.before(maxDate) }
        calendarView.init(minDate, maxDate, Locale.getDefault())
                .inMode(if (isSingleMode) CalendarPickerView.SelectionMode.SINGLE else CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selectedDates)

        // Half-hour slots, limited to the hours the car can be handed over unless it is "anytime".
        val providedFrom = intent.getStringExtra(ASSET_PROVIDED_FROM)
        val providedTo = intent.getStringExtra(ASSET_PROVIDED_TO)
        val limitHours = !intent.getBooleanExtra(ASSET_PROVIDED_ANYTIME, true) && !providedFrom.isNullOrEmpty() && !providedTo.isNullOrEmpty()
        val timeSlots = (0 until 48).map { LocalTime.MIDNIGHT.plusMinutes(it * 30) }
                .filter { !limitHours || (!it.isBefore(LocalTime.parse(providedFrom)) && !it.isAfter(LocalTime.parse(providedTo))) }
                .map { it.toString("HH:mm") }

        rvPickupTime.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPickupTime.adapter = DateSelectionAdapter(this, timeSlots) { pickUpTime = LocalTime.parse(it) }.apply {
            setSelection(timeSlots.indexOf(pickUpTime.toString("HH:mm")))
        }
        rvPickupTime.scrollToPosition(maxOf(timeSlots.indexOf(pickUpTime.toString("HH:mm")), 0))

        if (isSingleMode) {
            llReturnTime.visibility = View.GONE
        } else {
            rvReturnTime.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rvReturnTime.adapter = DateSelectionAdapter(this, timeSlots) { returnTime = LocalTime.parse(it) }.apply {
                setSelection(timeSlots.indexOf(returnTime.toString("HH:mm")))
            }
            rvReturnTime.scrollToPosition(maxOf(timeSlots.indexOf(returnTime.toString("HH:mm")), 0))
        }

        btnDone.setOnClickListener {
            // In range mode the selection lists every day from the first to the last.
            val dates = calendarView.selectedDates
            if (dates.isEmpty()) {
                Toast.makeText(this, R.string.INVALID_DATES, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val chosenPickUp = LocalDate.fromDateFields(dates.first()).toLocalDateTime(pickUpTime)
            if (isSingleMode) {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_AIRPORT_RETURN_DATE_TIME, chosenPickUp.toDate().time))
                finish()
                return@setOnClickListener
            }
            val chosenReturn = LocalDate.fromDateFields(dates.last()).toLocalDateTime(returnTime)
            // The pick-up must respect the notice, and the return must come after the pick-up.
            if (chosenPickUp.isBefore(earliestPickUp) || !chosenReturn.isAfter(chosenPickUp)) {
                Toast.makeText(this, R.string.INVALID_DATES, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent()
                    .putExtra(EXTRA_PICKUP_DATE_TIME, chosenPickUp.toDate().time)
                    .putExtra(EXTRA_RETURN_DATE_TIME, chosenReturn.toDate().time))
            finish()
        }
    }

    /**
     * For example, in a UTC+7 zone 03:00 read as local time shows as 10:00.
     */
    private fun toLocal(time: Long): LocalDateTime = LocalDateTime(time + TimeZone.getDefault().getOffset(time))
}
