/*
 * Exposes the travel credit load as LiveData, starting at Loading in init so observers get a value
 * at once. getTralvelCredit resets to Loading, fetches the reward point from AccountRepository on
 * the io scheduler, and publishes Success or Error on the main thread. The subscription is handed
 * to addDisposable.
 */
package asia.drivemate.android.screens.travelcredit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.domain.repositories.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TravelCreditViewModel @Inject constructor(private val accountRepository: AccountRepository) : DisposableViewModel() {

    private val mutableStatus = MutableLiveData<Status>()
    val travelCreditStatus: LiveData<Status> get() = mutableStatus

    sealed class Status {
        class Loading : Status()
        /**
         * Carries the point count and travel credit taken from the repository result.
         */
        class Success(val rewardPont: Int, val travelCredit: Double) : Status()
        class Error(val error: Throwable) : Status()
    }

    init {
        mutableStatus.value = Status.Loading()
    }

    fun getTralvelCredit() {
        // LiveData.setValue must run on the main thread, which is also why results are observed on
        // AndroidSchedulers.mainThread().
        mutableStatus.value = Status.Loading()
        addDisposable(
                accountRepository.getRewardPoint().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mutableStatus.value = Status.Success(it.rewardPoint, it.travelCredit)
                        }, {
                            mutableStatus.value = Status.Error(it)
                        }))
    }
}
