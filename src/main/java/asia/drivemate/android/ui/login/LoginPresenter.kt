/*
 * Logs a user in with either a Facebook id or an email and password, then copies the returned
 * tokens and profile fields into the shared UserInfo store before notifying the view. Both paths
 * show loading, run the auth call on the io scheduler, deliver results on the Android main thread,
 * and register the subscription in the base presenter's compositeDisposable. A success response
 * without "accessToken" only hides loading. A failure calls onLoginFail when an error body can be
 * extracted, otherwise onNoConnection.
 */
package asia.drivemate.android.ui.login

import android.util.Log
import asia.drivemate.android.extensions.isEmail
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.request.LoginRequest
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.utils.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter: BaseMvpPresenterImpl<LoginContract.LoginView>(), LoginContract.LoginPresenter {


    override fun onLoginWithFacebook(fbId: String) {
        mView?.showLoading()

        // The Facebook id is stored as the access token before the request, since
        // loginWithFacebook takes no arguments; on success it is replaced by the server's token.
        UserInfo.accessToken = fbId

        val service = ApiManager.authService
        val observable = service.loginWithFacebook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(observable.subscribe({ response ->
            mView?.hideLoading()
            // Inside this branch refreshToken, userData and its userID, firstName, lastName, type
            // and email are read without checks, so they must be present and non-null.
            if (response.has("accessToken")) {

                UserInfo.refreshToken = response.get("refreshToken").asString
                val userObj = response.getAsJsonObject("userData")
                UserInfo.accessToken = response.get("accessToken").asString
                UserInfo.memberID = userObj.get("userID").asString
                UserInfo.firstname = userObj.get("firstName").asString
                UserInfo.lastname = userObj.get("lastName").asString
                UserInfo.userType = userObj.get("type").asString
                // An absent or JSON-null ownerTypeCode leaves the previously stored value
                // unchanged.
                if (userObj.has("ownerTypeCode")) {
                    if (!userObj.get("ownerTypeCode").isJsonNull)
                        UserInfo.ownerTypeCode = userObj.get("ownerTypeCode").asString
                }
                if (userObj.has("profilePicture")) {
                    UserInfo.profileImage = userObj.get("profilePicture").asString
                }
                // This path defaults the locale to "en" and, unlike the email path, does not test
                // for JSON null.
                if (userObj.has("defaultLanguageCode")) {
                    UserInfo.languageLocale = userObj.get("defaultLanguageCode").asString
                } else {
                    UserInfo.languageLocale = "en"
                }
                UserInfo.emailAddress = userObj.get("email").asString
                mView?.onLoginSuccessWithToken(response.get("accessToken").asString, userObj.get("userID").asString)
            }

        }, { throwable ->
            UserInfo.refreshToken = ""
            mView?.hideLoading()
            // Only this Facebook error handler clears refreshToken before deciding between a
            // server error and a lost connection.
            val errorObj = OTOZErrorResponse.getErrorResponse(throwable)
            if (errorObj != null) {
                Log.d("LoginResponse", errorObj.toString())
                // The error code from the parsed body is asserted non-null.
                mView?.onLoginFail(OTOZErrorResponse.getErrorCodeFromJson(errorObj!!)!!)
            } else {
                mView?.onNoConnection()
            }

        }))
    }


    override fun onLoginWithEmail(username: String, password: String) {
        // Both checks run before returning, so every invalid field is flagged at once: a non-email
        // username with an empty password triggers showEmailError and showPasswordError and sends
        // no request.
        var isError = false
        val isNotEmail = !username.isEmail()
        if (isNotEmail) {
            isError = true
            mView?.showEmailError()
        } else {
            mView?.hideEmailError()
        }
        if (password.isEmpty()) {
            isError = true
            mView?.showPasswordError()
        } else {
            mView?.hidePasswordError()
        }
        if (isError) {
            return
        }

        mView?.showLoading()
        val service = ApiManager.authService
        val model: LoginRequest = LoginRequest(username, password)
        val observable = service.loginWithEmail("drivemate", model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(observable.subscribe({ response ->
            mView?.hideLoading()
            if (response.has("accessToken")) {
                UserInfo.refreshToken = response.get("refreshToken").asString
                val userObj = response.getAsJsonObject("userData")
                // Unlike the Facebook path, this success branch never writes UserInfo.accessToken;
                // the token only reaches the view.
                UserInfo.memberID = userObj.get("userID").asString
                // Accounts without firstName store companyName as the first name and keep whatever
                // lastname was stored before.
                if (userObj.has("firstName")) {
                    UserInfo.firstname = userObj.get("firstName").asString
                    UserInfo.lastname = userObj.get("lastName").asString
                } else {
                    UserInfo.firstname = userObj.get("companyName").asString
                }
                UserInfo.userType = userObj.get("type").asString
                if (userObj.has("ownerTypeCode")) {
                    if (!userObj.get("ownerTypeCode").isJsonNull)
                        UserInfo.ownerTypeCode = userObj.get("ownerTypeCode").asString
                }
                // profilePicture and defaultLanguageCode are skipped when absent or JSON null.
                if (userObj.has("profilePicture") && !userObj.get("profilePicture").isJsonNull) {
                    UserInfo.profileImage = userObj.get("profilePicture").asString
                }
                if (userObj.has("defaultLanguageCode") && !userObj.get("defaultLanguageCode").isJsonNull) {
                    UserInfo.languageLocale = userObj.get("defaultLanguageCode").asString
                } else {
                    // Email logins default the locale to "th", where the Facebook path uses "en".
                    UserInfo.languageLocale = "th"
                }
                UserInfo.emailAddress = userObj.get("email").asString
                mView?.onLoginSuccessWithToken(response.get("accessToken").asString, userObj.get("userID").asString)

            }

        }, { throwable ->
            mView?.hideLoading()
            // Errors here leave refreshToken untouched.
            val errorObj = OTOZErrorResponse.getErrorResponse(throwable)
            if (errorObj != null) {
                mView?.onLoginFail(OTOZErrorResponse.getErrorCodeFromJson(errorObj!!)!!)
            } else {
                mView?.onNoConnection()
            }

        }))
    }

}
