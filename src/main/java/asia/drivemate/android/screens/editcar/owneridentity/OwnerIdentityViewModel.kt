/*
 * Holds the state for editing a car's individual owner. Setting carId fetches the car's raw JSON
 * and keeps it. If the car already stores an individual owner, that owner is published; if not,
 * the logged-in member's profile is used to prefill the form. saveAsset parses the kept JSON to
 * get the car id and submits the new owner. Every result goes through one LiveData of Status, and
 * each state carries the latest ViewDataBundle so the view keeps its data during Loading and
 * Error. Work runs on the io scheduler, results arrive on the main thread, and subscriptions are
 * cleared in onCleared.
 */
package asia.drivemate.android.screens.editcar.owneridentity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.car.IndividualOwner
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.domain.repositories.AccountRepository
import asia.drivemate.domain.repositories.MyCarsRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class OwnerIdentityViewModel @Inject constructor(private val accountRepository: AccountRepository,
                                                 private val myCarsRepository: MyCarsRepository
): ViewModel() {

    var carId: String? = null
        set(value) {
            field = value
            if (value != null) {
                // Loading keeps the owner already shown, so the form does not blank out while the
                // car is fetched.
                mutableStatus.value = Status.Loading(ViewDataBundle(currentValue.viewDataBundle.userInfo))
                disposables.add(ApiManager.masterService
                        .getCarJson(value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The raw JSON is kept for saveAsset, which does nothing until this
                            // has been set.
                            car = it
                            val carInfoResponse = fromJson<CarInfoResponse>(it.toString())
                            if (carInfoResponse.individualOwner != null){
                                mutableStatus.value = Status.Success(ViewDataBundle(carInfoResponse.individualOwner))
                            } else {
                                // Without a stored owner, the form is prefilled from the member's
                                // own profile.
                                loadUserProfile()
                            }
                        }, {
                            mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                        }))

            }
        }

    private var car: JsonObject? = null
    private val disposables = CompositeDisposable()
    /**
     * Seeding a value here keeps the !! in currentValue from failing before any request finishes.
     */
    private val mutableStatus = MutableLiveData<Status>().apply {
        value = Status.Loading(ViewDataBundle())
    }
    val userStatus: LiveData<Status> = mutableStatus

    private val currentValue: Status
        get() = mutableStatus.value!!

    fun loadUserProfile() {
        mutableStatus.value = Status.Loading(ViewDataBundle(currentValue.viewDataBundle.userInfo))
        disposables.add(accountRepository.getUserInfo(UserInfo.memberID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ response ->
                    if (response != null) {
                        // A null response changes nothing, so the status stays at Loading.
                        response.run {
                            val firstName = firstName ?: ""
                            val lastName = lastName ?: ""
                            // Only the date part comes from the profile, and a fixed midnight UTC
                            // time suffix is appended to match the timestamp form that saveAsset
                            // sends.
                            val birthDate = if (birthDate == null) null else birthDate!!.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))+"T00:00:00.000Z"
                            val countryCode = countryCode ?: ""
                            val countryDisplayName = countryDisplayName ?: ""
                            // By the constructor order used in saveAsset, the profile country
                            // fills the issuing-country slots, while the licence, citizen-country
                            // and ID slots get empty strings.
                            val individualOwner = IndividualOwner(firstName, lastName, birthDate,"", countryCode, countryDisplayName,"","","")
                            val data = ViewDataBundle(individualOwner)
                            mutableStatus.value = Status.Success(data)
                        }
                    }
                }, {
                    mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                }))
    }

    fun saveAsset(firstName: String, lastName: String,
                  birthDate: LocalDateTime, driverLicense: String,
                  issuingCountryCode: String, issuingCountryDisplayName: String,
                  citizenCountryCode: String, citizenCountryDisplayName: String,
                  idOrPassport: String) {

        // If the car JSON has not loaded yet, the save is silently skipped and no status is
        // emitted.
        car?.let {
            mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
            val carInfoResponse = fromJson<CarInfoResponse>(it.toString())
            // The literal 'Z' labels the local time as UTC without converting it.
            disposables.add(myCarsRepository.addCarIndividualOwner(carInfoResponse._id, IndividualOwner(firstName, lastName, birthDate.format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                    driverLicense, issuingCountryCode, issuingCountryDisplayName, citizenCountryCode, citizenCountryDisplayName, idOrPassport))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // UpdateSuccess carries the bundle shown before the save, not the values
                        // just submitted.
                        mutableStatus.value = Status.UpdateSuccess(currentValue.viewDataBundle)
                    }, {
                        it.printStackTrace()
                        mutableStatus.value = Status.Error(it, currentValue.viewDataBundle)
                    }))
        }
    }

    override fun onCleared() {
        // Clearing disposes pending requests so their callbacks cannot write to the LiveData after
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdateSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    data class ViewDataBundle(var userInfo: IndividualOwner? = null)

    /**
     * Because T is reified, the TypeToken captures the full type at each call site, and each call
     * creates its own Gson instance.
     */
    inline fun <reified T> fromJson(json: String): T {
        val gson = Gson()
        val type = object : TypeToken<T>() {}.type
        return gson.fromJson<T>(json, type)
    }
}
