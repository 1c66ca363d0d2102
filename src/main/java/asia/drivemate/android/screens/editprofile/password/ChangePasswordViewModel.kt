/*
 * Tracks a password change request: changePassword sets Loading, subscribes to the repository call
 * built from the three entries, and then publishes Success or an Error holding the failure. The
 * activity observes changePasswordStatus, while only this class writes the mutable backing field.
 */
package asia.drivemate.android.screens.editprofile.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.account.ChangePasswordRequest
import asia.drivemate.domain.repositories.AccountRepository
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor(private val accountRepository: AccountRepository) : DisposableViewModel() {

    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val changePasswordStatus: LiveData<Status> get() = mutableStatus

    fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        mutableStatus.value = Status.Loading
        val disposable = accountRepository.changePassword(ChangePasswordRequest(currentPassword, newPassword, confirmPassword))
                .subscribe({
                    mutableStatus.value = Status.Success
                }, {
                    mutableStatus.value = Status.Error(it)
                })

        // The subscription is handed to the DisposableViewModel base rather than kept in this
        // class.
        addDisposable(disposable)

    }

    sealed class Status {
        object Loading : Status()
        object Success : Status()
        class Error(val error: Throwable) : Status()
    }
}
