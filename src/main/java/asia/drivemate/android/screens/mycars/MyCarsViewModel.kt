/*
 * Keeps the member's cars as one list exposed through LiveData. reload fetches page 1 and replaces
 * the list, and loadMore fetches the next page and appends it. Every Status carries the current
 * list, so an error keeps the cars already loaded. Results are posted on the main thread. loadMore
 * does nothing until a reload response has set hasNext.
 */
package asia.drivemate.android.screens.mycars

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.domain.repositories.MyCarsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyCarsViewModel @Inject constructor(private val myCarsRepository: MyCarsRepository) : DisposableViewModel() {

    /**
     * The last page loaded without error. It only advances when a page arrives.
     */
    private var currentPage: Int = 1

    /**
     * Gates loadMore. It stays false until a response reports page < pages.
     */
    private var hasNext = false

    /**
     * Kept apart from the other disposables so reload can cancel a running page request and
     * loadMore can detect one.
     */
    private var loadingMoreSubscription: Disposable? = null

    private val mutableStatus = MutableLiveData<Status>()
    val myCarsStatus: LiveData<Status> = mutableStatus

    /**
     * Never null, because init sets a value and later code only assigns non-null statuses.
     */
    private val currentValue: Status get() = mutableStatus.value!!

    init {
        mutableStatus.value = Status.Loading(emptyList())
    }

    fun reload() {
        // Cancelling a pending page request stops a late page from being appended to the freshly
        // reset list.
        loadingMoreSubscription?.dispose()
        currentPage = 1
        hasNext = false
        mutableStatus.value = Status.Loading(emptyList())
        addDisposable(myCarsRepository.getMyCars(UserInfo.memberID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hasNext = response.page < response.pages
                    // For example, page 1 of 3 gives hasNext true.
                    mutableStatus.value = Status.Success(response.assets, hasNext)
                }) { error ->
                    error.printStackTrace()
                    // Loading(emptyList()) was set above, so the error carries no cars and the
                    // screen shows its full error state.
                    mutableStatus.value = Status.Error(error, currentValue.cars)
                })
    }

    fun loadMore() {
        if (hasNext) {
            // Skip while a previous page request is still running
            if (loadingMoreSubscription != null && !loadingMoreSubscription!!.isDisposed) {
                return
            }
            // For example, currentPage 2 requests page 3. If that request fails, currentPage stays
            // 2, so a retry asks for page 3 again.
            val nextPage = currentPage + 1
            loadingMoreSubscription = myCarsRepository.getMyCars(UserInfo.memberID, nextPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        hasNext = response.page < response.pages
                        currentPage = nextPage
                        // This builds a new list of the old cars plus the new page. On error, the
                        // list is kept as it was.
                        mutableStatus.value = Status.Success(currentValue.cars + response.assets, hasNext)
                    }) { error -> mutableStatus.value = Status.Error(error, currentValue.cars) }
            // Also registered with the view model's disposables, so clearing the view model
            // cancels it.
            addDisposable(loadingMoreSubscription!!)
        }
    }

    sealed class Status constructor(val cars: List<OwnerMyAsset>) {

        class Loading(cars: List<OwnerMyAsset>) : Status(cars)

        /**
         * hasNext defaults to true when the caller omits it.
         */
        class Success(cars: List<OwnerMyAsset>, val hasNext: Boolean = true) : Status(cars)

        class Error(val error: Throwable, cars: List<OwnerMyAsset>) : Status(cars)
    }
}
