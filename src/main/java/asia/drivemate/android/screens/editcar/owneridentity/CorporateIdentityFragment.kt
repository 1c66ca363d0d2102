/*
 * Shows and edits a corporate owner's identity: company name, tax number, address, contact person,
 * phone and an establish date. The fragment observes the view model's userStatus and reacts to it.
 * Loading shows a spinner, and Success fills the fields from userInfo. UpdateSuccess asks the host
 * activity to turn to the next page, and Error shows a message. Startup either assigns
 * viewModel.carId from the arguments or calls loadUserProfile. Save checks the fields in a fixed
 * order and hands them to saveAsset. The chosen date is kept in birthDay, which setBirthDay writes
 * from loaded data or from the date picker.
 */
package asia.drivemate.android.screens.editcar.owneridentity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.UpdatedOriginalCarEvent
import asia.drivemate.android.extensions.showKeyboard
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_corporate_identity.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class CorporateIdentityFragment : BaseFragment(), Injectable, DatePickerDialog.OnDateSetListener {
    private lateinit var viewModel: CorporateIdentityViewModel
    /**
     * Stays null unless the host activity implements OnChangePageListener, in which case
     * UpdateSuccess does nothing.
     */
    private var changeToNextPageListener: OnChangePageListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is OnChangePageListener) changeToNextPageListener =
            activity as OnChangePageListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe method receive bus events; it is paired with unregister
        // in onDestroy.
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is created here, before onViewCreated reads it; touching the lateinit
        // field earlier would throw.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(CorporateIdentityViewModel::class.java)
        return inflater.inflate(R.layout.fragment_corporate_identity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the country code picker to the phone field, so isValidFullNumber and
        // fullNumberWithPlus read what the user typed there.
        ccp.registerCarrierNumberEditText(etContactPersonPhoneNumber)
        viewModel.userStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is CorporateIdentityViewModel.Status.Loading -> emptyView.showLoading()
                is CorporateIdentityViewModel.Status.Success -> {
                    // If userInfo is null the fields stay empty and the date field gets no click
                    // listener, but the document button and content are still shown.
                    status.viewDataBundle.userInfo?.let { user ->
                        etCompanyName.setText(user.name)
                        etTaxNumber.setText(user.taxNumber)
                        etAddress.setText(user.address)
                        etContactPersonName.setText(user.contactPersonName)
                        etContactPersonPhoneNumber.setText(user.contactPersonPhoneNumber)
                        // setFullNumber runs only for a non-blank number, so an empty value does
                        // not reset the picker's country.
                        if (!user.contactPersonPhoneNumber.isNullOrBlank()) {
                            ccp.setFullNumber(user.contactPersonPhoneNumber)
                        }
                        if (!user.establishDate.isNullOrEmpty()) {
                            // The pattern expects text such as "2015-03-20T00:00:00.000Z";
                            // LocalDate keeps only 2015-03-20 and drops the time. Text in another
                            // shape throws DateTimeParseException.
                            val parsedEstablishDate = LocalDate.parse(
                                user.establishDate,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            )
                            setBirthDay(parsedEstablishDate)
                            etEstablishDate.setOnClickListener {
                                // SimpleDateFormat reads 'Z' as a literal and uses the device's
                                // default zone, so the picker opens on the same calendar day as
                                // the parsed text.
                                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(
                                    user.establishDate
                                )
                                openCalendarPicker(date)
                            }
                        } else {
                            etEstablishDate.setOnClickListener {
                                // With no stored date, the picker opens on today.
                                openCalendarPicker(Date())
                            }
                        }
                    }
                    btnDocument.setOnClickListener {
                        // carId is whatever the view model holds, which may be null when loading
                        // went through loadUserProfile.
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            DocumentsActivity::class.java,
                            arrayOf("EXTRA_CAR_ID" to viewModel.carId)
                        )
                    }
                    emptyView.showContent()
                }
                is CorporateIdentityViewModel.Status.UpdateSuccess -> {
                    changeToNextPageListener?.changeToNextPage()
                }
                is CorporateIdentityViewModel.Status.Error -> {
                    // An error body that parses as an OTOZ response shows the localized message
                    // for its code. Otherwise the network state decides, and other states leave
                    // emptyView unchanged. context!! throws if the fragment is detached.
                    OTOZErrorResponse.getErrorResponse(status.error)?.also {
                        emptyView.showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(it)
                            )
                        )
                    } ?: run {
                        when (NetworkError(status.error).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                            else -> {
                            }
                        }
                    }
                }
            }
        })

        // A car id argument exists only when the fragment was built through newInstance.
        if (arguments?.getString(ARGS_CAR_ID) != null) {
            viewModel.carId = arguments?.getString(ARGS_CAR_ID)
        } else {
            viewModel.loadUserProfile()
        }

        btnSave.setOnClickListener {
            // Checks run top to bottom, and only the first failure is reported: its field gets the
            // keyboard and a "required" toast.
            if (etCompanyName.text.isBlank()) {
                etCompanyName.showKeyboard()
                requireActivity().toast(getString(R.string.error_required, getString(R.string.company_name)))
            } else if (etTaxNumber.text.isBlank()) {
                etTaxNumber.showKeyboard()
                requireActivity().toast(
                    getString(
                        R.string.error_required,
                        getString(R.string.tax_number)
                    )
                )
            } else if (etAddress.text.isBlank()) {
                etAddress.showKeyboard()
                requireActivity().toast(
                    getString(
                        R.string.error_required,
                        getString(R.string.address)
                    )
                )
            } else if (etContactPersonName.text.isBlank()) {
                etContactPersonName.showKeyboard()
                requireActivity().toast(
                    getString(
                        R.string.error_required,
                        getString(R.string.contact_person_name)
                    )
                )
            } else if (!ccp.isValidFullNumber) {
                etContactPersonPhoneNumber.showKeyboard()
                requireActivity().toast(
                    getString(
                        R.string.error_required,
                        getString(R.string.contact_person_phone_number)
                    )
                )
            } else if (birthDay == null) {
                // With no date chosen, Save opens the picker at today instead of saving, so the
                // user must press Save again after picking.
                LocalDate.now().toDate().run {
                    openCalendarPicker(this)
                }
            } else {
                birthDay?.let {
                    val name = etCompanyName.text.toString()
                    val taxNumber = etTaxNumber.text.toString()
                    // The date becomes local midnight, e.g. 2015-03-20 turns into
                    // 2015-03-20T00:00.
                    val establishDate = LocalDateTime.of(
                        it.year,
                        it.monthValue,
                        it.dayOfMonth,
                        0,
                        0
                    )
                    val address = etAddress.text.toString()
                    val contactPersonName = etContactPersonName.text.toString()
                    // Spaces are stripped from the plus-prefixed number, e.g. "+1 234 567" becomes
                    // "+1234567".
                    val contactPersonPhoneNumber = ccp.fullNumberWithPlus.trim().replace(" ", "")
                    viewModel.saveAsset(
                        name,
                        taxNumber,
                        establishDate,
                        address,
                        contactPersonName,
                        contactPersonPhoneNumber
                    )
                }
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, so year 2020, monthOfYear 0, day 5 becomes 2020-01-05.
        val birthDay = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        setBirthDay(birthDay)
    }

    private fun setBirthDay(birthDay: LocalDate) {
        this.birthDay = birthDay
        // Shows the day as, e.g., "05 Jan 2020" in an English locale; month names follow the
        // device locale.
        val dateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
            .withLocale(Locale.getDefault())
        etEstablishDate.setText(birthDay.format(dateTimeFormatter))
    }

    /**
     * Stays null until a loaded date or a picker choice is set, which is what Save checks before
     * saving.
     */
    private var birthDay: LocalDate? = null

    private fun openCalendarPicker(date: Date) {
        // The dialog opens on the year, month and day of the given date.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val datePickerDialog =
            DatePickerDialog.newInstance(
                this, calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
        val minCalendar = Calendar.getInstance()
        // Picks are limited to 1 Jan 1900 through today; set changes only the date, so both bounds
        // keep the current time of day.
        minCalendar.set(1900, 0, 1)
        datePickerDialog.minDate = minCalendar
        val maxCalendar = Calendar.getInstance()
        // Calendar months are zero-based
        maxCalendar.set(
            LocalDate.now().year,
            LocalDate.now().monthValue - 1,
            LocalDate.now().dayOfMonth
        )
        datePickerDialog.maxDate = maxCalendar
        // If the fragment has no fragment manager, the dialog is silently not shown.
        fragmentManager?.also { datePickerDialog.show(it, "establishDate") }
    }

    @Subscribe
    fun updateCarSuccessEvent(e: UpdatedOriginalCarEvent) {
        // Assigning the property to itself runs its setter again; whatever that setter does is the
        // handler's only effect.
        viewModel.carId = viewModel.carId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops bus events from reaching a destroyed fragment.
        RxBus.get().unregister(this)
    }

    companion object {
        private const val ARGS_CAR_ID = "ARGS_CAR_ID"
        /**
         * Stores carId under ARGS_CAR_ID so onViewCreated assigns it to the view model instead of
         * loading the user profile.
         */
        fun newInstance(carId: String) = CorporateIdentityFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_CAR_ID, carId)
            }
        }
    }
}
