/*
 * Declares the sign-up contract between a presenter and its view. The presenter takes registration
 * input through two entry points, one carrying a token and one carrying passwords and a corporate
 * flag. The view gets back field-level error toggles, duplicate-account and failure signals, image
 * upload results and login success.
 */
package asia.drivemate.android.ui.register

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

import java.io.File

class SignUpContract {
    interface SignUpPresenter : BaseMvpPresenter<SignUpView> {
        /**
         * Parameters with defaults sit between required ones, so callers that omit them must pass
         * the following arguments by name.
         */
        fun onRegister(fbId: String?, email: String, firstName: String, lastName: String, phoneNumber: String, countryCode: String = "", photoFile: File?, token: String)

        fun onOTOZRegister(fbId: String?, email: String, firstName: String, lastName: String, countryCode: String, phoneNumber: String, password: String = "", rePassword: String = "", photoFile: File?, isCorporate: Boolean)
    }

    interface SignUpView : BaseMvpView {
        fun onRegisterError(errorMessage : String)
        fun onEmailReadyExist()
        fun onFacebookReadyExist()
        fun onRegisterAndSignUpSuccess(email: String)
        fun onRegisterAndSignUpFailed(errorCode: String)
        /**
         * Passes the photo on as a String, whereas the presenter methods take a File. It also
         * repeats the presenter's registration fields, adding a token.
         */
        fun onImageUploadSuccess(fbId: String?, email: String, firstName: String, lastName: String, countryCode: String, phoneNumber: String, password: String = "", rePassword: String = "", photoFile: String?, isCorporate: Boolean, token: String)

        /**
         * In each show…Error method, true shows that field's error and false clears it.
         */
        fun showFirstNameError(enable: Boolean)
        fun showLastNameError(enable: Boolean)
        fun showEmailError(enable: Boolean)
        fun showContactNumberError(enable: Boolean)
        fun showPasswordError(enable: Boolean)
        fun showRepeatPasswordError(enable: Boolean)
        fun showCompanyNameError(enable: Boolean)
        fun showPickPhotoError(enable: Boolean)
        /**
         * Returns whether the entered phone number is acceptable, so the result can be used for
         * checks before registering.
         */
        fun checkPhoneNumber() : Boolean
        fun onUploadProfileImageFail()
        fun onLoginSuccess(token: String)
    }
}
