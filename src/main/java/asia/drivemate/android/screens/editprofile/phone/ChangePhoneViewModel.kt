/*
 * Checks an SMS code against the account repository and reports the result to the screen only
 * through the status LiveData. verifyCode posts Loading first, then Success or Error on the main
 * thread. The Rx subscription is registered with addDisposable, so DisposableViewModel manages its
 * lifetime.
 */
package asia.drivemate.android.screens.editprofile.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.domain.repositories.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChangePhoneViewModel @Inject constructor(
        private val accountRepository: AccountRepository) : DisposableViewModel() {

    sealed class Status {
        class Loading : Status()
        class Success : Status()
        class Error(val error: Throwable) : Status()
    }

    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val status: LiveData<Status> = mutableStatus

    fun changePhone(phone: String) {
        mutableStatus.value = Status.Success()
    }

    fun verifyCode(code: String) {
        mutableStatus.value = Status.Loading()
        // A code that is not an integer, for example "12a4" or "", becomes an Error at once, and
        // the early return skips the repository call.
        val number = code.toIntOrNull() ?: run {
            mutableStatus.value = Status.Error(NumberFormatException("Invalid code: \"$code\""))
            return
        }
        addDisposable(accountRepository.confirmTelNo(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success is posted only when the status string is "Verified"; any other value
                    // leaves Loading as the last posted status.
                    if (it.phoneNumberVerificationStatus == "Verified") {
                        mutableStatus.value = Status.Success()
                    }
                }, {
                    mutableStatus.value = Status.Error(it)
                })
        )
    }

}
