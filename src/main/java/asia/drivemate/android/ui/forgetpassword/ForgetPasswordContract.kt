/*
 * Declares the forgot-password MVP pair: the view submits an email through onForgetPassword, and
 * the presenter reports back through the success or failure callback.
 */
package asia.drivemate.android.ui.forgetpassword

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class ForgetPasswordContract {
    interface ForgetPasswordView: BaseMvpView {
        fun onResetPasswordSuccess()
        fun onResetPasswordFail(error: Throwable)
    }

    interface ForgetPasswordPresenter: BaseMvpPresenter<ForgetPasswordView> {
        fun onForgetPassword(email: String)
    }
}
