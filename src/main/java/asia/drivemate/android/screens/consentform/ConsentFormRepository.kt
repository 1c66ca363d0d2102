/*
 * Wraps the authenticated API's consent, login and signup calls so that each one runs its request
 * on the RxJava IO scheduler and delivers results on the Android main thread. Disclaimer and
 * consent-form calls return a Single, while login and signup calls return an Observable. The
 * repository keeps no state besides the injected API, so its methods can be called in any order.
 * Signup calls always pass the fixed tenant string "drivemate", while loginWithEmail takes its
 * tenant from the caller.
 */
package asia.drivemate.android.screens.consentform

import asia.drivemate.data.api.DriveMateAuthenticatedAPI
import asia.drivemate.data.request.consentform.ConsentFormRequest
import asia.drivemate.data.request.members.LoginRequest
import asia.drivemate.data.request.register.RegisterRequset
import asia.drivemate.data.request.register.SignupCoporateRequest
import asia.drivemate.data.request.register.SignupRequest
import asia.drivemate.data.response.consentform.DisclaimerResponse
import asia.drivemate.data.response.consentform.PostConsentFormData
import asia.drivemate.data.response.consentform.PostConsentResponse
import asia.drivemate.data.response.login.LoginResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

class ConsentFormRepository @Inject constructor(
    private val api: DriveMateAuthenticatedAPI
) {
    /**
     * Nothing runs until a subscriber attaches: subscribeOn(io()) moves the request off the
     * caller's thread, and observeOn(mainThread()) lets callbacks update views directly.
     */
    fun getDisclaimerForm(): Single<List<DisclaimerResponse>> =
            api.getDisclaimerForm()
                    .subscribeOn(io())
                    .observeOn(mainThread())

    fun getUserConsentsForm(userId: String): Single<List<PostConsentFormData>> =
            api.getUserConsentForms(userId)
                    .subscribeOn(io())
                    .observeOn(mainThread())

    /**
     * The request object is passed through unchanged; the returned Single emits one response or an
     * error.
     */
    fun postUserConsentResponse(consentFormRequest: ConsentFormRequest): Single<PostConsentResponse> =
            api.postUserConsent(consentFormRequest)
                    .subscribeOn(io())
                    .observeOn(mainThread())

    /**
     * TenantID is forwarded exactly as given, unlike the signup methods below, which hard-code
     * their tenant string.
     */
    fun loginWithEmail(
        TenantID: String,
        loginRequest: LoginRequest
    ): Observable<LoginResponse> =
            api.loginWithEmail(TenantID, loginRequest)
                    .subscribeOn(io())
                    .observeOn(mainThread())

    fun loginWithFacebook(): Observable<LoginResponse> =
            api.loginWithFacebook()
                    .subscribeOn(io())
                    .observeOn(mainThread())

    fun signupWithOTOZ(signupRequest: SignupRequest): Observable<LoginResponse> =
            api.signUp("drivemate", signupRequest)
                    .subscribeOn(io())
                    .observeOn(mainThread())

    fun corporateSignupWithOTOZ(signUpCorporate: SignupCoporateRequest): Observable<LoginResponse> =
            api.signUpCorporate("drivemate", signUpCorporate)
                    .subscribeOn(io())
                    .observeOn(mainThread())

    /**
     * Uses the Facebook signup endpoint with a RegisterRequset body instead of a SignupRequest,
     * but delivers the same LoginResponse stream as the other signups.
     */
    fun signupWithFB(registerRequest: RegisterRequset): Observable<LoginResponse> =
            api.signUpFaceBook("drivemate", registerRequest)
                    .subscribeOn(io())
                    .observeOn(mainThread())

}
