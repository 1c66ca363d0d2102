/*
 * ViewModel for a car's corporate-owner edit screen: it loads the owner, falls back to the
 * signed-in user's profile, and saves a new owner. Setting carId fetches the car as raw JSON,
 * keeps it in car, and publishes the car's corporateOwner or, if there is none, calls
 * loadUserProfile. saveAsset needs that fetch to have succeeded, because it reads the car id from
 * the stored JSON. All results flow through one LiveData of Status. Each new state copies the
 * previous bundle, so the screen keeps its last owner data while loading or after an error.
 */
package asia.drivemate.android.screens.editcar.owneridentity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.request.car.CorporateOwner
import asia.drivemate.data.response.car.CarInfoResponse
import asia.drivemate.domain.repositories.AccountRepository
import asia.drivemate.domain.repositories.MyCarsRepository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class CorporateIdentityViewModel @Inject constructor(private val accountRepository: AccountRepository, private val myCarsRepository: MyCarsRepository) : ViewModel() {
    /**
     * Every state carries a bundle so the view can fill the owner fields in any state; only Error
     * adds the throwable.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UpdateSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    data class ViewDataBundle(var userInfo: CorporateOwner? = null)

    private val mutableStatus = MutableLiveData<Status>()
    val userStatus: LiveData<Status> = mutableStatus

    /**
     * Raw JSON from the last successful car fetch. It stays null until that fetch succeeds, and
     * saveAsset re-parses it to get the id.
     */
    private var car: JsonObject? = null

    var carId: String? = null
        set(value) {
            field = value
            if (value != null) {
                // Setting null only stores the field and starts no request. A non-null id
                // publishes Loading but keeps the owner already shown.
                mutableStatus.value = Status.Loading(ViewDataBundle(currentValue().viewDataBundle.userInfo))
                ApiManager.masterService
                        .getCarJson(value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            car = it
                            val carInfoResponse = fromJson<CarInfoResponse>(it.toString())
                            // Fall back to the user's own profile when the car has no corporate owner yet
                            if (carInfoResponse.corporateOwner != null) {
                                mutableStatus.value = Status.Success(ViewDataBundle(carInfoResponse.corporateOwner))
                            } else {
                                loadUserProfile()
                            }
                        }, {
                            mutableStatus.value = Status.Error(it, currentValue().viewDataBundle)
                        })
            }
        }

    /**
     * The !! cannot fail after construction, because init always sets a value before any method or
     * setter can run.
     */
    private fun currentValue(): Status {
        return mutableStatus.value!!
    }

    init {
        mutableStatus.value = Status.Loading(ViewDataBundle())
    }

    fun loadUserProfile() {
        mutableStatus.value = Status.Loading(ViewDataBundle(currentValue().viewDataBundle.userInfo))

        accountRepository
                .getUserInfo(UserInfo.memberID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the profile comes back null, nothing is emitted and the status stays
                    // Loading.
                    it?.let {
                        // Only the company name is prefilled, with null turned into an empty
                        // string; the other five fields start empty.
                        val corporateIdentity = CorporateOwner(it.companyName ?: "", "", "", "", "", "")
                        mutableStatus.value = Status.Success(ViewDataBundle(corporateIdentity))
                    }
                }, {
                    mutableStatus.value = Status.Error(it, currentValue().viewDataBundle)
                })
    }

    fun saveAsset(companyName: String,
                  taxNumber: String,
                  establishDate: LocalDateTime,
                  address: String,
                  contactPersonName: String,
                  contactPersonPhoneNumber: String) {
        this.mutableStatus.value = Status.Loading(viewDataBundle = currentValue().viewDataBundle)

        car?.let {
            val car = fromJson<CarInfoResponse>(it.toString())
            // The pattern writes Z as a literal with no time-zone conversion, so a local time of
            // 09:05:07 is sent as "...T09:05:07.000Z".
            myCarsRepository.addCarCorporateOwner(car._id, CorporateOwner(companyName,
                    taxNumber,
                    establishDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                    address,
                    contactPersonName,
                    contactPersonPhoneNumber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The bundle keeps the previously loaded owner, not the values that were
                        // just saved.
                        this.mutableStatus.value = Status.UpdateSuccess(currentValue().viewDataBundle)
                    }, {
                        it.printStackTrace()
                        this.mutableStatus.value = Status.Error(it, currentValue().viewDataBundle)
                    })
        } ?: run {
            // This is reached when saveAsset is called before any car fetch has succeeded, or
            // after that fetch failed.
            this.mutableStatus.value = Status.Error(IllegalStateException("No car loaded"), currentValue().viewDataBundle)
        }
    }

    /**
     * reified lets the anonymous TypeToken capture the full generic type at each call site, and a
     * new Gson is built on every call.
     */
    inline fun <reified T> fromJson(json: String): T = Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
}
