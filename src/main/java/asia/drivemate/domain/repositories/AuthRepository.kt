/*
 * Sends email/password or Facebook-id login requests through the unauthenticated API and passes
 * each reply through ResponseTransformer, so callers receive an Optional LoginResponse.
 */
package asia.drivemate.domain.repositories

import asia.drivemate.data.Optional
import asia.drivemate.data.api.DriveMateAPI
import asia.drivemate.data.request.account.EmailLoginRequest
import asia.drivemate.data.request.account.FacebookLoginRequest
import asia.drivemate.data.response.ResponseTransformer
import asia.drivemate.data.response.login.LoginResponse

import io.reactivex.Observable

import javax.inject.Inject

class AuthRepository @Inject constructor(private val driveMateAPI: DriveMateAPI) {
    fun loginWithEmail(email: String, password: String): Observable<Optional<LoginResponse>> =
            driveMateAPI.emailLogin(EmailLoginRequest(email, password))
                    .compose(ResponseTransformer<LoginResponse>())

    /**
     * Only the Facebook id goes into the request. As in loginWithEmail, no schedulers are set
     * here.
     */
    fun loginWithFacebook(facebookId: String): Observable<Optional<LoginResponse>> =
            driveMateAPI.facebookLogin(FacebookLoginRequest(facebookId))
                    .compose(ResponseTransformer<LoginResponse>())
}
