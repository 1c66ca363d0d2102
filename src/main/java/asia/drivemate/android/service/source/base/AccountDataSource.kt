/*
 * Declares account operations as RxJava Observables: reading and editing the profile, changing
 * phone and email, several sign-up and login variants, push player registration and upload-URL
 * lookup. Several methods return raw Gson JsonObject or JsonArray, so callers parse those results
 * themselves. Implementations supply the transport, and the interface itself imposes no call
 * order.
 */
package asia.drivemate.android.service.source.base

import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.request.OneSignalRequest
import asia.drivemate.android.service.response.PhoneVerificationResponse
import asia.drivemate.android.service.response.ProfileImageResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.ui.register.SignupCoporateRequest
import asia.drivemate.android.ui.register.SignupGuestRequest
import asia.drivemate.android.ui.register.SignupRequest
import asia.drivemate.data.response.userInfo.UserInfoResponse

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.io.File

interface AccountDataSource {
    fun getProfileInfo(): Observable<UserInfoResponse>

    /**
     * Every field is nullable, so a caller can pass null for any field it does not set; the result
     * comes back as an untyped Response<Any>.
     */
    fun updateUserInfo(
        firstName: String?, lastName: String?, birthday: String?, gender: String?, aboutMe: String?, work: String?, lives: String?
    ): Observable<Response<Any>>

    fun updateProfileImage(imageFile: File): Observable<Response<ProfileImageResponse>>

    fun updatePhoneNumber(phoneNumber: String): Observable<PhoneVerificationResponse>

    fun resendPinNumber(): Observable<PhoneVerificationResponse>

    /**
     * The pin is an Int, so a typed code such as 0421 arrives as 421; leading zeros are not part
     * of the value.
     */
    fun verifyPinCode(code: Int): Observable<PhoneVerificationResponse>

    fun updateEmail(email: String): Observable<Response<Any>>

    fun register(
        fbId: String,
        token: String,
        email: String,
        firstName: String,
        lastName: String,
        countryCode: String,
        phoneNumber: String,
        uploadUrl: String,
        termsAndCondition: Boolean,
        isCorporate: Boolean,
    ): Observable<JsonObject>

    fun login(signInRequest: LoginRequest): Observable<JsonObject>

    fun loginWithFacebook(): Observable<JsonObject>

    fun getUploadUrl(
        filenames: List<String>,
        namingfields: List<String>,
        imageType: String,
    ): Observable<JsonArray>

    fun registerPlayerId(
        playerID: String,
        deviceModel: String,
        deviceOS: String,
        deviceType: String
    ): Observable<List<OneSignalRequest>>

    fun signUpCorporate(signUpRequest: SignupCoporateRequest): Observable<JsonObject>

    fun signUpGuest(signUpRequest: SignupGuestRequest): Observable<JsonObject>

    fun signUp(signUpRequest: SignupRequest): Observable<JsonObject>

    /**
     * Both the parameter and the returned Observable are nullable, so callers must handle a null
     * stream before subscribing.
     */
    fun updateUserLanguage(mLanguage: String?): Observable<Response<Any>>?

}
