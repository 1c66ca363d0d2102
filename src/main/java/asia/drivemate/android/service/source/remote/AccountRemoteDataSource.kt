/*
 * Turns account work (device registration, profile, email, language and picture updates, phone
 * verification, sign-up and login) into calls on ApiManager's account, otozAccount and auth
 * services. Every method returns the service's Observable with subscribeOn(Schedulers.io()) and
 * observeOn(AndroidSchedulers.mainThread()), so the request runs on the io scheduler and its
 * result or error reaches subscribers on the Android main thread. Nothing here subscribes, caches
 * or maps a reply, so callers must subscribe and dispose. Calls tied to the signed-in user read
 * UserInfo.accessToken or UserInfo.memberID, and these must be set before the method is called.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.request.ConfirmPhoneRequest
import asia.drivemate.android.service.request.GetUploadURLReqeuset
import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.request.OneSignalRequest
import asia.drivemate.android.service.request.PhoneNumberRequest
import asia.drivemate.android.service.request.RegisterReqeuset
import asia.drivemate.android.service.request.SocialProviderRequest
import asia.drivemate.android.service.request.UpdateProfileLanguageRequest
import asia.drivemate.android.service.request.UpdateProfileRequest
import asia.drivemate.android.service.response.PhoneVerificationResponse
import asia.drivemate.android.service.response.ProfileImageResponse
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.base.AccountDataSource
import asia.drivemate.android.ui.register.SignupCoporateRequest
import asia.drivemate.android.ui.register.SignupGuestRequest
import asia.drivemate.android.ui.register.SignupRequest
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.response.userInfo.UserInfoResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AccountRemoteDataSource private constructor() : AccountDataSource {
  override fun registerPlayerId(
    playerID: String,
    deviceModel: String,
    deviceOS: String,
    deviceType: String,
  ): Observable<List<OneSignalRequest>> {
    // The four device values go into one OneSignalRequest by name, and the Observable emits
    // whatever list the service declares for this call.
    return ApiManager.accountService.registerPlayerIdOneSignal(
      OneSignalRequest(
        deviceId = playerID,
        deviceModel = deviceModel,
        deviceOS = deviceOS,
        deviceType = deviceType
      )
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun updateUserInfo(
    firstName: String?,
    lastName: String?,
    birthday: String?,
    gender: String?,
    aboutMe: String?,
    work: String?,
    lives: String?
  ): Observable<Response<Any>> {
    // UserInfo.accessToken is evaluated when this method runs, not when the Observable is
    // subscribed, so a token change in between is not seen; named arguments keep lives and work
    // matched even though their order differs from the parameter list.
    return ApiManager.accountService.updateProfileInfo(
      UserInfo.accessToken, UpdateProfileRequest(
        firstName = firstName,
        lastName = lastName,
        birthday = birthday,
        gender = gender,
        aboutMe = aboutMe,
        lives = lives,
        work = work,
      )
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun updateUserLanguage(mLanguage: String?): Observable<Response<Any>> {
    return ApiManager.accountService.updateProfileLanguage(
      UserInfo.accessToken, UpdateProfileLanguageRequest(
        mLanguage,
      )
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun updateEmail(email: String): Observable<Response<Any>> {
    // LoginRequest is reused here to carry just the email.
    return ApiManager.accountService.updateEmail(UserInfo.accessToken, LoginRequest(email))
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun getProfileInfo(): Observable<UserInfoResponse> {
    // This call identifies the user by UserInfo.memberID instead of passing the access token as
    // the update calls do.
    return ApiManager.accountService.getProfileInfo(UserInfo.memberID)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun verifyPinCode(code: Int): Observable<PhoneVerificationResponse> {
    // The pin verification, phone update and pin resend calls take no value from UserInfo in this
    // class.
    return ApiManager.accountService.verifyPinCode(ConfirmPhoneRequest(code))
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun updatePhoneNumber(phoneNumber: String): Observable<PhoneVerificationResponse> {
    return ApiManager.accountService.updatePhoneNumber(PhoneNumberRequest(phoneNumber))
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun resendPinNumber(): Observable<PhoneVerificationResponse> {
    return ApiManager.accountService.resendPinNumber()
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun register(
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
  ): Observable<JsonObject> {
    // RegisterReqeuset is built by position, so this order (phoneNumber, then uploadUrl, then
    // countryCode) must follow its constructor rather than this method's parameter order; fbId and
    // token are wrapped with the fixed provider string "facebook".
    return ApiManager.otozAccountService.signUpFaceBook(
      "drivemate",
      RegisterReqeuset(
        email,
        firstName,
        lastName,
        phoneNumber,
        uploadUrl,
        countryCode,
        termsAndCondition,
        isCorporate,
        SocialProviderRequest(fbId, token, "facebook")
      )
    )
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun getUploadUrl(
    fileNames: List<String>,
    namingFields: List<String>,
    imageType: String,
  ): Observable<JsonArray> {
    // Both lists go in one request as given, with no check that their sizes agree, and the reply
    // is passed on as a raw JsonArray for the caller to parse.
    return ApiManager.otozAccountService.getUploadUrl(
      "drivemate",
      GetUploadURLReqeuset(
        fileNames,
        namingFields,
        imageType
      )
    )
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Standard and corporate sign-up pass the same fixed first argument as the login and upload-URL
   * calls, while guest sign-up below passes only the request.
   */
  override fun signUp(signUpRequest: SignupRequest): Observable<JsonObject> {
    return ApiManager.otozAccountService.signUp("drivemate", signUpRequest)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun signUpCorporate(signUpRequest: SignupCoporateRequest): Observable<JsonObject> {
    return ApiManager.otozAccountService.signUpCorporate("drivemate", signUpRequest)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun signUpGuest(signUpRequest: SignupGuestRequest): Observable<JsonObject> {
    return ApiManager.otozAccountService.signUpGuest(signUpRequest)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun login(signInRequest: LoginRequest): Observable<JsonObject> {
    return ApiManager.authService.loginWithEmail("drivemate", signInRequest)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun loginWithFacebook(): Observable<JsonObject> {
    return ApiManager.authService.loginWithFacebook()
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  override fun updateProfileImage(imageFile: File): Observable<Response<ProfileImageResponse>> {
    // Wraps the file in a body typed multipart/form-data; OkHttp reads the file when it writes the
    // body, so the file must still exist when the request runs.
    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
    // The part the server receives is named profile_pic and carries the file's own name.
    val body = MultipartBody.Part.createFormData("profile_pic", imageFile.name, requestFile);
    return ApiManager.accountService.updateImagePicture(
      UserInfo.accessToken,
      body
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Holder's initialization creates the one instance, and the lazy delegate, synchronized by
   * default, touches Holder only when instance is first read; with the constructor private, this
   * is the only way to get an object.
   */
  private object Holder { val INSTANCE = AccountRemoteDataSource() }

  companion object {
    val instance: AccountRemoteDataSource by lazy { Holder.INSTANCE }
  }
}
