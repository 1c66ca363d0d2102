/*
 * Passes the Facebook profile fields unchanged to the view's sign-up page. If mView is null, the
 * safe call makes this do nothing.
 */
package asia.drivemate.android.ui.signuptype

import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class SignUpTypePresenter: BaseMvpPresenterImpl<SignUpTypeContract.SignUpTypeView>(), SignUpTypeContract.SignUpTypePresenter{
    override fun checkLoginWithFacebook(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String) {
        mView?.showSignUpPage(token, fbId, email, firstName, lastName, picture)
    }
}
