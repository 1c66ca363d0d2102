/*
 * Splits phone verification into a presenter that takes the user's three actions and a view that
 * receives their outcomes. The error callbacks carry the response whose attempt counts and
 * cooldown drive the view's controls.
 */
package asia.drivemate.android.ui.phoneverfiy

import asia.drivemate.android.service.response.PhoneVerificationResponse
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class PhoneVerifyContract {
    interface PhoneVerifyPresenter : BaseMvpPresenter<PhoneVerifyView> {
        fun changePhoneNumber(phoneNumber: String)
        fun resendPin()
        fun verifyPinCode(code: String)
    }

    interface PhoneVerifyView: BaseMvpView {
        fun onChangePhoneSuccess()
        fun onVerifyPhoneError(response: PhoneVerificationResponse)
        fun onVerifyPhoneSuccess()
        fun onResendPinError(response : PhoneVerificationResponse)
        fun onServiceError(error: Throwable)
    }
}
