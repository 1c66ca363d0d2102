/*
 * Drives the account screen through one LiveData stream of Status values, fed by three RxJava
 * calls to the account repository. Each call runs the repository work on the io scheduler and
 * delivers its result on the Android main thread. Each subscription is handed to addDisposable so
 * the parent view model tracks it. Results and errors share one status value, so observers must
 * branch on the Status subclass to tell the outcomes apart. Loading the profile also writes
 * fetched names and the id back into the shared UserInfo object.
 */
package asia.drivemate.android.screens.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.response.profile.DeleteUser
import asia.drivemate.data.response.profile.IncompleteBookings
import asia.drivemate.data.response.userInfo.ProfileOwner
import asia.drivemate.data.response.userInfo.UserInfoResponse
import asia.drivemate.domain.repositories.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository
): DisposableViewModel() {

    /**
     * Only this class writes the status, and observers get the read-only accountStatus view of it.
     */
    private val mutableStatus = MutableLiveData<Status>()
    val accountStatus: LiveData<Status> = mutableStatus

    data class Profile(
        val name: String,
        val memberId: String,
        val profileUrl: String? = null,
        val owner: ProfileOwner?
    )

    /**
     * Later emissions replace earlier ones, so an observer sees only the latest outcome of
     * whichever call finished last.
     */
    sealed class Status {
        class Success(var profile: Profile): Status()
        class Error(val error: Throwable): Status()
        class UserDeletionSuccess(val eraseData: Boolean): Status()
        class IncompleteBookingSuccess(val incompletionList: List<String>): Status()
    }

    /**
     * Emits a placeholder profile from the cached UserInfo at once, so observers get two Success
     * values when the fetch succeeds: the cached one, then the fetched one.
     */
    fun loadProfile() {
        mutableStatus.value = Status.Success(
            Profile(
                name = UserInfo.firstname,
                memberId = UserInfo.memberID,
                profileUrl = null,
                owner = null
            )
        )
        val disposable = accountRepository.getUserInfo(UserInfo.memberID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: UserInfoResponse ->
                if (response.type == "Corporate") {
                    // A null company name becomes an empty string rather than leaving the old name
                    // in place.
                    UserInfo.firstname = response.companyName ?: ""
                } else {
                    UserInfo.firstname = response.firstName ?: ""
                    UserInfo.lastname = response.lastName ?: ""
                    UserInfo.memberID = response.id
                }
                mutableStatus.value = Status.Success(
                    Profile(
                        name = UserInfo.firstname,
                        memberId = response.id,
                        profileUrl = response.profilePicture,
                        owner = response.owner
                    )
                )
            },{
                // The error is also printed before being published, and the placeholder profile is
                // replaced by Error.
                it.printStackTrace()
                mutableStatus.value = Status.Error(it)
            })
        addDisposable(disposable)

    }

    /**
     * A null response or a null eraseUserData publishes nothing, so the observer keeps the
     * previous status.
     */
    fun deleteUser() {
        val disposable = accountRepository.deleteUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user: DeleteUser? ->
                user?.let {
                    it.eraseUserData?.let {
                        mutableStatus.value = Status.UserDeletionSuccess(it)
                    }
                }
            },{ error ->
                mutableStatus.value = Status.Error(error)
            })
        addDisposable(disposable)
    }

    fun getIncompleteBookings() {
        // The codes list from the response is passed through unchanged; an empty list still counts
        // as IncompleteBookingSuccess.
        val disposable = accountRepository.checkIncompleteBookings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bookings: IncompleteBookings ->
                mutableStatus.value = Status.IncompleteBookingSuccess(bookings.codes)
            },{ error ->
                mutableStatus.value = Status.Error(error)
            })
        addDisposable(disposable)
    }

}
