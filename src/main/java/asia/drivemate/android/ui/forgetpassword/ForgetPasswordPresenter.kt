/*
 * Sends the reset request through the shared auth data source and passes the result to the
 * attached view.
 */
package asia.drivemate.android.ui.forgetpassword

import asia.drivemate.android.service.source.remote.AuthRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class ForgetPasswordPresenter: BaseMvpPresenterImpl<ForgetPasswordContract.ForgetPasswordView>(), ForgetPasswordContract.ForgetPasswordPresenter {

    override fun onForgetPassword(email: String) {
        AuthRemoteDataSource.instance.requestResetPassword(email)
                .subscribe({
                    // Success is reported only when the response echoes the submitted email; a
                    // mismatch reports nothing, and a detached view drops either outcome.
                    if (it["email"].asString == email)
                        mView?.onResetPasswordSuccess()
                }, {
                    mView?.onResetPasswordFail(it)
                })
    }

}
