/*
 * Shows and edits one car's details (type, brand, model, year, features, colour, fuel, plate, VIN,
 * mileage, countries and more), either as a step of car creation or as a standalone edit screen.
 * Field edits are pushed into CarDetailsViewModel through text watchers, pickers and dialogs, and
 * the view model answers through its carStatus LiveData. The observer for that LiveData redraws
 * the whole form, locks fields the car's saved status forbids changing, and reports errors or
 * failed validation rules. After a save or create succeeds, the host activity's
 * OnChangePageListener moves to the next page, or the activity finishes. The observer registered
 * in onViewCreated has to be in place before metadata loading results arrive.
 */
package asia.drivemate.android.screens.editcar.details

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.showKeyboard
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment
import asia.drivemate.android.screens.editcar.details.validatedata.BrandEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.ColorEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.CountryEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.DescriptionEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.DoorsEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.GPSEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.LicensePlateEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.MileageEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.ModelEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.RegisterYearEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.SeatsEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.SpokenLanguageRule
import asia.drivemate.android.screens.editcar.details.validatedata.SubModelEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.TypeEmptyRule
import asia.drivemate.android.screens.editcar.details.validatedata.VinNumberRule
import asia.drivemate.android.screens.editcar.details.validatedata.YearEmptyRule
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.utils.KeyboardUtils
import asia.drivemate.data.entities.StatusCode
import asia.drivemate.data.entities.Transmission
import asia.drivemate.data.response.metadata.CarSubModelResponse
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_car_details.*
import org.threeten.bp.Year

/**
 * Acts as the shared focus listener for its text fields so that the keyboard hides when any of
 * them loses focus.
 */
class CarDetailsFragment : BaseFragment(), Injectable, View.OnFocusChangeListener {

    companion object {
        const val ARGS_WITH_DRIVER = "ARGS_WITH_DRIVER"
        const val ARGS_CAR_ID = "ARGS_CAR_ID"
        const val ARGS_IS_CREATE_CAR = "ARGS_IS_CREATE_CAR"

        /**
         * Bundles the car id and the two mode flags; onViewCreated reads them back, and a missing
         * boolean reads as false.
         */
        fun newInstance(carId: String, isWithDriver: Boolean, isCreateCarFlow: Boolean): CarDetailsFragment {
            return CarDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_CAR_ID, carId)
                    putBoolean(ARGS_WITH_DRIVER, isWithDriver)
                    putBoolean(ARGS_IS_CREATE_CAR, isCreateCarFlow)
                }
            }
        }
    }

    /**
     * Null when the host activity does not implement OnChangePageListener; every page change goes
     * through ?. and is skipped in that case.
     */
    private var changeToNextPageListener: OnChangePageListener? = null

    /**
     * True while the fragment is a step of car creation; it keeps fields unlocked, hides the
     * insurance switch and keeps the save button visible.
     */
    internal var isCreateCarFlow:Boolean = false
    private var isWithDriver:Boolean = false
    private var carId: String = ""
    internal lateinit var viewModel:CarDetailsViewModel

    /**
     * Each watcher forwards the final text of its field to the matching view model setter; the
     * success handler detaches a watcher while it writes stored values, so those writes are not
     * sent back.
     */
    private val licensePlateTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel.setLicensePlate(s.toString())
        }
    }
    private val vinNumberTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel.setVinNumber(s.toString())
        }
    }
    private val mileageTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Only whole numbers reach the view model: "007" becomes "7", while "", "12a" or
            // "1,000" fail toIntOrNull and are sent as null.
            viewModel.setMileage(s.toString().toIntOrNull()?.toString())
        }
    }
    private val descriptionTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel.setDescription(s.toString())
        }
    }

    /**
     * Called when a fragment is first attached to its context.
     * [onCreate] will be called after this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the activity only when it implements the interface, so a
        // different host leaves it null rather than crashing.
        activity?.let { activity ->
            if (activity is OnChangePageListener) {
                changeToNextPageListener = activity
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers for bus events each time the fragment starts; onDestroy performs the matching
        // unregister.
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is needed before the layout exists, because onViewCreated registers
        // watchers and observers that call into it.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[CarDetailsViewModel::class.java]
        return inflater.inflate(R.layout.fragment_car_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            isWithDriver = it.getBoolean(ARGS_WITH_DRIVER, false)
            // Reads the mode flags and car id from the arguments, and does so before anything
            // below branches on them.
            carId = it.getString(ARGS_CAR_ID).toString()
            isCreateCarFlow = it.getBoolean(ARGS_IS_CREATE_CAR, false)
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[CarDetailsViewModel::class.java]

        // Car types are laid out in a 3-column grid; the controller's span count is set to the
        // same 3, and its span size lookup decides how many columns each item takes.
        val carInfoGridLayoutManager = GridLayoutManager(context, 3)
        val carInfoSelectableController = CarInfoController()
        rv_brand_model.adapter = carInfoSelectableController.adapter
        carInfoSelectableController.spanCount = 3
        rv_brand_model.layoutManager = carInfoGridLayoutManager
        carInfoGridLayoutManager.spanSizeLookup = carInfoSelectableController.spanSizeLookup
        carInfoSelectableController.requestModelBuild()

        // Keys are enum names and values are display labels; mapOf keeps insertion order, so
        // MANUAL is row 0 and AUTOMATIC is row 1 in the transmission dialog.
        val transmissions = mapOf(
                Transmission.MANUAL.name to getString(R.string.manual),
                Transmission.AUTOMATIC.name to getString(R.string.automatic)
        )
        // Doors and seats come from string arrays whose positions are tied to getDoorIndex and
        // getSeatsIndex, and to the index arithmetic in the two dialogs.
        val doors = resources.getStringArray(R.array.doors).toList()
        val seats = resources.getStringArray(R.array.seats).toList()
        // Starts metadata loading; its results arrive through the carStatus observer registered
        // below.
        viewModel.getCarMetaData()
        // Features and colours share one 12-column grid, so the controller's span size lookup can
        // mix full-width title rows with narrower selectable items.
        val carDetailGridLayoutManager = GridLayoutManager(context, 12)
        val carDetailController = CarInfoDetailController()
        rv_details.adapter = carDetailController.adapter
        carDetailController.spanCount = 12
        rv_details.layoutManager = carDetailGridLayoutManager
        carDetailGridLayoutManager.spanSizeLookup = carDetailController.spanSizeLookup


        val fuelTypeController = CarInfoDetailController()
        val fuelTypeGridLayoutManager = GridLayoutManager(context, 12)
        rv_fuel_types.adapter = fuelTypeController.adapter
        fuelTypeController.spanCount = 12
        rv_fuel_types.layoutManager = fuelTypeGridLayoutManager
        fuelTypeGridLayoutManager.spanSizeLookup = fuelTypeController.spanSizeLookup
        fuelTypeController.requestModelBuild()

        // Nested scrolling is turned off for these lists so they scroll along with the enclosing
        // screen rather than on their own.
        ViewCompat.setNestedScrollingEnabled(rv_details, false)
        ViewCompat.setNestedScrollingEnabled(rv_brand_model, false)
        etLicensePlate.addTextChangedListener(licensePlateTextWatcher)
        etVinNumber.addTextChangedListener(vinNumberTextWatcher)
        etMileage.addTextChangedListener(mileageTextWatcher)
        etMessage.addTextChangedListener(descriptionTextWatcher)

        // The insurance-required switch is only offered when editing an existing car.
        if (isCreateCarFlow) {
            llIsInsuranceRequired.visibility = View.GONE
        } else {
            llIsInsuranceRequired.visibility = View.VISIBLE
        }

        // Every status the view model emits is handled here; Success redraws the whole form from
        // the current car data each time it fires.
        viewModel.carStatus.observe(viewLifecycleOwner) {
            when(it) {
                is CarDetailsViewModel.Status.Loading -> {
                    emptyView.showLoading()
                }
                is CarDetailsViewModel.Status.Success -> {
                    // car holds the edited values shown in the form, while originalCar, used
                    // below, holds the car as loaded, which decides what gets locked.
                    it.viewDataBundle.car?.let { carDetails ->
                        val brand = viewModel.carBrands.find { brand -> brand.id == carDetails.brandId }
                        val model = viewModel.carModels.find { model -> model.id == carDetails.modelId }
                        it.viewDataBundle.originalCar?.let { originalCarDetails ->
                            val status = originalCarDetails.statusCode
                            if(!isCreateCarFlow && (status != null || status == StatusCode.Approved
                                            || status == StatusCode.Blocked || status == StatusCode.Incomplete
                                            || status == StatusCode.UnDefined || status == StatusCode.ApprovalDenied
                                            || status == StatusCode.PendingApproval)) {
                                // Locks brand, model, sub-model, year and the type list outside
                                // the creation flow, based on the saved car's status, so edits
                                // made on this screen never unlock them.
                                llBrand.isEnabled = false
                                llBrand.isClickable = false

                                llModel.isEnabled = false
                                llModel.isClickable = false

                                llSubModel.isEnabled = false
                                llSubModel.isClickable = false

                                llYear.isEnabled = false
                                llYear.isClickable = false

                                rv_brand_model.isEnabled = false
                                rv_brand_model.isClickable = false
                            }

                            // An approved car additionally locks seats, doors and transmission.
                            if(status == StatusCode.Approved && !isCreateCarFlow) {
                                llSeats.isEnabled = false
                                llSeats.isClickable = false

                                llDoor.isEnabled = false
                                llDoor.isClickable = false

                                llTransmission.isEnabled = false
                                llTransmission.isClickable = false
                            }

                            // Country of origin, production date and VIN become read-only once the
                            // saved car has a value for them, and only when not in the creation
                            // flow.
                            if(!originalCarDetails.countryOfOriginCode.isNullOrEmpty() && !isCreateCarFlow) {
                                pickerCountryOrigin.isEnabled = false
                                pickerCountryOrigin.isClickable = false
                                pickerCountryOrigin.setCcpClickable(false)
                            }

                            if(!originalCarDetails.dateOfProduction.isNullOrEmpty() && !isCreateCarFlow) {
                                tvDateProduction.isEnabled = false
                                tvDateProduction.isClickable = false
                            }


                            if(!originalCarDetails.vinNumber.isNullOrEmpty() && !isCreateCarFlow) {
                                etVinNumber.isEnabled = false
                                etVinNumber.isClickable = false
                            }

                            // The type grid is built only when originalCar is present; tapping an
                            // item finds the type whose code matches the tapped id and passes it
                            // to setVehicleType.
                            carInfoSelectableController.setSelectableItemListener { carId ->
                                viewModel.carTypes.find { type->type.code == carId }?.let { type -> viewModel.setVehicleType(type) }
                            }
                            val carType = ArrayList<CarInfoItem>()
                            // One item per known type, marked selected when its code equals the
                            // car's typeId, so at most one type shows as chosen when codes are
                            // unique.
                            viewModel.carTypes.forEach { carInfoType ->
                                carType.add(
                                    CarInfoSelectableItem(carInfoType.code, carInfoType.name, carInfoType.image, carDetails.typeId == carInfoType.code))
                            }
                            carInfoSelectableController.set(carType)
                        }

                        carDetailController.set(ColorSelected(this))

                        carDetailController.setSelectableItemListener(FeatureSelected(this, carDetails))
                        val carDetailItems = ArrayList<CarInfoItem>()
                        // Features are preceded by a title row and colours by another title row,
                        // all in the same list.
                        carDetailItems.add(CarInfoItem("featureTitleId", getString(R.string.features), getString(R.string.features)))
                        viewModel.carFeatures.forEach { feature ->
                            val isSelected = if (carDetails.configItems.find { carDetailConfigItemResponse -> carDetailConfigItemResponse.code == feature.code } != null) true else false
                            carDetailItems.add(CarInfoSelectableItem(feature.code, feature.name, feature.icon, isSelected))
                        }
                        carDetailItems.add(CarInfoItem("colorTitleId", getString(R.string.color), getString(R.string.color)))
                        viewModel.carColors.forEach { color ->
                            val isSelected = carDetails.colorName == color.name
                            carDetailItems.add(CarInfoColorItem(color.code,color.name,color.color, isSelected))
                        }
                        carDetailController.set(carDetailItems)
                        fuelTypeController.setSelectableItemListener(FuelTypeSelected(this, carDetails))

                        val fuelTypeSelectableItems = ArrayList<CarInfoItem>()
                        viewModel.fuelTypes.forEach { fuel ->
                            val isSelected = if (carDetails.fuelType.find { carDetailFuelType -> carDetailFuelType.code == fuel.code } != null) true else false
                            fuelTypeSelectableItems.add(CarInfoSelectableTitleItem(fuel.code, fuel.name, fuel.image, isSelected))
                        }
                        fuelTypeController.set(fuelTypeSelectableItems)

                        // show car's data
                        llBrand.setOnClickListener {
                            viewModel.carBrands.let { showBrandDialog(it, carDetails.brandId) }
                        }

                        llModel.setOnClickListener {
                            viewModel.carModels.let { showModelDialog(it, carDetails.modelId) }
                        }

                        llSubModel.setOnClickListener {
                            viewModel.subModels.let { showSubModelDialog(it, carDetails.subModelId) }
                        }

                        llYear.setOnClickListener {
                            showYearsDialog(carDetails.year)
                        }
                        llTransmission.setOnClickListener {
                            // The preselected row is the enum ordinal, which matches the dialog
                            // rows only while the transmissions map keeps the same order as the
                            // enum.
                            showTransmissionDialog(transmissions, carDetails.transmission.ordinal)
                        }
                        llRegisterYear.setOnClickListener {
                            // A missing register year is passed as 0, which is outside the year
                            // list, so no row is preselected.
                            showYearsDialog(carDetails.registerYear ?: 0, true)
                        }
                        llSeats.setOnClickListener {
                            // Seats are converted to a dialog row through getSeatsIndex; for
                            // example 5 seats opens at row 3.
                            showSeatsDialog(seats, getSeatsIndex(carDetails.seats))
                        }
                        llDoor.setOnClickListener {
                            showDoorDialog(doors, getDoorIndex(carDetails.doors))
                        }
                        llGPSVendor.setOnClickListener {
                            showGPSDialog(viewModel.gpsVendors, carDetails.gpsVendorId)
                        }

                        // Clearing the listener first means the programmatic selection below does
                        // not call setCountry again.
                        pickerIssuingCountry.setOnCountryChangeListener(null)
                        // A two-letter code such as "us" is uppercased to "US" and selected; any
                        // other length keeps the picker's current country and writes that country
                        // into the view model instead.
                        if (carDetails.country.length == 2) {
                            pickerIssuingCountry.setCountryForNameCode(carDetails.country.uppercase(Locale.getDefault()))
                        } else {
                            viewModel.setCountry(pickerIssuingCountry.selectedCountryNameCode,
                                    pickerIssuingCountry.selectedCountryEnglishName)
                        }
                        pickerIssuingCountry.setOnCountryChangeListener {
                            viewModel.setCountry(pickerIssuingCountry.selectedCountryNameCode,
                                    pickerIssuingCountry.selectedCountryEnglishName)
                        }

                        // The country of origin follows the same pattern, with an extra null check
                        // because this code is nullable.
                        pickerCountryOrigin.setOnCountryChangeListener(null)
                        val countryOfOriginCode = carDetails.countryOfOriginCode
                        if (countryOfOriginCode != null && countryOfOriginCode.length == 2) {
                            pickerCountryOrigin.setCountryForNameCode(countryOfOriginCode.uppercase(Locale.getDefault()))
                        } else {
                            viewModel.setCountryOrigin(pickerCountryOrigin.selectedCountryNameCode,
                                    pickerCountryOrigin.selectedCountryEnglishName)
                        }
                        pickerCountryOrigin.setOnCountryChangeListener {
                            viewModel.setCountryOrigin(pickerCountryOrigin.selectedCountryNameCode,
                                    pickerCountryOrigin.selectedCountryEnglishName)
                        }

                        tvDateProduction.setOnClickListener {
                            showDateProductionDialog()
                        }
                        // show brand name
                        if (brand?.name != null)
                            tvBrand.text = brand.name
                        else
                            tvBrand.hint = getString(R.string.brand)
                        // show model name
                        if (model?.name != null)
                            tvModel.text = model.name
                        else {
                            // The model text is cleared before the hint is set, because a hint
                            // only shows while the text is empty.
                            tvModel.text = ""
                            tvModel.hint = getString(R.string.model)
                        }
                        // show sub model
                        if (carDetails.subModelName.isEmpty()) {
                            tvSubModel.text = ""
                            tvSubModel.hint = getString(R.string.sub_model)
                        } else {
                            tvSubModel.text = carDetails.subModelName
                        }
                        // show year
                        if (carDetails.year > 0) tvYear.text = carDetails.year.toString() else tvYear.hint = getString(R.string.year)
                        if (carDetails.registerYear != null) {
                            if (carDetails.registerYear!! >  0) tvRegisterYear.text = carDetails.registerYear!!.toString() else tvRegisterYear.hint = getString(R.string.register_year)
                        } else {
                            tvRegisterYear.hint = getString(R.string.register_year)
                        }

                        // For example, 10 seats maps to row 7 and 12 seats to row 8 of the seats
                        // array.
                        tvSeats.text = seats[getSeatsIndex(carDetails.seats)]
                        // Four or more doors are shown as "<count> <doors label>"; fewer use the
                        // array entry at doors minus 2, so 2 doors shows row 0 and 3 doors shows
                        // row 1.
                        if (carDetails.doors >= 4) tvDoor.text = carDetails.doors.toString() + " " + getString(R.string.doors) else tvDoor.text = doors[getDoorIndex(carDetails.doors)]
                        tvTransmission.text = transmissions[carDetails.transmission.name]
                                ?: Transmission.MANUAL.name
                        switchInsuranceRequired.isChecked = carDetails.isInsuranceRequired
                        if (isWithDriver) {
                            llSpokenLanguage.visibility = View.VISIBLE
                            if (carDetails.driverSpokenLanguages.isNotEmpty()) {
                                // Languages are joined with a newline after each one, and the last
                                // newline is then cut off: two languages A and B end up as "A\nB".
                                var languages = ""
                                for (lang in carDetails.driverSpokenLanguages) {
                                    languages += "${lang.displayName}\n"
                                }
                                languages = languages.substring(0, languages.length - 1)
                                tvSpokenLanguage.text = languages
                            } else {
                                tvSpokenLanguage.text = getString(R.string.choose_language)
                            }

                            llSpokenLanguage.setOnClickListener {
                                val spokenLanguagesDialog = DriverLanguageDialogFragment()
                                // The dialog gets a copy of the current languages to preselect,
                                // and it hands its saved choice back through setDriverLanguages.
                                spokenLanguagesDialog.onSaveLanguages = {
                                    viewModel.setDriverLanguages(it)
                                }
                                spokenLanguagesDialog.selectedLanguages = ArrayList(carDetails.driverSpokenLanguages)
                                spokenLanguagesDialog.show(childFragmentManager,
                                        "spokenLanguagesDialog")
                            }
                        } else {
                            llSpokenLanguage.visibility = View.GONE
                        }
                        // Attached after isChecked is set above, so restoring the stored value
                        // does not report a change.
                        switchInsuranceRequired.setOnCheckedChangeListener { buttonView, isChecked ->
                            viewModel.setInsuranceRequired(isChecked)
                        }
                        // The GPS vendor name is shown only when a vendor id is set; otherwise the
                        // field shows the select hint.
                        if(carDetails.gpsVendorId.isNotEmpty()) {
                            tvGPSVendor.text = carDetails.gpsVendorName
                        } else {
                            tvGPSVendor.hint = getString(R.string.select)
                        }
                        // Text is replaced only when it differs, so the cursor is not reset while
                        // the user types; the watcher is detached during setText so the stored
                        // value is not sent back to setDescription.
                        if (carDetails.description != etMessage.text.toString()) {
                            etMessage.removeTextChangedListener(descriptionTextWatcher)
                            etMessage.setText(carDetails.description)
                            etMessage.addTextChangedListener(descriptionTextWatcher)
                        }

                        if (carDetails.licensePlate != etLicensePlate.text.toString()) {
                            etLicensePlate.removeTextChangedListener(licensePlateTextWatcher)
                            etLicensePlate.setText(carDetails.licensePlate)
                            etLicensePlate.addTextChangedListener(licensePlateTextWatcher)
                        }

                        if(!carDetails.dateOfProduction.isNullOrEmpty()) {
                            // The stored date is parsed with an ISO-like pattern whose 'T' and 'Z'
                            // are literal characters, then shown in the same "dd MMM, yyyy" form
                            // that the date picker writes.
                            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                            val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.US)
                            tvDateProduction.text = dateFormat.format(format.parse(carDetails.dateOfProduction))
                        }

                        if (carDetails.vinNumber != etVinNumber.text.toString()) {
                            etVinNumber.removeTextChangedListener(vinNumberTextWatcher)
                            etVinNumber.setText(carDetails.vinNumber)
                            etVinNumber.addTextChangedListener(vinNumberTextWatcher)
                        }

                        // Commas and spaces are removed from the field before comparing, so
                        // formatted text equal to the stored number is not replaced; this setText
                        // keeps the mileage watcher attached.
                        if((carDetails.mileage != null) && (carDetails.mileage.toString() != etMileage.text.toString().replace(",", "").trim())) {
                            etMileage.setText(carDetails.mileage.toString())
                        }
                        // Save is shown when the view model reports a change, and always shown in
                        // the creation flow.
                        if(it.viewDataBundle.isInfoChange) {
                            btnSave.visibility = View.VISIBLE
                        } else {
                            if(isCreateCarFlow) {
                                btnSave.visibility = View.VISIBLE
                            } else {
                                btnSave.visibility = View.GONE
                            }
                        }
                    }

                    emptyView.showContent()
                }
                is CarDetailsViewModel.Status.LoadMetaDataSuccess -> {
                    // Once metadata has loaded, the view model receives the car id and the
                    // isGetLinkageAfterAsset flag.
                    viewModel.isGetLinkageAfterAsset = true
                    viewModel.carId = carId
                }
                is CarDetailsViewModel.Status.Error -> {
                    // Server errors that parse into an error response are handled by error code;
                    // anything else is classified by NetworkError.
                    val response = OTOZErrorResponse.getErrorResponse(it.error)
                    if (response != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(response)
                        // This one error code does not block the flow: a toast explains it, then
                        // the flow advances or the edit screen closes.
                        if (errorCode == "00000021_INSURANCE_NOT_CONFIGURABLE") {
                            val errorMsg = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, errorCode)
                            (Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT)).show()
                            if (isCreateCarFlow) {
                                changeToNextPageListener?.changeToNextPage()
                            } else {
                                activity?.finish()
                            }

                        } else {
                            // Any other known error code is shown as a localized message in the
                            // empty view, which replaces the form.
                            emptyView.showError(
                                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, errorCode)
                            )
                        }
                    } else {
                        // Errors in any other state leave the current view unchanged.
                        when (NetworkError(it.error).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
                is CarDetailsViewModel.Status.CreateCarSuccess -> {
                    // The listener receives the new car's id before the page changes.
                    changeToNextPageListener?.changeCar(it.carId)
                    changeToNextPageListener?.changeToNextPage()
                }
                is CarDetailsViewModel.Status.UpdateDetailSuccess -> {
                    if (isCreateCarFlow) {
                        changeToNextPageListener?.changeToNextPage()
                    } else {
                        // In edit mode the activity finishes, and the success toast is shown
                        // through requireActivity.
                        activity?.finish()
                        (Toast.makeText(
                            requireActivity(),
                            getString(R.string.update_car_success, getString(R.string.details)),
                            Toast.LENGTH_SHORT
                        )).show()
                    }
                }
                is CarDetailsViewModel.Status.DataIsNotValid -> {
                    // The failed rule is identified by its class, and each rule gets its own
                    // prompt; rules not listed here show nothing.
                    when (it.propertyName::class) {
                        BrandEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.brand)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            // Every Select action opens its picker with an id of "", a year of 0
                            // or an index of -1, none of which matches a row, so nothing is
                            // preselected.
                            showBrandDialog(viewModel.carBrands, "")
                        }.show()
                        ModelEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.model)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showModelDialog(viewModel.carModels, "")
                        }.show()
                        SubModelEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.sub_model)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showSubModelDialog(viewModel.subModels, "")
                        }.show()
                        YearEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.year)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showYearsDialog(0)
                        }.show()
                        SpokenLanguageRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.language)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            // Reuses the spoken-language row's click handler, which only exists
                            // when the car is offered with a driver.
                            llSpokenLanguage.performClick()
                        }.show()
                        TypeEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.types)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            rv_brand_model.requestFocus()
                        }.show()
                        // Empty description and license plate show no snackbar; the keyboard
                        // simply opens on the field.
                        DescriptionEmptyRule::class -> etMessage.showKeyboard()
                        LicensePlateEmptyRule::class -> etLicensePlate.showKeyboard()
                        CountryEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.issuing_country)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            pickerIssuingCountry.launchCountrySelectionDialog()
                        }.show()
                        RegisterYearEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.register_year)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showYearsDialog(0, true)
                        }.show()
                        VinNumberRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.vin_number)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            etVinNumber.showKeyboard()
                        }.show()
                        SeatsEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.seats)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showSeatsDialog(seats, -1)
                        }.show()
                        DoorsEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.doors)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showDoorDialog(doors, -1)
                        }.show()
                        MileageEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.mileage)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            etMileage.showKeyboard()
                        }.show()
                        GPSEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.gps)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            showGPSDialog(viewModel.gpsVendors, "")
                        }.show()
                        ColorEmptyRule::class -> Snackbar.make(
                            llContentContainer,
                            getString(R.string.error_required, getString(R.string.color)),
                            Snackbar.LENGTH_LONG
                        ).setAction(getString(R.string.select)) {
                            rv_details.requestFocus()
                        }.show()
                    }
                }
                else -> {
                }
            }
        }

        // Every text field shares this fragment as its focus listener; see onFocusChange.
        etLicensePlate.onFocusChangeListener = this
        etVinNumber.onFocusChangeListener = this
        etMessage.onFocusChangeListener = this
        etFuelRefill.onFocusChangeListener = this
        etMileage.onFocusChangeListener = this

        // Retrying after an error reloads the metadata, which redraws the form through the
        // observer.
        emptyView.setOnReloadClickListenner {
            viewModel.getCarMetaData()
        }
        rv_details.addItemDecoration(CarInfoItemDecoration())

        // An empty car id, or the creation flow, turns the button into Continue and creates the
        // car; otherwise it saves changes to the existing car.
        if ((carId == "") || (isCreateCarFlow)) {
            btnSave.text = getString(R.string.text_continue)
            btnSave.setOnClickListener {
                viewModel.createCar(isWithDriver)
            }
        } else {
            btnSave.setOnClickListener {
                viewModel.updateCarDetail(isWithDriver)
            }
        }

        // Replaces the identical reload listener set above, so a retry still calls getCarMetaData
        // once.
        emptyView.setOnReloadClickListenner {
            viewModel.getCarMetaData()
        }
        rv_brand_model.addItemDecoration(CarInfoItemDecoration())


    }

    private fun showDateProductionDialog() {
        // The picker opens on today's date; the chosen date is shown as "dd MMM, yyyy" and passed
        // to the view model as a Date.
        val c: Calendar = Calendar.getInstance()
        // No dialog is shown while the fragment has no activity.
        val dialog: DatePickerDialog? = activity?.let {
            DatePickerDialog(it, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, monthOfYear)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd MMM, yyyy"
                val simpleDateFormat = SimpleDateFormat(myFormat, Locale.US)
                tvDateProduction.text = simpleDateFormat.format(c.time)
                val date = c.time
                viewModel.setDateOfProduction(date)
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        }
        dialog?.show()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Hides the keyboard when a field loses focus; v must be non-null here.
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(v!!)
        }
    }

    /**
     * The preselected row is the first brand with the given id, or -1 when none matches; the
     * chosen brand is passed to setBrand and true closes the dialog.
     */
    internal fun showBrandDialog(brands: List<CarDetailsViewModel.Brand>, id: String) {
        MaterialDialog.Builder(context!!)
            .title(R.string.brand)
            .items(brands.map { brand -> brand.name })
            .itemsCallbackSingleChoice(brands.indexOfFirst { brand -> brand.id == id }) { dialog, itemView, index, text ->
                viewModel.setBrand(brands[index])
                true
            }
            .show()
    }

    internal fun showModelDialog(models: List<CarDetailsViewModel.Model>, id: String) {
        // Does nothing when there are no models to choose from.
        if (models.isEmpty()) return
        MaterialDialog.Builder(context!!)
            .title(R.string.model)
            .items(models.map { model -> model.name })
            .itemsCallbackSingleChoice(models.indexOfFirst { model -> model.id == id }) { dialog, itemView, index, text ->
                viewModel.setModel(models[index])
                true
            }
            .show()
    }

    internal fun showSubModelDialog(subModels: List<CarSubModelResponse>, id: String) {
        // Does nothing when there are no sub-models; the dialog title reuses the model string.
        if (subModels.isEmpty()) return
        MaterialDialog.Builder(context!!)
            .title(R.string.model)
            .items(subModels.map { model -> model.subModelName })
            .itemsCallbackSingleChoice(subModels.indexOfFirst { model -> model.id == id }) { dialog, itemView, index, text ->
                viewModel.setSubModel(subModels[index])
                true
            }
            .show()
    }

    internal fun showYearsDialog(year: Int, isRegisterYear: Boolean = false) {
        // Offers the current year and the 50 years before it, 51 rows in all; a year outside that
        // range, such as 0, preselects nothing.
        val years: List<Int> = (Year.now().value - 50..Year.now().value).toList()
        MaterialDialog.Builder(context!!)
            .title(R.string.years)
            .items(years)
            .itemsCallbackSingleChoice(years.indexOf(year)) { dialog, itemView, index, text ->
                if (isRegisterYear) {
                    viewModel.setRegisteredYear(years[index])
                } else {
                    viewModel.setYear(years[index])
                }
                true
            }
            .show()
    }

    internal fun showSeatsDialog(items: List<String>, seats: Int) {
        MaterialDialog.Builder(context!!)
            .title(R.string.seats)
            .items(items)
            .itemsCallbackSingleChoice(seats) { dialog, itemView, index, text ->
                viewModel.setSeats(
                    when (index) {
                        7 -> 10
                        8 -> 11
                        else -> index + 2
                    }
                )
                true
            }
            .show()
    }

    internal fun showDoorDialog(items: List<String>, door: Int) {
        MaterialDialog.Builder(context!!)
            .title(R.string.doors)
            .items(items)
            .itemsCallbackSingleChoice(door) { dialog, itemView, index, text ->
                viewModel.setDoors(index + 2)
                true
            }
            .show()
    }

    internal fun showGPSDialog(items: List<CarDetailsViewModel.GPS>, code: String) {
        // The preselected row is the first vendor whose code matches, or -1 when none does.
        MaterialDialog.Builder(context!!)
            .title(R.string.gps)
            .items(items.map { gps -> gps.name })
            .itemsCallbackSingleChoice(items.indexOfFirst { gps -> gps.code == code }) { dialog, itemView, index, text ->
                viewModel.setGPSVendor(items[index])
                true
            }
            .show()
    }

    private fun showTransmissionDialog(
        transmissions: Map<String, String>,
        select: Int
    ) {
        MaterialDialog.Builder(context!!)
            .title(R.string.transmission)
            .items(transmissions.values)
            .itemsCallbackSingleChoice(select) { dialog, itemView, index, text ->
                viewModel.setTransmission(Transmission.valueOf(transmissions.keys.toMutableList()[index]))
                true
            }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    internal fun getDoorIndex(door: Int): Int {
        // Doors start at 2, so 2 doors gives 0 and 5 doors gives 3; fewer than 2 doors gives a
        // negative index.
        return door - 2
    }

    internal fun getSeatsIndex(seats: Int): Int {
        // Rows 1 to 6 stand for 3 to 8 seats; 2 or fewer go to row 0, 9 or 10 to row 7, and 11 or
        // more to row 8, so 9 seats is shown on the same row that stores 10.
        return when {
            seats <= 2 -> 0
            seats == 9 || seats == 10 -> 7
            seats >= 11 -> 8
            else -> seats - 2
        }
    }
}
