/*
 * Sends an email-change request for the current member and reports the result as a Status through
 * LiveData. changeEmail builds the request from UserInfo.memberID and the new address. It runs the
 * request on the IO scheduler and posts Success or Error on the main thread. The subscription is
 * handed to addDisposable.
 */
package asia.drivemate.android.screens.editprofile.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.account.UpdateEmailRequest
import asia.drivemate.domain.repositories.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChangeEmailViewModel @Inject constructor(
        private val accountRepository: AccountRepository) : DisposableViewModel() {
    sealed class Status {
        class Loading : Status()
        class Success : Status()
        class Error(val error: Throwable) : Status()
    }

    private val mutableStatus = MutableLiveData<Status>()
    val status: LiveData<Status> = mutableStatus

    /**
     * Throws NullPointerException if read before any status has been posted.
     */
    private val currentValue: Status get() = mutableStatus.value!!

    fun changeEmail(email: String) {
        val disposable = accountRepository.changeEmail(UpdateEmailRequest(userId = UserInfo.memberID, email =  email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableStatus.value = Status.Success()
                }, {
                    mutableStatus.value = Status.Error(it)
                })

        addDisposable(disposable)
    }
}
