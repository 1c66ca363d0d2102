/*
 * Declares the Retrofit endpoints for email and Facebook sign-in, token refresh, logout and
 * password reset requests.
 */
package asia.drivemate.android.service.source.service

import asia.drivemate.android.service.request.ForgetPasswordRequest
import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.request.LogoutRequest
import asia.drivemate.android.service.response.Response

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthService {

    /**
     * The tenant id goes in a header named TENANT_ID, while the sign-up calls in AccountService
     * use tenant-id.
     */
    @POST("authentication/passport-sign-in")
    @Headers("Content-typeId: application/json")
    fun loginWithEmail(@Header("TENANT_ID") tenantId: String, @Body loginRequest: LoginRequest): Observable<JsonObject>

    @GET("authentication/auth/facebook/sign-in")
    fun loginWithFacebook(): Observable<JsonObject>

    /**
     * This uses the same endpoint as refreshTokenBackground but returns a Call, so it can be run
     * with execute() on the current thread or enqueued without RxJava. The token is URL-encoded
     * into the path.
     */
    @GET("authentication/refresh-token/{refreshToken}")
    fun refreshToken(@Path("refreshToken") refreshToken: String): Call<JsonObject>

    @GET("authentication/refresh-token/{refreshToken}")
    fun refreshTokenBackground(@Path("refreshToken") refreshToken: String): Observable<JsonObject>

    @POST("auth/logout/")
    fun logout(
        @Header("Authorization") token: String,
        @Body logoutRequest: LogoutRequest
    ): Observable<Response<Any>>

    @POST("authentication/forgot-password")
    fun requestResetPassword(@Body loginRequest: ForgetPasswordRequest): Observable<JsonObject>

}
