/*
 * Loads one car by id as raw JSON and shows it to the screen as a `Car` inside a `Status` stream,
 * while a second request fetches the booking-category lookups. The switch and language edits each
 * publish a new `Success` bundle whose `isChange` flag compares the edit with the values loaded or
 * last saved. `updateWithDriver` writes the chosen category and the languages into the kept raw
 * JSON and sends the whole object back. It then refreshes the saved values from the response.
 * `carId` must be set, and both loads must have finished, before `updateWithDriver` is called;
 * otherwise it works with an empty lookup list or a missing car.
 */
package asia.drivemate.android.screens.editcar.carwithdriver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.AssetSpecs
import asia.drivemate.data.response.car.CarResponse
import asia.drivemate.domain.repositories.MyCarsRepository

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CarWithDriverViewModel @Inject constructor(
    private val myCarsRepository: MyCarsRepository
) : ViewModel() {

    /**
     * Every state carries the bundle, so the screen can keep showing the last car data while
     * loading or after an error.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdateWithDriverStatusSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val networkError: NetworkError, viewDataBundle: ViewDataBundle) :
            Status(viewDataBundle)
    }

    /**
     * Holds the current edits next to the `original*` values, which are the loaded or last saved
     * state that `isChange` is measured against.
     */
    data class Car(
        val carId: String,
        val renterCategoryCode: String,
        val renterCategoryDisplayName: String,
        val withDriver: Boolean,
        val driverSpokenLanguages: ArrayList<AssetSpecs>,
        val originalDriverSpokenLanguages: ArrayList<AssetSpecs>,
        var originalWithDriver: Boolean
    )

    /**
     * `isChange` is a var because a successful save resets it in place on the existing bundle.
     */
    data class ViewDataBundle(
        val car: Car? = null,
        var isChange: Boolean = false
    )

    private val mutableStatus = MutableLiveData<Status>()
    val carStatus: LiveData<Status> = mutableStatus
    /**
     * Assigning a non-empty id starts two independent requests, whose results may arrive in either
     * order; null or empty only stores the value.
     */
    var carId: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty().not()) {
                ApiManager.masterService.getCarJson(value!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ carJson ->
                        originalAsset = carJson.deepCopy()
                        // The typed parse feeds the screen model, while the deep copy above keeps
                        // every server field so the later update can send the full object back.
                        val response = fromJson<CarResponse>(carJson.toString())
                        // The two language lists are separate `ArrayList` instances, because
                        // `updateWithDriver` clears and refills the original list in place, and a
                        // shared list would wipe the current edits as well.
                        mutableStatus.value = Status.Success(
                            ViewDataBundle(
                                car = Car(
                                    response._id,
                                    response.rentalCategoryCode,
                                    response.rentalCategoryDisplayName,
                                    response.rentalCategoryCode == "CarWithDriver",
                                    ArrayList(response.driverSpokenLanguages?.map { AssetSpecs(it.code, it.displayName) }
                                        ?: listOf()),
                                    ArrayList(response.driverSpokenLanguages?.map { AssetSpecs(it.code, it.displayName) }
                                        ?: listOf()),
                                    response.rentalCategoryCode == "CarWithDriver"
                                )
                            )
                        )
                    }, {
                        // A failed load keeps the previous bundle; `currentValue` is non-null here
                        // because `init` has already published `Loading`.
                        mutableStatus.value =
                            Status.Error(
                                NetworkError(it),
                                currentValue.viewDataBundle
                            )
                    })

                // Until this returns, `bookingsList` stays empty and `updateWithDriver` finds no
                // category names.
                ApiManager.searchCarService.listAllBookingCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Only the first element's `lookups` array is used; if it is missing,
                        // `bookingsList` keeps its old value.
                        if (it.size() > 0 && it[0].asJsonObject.has("lookups")) {
                            bookingsList = (it[0].asJsonObject.getAsJsonArray("lookups"))
                        }
                    }, {
                        it.printStackTrace()
                        mutableStatus.value =
                            Status.Error(
                                NetworkError(it),
                                currentValue.viewDataBundle
                            )
                    })
            }
        }
    /**
     * Starts empty, so an update sent before the car has loaded would carry only the fields
     * `updateWithDriver` adds.
     */
    private var originalAsset = JsonObject()
    private var bookingsList = JsonArray()

    /**
     * Throws if there is no status; `init` makes sure one exists from construction on.
     */
    private val currentValue get() = mutableStatus.value!!

    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    fun updateWithDriver(enable: Boolean) {
        // Loading reuses the current bundle so the displayed values remain during the save.
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        var renterCategoryCode = ""
        var renterCategoryDisplayName = ""
        var renterCategoryCodeWithDriver = ""
        var renterCategoryDisplayNameWithDriver = ""
        // Scans the lookups for the "Car" and "CarWithDriver" codes; a later duplicate overwrites
        // an earlier one, and a code that is absent leaves its pair at the initial values.
        for (i in 0..(bookingsList.size() - 1)) {
            val displayName = bookingsList[i].asJsonObject
            val code = displayName.get("code").asString
            if (code == "Car") {
                renterCategoryDisplayName = displayName.get("displayName").asString
                renterCategoryCode = code
            } else if (code == "CarWithDriver") {
                renterCategoryDisplayNameWithDriver =
                    displayName.get("displayName").asString
                renterCategoryCodeWithDriver = code
            }
        }
        // `addProperty` replaces the existing keys, so the rest of the loaded JSON is sent
        // unchanged apart from the category and languages.
        if (enable) {
            originalAsset.addProperty("rentalCategoryCode", renterCategoryCodeWithDriver)
            originalAsset.addProperty(
                "rentalCategoryDisplayName",
                renterCategoryDisplayNameWithDriver
            )
        } else {
            originalAsset.addProperty("rentalCategoryCode", renterCategoryCode)
            originalAsset.addProperty("rentalCategoryDisplayName", renterCategoryDisplayName)
        }
        // The `!!` throws if no car has loaded; an empty list leaves the `driverSpokenLanguages`
        // already in `originalAsset` as they were.
        if (currentValue.viewDataBundle.car?.driverSpokenLanguages!!.isNotEmpty()) {
            val driverSpokenLanguage = JsonArray()
            currentValue.viewDataBundle.car?.driverSpokenLanguages!!.forEach {
                val item = JsonObject()
                item.addProperty("code", it.code)
                item.addProperty("displayName", it.displayName)
                driverSpokenLanguage.add(item)
            }
            originalAsset.add("driverSpokenLanguages", driverSpokenLanguage)
        }

        // `carId!!` requires the setter to have been called first.
        ApiManager.masterService.updateCar(this.carId!!, originalAsset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ carJson ->
                currentValue.viewDataBundle.isChange = false
                // The baseline is refreshed from the server's response rather than from the JSON
                // that was sent.
                val response = fromJson<CarResponse>(carJson.toString())
                currentValue.viewDataBundle.car!!.originalWithDriver =
                    response.rentalCategoryCode == "CarWithDriver"
                // The saved languages become the list that later changes are compared with.
                currentValue.viewDataBundle.car!!.originalDriverSpokenLanguages.run {
                    clear()
                    addAll(response.driverSpokenLanguages?.map { AssetSpecs(it.code, it.displayName) } ?: listOf())
                }
                // Republishes the same bundle object that was changed in place above.
                mutableStatus.value =
                    Status.Success(currentValue.viewDataBundle)
            }, {
                it.printStackTrace()
                mutableStatus.value =
                    Status.Error(
                        NetworkError(it),
                        currentValue.viewDataBundle
                    )
            })
    }

    /**
     * `isChange` here looks only at the switch and ignores language edits. For example, with
     * `originalWithDriver` false, `status` true gives true, and switching back to false gives
     * false even if the languages were edited.
     */
    fun changeSwitch(status: Boolean) {
        mutableStatus.value = Status.Success(
            ViewDataBundle(
                car = Car(
                    currentValue.viewDataBundle.car!!.carId,
                    currentValue.viewDataBundle.car!!.renterCategoryCode,
                    currentValue.viewDataBundle.car!!.renterCategoryDisplayName,
                    status,
                    currentValue.viewDataBundle.car!!.driverSpokenLanguages,
                    currentValue.viewDataBundle.car!!.originalDriverSpokenLanguages,
                    currentValue.viewDataBundle.car!!.originalWithDriver
                ), isChange = (currentValue.viewDataBundle.car!!.originalWithDriver != status)
            )
        )
    }

    /**
     * isChange compares the list with the languages loaded or last saved, in order, and ignores
     * the switch.
     */
    fun changeDriverLanguage(languages: ArrayList<AssetSpecs>) {
        // The passed list becomes the car's current list without being copied, so later changes by
        // the caller to it are shared.
        mutableStatus.value = Status.Success(
            ViewDataBundle(
                car = Car(
                    currentValue.viewDataBundle.car!!.carId,
                    currentValue.viewDataBundle.car!!.renterCategoryCode,
                    currentValue.viewDataBundle.car!!.renterCategoryDisplayName,
                    currentValue.viewDataBundle.car!!.withDriver,
                    languages,
                    currentValue.viewDataBundle.car!!.originalDriverSpokenLanguages,
                    currentValue.viewDataBundle.car!!.originalWithDriver
                ), isChange = (currentValue.viewDataBundle.car!!.originalDriverSpokenLanguages != languages)
            )
        )
    }

    /**
     * Reified `T` is captured by the anonymous `TypeToken` subclass, so generic type information
     * reaches Gson; a new `Gson` instance is built on each call.
     */
    inline fun <reified T> fromJson(json: String): T {
        return Gson().fromJson(json, object : TypeToken<T>() {}.type)
    }
}
