/*
 * Shows a form for editing the owner's identity details, fills it from the view model's user
 * status and sends the edited values back through saveAsset. The fragment observes userStatus:
 * Loading shows a spinner, Success fills the fields and wires the birthday and document buttons,
 * UpdateSuccess moves the host to the next page, and Error shows a message. The birthday lives in
 * the birthDay field, which is set either from the server value or from the date picker callback,
 * and must be non-null before a save is sent. The fragment is registered on RxBus from onCreate to
 * onDestroy so it can react to car update events.
 */
package asia.drivemate.android.screens.editcar.owneridentity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.UpdatedOriginalCarEvent
import asia.drivemate.android.extensions.showKeyboard
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel.Status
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

import kotlinx.android.synthetic.main.fragment_owner_identity.*

import org.jetbrains.anko.internals.AnkoInternals
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class OwnerIdentityFragment : BaseFragment(), Injectable,
    DatePickerDialog.OnDateSetListener {

    companion object {
        private const val ARGS_CAR_ID = "ARGS_CAR_ID"

        /**
         * The car id is stored in the arguments bundle, which Android keeps when the fragment is
         * recreated; onViewCreated reads it back under the same key.
         */
        fun newInstance(carId: String): OwnerIdentityFragment {
            val fragment = OwnerIdentityFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_CAR_ID, carId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: OwnerIdentityViewModel
    private var changeToNextPageListener: OnChangePageListener? = null
    /**
     * Stays null until a server birthday is parsed or the user picks a date; the save button opens
     * the picker instead of saving while it is null.
     */
    private var birthDay: LocalDate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement OnChangePageListener, the listener stays null
        // and an UpdateSuccess status does nothing.
        if (activity is OnChangePageListener) {
            changeToNextPageListener = activity as OnChangePageListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Obtained here rather than in onViewCreated so that viewModel is initialised before the
        // observers and click handlers below use it.
        viewModel = ViewModelProvider(this, viewModelFactory)[OwnerIdentityViewModel::class.java]
        return inflater.inflate(R.layout.fragment_owner_identity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.userStatus.observe(viewLifecycleOwner, { status ->
            if (status is Status.Loading) {
                emptyView.showLoading()
            } else if (status is Status.Success) {
                val userInfo = status.viewDataBundle.userInfo
                // With no user info, the fields keep their current text, but the document button
                // is still wired and the content is shown.
                userInfo?.let {
                    etFirstName.setText(userInfo.firstName)
                    etLastName.setText(userInfo.lastName)
                    etDriverLicense.setText(userInfo.drivingLicenseId)
                    etIdOrPassport.setText(userInfo.nationalIdOrPassport)
                    if (!userInfo.dateOfBirth.isNullOrEmpty()) {
                        // Only the date part is kept; for example "1990-05-14T00:00:00.000Z" gives
                        // 14 May 1990, and the time and the literal Z are ignored.
                        val defaultDay = org.threeten.bp.LocalDate.parse(
                            userInfo.dateOfBirth,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        )
                        setBirthDay(defaultDay)

                        etBirthday.setOnClickListener {
                            // SimpleDateFormat treats the quoted Z as plain text, so the time is
                            // read in the device's default time zone; this Date only sets where
                            // the picker opens.
                            val serverDay = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(
                                userInfo.dateOfBirth
                            )
                            openCalendarPicker(serverDay)
                        }
                    } else {
                        etBirthday.setOnClickListener {
                            openCalendarPicker(Date())
                        }
                    }
                    // Only an exact two-letter code is passed to the picker, upper-cased, so "sg"
                    // becomes "SG"; any other value leaves the picker on its current country.
                    if (!userInfo.drivingLicenseIssuingCountryCode.isNullOrEmpty()
                        && userInfo.drivingLicenseIssuingCountryCode?.length == 2
                    ) {
                        userInfo.drivingLicenseIssuingCountryCode?.let {

                            pickerIssuingCountry.setCountryForNameCode(
                                it.toUpperCase()
                            )
                        }

                    }
                    if (!userInfo.citizenshipCountryCode.isNullOrEmpty()
                        && userInfo.citizenshipCountryCode?.length == 2
                    ) {
                        userInfo.citizenshipCountryCode?.let {

                            pickerCitizenCountry.setCountryForNameCode(
                                it.toUpperCase()
                            )
                        }


                    }
                }


                btnDocument.setOnClickListener {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        DocumentsActivity::class.java,
                        arrayOf("EXTRA_CAR_ID" to viewModel.carId)
                    )
                }
                emptyView.showContent()
            } else if (status is Status.UpdateSuccess) {
                changeToNextPageListener?.changeToNextPage()
            } else if (status is Status.Error) {
                // Error parsing is tried first; only if no error response can be read does the
                // code fall back to the network error state.
                OTOZErrorResponse.getErrorResponse(status.error)?.let {
                    val errorCode = OTOZErrorResponse.getErrorCodeFromJson(it)
                    emptyView.showError(
                        OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                            context!!,
                            errorCode
                        )
                    )
                } ?: kotlin.run {
                    // Error states other than NO_CONNECTION and DEFAULT leave emptyView as it is.
                    when (NetworkError(status.error).appErrorState) {
                        NetworkError.ErrorState.NO_CONNECTION -> {
                            emptyView.showNoConnection()
                        }
                        NetworkError.ErrorState.DEFAULT -> {
                            emptyView.showUnKnowError()
                        }
                        else -> {
                        }
                    }
                }
            }
        })

        // With a car id, it is only assigned to the view model and loadUserProfile is not called
        // here; without one, the user profile is requested directly.
        if (arguments?.getString(ARGS_CAR_ID) != null) {
            viewModel.carId = arguments?.getString(ARGS_CAR_ID)
        } else {
            viewModel.loadUserProfile()
        }

        btnSave.setOnClickListener {
            // Fields are checked in a fixed order: first name, last name, driver license, ID or
            // passport. Only the first blank one gets the keyboard and a toast, and nothing is
            // saved.
            if (etFirstName.text.isBlank()) {
                etFirstName.showKeyboard()
                val msgError = getString(
                    R.string.error_required,
                    getString(R.string.first_name)
                )
                Toast.makeText(requireActivity(), msgError, Toast.LENGTH_SHORT).show()
            } else if (etLastName.text.isBlank()) {
                etLastName.showKeyboard()
                val msgError = getString(
                    R.string.error_required,
                    getString(R.string.last_name)
                )
                Toast.makeText(requireActivity(), msgError, Toast.LENGTH_SHORT).show()
            } else if (etDriverLicense.text.isBlank()) {
                etDriverLicense.showKeyboard()
                val msgError = getString(
                    R.string.error_required,
                    getString(R.string.driver_license)
                )
                Toast.makeText(requireActivity(), msgError, Toast.LENGTH_SHORT).show()
            } else if (etIdOrPassport.text.isBlank()) {
                etIdOrPassport.showKeyboard()
                val msgError = getString(
                    R.string.error_required,
                    getString(R.string.id_passport)
                )
                Toast.makeText(requireActivity(), msgError, Toast.LENGTH_SHORT).show()
            } else {
                val assetDay = birthDay
                // With no birthday chosen, the picker opens at today and the save is not sent; the
                // user has to press save again after picking a date.
                if (assetDay == null) {
                    val defDate = org.threeten.bp.LocalDate.now()
                    openCalendarPicker(defDate.toDate())
                } else {
                    viewModel.saveAsset(
                        etFirstName.text.toString(),
                        etLastName.text.toString(),
                        LocalDateTime.of(
                            assetDay.year,
                            assetDay.monthValue,
                            assetDay.dayOfMonth,
                            0,
                            0
                        ),
                        etDriverLicense.text.toString(),
                        pickerIssuingCountry.selectedCountryNameCode,
                        pickerIssuingCountry.selectedCountryEnglishName,
                        pickerCitizenCountry.selectedCountryNameCode,
                        pickerCitizenCountry.selectedCountryEnglishName,
                        etIdOrPassport.text.toString()
                    )
                }
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
        // The picker gives a zero-based month, so month 4 with year 2000 and day 7 becomes 7 May
        // 2000.
        val assetDay = org.threeten.bp.LocalDate.of(year, month + 1, day)
        setBirthDay(assetDay)
        birthDay = assetDay
    }

    private fun setBirthDay(assetDay: org.threeten.bp.LocalDate) {
        birthDay = assetDay
        // With an English locale the field shows, for example, "14 May 1990".
        val dayFormat =
            assetDay.format(DateTimeFormatter.ofPattern("dd MMM yyyy")
                .withLocale(Locale.getDefault()))
        etBirthday.setText(dayFormat)
    }

    private fun openCalendarPicker(oldDate: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = oldDate
        // Calendar.MONTH is also zero-based, which matches what the picker expects, so no
        // adjustment is needed here.
        val dpd = DatePickerDialog.newInstance(
            this,
            calendar.get(Calendar.YEAR), // Initial year selection
            calendar.get(Calendar.MONTH), // Initial month selection
            calendar.get(Calendar.DAY_OF_MONTH) // Initial day selection
        )
        // Month 0 is January, so the earliest date that can be picked is 1 January 1900.
        dpd.minDate = Calendar.getInstance().apply {
            this.set(1900, 0, 1)
        }
        // If the fragment is not attached to a fragment manager, the dialog is not shown.
        fragmentManager?.let {
            dpd.show(it, "birthDay")
        }

    }

    /**
     * Runs for each UpdatedOriginalCarEvent posted to RxBus while the fragment is registered, and
     * assigns the view model's carId its own current value.
     */
    @Subscribe
    fun updateCarSuccessEvent(e: UpdatedOriginalCarEvent) {
        viewModel.carId = viewModel.carId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        RxBus.get().unregister(this)
    }
}
