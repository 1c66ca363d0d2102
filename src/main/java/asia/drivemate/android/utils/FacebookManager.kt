/*
 * Wraps the Facebook SDK login in an RxJava stream of StateData<LoginData>. login registers a new
 * LoginCallback on the caller's CallbackManager and starts the permission request. The SDK then
 * calls one of the callback's three handlers, each of which pushes a state into the callback's
 * PublishSubject. On success, two Graph requests run in sequence, the profile fields first and
 * then the picture, before a LoginData is emitted.
 */
package asia.drivemate.android.utils

import android.app.Activity
import android.os.Bundle
import asia.drivemate.data.entities.StateData
import asia.drivemate.data.entities.facebook.LoginData
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FacebookManager {

    /**
     * Replaced on each login call, so each attempt has its own subject.
     */
    private lateinit var loginCallback: LoginCallback
    private val loginManager get() = LoginManager.getInstance()

    class LoginCallback : FacebookCallback<LoginResult> {

        private val loginObs = PublishSubject.create<StateData<LoginData>>()
        // Each subscriber first receives an in-progress state; values pushed into the
        // PublishSubject before the subscription are not replayed.
        val loginData: Observable<StateData<LoginData>> = loginObs.startWith(StateData(inProgress = true))

        override fun onSuccess(loginResult: LoginResult) {
            val request = GraphRequest.newMeRequest(
                loginResult.accessToken
            ) { `object`, _ ->
                `object`?.let {
                    // The Graph object's id forms the picture path; when the object is null,
                    // nothing is emitted for this login.
                    val id = it.getString("id")
                    val bundle = Bundle()
                    bundle.putString("name", "large")
                    bundle.putBoolean("redirect", false)
                    GraphRequest(
                        loginResult.accessToken,
                        "/$id/picture",
                        bundle,
                        HttpMethod.GET,
                        { pictureResponse ->
                            val photoUrl = if (pictureResponse.error == null) {
                                // With redirect set to false, the picture endpoint answers with
                                // JSON whose data.url is read here. On a response error photoUrl
                                // stays null and the login data is still emitted.
                                pictureResponse.jsonObject?.getJSONObject("data")?.getString("url")
                            } else null
                            loginObs.onNext(
                                StateData(
                                    data = LoginData(
                                        loginResult.accessToken.token,
                                        id,
                                        `object`.getString("email"),
                                        `object`.getString("first_name"),
                                        `object`.getString("last_name"),
                                        photoUrl
                                    )
                                )
                            )
                        }
                    ).executeAsync()
                }
            }
            // These fields are requested from /me; only id, first_name, last_name and email are
            // read back.
            val parameters = Bundle()
            parameters.putString("fields", "id,first_name,last_name,email,gender,birthday")
            request.parameters = parameters
            request.executeAsync()
        }

        override fun onCancel() {
            loginObs.onNext(StateData())
        }

        override fun onError(e: FacebookException) {
            loginObs.onNext(StateData(error = e))
        }
    }

    fun login(activity: Activity, callbackManager: CallbackManager): Observable<StateData<LoginData>> {
        loginCallback = LoginCallback()
        // Unregistering first drops any callback that an earlier login left on this
        // CallbackManager, so only the new one receives the result.
        loginManager.unregisterCallback(callbackManager)
        loginManager.registerCallback(callbackManager, loginCallback)
        loginManager.logInWithReadPermissions(activity, mutableListOf("public_profile", "email"))
        return loginCallback.loginData
    }
}
