/*
 * Declares the Retrofit endpoints for accounts: registration and sign-up, phone verification,
 * profile reads and updates, upload URL lookup, profile image upload and push device registration.
 * Each method returns an RxJava stream that sends its request only when subscribed. No schedulers
 * are set here, so callers choose them. The account/ paths take an Authorization token as a
 * parameter, while the member-management, tenants and authentication paths have none in their
 * signatures.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.model.User
import asia.drivemate.android.service.request.ConfirmPhoneRequest
import asia.drivemate.android.service.request.GetUploadURLReqeuset
import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.request.OneSignalRequest
import asia.drivemate.android.service.request.PhoneNumberRequest
import asia.drivemate.android.service.request.RegisterReqeuset
import asia.drivemate.android.service.request.UpdateProfileLanguageRequest
import asia.drivemate.android.service.request.UpdateProfileRequest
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

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface AccountService {

    @POST("account/register/")
    @Headers("Content-typeId: application/json")
    fun register(@Body registerRequest: RegisterReqeuset): Observable<Response<User>>

    /**
     * Updating the number, resending the pin and verifying it all answer with
     * PhoneVerificationResponse, so one handler type can serve the whole phone flow.
     */
    @PUT("member-management/profile/update/phone-number")
    @Headers("Content-typeId: application/json")
    fun updatePhoneNumber(@Body phoneNumberRequest: PhoneNumberRequest): Observable<PhoneVerificationResponse>

    /**
     * This is a PUT with no body or path value; only the fixed header goes with it.
     */
    @PUT("member-management/profile/verify/resend-phone-pin")
    @Headers("Content-typeId: application/json")
    fun resendPinNumber(): Observable<PhoneVerificationResponse>

    @POST("member-management/profile/verify/phone")
    @Headers("Content-typeId: application/json")
    fun verifyPinCode(@Body confirmPhoneRequest: ConfirmPhoneRequest): Observable<PhoneVerificationResponse>

    @POST("account/update-email/")
    fun updateEmail(@Header("Authorization") token: String, @Body loginRequest: LoginRequest): Observable<Response<Any>>

    /**
     * userId is placed into the path and URL-encoded by Retrofit, because encoded is not set.
     */
    @GET("member-management/profile/{userId}")
    fun getProfileInfo(@Path("userId") userId: String): Observable<UserInfoResponse>

    /**
     * updateProfileInfo and updateProfileLanguage post to the same path with the same header, so
     * the two requests differ only in the JSON fields of their bodies.
     */
    @POST("account/info/update/")
    fun updateProfileInfo(
        @Header("Authorization") token: String,
        @Body profileRequest: UpdateProfileRequest
    ): Observable<Response<Any>>

    @POST("account/info/update/")
    fun updateProfileLanguage(
        @Header("Authorization") token: String,
        @Body languageRequest: UpdateProfileLanguageRequest
    ): Observable<Response<Any>>

    /**
     * The path slot is named tenantName while the parameter is named tenantId; whatever string is
     * passed fills that slot.
     */
    @POST("tenants/configs/getUploadUrls/{tenantName}")
    @Headers("Content-typeId: application/json")
    fun getUploadUrl(@Path("tenantName") tenantId: String, @Body body: GetUploadURLReqeuset): Observable<JsonArray>

    @POST("account/change-profile/")
    @Multipart
    fun updateImagePicture(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Observable<Response<ProfileImageResponse>>

    /**
     * The response is read as a list of the same request type that was sent.
     */
    @PATCH("member-management/profile/addMyDevice")
    fun registerPlayerIdOneSignal(@Body oneSignalRequest: OneSignalRequest): Observable<List<OneSignalRequest>>

    /**
     * signUp and signUpCorporate share one path and the tenant-id header and differ only in their
     * body class; signUpGuest below sends no tenant header.
     */
    @POST("authentication/sign-up")
    @Headers("Content-typeId: application/json")
    fun signUp(@Header("tenant-id") tenantId: String, @Body body: SignupRequest): Observable<JsonObject>

    @POST("authentication/sign-up")
    @Headers("Content-typeId: application/json")
    fun signUpCorporate(@Header("tenant-id") tenantId: String, @Body body: SignupCoporateRequest): Observable<JsonObject>

    @POST("authentication/guest-user-sign-up")
    @Headers("Content-typeId: application/json")
    fun signUpGuest(@Body body: SignupGuestRequest): Observable<JsonObject>

    @POST("authentication/auth/facebook/sign-up")
    @Headers("Content-typeId: application/json")
    fun signUpFaceBook(@Header("tenant-id") tenantId: String, @Body body: RegisterReqeuset): Observable<JsonObject>

}
