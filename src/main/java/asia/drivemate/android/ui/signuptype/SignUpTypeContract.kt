/*
 * Declares the view and presenter pair for the sign-up choice screen. The presenter takes Facebook
 * profile fields through checkLoginWithFacebook. The view either completes login with a token or
 * opens sign-up with those same fields.
 */
package asia.drivemate.android.ui.signuptype

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class SignUpTypeContract {
    interface SignUpTypeView: BaseMvpView{
        fun loginWithFacebookSuccess(token: String)
        fun showSignUpPage(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String)
    }
    interface SignUpTypePresenter: BaseMvpPresenter<SignUpTypeView>{
        fun checkLoginWithFacebook(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String)
    }
}
