/*
 * Keeps the car-calendar screen state in one LiveData of Status values, each carrying a
 * ViewDataBundle of cars, selected dates and highlighted dates. loadAllCars fills the car list,
 * setCarId fetches one car's unavailable and booked dates, and saveSelectedDates sends the chosen
 * dates back. Each call first posts Loading, runs the repository call on the io scheduler, and
 * posts the result on the main thread. Each new state reuses parts of the previous bundle, so the
 * car list survives date loads and saves. saveSelectedDates uses the car id stored by the last
 * setCarId.
 */
package asia.drivemate.android.screens.carcalendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.domain.repositories.MyCarsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Each repository subscription is registered through addDisposable, and every method reads the
 * current bundle to build the next state.
 */
class CalendarViewModel @Inject constructor(private val myCarsRepository: MyCarsRepository) : DisposableViewModel() {
    private val mutableStatus = MutableLiveData<Status>()
    private var carId = ""

    val calendarStatus: LiveData<Status> = mutableStatus

    /**
     * The non-null assertion relies on init setting a value before any method can run.
     */
    private fun currentValue() = calendarStatus.value!!

    init {
        mutableStatus.value = Status.Loading(ViewDataBundle(emptyList(), arrayListOf(), arrayListOf()))
    }

    fun saveSelectedDates(dates: List<Date>) {
        val carIdTmp = carId
        mutableStatus.value = Status.Loading(currentValue().viewDataBundle)
        // Sends the chosen dates with the current highlightDates, which are the booked dates from
        // setCarId. On success the bundle keeps the cars and highlights and takes the saved dates
        // as selectedDates; on failure it keeps the bundle from before the call.
        addDisposable(
            myCarsRepository.updateBlockedDates(carIdTmp, dates , currentValue().viewDataBundle.highlightDates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewDataBundle ->
                    mutableStatus.value = Status.SaveDisableDateSuccess(ViewDataBundle(currentValue().viewDataBundle.cars, dates , currentValue().viewDataBundle.highlightDates))
                }, { throwable ->
                    mutableStatus.value = Status.Error(throwable, currentValue().viewDataBundle)
                })
        )
    }

    /**
     * Requests the member's cars as page 1 with at most 100 entries.
     */
    fun loadAllCars() {
        mutableStatus.value = Status.Loading(currentValue().viewDataBundle)
        addDisposable(
            myCarsRepository.getMyCars(UserInfo.memberID, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    var ownerMyAssets = mutableListOf<OwnerMyAsset>()
                    // Copies each returned asset field by field into an OwnerMyAsset in response
                    // order, so an empty response gives an empty car list.
                    response.assets.forEach{ ownerAsset ->
                        ownerMyAssets.add(OwnerMyAsset(ownerAsset._id, ownerAsset.makeId, ownerAsset.modelId, ownerAsset.subModelId, ownerAsset._ownerId, ownerAsset.makeName, ownerAsset.assetModelName, ownerAsset.subModelName, ownerAsset.modelYear, ownerAsset.pictures, ownerAsset.numberOfTrips, ownerAsset.dailyPrice, ownerAsset.monthlyPrice, ownerAsset.avgStarRating, ownerAsset.totalCompletedTrips, ownerAsset.rentalCategoryCode, ownerAsset.unAvailableDates ,  ownerAsset.rentalCategoryCode, ownerAsset.bookedDates, ownerAsset.status)
                        )
                    }
                    // Both date lists start empty, so reloading cars clears any dates shown for a
                    // previous car.
                    var viewDataBundle = ViewDataBundle(ownerMyAssets, arrayListOf(), arrayListOf())
                    mutableStatus.value = Status.Success(viewDataBundle)
                }, { throwable ->
                    mutableStatus.value = Status.Error(throwable, currentValue().viewDataBundle)
                })
        )

    }

    /**
     * The id is stored before the request, so a later save uses it even if this load fails.
     */
    fun setCarId(carId: String) {
        mutableStatus.value = Status.Loading(currentValue().viewDataBundle)
        this.carId = carId
        addDisposable(

            myCarsRepository.getBlockedDates(carId)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                       // Keep only dates from today on, truncated to the day
                       var unvailableDates = response.unAvailableDates?.filter {
                            // The pattern quotes Z as a literal, so the timestamp is read in the
                            // device's default time zone. LocalDate.now().toDate() is local
                            // midnight today, so any time today passes and only earlier days are
                            // dropped.
                            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(it)
                            !date.before(LocalDate.now().toDate())
                        }?.map {
                            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(it)
                            // Formatting to yyyy-MM-dd and parsing back truncates to midnight; for
                            // example, a timestamp at 15:30 becomes 00:00 on the same day.
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).let { format ->
                                format.parse(format.format(date))
                            }
                        }?.toMutableList() ?: arrayListOf()

                        // Booked dates get the same filter and truncation, and a null list from
                        // the response becomes an empty list.
                        var bookedDates = response.bookedDates?.filter {
                            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(it)
                            !date.before(LocalDate.now().toDate())
                        }?.map {
                            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(it)
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).let { format ->
                                format.parse(format.format(date))
                            }
                        }?.toMutableList() ?: arrayListOf()

                    // Unavailable dates become selectedDates and booked dates become
                    // highlightDates, while the car list comes from the current state.
                    var viewDataBundle : ViewDataBundle = ViewDataBundle(
                        currentValue().viewDataBundle.cars,
                        unvailableDates,
                        bookedDates)

                        // Stale signals fresh dates for the chosen car, as distinct from Success,
                        // which signals a new car list.
                        mutableStatus.value = Status.Stale(viewDataBundle)
                }, { throwable ->

                    mutableStatus.value =  Status.ErrorUpdateCalendar(throwable, currentValue().viewDataBundle)
                })
        )
    }

    data class ViewDataBundle(val cars: List<OwnerMyAsset>, val selectedDates: List<Date>, val highlightDates:List<Date>)

    /**
     * Every state carries a bundle, so observers can keep showing the last data while loading and
     * after errors. ErrorUpdateCalendar comes only from setCarId, and Error comes from the other
     * two calls.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Stale(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Loading(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Success(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class SaveDisableDateSuccess(viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
        class ErrorUpdateCalendar(val error: Throwable, viewDataBundle: ViewDataBundle): Status(viewDataBundle)
    }
}
