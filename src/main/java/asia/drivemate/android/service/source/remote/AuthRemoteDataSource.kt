/*
 * Wraps ApiManager.authService calls for password reset, email or Facebook login and logout. Each
 * is returned with its work on Schedulers.io() and delivery on Android's main thread, and the
 * class keeps no state of its own. A single instance is created lazily through Holder and the
 * companion, and the constructor is private.
 */
package asia.drivemate.android.service.source.remote

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.request.ForgetPasswordRequest
import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.request.LogoutRequest
import asia.drivemate.android.service.response.Response
import asia.drivemate.android.service.source.base.AuthDataSource
import asia.drivemate.android.utils.UserInfo
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthRemoteDataSource private constructor() :
    AuthDataSource {
    override fun requestResetPassword(email: String): Observable<JsonObject> {
        return ApiManager.authService.requestResetPassword(ForgetPasswordRequest(email))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the LoginRequest from both fields, while AccountRemoteDataSource.login takes a
     * ready-made request.
     */
    override fun loginWithEmail(email: String, password: String): Observable<JsonObject> {
        return ApiManager.authService.loginWithEmail(
            "drivemate",
            LoginRequest(email, password)
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun loginWithFacebook(): Observable<JsonObject> {
        return ApiManager.authService.loginWithFacebook()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun logout(): Observable<Response<Any>> {
        // The access token and UserInfo.playerID are both read when logout is called, so they must
        // still hold the signed-in values at that moment.
        return ApiManager.authService.logout(
            UserInfo.accessToken,
            LogoutRequest(UserInfo.playerID)
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private object Holder { val INSTANCE = AuthRemoteDataSource() }

    companion object {
        val instance: AuthRemoteDataSource by lazy { Holder.INSTANCE }
    }
}
