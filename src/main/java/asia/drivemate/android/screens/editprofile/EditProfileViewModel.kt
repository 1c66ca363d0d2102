/*
 * Loads the signed-in member's profile from the account repository, lets the edit screen change
 * some fields locally, and sends the edited profile back to the server. Every result is published
 * as a Status through one LiveData, and each Status carries the Profile that was current at that
 * moment. loadProfile must run first, because the local updates and the save read the profile from
 * the latest Status, and they do nothing while that profile is null. Repository calls run on the
 * io scheduler, and their results are delivered on the main thread, so the LiveData value is
 * always set from the main thread.
 */
package asia.drivemate.android.screens.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.account.UpdateUserInfoRequest
import asia.drivemate.domain.repositories.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import javax.inject.Inject
import org.threeten.bp.LocalDate

class EditProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : DisposableViewModel() {
    private val mutableStatus = MutableLiveData<Status>()
    val profileStatus: LiveData<Status> = mutableStatus
    /**
     * Reads the latest published Status and throws if nothing has been posted yet, so it is only
     * safe after loadProfile has set Loading.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!
    fun loadProfile() {
        // Loading carries a null profile, so a load that fails at once reports Error with a null
        // profile.
        mutableStatus.value = Status.Loading()
        addDisposable(accountRepository.getUserInfo(UserInfo.memberID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                // Corporate accounts show the company name in place of the first name
                if (profile.type == "Corporate") {
                    // The positional order follows Profile: work fills company, home fills lives,
                    // and a null text field becomes an empty string.
                    mutableStatus.value = Status.Success(
                        EditProfileViewModel.Profile(
                            profile.companyName ?: "",
                            "",
                            profile.work ?: "",
                            profile.home ?: "",
                            profile.birthDate,
                            profile.gender ?: "",
                            profile.email ?: "",
                            profile.phoneNumber ?: "",
                            profile.profilePicture ?: "",
                            profile.confirmPhone,
                            profile.emailConfirm,
                            profile.aboutMe ?: ""
                        )
                    )
                } else {
                    mutableStatus.value = Status.Success(
                        EditProfileViewModel.Profile(
                            profile.firstName ?: "",
                            profile.lastName ?: "",
                            profile.work ?: "",
                            profile.home ?: "",
                            profile.birthDate,
                            profile.gender ?: "",
                            profile.email ?: "",
                            profile.phoneNumber ?: "",
                            profile.profilePicture ?: "",
                            profile.confirmPhone,
                            profile.emailConfirm,
                            profile.aboutMe ?: ""
                        )
                    )
                }
            }, {
                // currentValue here is whatever was last posted, usually the Loading state, so the
                // profile is usually null.
                mutableStatus.value = Status.Error(it, currentValue.profile)
            })
        )
    }

    fun updateBirthday(date: LocalDate) {
        // Changes the shared Profile object in place and posts it again as UpdateSuccess; does
        // nothing if no profile has been loaded.
        currentValue.profile?.apply {
            birthday = date
            mutableStatus.value = Status.UpdateSuccess(this)
        }
    }

    fun updatePhoto(photo: String) {
        currentValue.profile?.apply {
            this.photo = photo
            mutableStatus.value = Status.UpdateSuccess(this)
        }
    }

    fun updateGender(gender: String) {
        currentValue.profile?.apply {
            this.gender = gender
            mutableStatus.value = Status.UpdateSuccess(this)
        }
    }

    fun updateAboutMe(aboutMe: String) {
        currentValue.profile?.apply {
            this.aboutMe = aboutMe
            mutableStatus.value = Status.UpdateSuccess(this)
        }
    }

    fun saveProfileToServer(
        firstName: String,
        lastName: String,
        phone: String,
        isCoperate: Boolean,
        birthday: String,
        gender: String,
        works: String,
        living: String
    ) {
        // The aboutMe and photo values come from the in-memory profile, while the other fields
        // come from the arguments.
        currentValue.profile?.let {
            var date: String? = null
            // A blank birthday leaves date null, so no birth date is sent.
            if (birthday.isNotBlank()) {
                //convert from dd/MMM/yyyy format to yyyy-MM-ddTHH:mm:ss.SSSZ
                val df = SimpleDateFormat("dd/MMM/yyyy")
                // The month text is parsed in the default locale, and the result is printed in the
                // default time zone with a literal Z; for example "05/Mar/1990" gives
                // "1990-03-05T00:00:00.000Z".
                val parsedDate = df.parse(birthday);
                val dfServer =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                date = dfServer.format(parsedDate)
            }
            // Keeps only the last path segment, so "a/b/abc.jpg" becomes "abc.jpg", and a value
            // with no slash is sent unchanged.
            val photoName = it.photo.split("/").let { it[it.size - 1] }
            addDisposable(
                accountRepository.updateProfile(
                    UpdateUserInfoRequest(
                        (firstName), (lastName), (phone),
                        it.aboutMe, isCoperate, date, gender.toLowerCase(),
                        works, living, photoName
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Posts the profile that is current when the reply arrives, which includes
                        // any local updates made before the save.
                        mutableStatus.value = Status.SaveProfileSuccess(currentValue.profile)
                    }, {
                        OTOZErrorResponse.GetErrorMessageFromResponse(it)
                        mutableStatus.value = Status.Error(it, currentValue.profile)
                    })
            )
        }

    }

    /**
     * All fields are mutable, because the update methods change this instance in place rather than
     * copying it.
     */
    data class Profile(
        var firstName: String, var lastName: String, var company: String, var lives: String,
        var birthday: LocalDate?, var gender: String, var email: String, var phone: String,
        var photo: String, var isPhoneVerified: String, var isEmailVerified: String,
        var aboutMe: String
    )

    /**
     * Each state keeps the last profile, so the screen can still show the data after an error.
     */
    sealed class Status(val profile: Profile?) {
        class Loading(profile: Profile? = null) : Status(profile)
        class Success(profile: Profile?) : Status(profile)
        class UpdateSuccess(profile: Profile?) : Status(profile)
        class SaveProfileSuccess(profile: Profile?) : Status(profile)
        class Error(val error: Throwable, profile: Profile?) : Status(profile)
    }
}
