/*
 * Loads an owner or superhost dashboard URL for the current language on a background thread and
 * publishes the outcome as a Status on the main thread. fetchDashboard picks one of the two
 * repository calls, and each subscription is registered through addDisposable. The status starts
 * as Loading with an empty URL. An error keeps whatever URL the previous status held.
 */
package asia.drivemate.android.screens.ownerdashbaord

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.android.models.reviews.ReviewItem
import asia.drivemate.data.response.dashboards.OwnerDashboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OwnerDashboardViewModel @Inject constructor(
    private val ownerRepository: OwnerDashboardRepository
) : DisposableViewModel() {
    private val mutableStatus = MutableLiveData<Status>()
    val reviewStatus: LiveData<Status> = mutableStatus
    private var hasNext: Boolean = true

    init {
        // Gives the LiveData a value before any fetch, so the non-null assertion in
        // getCurrentValue has a status to read when an error arrives.
        mutableStatus.value = Status.Loading("")
    }

    private fun getCurrentValue() = mutableStatus.value!!

    fun fetchDashboard(reviewType: DashboardType) {
        when (reviewType) {
            DashboardType.OwnerDashboard -> {
                getOwnerDashboard()
            }
            DashboardType.SuperhostDashboard -> {
                getSuperHostDashboard()
            }
        }
    }

    fun getOwnerDashboard() {
        addDisposable(ownerRepository.getOwnerDashboard(UserInfo.languageLocale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableStatus.value = Status.Success(it.iframeUrl)
            }, {
                // Carries the last URL forward. After Success with "u", a failed refetch gives
                // Error(e, "u"). A failure on the first fetch gives the empty URL from Loading.
                mutableStatus.value = Status.Error(it, getCurrentValue().url)
            }))
    }

    fun getSuperHostDashboard() {
        addDisposable(ownerRepository.getSuperHostDashboard(UserInfo.languageLocale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableStatus.value = Status.Success(it.iframeUrl)
            }, {
                mutableStatus.value = Status.Error(it, getCurrentValue().url)
            }))
    }

    data class ViewDataBundle(
        val review: ReviewItem? = null, val reviews: ArrayList<ReviewItem> = arrayListOf()
    )

    enum class DashboardType(val value: Int) {
        OwnerDashboard(1),
        SuperhostDashboard(2),

    }

    /**
     * Every state carries a URL, which lets Error reuse the previous one. Only Error adds the
     * cause.
     */
    sealed class Status(val url: String) {
        class Loading(url: String) : Status(url)
        class Success(url: String) : Status(url)
        class Error(val error: Throwable, url: String) : Status(url)
    }
}
