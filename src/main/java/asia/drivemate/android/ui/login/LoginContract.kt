/*
 * Holds the two interfaces of the login MVP pair. The presenter accepts email or Facebook login
 * requests, and the view exposes success, failure and field-error callbacks for it to call.
 */
package asia.drivemate.android.ui.login

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class LoginContract {

    interface LoginView : BaseMvpView {
        fun onLoginSuccessWithToken(token: String, userId: String)
        fun onLoginFail(errorCode: String)
        fun showEmailError()
        fun showPasswordError()
        fun hidePasswordError()
        fun hideEmailError()
        fun onLoginWithFacebookFail()
    }

    interface LoginPresenter : BaseMvpPresenter<LoginView> {
        fun onLoginWithEmail(username: String = "", password: String = "")
        fun onLoginWithFacebook(fbId: String)
    }

}
