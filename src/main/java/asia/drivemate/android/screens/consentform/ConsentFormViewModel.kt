package asia.drivemate.android.screens.consentform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.viewmodel.DisposableViewModel
import asia.drivemate.data.request.consentform.ConsentFormRequest
import asia.drivemate.data.request.members.LoginRequest
import asia.drivemate.data.request.register.RegisterRequset
import asia.drivemate.data.request.register.SignupCoporateRequest
import asia.drivemate.data.request.register.SignupRequest
import asia.drivemate.data.request.register.SocialProviderRequest
import asia.drivemate.data.response.consentform.DisclaimerResponse
import asia.drivemate.data.response.consentform.PostConsentFormData
import asia.drivemate.data.response.consentform.PostConsentResponse
import asia.drivemate.data.response.login.LoginResponse

import javax.inject.Inject

/**
 * Loads the privacy policy form, records the user's answer and, depending on the flow the screen
 * was opened for, signs the user up or in. Every result arrives through consentFormStatus.
 */
class ConsentFormViewModel @Inject constructor(
    private val consentFormRepository: ConsentFormRepository
) : DisposableViewModel() {

    /**
     * Why the form is shown; the value travels as the EXTRA_CONSENT_FLOW string.
     */
    enum class ConsentFlow(val value: String) {
        SignUpFlow("SignUpFlow"),
        FBSignUpFlow("FBSignUpFlow"),
        LoginFlow("LoginFlow"),
        FBLoginFlow("FBLoginFlow"),
        GeneralUpdateFlow("GeneralUpdateFlow"),
        FromProfilePage("FromProfilePage")
    }

    /**
     * The value is the disclaimerType sent and read back by the consent endpoints.
     */
    enum class DisclaimerType(val value: String) {
        PrivacyPolicy("PrivacyPolicy")
    }

    /**
     * What the screen collected before the form: filled from the intent extras, then read back
     * when signing up, logging in or posting the consent.
     */
    class UserProfileData(
        var userId: String? = null,
        var token: String? = null,
        var emailAddress: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var countryCode: String? = null,
        var phoneNumber: String? = null,
        var password: String? = null,
        var repassword: String? = null,
        var userPhoto: String? = null,
        var isCorporate: Boolean = false
    )

    data class ViewDataBundle(
        val disclaimerForm: List<DisclaimerResponse>? = null,
        val consentSuccessResponse: PostConsentResponse? = null,
        val loginResponse: LoginResponse? = null,
        val consentLists: List<PostConsentFormData>? = null
    )

    /**
     * Each state carries the bundle built so far, so an earlier answer stays readable.
     */
    sealed class Status(val viewDataBundle: ViewDataBundle) {
        class Loading(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class DisclaimerFormSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class PostConsentFormSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class LoginSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class UserConsentsListSuccess(viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
        class Error(val error: Throwable, viewDataBundle: ViewDataBundle) : Status(viewDataBundle)
    }

    val userProfileData = UserProfileData()

    private val mutableStatus = MutableLiveData<Status>().apply { value = Status.Loading(ViewDataBundle()) }

    /**
     * Never null: it starts as Loading and is only given non-null states.
     */
    private val currentValue: Status
        get() = mutableStatus.value!!

    val consentFormStatus: LiveData<Status> = mutableStatus

    fun getDisclaimerForm() {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        addDisposable(consentFormRepository.getDisclaimerForm()
            .subscribe({ forms ->
                mutableStatus.value = Status.DisclaimerFormSuccess(currentValue.viewDataBundle.copy(disclaimerForm = forms))
            }, { error ->
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            }))
    }

    fun getUserConsentForms(userId: String) {
        addDisposable(consentFormRepository.getUserConsentsForm(userId)
            .subscribe({ consents ->
                mutableStatus.value = Status.UserConsentsListSuccess(currentValue.viewDataBundle.copy(consentLists = consents))
            }, { error ->
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            }))
    }

    /**
     * Records agreed (true) or refused (false) for the given disclaimer id and version.
     */
    fun postUserConsent(email: String, disclaimerId: String, version: Double, disclaimerType: String, hasAgreed: Boolean) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        addDisposable(consentFormRepository.postUserConsentResponse(ConsentFormRequest(email, disclaimerId, version, disclaimerType, hasAgreed))
            .subscribe({ response ->
                mutableStatus.value = Status.PostConsentFormSuccess(currentValue.viewDataBundle.copy(consentSuccessResponse = response))
            }, { error ->
                mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
            }))
    }

    fun loginWithEmail(email: String, password: String) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        addDisposable(consentFormRepository.loginWithEmail("drivemate", LoginRequest(email, password))
            .subscribe({ onLoginSuccess(it) }, { onError(it) }))
    }

    /**
     * The Facebook token is already stored as the access token, which the authenticated client
     * sends as the bearer.
     */
    fun loginWithFacebook() {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        addDisposable(consentFormRepository.loginWithFacebook()
            .subscribe({ onLoginSuccess(it) }, { onError(it) }))
    }

    /**
     * A corporate account signs up with firstName as its company name and no last name.
     */
    fun signupWithOTOZ(
        email: String, password: String, repassword: String, firstName: String, lastName: String,
        countryCode: String, phoneNumber: String, userPhoto: String, termsAndCondition: Boolean, isCorporate: Boolean
    ) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        val signup = if (isCorporate) {
            consentFormRepository.corporateSignupWithOTOZ(SignupCoporateRequest(
                email, password, repassword, firstName, countryCode, phoneNumber, userPhoto, termsAndCondition, isCorporate))
        } else {
            consentFormRepository.signupWithOTOZ(SignupRequest(
                email, password, repassword, firstName, lastName, countryCode, phoneNumber, userPhoto, termsAndCondition, isCorporate))
        }
        addDisposable(signup.subscribe({ onLoginSuccess(it) }, { onError(it) }))
    }

    fun signupWithFacebook(
        facebookId: String, token: String, email: String, firstName: String, lastName: String,
        countryCode: String, phoneNumber: String, userPhoto: String, termsAndCondition: Boolean, isCorporate: Boolean
    ) {
        mutableStatus.value = Status.Loading(currentValue.viewDataBundle)
        addDisposable(consentFormRepository.signupWithFB(RegisterRequset(
            email, firstName, lastName, phoneNumber, userPhoto, countryCode, termsAndCondition, isCorporate,
            SocialProviderRequest(facebookId, token, "facebook")))
            .subscribe({ onLoginSuccess(it) }, { onError(it) }))
    }

    /**
     * Sign-up answers with the same tokens as a login, so both end as LoginSuccess.
     */
    private fun onLoginSuccess(response: LoginResponse) {
        mutableStatus.value = Status.LoginSuccess(currentValue.viewDataBundle.copy(loginResponse = response))
    }

    private fun onError(error: Throwable) {
        mutableStatus.value = Status.Error(error, currentValue.viewDataBundle)
    }
}
