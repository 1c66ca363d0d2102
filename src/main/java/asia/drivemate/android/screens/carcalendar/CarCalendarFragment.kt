/*
 * Lets the user pick a car and choose days for it on a multi-select calendar, then saves the
 * chosen days through CalendarViewModel. The fragment starts the car load and reacts to each
 * status the view model publishes. When dates arrive in a Stale status, it sets the calendar
 * range, the year and month dropdowns and the preselected days. Highlighted dates are drawn by
 * CustomDecorator and cannot be tapped, while other days in range can be toggled.
 * checkChangedDisableDate compares the picker's current selection with the loaded one and shows
 * the save button only while they differ.
 */
package asia.drivemate.android.screens.carcalendar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.extensions.getMonthName
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.extensions.toLocalDate
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.views.EmptyView

import com.google.android.material.snackbar.Snackbar
import com.squareup.timessquare.CalendarCellDecorator
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import com.squareup.timessquare.RangeState
import com.squareup.timessquare.isHighlighted

import java.text.DateFormatSymbols
import java.util.Arrays
import java.util.Date
import java.util.Locale

import kotlin.math.max

import org.threeten.bp.LocalDate

class CarCalendarFragment : BaseFragment() {
    private lateinit var viewModel: CalendarViewModel
    /**
     * Dates from the latest Stale status. The click interceptor reads this field at tap time,
     * while CustomDecorator gets the list the field holds when setUpCalendar runs.
     */
    private var highlightDates: List<Date> = emptyList()
    /**
     * Selected dates from the latest Stale status, used here only for the empty check and the year
     * span. checkChangedDisableDate reads the view model's copy instead.
     */
    private var selectedDates: List<Date> = emptyList()
    /**
     * Fixed when the fragment is created. It is the first year in the year dropdown and the only
     * year whose month list starts at the current month.
     */
    private var currentYear = LocalDate.now().year
    /**
     * Year picked in the year dropdown. setUpMonthDropDown reads it both to build the month list
     * and to build the date it scrolls to.
     */
    private var selectedYear = LocalDate.now().year

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle; nothing is read from it here.
         */
        fun newInstance(): CarCalendarFragment {
            return CarCalendarFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created with viewModelFactory and scoped to this fragment. It must be set here because
        // onViewCreated and every listener below use it.
        viewModel =
            ViewModelProvider(this, viewModelFactory)
                .get(CalendarViewModel::class.java)

        return inflater.inflate(R.layout.fragment_car_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.calendar))
        // The save button sends everything the picker currently has selected, including dates
        // preselected from the loaded data, not only the changes.
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            val selectedDates =
                requireView().findViewById<CalendarPickerView>(R.id.calendarView)
                    .selectedDates
            viewModel.saveSelectedDates(dates = selectedDates)
        }

        viewModel.loadAllCars()

        viewModel.calendarStatus.observe(viewLifecycleOwner) {
            when (it) {
                is CalendarViewModel.Status.Error -> {
                    // Loading hid the car spinner and put the empty view in its loading state, so
                    // each outcome of a request restores them.
                    hideCarProgressBar()
                    // A null parse result is treated as a lost connection and gets the
                    // no-connection toast instead of the snackbar.
                    val response = OTOZErrorResponse.getErrorResponse(it.error)
                    if (response != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(response)
                        val errorMessage =
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                requireContext(),
                                errorCode
                            )
                        // The message is wrapped in a span so it is drawn in black on the white
                        // snackbar background set below.
                        val spannableStringBuilder =
                            SpannableStringBuilder().append(errorMessage)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(Color.BLACK),
                            0,
                            errorMessage.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The indefinite snackbar stays until the user acts on it, and its Retry
                        // action repeats the car load.
                        Snackbar
                            .make(
                                requireView().findViewById<EmptyView>(R.id.emptyView),
                                spannableStringBuilder,
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .setAction(getString(R.string.retry)) {
                                viewModel.loadAllCars()
                            }.apply {
                                this.view.setBackgroundColor(Color.WHITE)
                                show()
                            }
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.no_connection,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                is CalendarViewModel.Status.Loading -> {
                    showCarProgressBar()
                }
                is CalendarViewModel.Status.Stale -> {
                    // Both lists are stored before anything else, because setUpCalendar, its
                    // decorator and the click interceptor read highlightDates.
                    highlightDates = it.viewDataBundle.highlightDates
                    selectedDates = it.viewDataBundle.selectedDates
                    // With no highlighted and no selected dates the calendar is not set up at all,
                    // and only the empty view is switched to its empty state.
                    if (highlightDates.size <= 0 && selectedDates.size <= 0) {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showEmpty()
                    } else {
                        // At least one year ahead, more if any date lies further in the future
                        val yearToSet =
                            max(
                                1,
                                max(
                                    (selectedDates.maxOrNull()?.toLocalDate()?.year ?: 0) - LocalDate.now().year,
                                    (highlightDates.maxOrNull()?.toLocalDate()?.year ?: 0) - LocalDate.now().year
                                )
                            )
                        // The picker is initialised first because highlighting, preselecting and
                        // comparing all work within the range init sets.
                        setUpCalendar(yearToSet)
                        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
                            .highlightDates(highlightDates)
                        // The year dropdown uses the same span as the calendar range, so every
                        // listed year lies within the picker's range.
                        setUpYearDropDown(yearToAdd = yearToSet)
                        // Preselects the loaded dates, so the picker's selection starts equal to
                        // the loaded data and the check below hides the save button.
                        setBlockedDates(it.viewDataBundle.selectedDates)
                        checkChangedDisableDate()
                        hideCarProgressBar()
                    }
                }
                is CalendarViewModel.Status.Success -> {
                    // With no cars the spinner adapter is not set and only the empty view changes.
                    if (it.viewDataBundle.cars.isEmpty()) {
                        requireView().findViewById<EmptyView>(R.id.emptyView).showEmpty()
                    } else {
                        // The adapter is built from this status's car list. The spinner's item
                        // listener indexes the list held by the current status by the same
                        // position.
                        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCar)
                            .setAdapter(
                                CarListSpinnerAdapter(
                                    requireContext(),
                                    it.viewDataBundle.cars
                                )
                            )
                        hideCarProgressBar()
                    }
                }
                is CalendarViewModel.Status.SaveDisableDateSuccess -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.done),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Rechecks after saving. The result depends on the selected dates in whichever
                    // bundle the current status holds.
                    checkChangedDisableDate()
                    hideCarProgressBar()
                }
                is CalendarViewModel.Status.ErrorUpdateCalendar -> {
                    // Save failures only show a toast. Unlike the load error, there is no retry
                    // action.
                    val response = OTOZErrorResponse.getErrorResponse(it.error)
                    if (response != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(
                            response
                        )
                        val errorMessage =
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                requireContext(),
                                errorCode
                            )
                        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.no_connection,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    // After the message, the save button state is recomputed and the empty view
                    // switches to its no-connection state whatever the cause.
                    checkChangedDisableDate()
                    hideCarProgressBar()
                    requireView().findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                }
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCar)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Reads the cars from the status current at tap time, so nothing happens when that
                // status holds no bundle. The position must match the adapter built from the same
                // list.
                viewModel.calendarStatus.value?.viewDataBundle?.cars?.let {
                    viewModel.setCarId(it[position]._id)
                }
            }
        }
    }

    /**
     * Used while loading: the progress bar is shown, the car spinner is removed from layout and
     * the empty view shows loading. hideCarProgressBar undoes each of these.
     */
    private fun showCarProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCar).visibility =
            View.GONE

        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    private fun hideCarProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility =
            View.GONE
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCar).visibility =
            View.VISIBLE

        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    private fun setUpMonthDropDown() {
        // Months already past are left out for the current year. For example, in September the
        // list runs from September to December, while any other year lists all twelve months.
        val tempStart = if (selectedYear == currentYear) LocalDate.now().monthValue else 1
        val months = mutableListOf<String>()
        for (i in tempStart until 13) {
            months.add(i.getMonthName())
        }
        val aa = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, months)
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerMonth).adapter = aa

        requireView().findViewById<AppCompatSpinner>(R.id.spinnerMonth)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            // The month comes from the list offset: with tempStart 9, position 2 scrolls to the
            // first day of month 11 of selectedYear.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                requireView().findViewById<CalendarPickerView>(R.id.calendarView).scrollToDate(
                    LocalDate.of(
                        selectedYear,
                        tempStart + requireView().findViewById<AppCompatSpinner>(R.id.spinnerMonth).selectedItemPosition,
                        1
                    ).toDate()
                )
            }
        }
    }

    private fun setUpYearDropDown(yearToAdd: Int) {
        // The last listed year is this year plus yearToAdd. For example, yearToAdd 3 gives four
        // entries counting up from currentYear.
        val currYear = LocalDate.now().plusYears(yearToAdd.toLong()).year
        val years = mutableListOf<String>()
        for (i in currentYear..currYear) {
            years.add(i.toString())
        }

        val aa = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, years)
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerYear).adapter = aa

        requireView().findViewById<AppCompatSpinner>(R.id.spinnerYear)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            // The year is parsed back from the selected item's text, and the month dropdown is
            // rebuilt so its first month matches that year.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedYear =
                    requireView().findViewById<AppCompatSpinner>(R.id.spinnerYear).selectedItem.toString()
                        .toInt()
                setUpMonthDropDown()
            }
        }
    }

    private fun setUpCalendar(yearToAdd: Int) {
        // The range covers all of December of the year yearToAdd ahead. The maximum date is
        // exclusive, so it is set to the day after December 31.
        val nextYear = LocalDate.now().withMonth(12).withDayOfMonth(31).plusYears(yearToAdd.toLong()).plusDays(1).toDate()

        // The decorator receives the list highlightDates holds now. A later Stale status makes a
        // new decorator when setUpCalendar runs again.
        val calendarCellDecorator = CustomDecorator(requireContext(), highlightDates)
        // The range starts today, so earlier days fall outside it. MULTIPLE mode lets several
        // dates be toggled independently.
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .init(LocalDate.now().toDate(), nextYear, Locale.getDefault())
            .setShortWeekdays(DateFormatSymbols(Locale.getDefault()).shortWeekdays)
            .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .visibility = View.VISIBLE
        // Clicks on highlighted dates are consumed, so they cannot be toggled
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .setCellClickInterceptor { date ->
                return@setCellClickInterceptor highlightDates.contains(date)
            }

        // Each tap that changes the selection reruns the comparison, so the save button follows
        // every toggle.
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
                override fun onDateUnselected(date: Date?) {
                    checkChangedDisableDate()
                }

                override fun onDateSelected(date: Date?) {
                    checkChangedDisableDate()
                }
            })

        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .setOnInvalidDateSelectedListener {
            }
        requireView().findViewById<CalendarPickerView>(R.id.calendarView)
            .setDecorators(listOf(calendarCellDecorator))
    }

    // Shows the save button only while the picked dates differ from the loaded ones
    private fun checkChangedDisableDate() {
        // The loaded dates are sorted here and the picker's dates in compareSelectedDatesWith, so
        // the order of either list does not matter. If the status or its bundle is null, nothing
        // changes.
        viewModel.calendarStatus.value?.viewDataBundle?.selectedDates?.toTypedArray()
            ?.let {
                if (compareSelectedDatesWith(it.sortedArray())) {
                    requireView().findViewById<Button>(R.id.btnSave).visibility =
                        View.GONE
                    // The scroll listener exists only while there are unsaved changes, so
                    // scrolling never reveals the save button when nothing has changed.
                    requireView().findViewById<CalendarPickerView>(R.id.calendarView)
                        .setOnScrollListener(null)
                } else {
                    requireView().findViewById<Button>(R.id.btnSave).visibility =
                        View.VISIBLE
                    requireView().findViewById<CalendarPickerView>(
                        R.id.calendarView
                    ).setOnScrollListener(object : AbsListView.OnScrollListener {
                        // While changes are pending, the button hides during a fling and reappears
                        // once scrolling stops.
                        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                            when (scrollState) {
                                AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {
                                    requireView().findViewById<Button>(R.id.btnSave).visibility =
                                        View.GONE
                                }
                                AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                                    requireView().findViewById<Button>(R.id.btnSave).visibility =
                                        View.VISIBLE
                                }
                            }
                        }

                        override fun onScroll(
                            view: AbsListView?,
                            firstVisibleItem: Int,
                            visibleItemCount: Int,
                            totalItemCount: Int
                        ) {
                        }
                    })
                }
            }
    }

    /**
     * True only when both arrays have the same length and equal Dates at each sorted position.
     * Date equality is exact to the millisecond, so loaded dates must carry the same time of day
     * as the picker's dates.
     */
    private fun compareSelectedDatesWith(datesToCompareWith: Array<Date>): Boolean {
        val selectedDates =
            requireView().findViewById<CalendarPickerView>(R.id.calendarView).selectedDates.toTypedArray()
        return Arrays.equals(selectedDates.sortedArray(), datesToCompareWith)
    }

    /**
     * Selects each date in the picker one at a time. setUpCalendar runs first, and its range
     * reaches the year of the latest loaded selected date.
     */
    private fun setBlockedDates(blockDates: List<Date>) {
        for (date in blockDates) {
            requireView().findViewById<CalendarPickerView>(R.id.calendarView)
                .selectDate(date)
        }
    }

    /**
     * Styles every calendar cell from the cell's own flags plus the highlighted dates given at
     * construction.
     */
    class CustomDecorator(val context: Context, val highlightDates: List<Date>) :
        CalendarCellDecorator {

        // Position of the date within a run of consecutive highlighted dates
        private fun getRangeState(date: Date): RangeState {
            // Example: with D, D+1 and D+2 highlighted, D is FIRST, D+1 is MIDDLE and D+2 is LAST.
            // A lone date, or one with only a previous neighbour, falls through to LAST.
            return when {
                !highlightDates.contains(date) -> RangeState.NONE
                // Neighbours are found by shifting through LocalDate and converting back, so they
                // match only if toDate gives the same time of day as the stored dates.
                highlightDates.contains(date.toLocalDate().plusDays(1).toDate()) &&
                        highlightDates.contains(date.toLocalDate().minusDays(1).toDate()) -> RangeState.MIDDLE
                highlightDates.contains(date.toLocalDate().plusDays(1).toDate()) -> RangeState.FIRST
                else -> RangeState.LAST
            }
        }

        override fun decorate(cellView: CalendarCellView?, date: Date?) {
            if (cellView != null) {
                // Cells outside the shown month get the plain background and white text, and skip
                // all other styling.
                if (cellView.isCurrentMonth) {
                    // Colour rules run in sequence and the later ones win: black first, then gray
                    // when not selectable, then primary when selected or highlighted.
                    cellView.dayOfMonthTextView?.setTextColor(Color.BLACK)
                    if (!cellView.isSelectable) {
                        cellView.dayOfMonthTextView?.setTextColor(
                            ContextCompat.getColor(context, R.color.gray)
                        )
                    }

                    if (cellView.isSelected) {
                        cellView.dayOfMonthTextView?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )

                        // Selected days are also struck through. The span is rebuilt from the
                        // current text each time the cell is decorated.
                        val spannable =
                            SpannableString(cellView.dayOfMonthTextView.text.toString())
                        spannable.setSpan(StrikethroughSpan(), 0, spannable.length, 17)
                        cellView.dayOfMonthTextView.text = spannable
                    }

                    if (cellView.isHighlighted) {
                        cellView.dayOfMonthTextView?.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )
                    }
                    // The background comes from this decorator's highlighted-dates list, not from
                    // the cell's own highlighted flag.
                    val state = getRangeState(date!!)
                    cellView.background = when (state) {
                        RangeState.FIRST -> ContextCompat.getDrawable(
                            context,
                            R.drawable.background_cell_start
                        )

                        RangeState.LAST -> ContextCompat.getDrawable(
                            context,
                            R.drawable.background_cell_end
                        )

                        RangeState.MIDDLE -> ContextCompat.getDrawable(
                            context,
                            R.drawable.background_cell_between
                        )

                        RangeState.NONE -> ContextCompat.getDrawable(
                            context,
                            R.drawable.background_cell_none
                        )
                    }
                } else {
                    cellView.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.background_cell_none
                    )
                    cellView.dayOfMonthTextView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            }
        }
    }
}
