/*
 * Holds the editable state of one car for the car details screen and publishes it as a Status
 * stream through carStatus. Setting carId does one of two things: it builds a blank car for
 * creation, or it loads the car's JSON from the server. getCarMetaData fills the pick lists
 * (features, colors, types, fuel types, GPS vendors, brands, rental categories). The setters edit
 * the Car inside the current ViewDataBundle in place and then call checkSettingsChange, which
 * compares it with originalCar and reposts Success, so most successive Status values wrap the same
 * bundle object. Brand, model and sub-model choices cascade by clearing dependent fields and
 * fetching the next list or the suggested linkage, while updateCarDetail and createCar validate
 * through the rule factory and then chain several repository calls.
 */
package asia.drivemate.android.screens.editcar.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.screens.editcar.details.validatedata.CarDetailBrokenException
import asia.drivemate.android.screens.editcar.details.validatedata.CarDetailRule
import asia.drivemate.android.screens.editcar.details.validatedata.CarDetailRuleFactory
import asia.drivemate.android.screens.editcar.details.validatedata.CarEmptyRule
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.model.AssetSpecs
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.Picture
import asia.drivemate.data.entities.StatusCode
import asia.drivemate.data.entities.Transmission
import asia.drivemate.data.request.car.AssetLocation
import asia.drivemate.data.request.car.CarInfoRequest
import asia.drivemate.data.request.car.CarUpdateLocationRequest
import asia.drivemate.data.request.car.CreateCarRequest
import asia.drivemate.data.request.car.UpdateCarInfoRequest
import asia.drivemate.data.request.car.UpdateCarInsuranceRequest
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.data.response.car.OtozLocation
import asia.drivemate.data.response.metadata.CarConfigResponseItem
import asia.drivemate.data.response.metadata.CarSubModelResponse
import asia.drivemate.domain.repositories.MyCarsRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import retrofit2.HttpException

class CarDetailsViewModel @Inject constructor(private val myCarsRepository: MyCarsRepository) : ViewModel() {
    //region Private properties
    private var originalAsset: JsonObject = JsonObject()

    /**
     * Locks the vehicle type. It turns true once a linkage suggestion supplies both a type code
     * and a type name, and while it is true setVehicleType ignores user picks; setBrand, setModel
     * and setSubModel reset it to false before any new linkage is fetched.
     */
    private var isAssetTypeFromLinkage = false

    /**
     * Single source of truth for the screen; every path in this class reports Loading, Success,
     * Error and the other outcomes through this one LiveData.
     */
    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()

    /**
     * Collects the subscriptions made through also { disposables.add(it) } so onCleared can drop
     * them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * The non-null assertion holds because init posts Loading before any method can read this.
     * Each read returns the status current at that moment, so callbacks that fire late write into
     * whichever bundle is current then.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    /**
     * A null or empty value starts the create flow with a blank car. Any other value loads that
     * car's JSON off the main thread and builds a new bundle from it, carrying over the pick lists
     * already loaded. The field is stored first, so updateCarDetail can use the id once the load
     * has started.
     */
    var carId: String? = null
        set(value) {
            field = value
            if (value == null || value == "") {
                onCreateCar()
                return
            }
            ApiManager.masterService.getCarJson(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ carResponseJsonElement ->
                        this.originalAsset = carResponseJsonElement.deepCopy()

                        // The element is turned back into text and parsed by Gson into
                        // CarInfoResponse through the reified fromJson helper.
                        val carJsonObject = carResponseJsonElement.toString()
                        val carResponse: CarInfoResponse = fromJson(carJsonObject)
                        // Maps the response into the editable Car: null strings become empty
                        // strings, fuel types and features become CarInfoItem with an empty icon
                        // path when none is given, and isAutomaticTransmission picks AUTOMATIC or
                        // MANUAL.
                        val car = Car(carId = carResponse._id,
                                brandId = carResponse._makeId,
                                brandName = carResponse.makeName,
                                modelId = carResponse._modelId,
                                modelName = carResponse.assetModelName,
                                registerYear = carResponse.registeredYear,
                                subModelId = carResponse._subModelId,
                                subModelName = carResponse.subModelName,
                                fuelType = carResponse.fuelTypes.map { CarInfoItem(it.code, it.displayName, it.additionalInfo?.iconPath
                                        ?: "") },
                                typeId = carResponse.assetTypeCode,
                                typeName = carResponse.assetTypeDisplayName,
                                description = carResponse.description,
                                licensePlate = carResponse.licensePlateNumber
                                        ?: "",
                                gpsVendorId = carResponse.gpsTypeCode,
                                gpsVendorName = carResponse.gpsTypeDisplayName,
                                country = carResponse.issuingCountryCode ?: "",
                                countryName = carResponse.issuingCountryDisplayName ?: "",
                                seats = carResponse.numberOfSeats,
                                doors = carResponse.numberOfDoors,
                                configItems = carResponse.features.map { CarInfoItem(it.code, it.displayName, it.additionalInfo?.iconPath
                                        ?: "") },
                                colorId = carResponse.colorCode ?: "",
                                colorName = carResponse.colorDisplayName ?: "",
                                mileage = carResponse.mileage,
                                transmission = if (carResponse.isAutomaticTransmission) Transmission.AUTOMATIC else Transmission.MANUAL,
                                year = carResponse.modelYear,
                                statusCode = carResponse.statusCode,
                                countryOfOriginCode = carResponse.countryOfOriginCode,
                                countryOfOriginDisplayName = carResponse.countryOfOriginDisplayName,
                                dateOfProduction = carResponse.dateOfProduction,
                                vinNumber = carResponse.vinNumber,
                                driverSpokenLanguages = carResponse.driverSpokenLanguages?.map {
                                    // A null spoken-language list becomes an empty list, so
                                    // Car.driverSpokenLanguages is never null.
                                    AssetSpecs(it.code, it.displayName) }
                                        ?: listOf(),
                                isInsuranceRequired = carResponse.isInsuranceRequired
                        )
                        // Models are fetched only when a brand is set. getCarModels posts Loading
                        // at once, the Success below replaces it, and the models land later in
                        // whichever bundle is current when they arrive.
                        if (car.brandId.isNotEmpty()) {
                            getCarModels(car.brandId)
                        }
                        // Replaces the bundle created in init. originalCar is a copy taken here,
                        // so later in-place edits touch only car, and isInfoChange can compare the
                        // two.
                        mutableStatus.value = Status.Success(ViewDataBundle(
                                car = car,
                                models = currentValue.viewDataBundle.models,
                                brands = currentValue.viewDataBundle.brands,
                                types = currentValue.viewDataBundle.types,
                                features = currentValue.viewDataBundle.features,
                                colors = currentValue.viewDataBundle.colors,
                                originalCar = car.copy(),
                                isInfoChange = currentValue.viewDataBundle.isInfoChange,
                                gpsVendors = currentValue.viewDataBundle.gpsVendors,
                                fuelTypes = currentValue.viewDataBundle.fuelTypes,
                                subModels = currentValue.viewDataBundle.subModels
                        ))

                        // When the flag is set, linkage is fetched only to decide whether the
                        // vehicle type locks; the values loaded from the server are not
                        // overwritten.
                        if (isGetLinkageAfterAsset) {
                            getAssetLinkages(car.brandId, car.modelId, car.subModelId, isGetLinkageAfterAsset)
                        }

                    }, { error ->
                        mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                    }).also { disposables.add(it) }
        }
    //endregion

    //region Public properties
    val carStatus: LiveData<Status> = mutableStatus

    /**
     * The getter reads the brands from the current status bundle and returns an empty list when
     * there is no status; the list properties below follow the same pattern for their own bundle
     * field.
     */
    var carBrands: List<Brand> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.brands ?: listOf()
        }
    var carFeatures: List<Feature> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.features ?: listOf()
        }
    var carColors: List<Color> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.colors ?: listOf()
        }
    var carModels: List<Model> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.models ?: listOf()
        }
    var carTypes: List<Type> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.types ?: listOf()
        }
    var gpsVendors: List<GPS> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.gpsVendors ?: listOf()
        }
    var fuelTypes: List<FuelType> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.fuelTypes ?: listOf()
        }
    var subModels: List<CarSubModelResponse> = listOf()
        get() {
            return mutableStatus.value?.viewDataBundle?.subModels ?: listOf()
        }
    /**
     * Rental categories filled by getCarMetaData. createCar looks up the codes Car and
     * CarWithDriver here and sends empty strings if the list has not arrived.
     */
    var bookingCategories: List<CarConfigResponseItem> = listOf()
    /**
     * Read when the car JSON response arrives, so it must be set before that response to have any
     * effect.
     */
    var isGetLinkageAfterAsset = false

    //endregion

    //region Constructor
    init {
        // Gives mutableStatus a value before anything reads currentValue; the bundle starts with
        // no car and empty lists.
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    /**
     * Create path. It posts Success with a blank car (4 seats, 4 doors, automatic transmission,
     * insurance required) and a separate but equal originalCar, so isInfoChange starts false and
     * turns true on the first edit that changes a compared field.
     */
    private fun onCreateCar() {
        mutableStatus.value = Status.Success(ViewDataBundle(
                car = Car(carId = "",
                        brandId = "",
                        brandName = "",
                        modelId = "",
                        modelName = "",
                        registerYear = null,
                        fuelType = listOf(),
                        typeId = "",
                        typeName = "",
                        description = "",
                        licensePlate = "",
                        gpsVendorId = "",
                        gpsVendorName = "",
                        country = "",
                        countryName = "",
                        seats = 4,
                        doors = 4,
                        configItems = listOf(),
                        colorId = "",
                        colorName = "",
                        mileage = null,
                        transmission = Transmission.AUTOMATIC,
                        year = 0,
                        statusCode = null,
                        countryOfOriginCode = "",
                        countryOfOriginDisplayName = "",
                        dateOfProduction = "",
                        vinNumber = "",
                        subModelId = "",
                        subModelName = "",
                        driverSpokenLanguages = listOf(),
                        isInsuranceRequired = true

                ),
                models = currentValue.viewDataBundle.models,
                brands = currentValue.viewDataBundle.brands,
                types = currentValue.viewDataBundle.types,
                features = currentValue.viewDataBundle.features,
                colors = currentValue.viewDataBundle.colors,
                originalCar = Car(carId = "",
                        brandId = "",
                        brandName = "",
                        modelId = "",
                        modelName = "",
                        registerYear = null,
                        fuelType = listOf(),
                        typeId = "",
                        typeName = "",
                        description = "",
                        licensePlate = "",
                        gpsVendorId = "",
                        gpsVendorName = "",
                        country = "",
                        countryName = "",
                        seats = 4,
                        doors = 4,
                        configItems = listOf(),
                        colorId = "",
                        colorName = "",
                        mileage = null,
                        transmission = Transmission.AUTOMATIC,
                        year = 0,
                        statusCode = null,
                        countryOfOriginCode = "",
                        countryOfOriginDisplayName = "",
                        dateOfProduction = "",
                        vinNumber = "",
                        subModelId = "",
                        subModelName = "",
                        driverSpokenLanguages = listOf(),
                        isInsuranceRequired = true

                ), isInfoChange = currentValue.viewDataBundle.isInfoChange,
                gpsVendors = currentValue.viewDataBundle.gpsVendors,
                fuelTypes = currentValue.viewDataBundle.fuelTypes,
                subModels = currentValue.viewDataBundle.subModels))
    }
    //endregion

    //region Public functions
    fun getCarMetaData() {
        // Each lookup list is written straight into the current bundle without posting. The rental
        // category and brand requests start only after the configs succeed, and only the brand
        // result posts LoadMetaDataSuccess.
        myCarsRepository.getAssetConfigs().subscribe({ configs ->
            currentValue.viewDataBundle.features = configs.firstOrNull { item -> item.typeCode == "Feature" }
                    ?.lookups?.filter { item -> item.isActive == true }
                    ?.map { lookup ->
                        Feature(code = lookup.code,
                                name = lookup.displayName,
                                icon = lookup.additionalInfo?.iconPath ?: "") } ?: listOf()
            // As with features, each list takes the first config group whose typeCode matches and
            // keeps lookups whose isActive is true (null counts as inactive); a missing group
            // gives an empty list. Colors take the lookup's hexCode instead of an icon path.
            currentValue.viewDataBundle.colors = configs.firstOrNull { item -> item.typeCode == "Color" }
                    ?.lookups?.filter { item -> item.isActive == true }
                    ?.map { lookup ->
                        Color(code = lookup.code,
                                name = lookup.displayName,
                                color = lookup.additionalInfo?.hexCode ?: "") } ?: listOf()
            currentValue.viewDataBundle.types = configs.firstOrNull { item -> item.typeCode == "CarType" }
                    ?.lookups?.filter { item -> item.isActive == true }
                    ?.map { lookup ->
                        Type(code = lookup.code,
                                name = lookup.displayName,
                                image = lookup.additionalInfo?.iconPath ?: "") } ?: listOf()
            currentValue.viewDataBundle.fuelTypes = configs.firstOrNull { item -> item.typeCode == "FuelType" }
                    ?.lookups?.filter { item -> item.isActive == true }
                    ?.map { lookup ->
                        FuelType(code = lookup.code,
                                name = lookup.displayName,
                                image = lookup.additionalInfo?.iconPath ?: "") } ?: listOf()
            currentValue.viewDataBundle.gpsVendors = configs.firstOrNull { item -> item.typeCode == "GpsType" }
                    ?.lookups?.filter { item -> item.isActive == true }
                    ?.map { lookup ->
                        GPS(code = lookup.code,
                                name = lookup.displayName,
                                image = lookup.additionalInfo?.iconPath ?: "") } ?: listOf()

            // Keeps the whole lookup list of the first RentalCategory group. A failure here posts
            // Error, but the brand request runs independently and can still post
            // LoadMetaDataSuccess afterwards.
            myCarsRepository.getRentingCatagories().subscribe({ rentingConfigs ->
                bookingCategories = rentingConfigs.firstOrNull { it.typeCode == "RentalCategory" }?.lookups
                        ?: listOf()
            }, { error ->
                error.printStackTrace()
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            }).also { disposables.add(it) }

            // Brands are mapped to id and name only, and success posts the bundle that now holds
            // all the lists set above.
            myCarsRepository.getBrands().subscribe({ brands ->
                currentValue.viewDataBundle.brands = brands.map { Brand(id = it.id, name = it.name) }
                mutableStatus.value = Status.LoadMetaDataSuccess(currentValue.viewDataBundle)
            }, { error ->
                error.printStackTrace()
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            }).also { disposables.add(it) }

        }, { error ->
            error.printStackTrace()
            mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
        }).also { disposables.add(it) }
    }

    /**
     * Posts Loading, then stores the brand's models when they arrive and reposts Success through
     * checkSettingsChange. A failure posts Error with the unchanged bundle.
     */
    fun getCarModels(brandId: String) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        myCarsRepository.getModels(brandId).subscribe({ models ->
            currentValue.viewDataBundle.models = models.map { Model(id = it.id, brandId = it.makeId, name = it.assetModelName) }
            checkSettingsChange()
        }, { error ->
            error.printStackTrace()
            mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
        }).also { disposables.add(it) }
    }

    /**
     * Same flow as getCarModels, but the sub-model responses are stored as received, without
     * mapping.
     */
    fun getCarSubModels(brandId: String, modelId: String) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        myCarsRepository.getSubModels(brandId, modelId).subscribe({ subModels ->
            currentValue.viewDataBundle.subModels = subModels
            checkSettingsChange()
        }, { error ->
            error.printStackTrace()
            mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
        }).also { disposables.add(it) }
    }

    /**
     * Fetches suggested specs for a brand, model and sub-model. With the flag false, after a user
     * picks a sub-model, it overwrites the car's transmission, seats, doors and fuel types, and
     * also its type when one is suggested. With the flag true, when an existing car is loaded, it
     * only sets the type lock. Failures are printed and leave the status unchanged.
     */
    fun getAssetLinkages(brandId: String, modelId: String, subModelId: String, isGetLinkageAFterAsset: Boolean = false) {
        myCarsRepository.getSuggestedAssetLinkages(brandId, modelId, subModelId).subscribe({ suggestions ->
            if (!isGetLinkageAFterAsset) {
                // The match is case sensitive: a display name of "Automatic CVT" gives AUTOMATIC,
                // while "automatic" or "Manual" gives MANUAL.
                currentValue.viewDataBundle.car?.transmission =
                        if (suggestions.transmissionTypeDisplayName.contains("Automatic")) Transmission.AUTOMATIC else Transmission.MANUAL
                currentValue.viewDataBundle.car?.seats = suggestions.numberOfSeats
                currentValue.viewDataBundle.car?.doors = suggestions.numberOfDoors
                currentValue.viewDataBundle.car?.fuelType = suggestions.fuelTypes.map {
                    CarInfoItem(it.code, it.displayName, it.additionalInfo?.iconPath ?: "")
                }

                // The type is taken only when both code and name are non-empty; otherwise the
                // user's type stays and remains editable.
                if (suggestions.assetTypeCode.isNullOrEmpty().not() && suggestions.assetTypeDisplayName.isNullOrEmpty().not()) {
                    currentValue.viewDataBundle.car?.typeId = suggestions.assetTypeCode
                    currentValue.viewDataBundle.car?.typeName = suggestions.assetTypeDisplayName
                    isAssetTypeFromLinkage = true
                }
                // Reposts so the screen shows the suggested values and isInfoChange reflects them.
                checkSettingsChange()

            } else {
                if (suggestions.assetTypeCode.isNullOrEmpty().not() && suggestions.assetTypeDisplayName.isNullOrEmpty().not()) {
                    isAssetTypeFromLinkage = true
                }
            }

        }, { error ->
            error.printStackTrace()
        }).also { disposables.add(it) }
    }

    /**
     * The setters from here down edit the current car in place and then repost. When there is no
     * car the edit does nothing, but checkSettingsChange still posts Success.
     */
    fun setYear(year: Int) {
        currentValue.viewDataBundle.car?.year = year
        checkSettingsChange()
    }

    fun setRegisteredYear(year: Int) {
        currentValue.viewDataBundle.car?.registerYear = year
        checkSettingsChange()
    }

    fun setCountry(country: String, countryName: String) {
        currentValue.viewDataBundle.car?.country = country
        currentValue.viewDataBundle.car?.countryName = countryName
        checkSettingsChange()
    }

    fun setCountryOrigin(country: String, countryName: String) {
        currentValue.viewDataBundle.car?.countryOfOriginCode = country
        currentValue.viewDataBundle.car?.countryOfOriginDisplayName = countryName
        checkSettingsChange()
    }

    fun setSeats(seats: Int) {
        currentValue.viewDataBundle.car?.seats = seats
        checkSettingsChange()
    }

    fun setDoors(doors: Int) {
        currentValue.viewDataBundle.car?.doors = doors
        checkSettingsChange()
    }

    fun setFuelType(fuelTypes: List<CarInfoItem>) {
        currentValue.viewDataBundle.car?.fuelType = fuelTypes
        checkSettingsChange()
    }

    fun setGPSVendor(gps: GPS) {
        currentValue.viewDataBundle.car?.gpsVendorId = gps.code
        currentValue.viewDataBundle.car?.gpsVendorName = gps.name
        checkSettingsChange()
    }

    fun setTransmission(transmission: Transmission) {
        currentValue.viewDataBundle.car?.transmission = transmission
        checkSettingsChange()
    }

    fun setFeatures(configItems: List<CarInfoItem>) {
        currentValue.viewDataBundle.car?.configItems = configItems
        checkSettingsChange()
    }

    fun setColor(color: Color) {
        currentValue.viewDataBundle.car?.colorId = color.code
        currentValue.viewDataBundle.car?.colorName = color.name
        checkSettingsChange()
    }

    fun setLicensePlate(name: String) {
        currentValue.viewDataBundle.car?.licensePlate = name
        checkSettingsChange()
    }

    fun setDateOfProduction(date: Date) {
        // The pattern writes the date as yyyy-MM-dd, T, the time with milliseconds, and then a
        // literal Z. The quoted Z is a fixed character, so the time fields come out in the
        // formatter's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        currentValue.viewDataBundle.car?.dateOfProduction = format.format(date)
        checkSettingsChange()
    }

    fun setVinNumber(name: String) {
        currentValue.viewDataBundle.car?.vinNumber = name
        checkSettingsChange()
    }

    /**
     * Null clears the mileage. Any other string goes to Integer.parseInt, so "12000" becomes
     * 12000, while "12,000" or an empty string throws NumberFormatException to the caller before
     * the repost.
     */
    fun setMileage(value: String?) {
        if (value == null) {
            currentValue.viewDataBundle.car?.mileage = null
        } else {
            currentValue.viewDataBundle.car?.mileage = Integer.parseInt(value)
        }
        checkSettingsChange()
    }

    fun setDescription(value: String) {
        currentValue.viewDataBundle.car?.description = value
        checkSettingsChange()
    }

    /**
     * Picking a brand clears the model, sub-model and type, because those depend on the brand, and
     * unlocks the type.
     */
    fun setBrand(brand: Brand) {
        currentValue.viewDataBundle.car?.brandId = brand.id
        currentValue.viewDataBundle.car?.brandName = brand.name
        currentValue.viewDataBundle.car?.modelId = ""
        currentValue.viewDataBundle.car?.modelName = ""
        currentValue.viewDataBundle.car?.typeId = ""
        currentValue.viewDataBundle.car?.typeName = ""
        currentValue.viewDataBundle.car?.subModelId = ""
        currentValue.viewDataBundle.car?.subModelName = ""
        isAssetTypeFromLinkage = false
        checkSettingsChange()

        // Runs after the Success above, so the screen shows Loading until the new brand's models
        // arrive.
        getCarModels(brand.id)
    }

    /**
     * Picking a model clears only the sub-model and unlocks the type; the current type stays until
     * a linkage suggestion replaces it.
     */
    fun setModel(model: Model) {
        currentValue.viewDataBundle.car?.modelId = model.id
        currentValue.viewDataBundle.car?.modelName = model.name
        currentValue.viewDataBundle.car?.subModelId = ""
        currentValue.viewDataBundle.car?.subModelName = ""
        isAssetTypeFromLinkage = false
        checkSettingsChange()

        // Uses the brand id carried by the chosen Model rather than the one stored on the car.
        getCarSubModels(model.brandId, model.id)
    }

    fun setSubModel(subModel: CarSubModelResponse) {
        currentValue.viewDataBundle.car?.subModelId = subModel.id
        currentValue.viewDataBundle.car?.subModelName = subModel.subModelName
        checkSettingsChange()
        // brandId and modelId are non-null Strings, so the linkage fetch runs whenever a car
        // exists, even when those ids are empty.
        currentValue.viewDataBundle.car?.brandId?.let { brand ->
            currentValue.viewDataBundle.car?.modelId?.let { model ->
                isAssetTypeFromLinkage = false
                getAssetLinkages(brand, model, subModel.id, false)

            }
        }
    }

    /**
     * While a linkage suggestion has set the type, user choices are dropped and nothing is
     * reposted.
     */
    fun setVehicleType(type: Type) {
        if (isAssetTypeFromLinkage.not()) {
            currentValue.viewDataBundle.car?.typeId = type.code
            currentValue.viewDataBundle.car?.typeName = type.name
            checkSettingsChange()
        }
    }

    fun setDriverLanguages(languages: List<AssetSpecs>) {
        currentValue.viewDataBundle.car?.driverSpokenLanguages = languages
        checkSettingsChange()
    }

    fun setInsuranceRequired(isInsuranceRequired: Boolean) {
        currentValue.viewDataBundle.car?.isInsuranceRequired = isInsuranceRequired
        checkSettingsChange()
    }

    /**
     * The edit flow runs in a fixed order: validate, post Loading, update the info, then update
     * the location and registration from the response, then the insurance only if its flag
     * changed. Each step posts Error on failure and stops the chain.
     */
    fun updateCarDetail(isWithDriver: Boolean) {
        if (!isValid(isWithDriver)) {
            return
        }

        // The assertion cannot fail here, because isValid has already returned false for a null
        // car.
        val car: Car = currentValue.viewDataBundle.car!!
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        // The rental category is copied from the JSON loaded with the car, since this screen does
        // not edit it.
        val rentalCategory = originalAsset.get("rentalCategoryCode").asString
        val carId: String = car.carId
        // Nullable fields become empty strings and a null mileage becomes 0, so the request
        // carries no nulls for these fields.
        val infoRequest = UpdateCarInfoRequest(
                countryOfOriginCode = car.countryOfOriginCode ?: "",
                countryOfOriginDisplayName = car.countryOfOriginDisplayName ?: "",
                dateOfProduction = car.dateOfProduction ?: "",
                vinNumber = car.vinNumber ?: "",
                numberOfSeats = car.seats,
                numberOfDoors = car.doors,
                isAutomaticTransmission = car.transmission == Transmission.AUTOMATIC,
                fuelTypes = car.fuelType.map { asia.drivemate.data.request.car.CarInfoItem(code = it.code, displayName = it.displayName, additionalInfo = it.additionalInfo) },
                mileage = car.mileage ?: 0,
                colorCode = car.colorId,
                colorDisplayName = car.colorName,
                features = car.configItems.map { asia.drivemate.data.request.car.CarInfoItem(code = it.code, displayName = it.displayName, additionalInfo = it.additionalInfo) },
                description = car.description,
                rentalCategoryCode = rentalCategory,
                gpsTypeCode = car.gpsVendorId,
                gpsTypeDisplayName = car.gpsVendorName
        )
        myCarsRepository.updateCarInfo(carId, infoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The location comes from the info-update response, with type "Point" and an
                    // empty coordinate list when the response has none. The registration fields
                    // come from the edited car, and a null registerYear becomes 0.
                    val carUpdateLocationRequest = CarUpdateLocationRequest(
                            location = AssetLocation(it.location?.type ?: "Point",
                                    it.location?.coordinates ?: listOf()),
                            locationName = it.locationName ?: "",
                            licensePlateNumber = car.licensePlate,
                            issuingCountryCode = car.country,
                            issuingCountryDisplayName = car.countryName,
                            registeredYear = car.registerYear ?: 0
                    )
                    // Uses the carId property, which the setter stored on the edit path, rather
                    // than car.carId.
                    myCarsRepository.updateCarLocation(this@CarDetailsViewModel.carId!!, carUpdateLocationRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                if (currentValue.viewDataBundle.originalCar != null &&
                                        car.isInsuranceRequired == currentValue.viewDataBundle.originalCar!!.isInsuranceRequired) {
                                    // The insurance call is skipped when the flag equals the
                                    // original value. When originalCar is null, the else branch
                                    // makes the call.
                                    mutableStatus.value = Status.UpdateDetailSuccess(currentValue.viewDataBundle)
                                } else {
                                    myCarsRepository.updateCarInsurance(car.carId, UpdateCarInsuranceRequest(isInsuranceRequired = car.isInsuranceRequired))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ response ->
                                                mutableStatus.value = Status.UpdateDetailSuccess(currentValue.viewDataBundle)
                                            }, { error ->
                                                error.printStackTrace()
                                                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                                            })
                                }

                            }, { error ->
                                error.printStackTrace()
                                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                            })

                }, { error ->
                    error.printStackTrace()
                    mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                })
    }

    /**
     * The create flow first sends the specs through addCarSpecs, which returns the new asset's id
     * and its pictures and documents, and then sends the registration and location details through
     * addCarInfo under that id.
     */
    fun createCar(isWithDriver: Boolean) {
        if (!isValid(isWithDriver)) {
            return
        }
        val car: Car = currentValue.viewDataBundle.car!!
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)

        // The rental category is looked up in bookingCategories by the fixed codes CarWithDriver
        // or Car, depending on isWithDriver. _id is sent only when carId is non-empty and is null
        // otherwise.
        val carInfo = CreateCarRequest(
                carMakeId = car.brandId,
                makeName = car.brandName,
                carModelId = car.modelId,
                modelName = car.modelName,
                subModelId = car.subModelId,
                subModelName = car.subModelName,
                modelYear = car.year,
                seats = car.seats,
                doors = car.doors,
                transmission = car.transmission == Transmission.AUTOMATIC,
                fuelType = car.fuelType.map { asia.drivemate.data.request.car.CarInfoItem(code = it.code, displayName = it.displayName, additionalInfo = it.additionalInfo) },
                mileage = car.mileage,
                gpsTypeCode = car.gpsVendorId,
                gpsTypeDisplayName = car.gpsVendorName,
                driverSpokenLanguages = car.driverSpokenLanguages.map { asia.drivemate.data.request.car.CarInfoItem(code = it.code, displayName = it.displayName, additionalInfo = "") },
                colorCode = car.colorId,
                colorDisplayName = car.colorName,
                assetTypeCode = car.typeId,
                assetTypeDisplayName = car.typeName,
                description = car.description,
                configItems = car.configItems.map { asia.drivemate.data.request.car.CarInfoItem(code = it.code, displayName = it.displayName, additionalInfo = it.additionalInfo) },
                rentalCategoryCode = if (isWithDriver) {
                    bookingCategories.firstOrNull { it.code == "CarWithDriver" }?.code ?: ""
                } else {
                    bookingCategories.firstOrNull { it.code == "Car" }?.code ?: ""
                },
                rentalCategoryDisplayName = if (isWithDriver) {
                    bookingCategories.firstOrNull { it.code == "CarWithDriver" }?.name ?: ""
                } else {
                    bookingCategories.firstOrNull { it.code == "Car" }?.name ?: ""
                },
                ownerTypeCode = UserInfo.ownerTypeCode,
                ownerTypeDisplayName = UserInfo.ownerTypeDisplayName,
                isInsuranceRequired = car.isInsuranceRequired,
                _id = carId.takeIf { !it.isNullOrEmpty() }
        )
        // The second request can only be built after the first succeeds, because it needs the id,
        // pictures, documents and prices from that response.
        myCarsRepository.addCarSpecs(carInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ carResponse ->
                    val carInfoRequest = CarInfoRequest(
                            _id = carResponse._id,
                            pictures = carResponse.pictures.map { Picture(id = it.id, tagId = it.tagId, name = it.name
                                    ?: "", order = it.order?.toDouble(), tagName = it.tagName, imagePaths = it.imagePaths) },
                            documents = carResponse.documents,
                            locationName = carResponse.locationName ?: "",
                            // fallback coordinates when the response has no location
                            location = carResponse.location ?: OtozLocation("", "", "", listOf(100.5272492, 13.7204445)),
                            licensePlate = car.licensePlate,
                            issuingCountryCode = car.country,
                            issuingCountryDisplayName = car.countryName,
                            registeredYear = car.registerYear ?: 0,
                            countryOfOriginCode = car.countryOfOriginCode,
                            countryOfOriginDisplayName = car.countryOfOriginDisplayName,
                            dateOfProduction = car.dateOfProduction,
                            vinNumber = car.vinNumber,
                            dailyPrice = carResponse.dailyPrice,
                            monthlyPrice = carResponse.monthlyPrice,
                            rentalCategoryCode = if (isWithDriver) {
                                bookingCategories.firstOrNull { it.code == "CarWithDriver" }?.code ?: ""
                            } else {
                                bookingCategories.firstOrNull { it.code == "Car" }?.code ?: ""
                            }
                    )

                    // Success posts CreateCarSuccess with the id from this second response, which
                    // the screen can use to continue with the new car.
                    myCarsRepository.addCarInfo(carResponse._id, carInfoRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ carInfoResponse ->
                                mutableStatus.value = Status.CreateCarSuccess(carInfoResponse._id, currentValue.viewDataBundle)
                            }, { error ->
                                error.printStackTrace()
                                // HTTP failures also go through GetErrorMessageFromResponse, and
                                // Error is posted with the raw throwable in every case.
                                if (error is HttpException) {
                                    OTOZErrorResponse.GetErrorMessageFromResponse(error)
                                }
                                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                            })
                }, { error ->
                    error.printStackTrace()
                    if (error is HttpException) {
                        OTOZErrorResponse.GetErrorMessageFromResponse(error)
                    }
                    mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
                })
    }

    /**
     * Being inline and reified, the function lets the anonymous TypeToken subclass keep T's full
     * generic type, so parameterized targets parse into their element types. A new Gson instance
     * is created on each call.
     */
    inline fun <reified T> fromJson(json: String): T {
        val gson: Gson = Gson()
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
    //endregion

    //region Private functions
    private fun isValid(isWithDriver: Boolean): Boolean {
        // A missing car is reported as DataIsNotValid with CarEmptyRule, before any rule runs.
        if (currentValue.viewDataBundle.car == null) {
            mutableStatus.value = Status.DataIsNotValid(CarEmptyRule(), currentValue.viewDataBundle)
            return false
        }
        val car: Car = currentValue.viewDataBundle.car!!

        try {
            // Rules run in the factory's order. The first CarDetailBrokenException ends the loop
            // and its rule is posted, so only one failure is reported per attempt. Any other
            // exception propagates to the caller.
            CarDetailRuleFactory.carDetailRule.forEach { rule ->
                rule.validate(car, isWithDriver)
            }
            return true

        } catch (e: CarDetailBrokenException) {
            mutableStatus.value = Status.DataIsNotValid(e.propertyName, currentValue.viewDataBundle)
        }

        return false
    }

    private fun checkSettingsChange() {
        // Relies on Car.equals, which compares only selected fields. A change limited to display
        // names or subModelId leaves isInfoChange false.
        currentValue.viewDataBundle.isInfoChange = currentValue.viewDataBundle.originalCar != currentValue.viewDataBundle.car
        // Posts a new Success that wraps the same bundle object, so observers get the edited car
        // and the flag together.
        mutableStatus.value = Status.Success(currentValue.viewDataBundle)
    }

    override fun onCleared() {
        // clear() disposes the collected subscriptions but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }
    //endregion

    //region Internal types
    data class Feature(val code: String, val icon: String, val name: String)
    /**
     * color holds the lookup's hexCode string, taken as given by the config.
     */
    data class Color(val code: String, val color: String, val name: String)
    data class Brand(val id: String, val name: String)
    data class Model(val id: String, val brandId: String, val name: String)
    data class SubModel(val id: String, val brandId: String, val name: String)
    data class Type(val code: String, val image: String, val name: String)
    data class GPS(val code: String, val image: String, val name: String)
    data class FuelType(val code: String, val image: String, val name: String)

    /**
     * Mutable car being edited. The setters change its vars in place, and the data class copy()
     * gives the shallow copy used as originalCar; list fields are replaced by the setters rather
     * than edited in place.
     */
    data class Car(val carId: String,
                   var brandId: String,
                   var brandName: String,
                   var modelId: String,
                   var modelName: String,
                   var subModelId: String,
                   var subModelName: String,
                   var fuelType: List<CarInfoItem>,
                   var typeId: String,
                   var typeName: String,
                   var description: String,
                   var licensePlate: String,
                   var gpsVendorId: String,
                   var gpsVendorName: String,
                   var registerYear: Int?,
                   var country: String,
                   var countryName: String,
                   var seats: Int,
                   var doors: Int,
                   var configItems: List<CarInfoItem>,
                   var colorId: String,
                   var colorName: String,
                   var mileage: Int?,
                   var transmission: Transmission,
                   var year: Int,
                   val statusCode: StatusCode?,
                   var countryOfOriginCode: String?,
                   var countryOfOriginDisplayName: String?,
                   var dateOfProduction: String?,
                   var vinNumber: String?,
                   var driverSpokenLanguages: List<AssetSpecs>,
                   var isInsuranceRequired: Boolean
    ) {

        // Decides isInfoChange. It compares the class and the listed codes and values, and ignores
        // carId, statusCode, subModelId and the display names brandName, modelName, subModelName,
        // typeName, gpsVendorName, colorName and countryName. For example, two cars that differ
        // only in subModelName are equal.
        override fun equals(other: Any?): Boolean {
            // A null other has a null javaClass here, so it returns false.
            if (other?.javaClass != javaClass) {
                return false
            }

            val car = other as Car
            if (car.country != country ||
                    car.description != description ||
                    car.licensePlate != licensePlate ||
                    car.registerYear != registerYear ||
                    car.seats != seats ||
                    car.doors != doors ||
                    car.fuelType != fuelType ||
                    car.configItems != configItems ||
                    car.colorId != colorId ||
                    car.mileage != mileage ||
                    car.transmission != transmission ||
                    car.brandId != brandId ||
                    car.modelId != modelId ||
                    car.year != year ||
                    car.typeId != typeId ||
                    car.gpsVendorId != gpsVendorId ||
                    car.dateOfProduction != dateOfProduction ||
                    car.countryOfOriginCode != countryOfOriginCode ||
                    car.countryOfOriginDisplayName != countryOfOriginDisplayName ||
                    car.vinNumber != vinNumber ||
                    car.driverSpokenLanguages != driverSpokenLanguages ||
                    car.isInsuranceRequired != isInsuranceRequired) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    /**
     * A plain mutable class compared by identity, not a data class. Most Status values reuse one
     * instance, and the setters and callbacks write into it directly.
     */
    class ViewDataBundle(
            var car: Car? = null,
            var models: List<Model> = listOf(),
            var brands: List<Brand> = listOf(),
            var types: List<Type> = listOf(),
            var features: List<Feature> = listOf(),
            var colors: List<Color> = listOf(),
            val originalCar: Car? = null,
            var isInfoChange: Boolean = false,
            var gpsVendors: List<GPS> = listOf(),
            var fuelTypes: List<FuelType> = listOf(),
            var subModels: List<CarSubModelResponse> = listOf()
    )

    /**
     * Each state carries the bundle, so observers can redraw the lists and the car from any state,
     * including Error and Loading.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class LoadMetaDataSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdateDetailSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Carries the rule that failed, either CarEmptyRule or the propertyName from
         * CarDetailBrokenException.
         */
        class DataIsNotValid(val propertyName: CarDetailRule, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        /**
         * Carries the id returned by addCarInfo for the newly created car.
         */
        class CreateCarSuccess(val carId: String, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    //endregion
}
