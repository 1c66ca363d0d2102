/*
 * Runs the phone verification screen's three actions (resend the PIN, check a PIN, change the
 * number) against the account remote data source. Each action shows loading on the view,
 * subscribes to the remote call, then hides loading and reports either success or a specific error
 * back to the view. Transport failures always go to onServiceError. Every view call goes through
 * the nullable mView, so a reply that arrives after the view detaches only skips those calls.
 */
package asia.drivemate.android.ui.phoneverfiy

import asia.drivemate.android.service.response.PhoneVerificationResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class PhoneVerifyPresenter : BaseMvpPresenterImpl<PhoneVerifyContract.PhoneVerifyView>(), PhoneVerifyContract.PhoneVerifyPresenter {
  val response = PhoneVerificationResponse("unverified", -60,
      -120 , 2, 0)
  override fun resendPin() {
    mView?.showLoading()
    val accountRemoteDataSource = AccountRemoteDataSource.instance.resendPinNumber()
    accountRemoteDataSource.subscribe({
      mView?.hideLoading()
      // The match is exact and case-sensitive, so any other status string sends the whole response
      // to onResendPinError.
      if (it.phoneNumberVerificationStatus == "Verified") {
        mView?.apply {
          onVerifyPhoneSuccess()
        }
      }
      else{
        mView?.onResendPinError(it)
      }
    }, {
      it.printStackTrace()
      mView?.hideLoading()
      mView?.onServiceError(it)
    })

  }

  override fun verifyPinCode(code: String){
    mView?.showLoading()
    // toInt() runs before anything is subscribed, so empty or non-numeric input throws
    // NumberFormatException here rather than reaching the error lambda; leading zeros are dropped,
    // so "0123" is sent as 123.
    val accountRemoteDataSource = AccountRemoteDataSource.instance.verifyPinCode(code.toInt())
    accountRemoteDataSource.subscribe({
      mView?.hideLoading()
      // Same exact "Verified" check as resendPin; any other status goes to onVerifyPhoneError with
      // the response.
      if (it.phoneNumberVerificationStatus == "Verified") {
        mView?.apply {
          onVerifyPhoneSuccess()
        }
      }
      else{
        mView?.onVerifyPhoneError(it)
      }
    }, {
      mView?.hideLoading()
      mView?.onServiceError(it)
    })

  }

  override fun changePhoneNumber(phoneNumber:String){
    mView?.showLoading()
    val accountRemoteDataSource = AccountRemoteDataSource.instance.updatePhoneNumber(phoneNumber)
    // Any successful reply counts as success; the response content is not inspected.
    accountRemoteDataSource.subscribe({
      mView?.hideLoading()
      mView?.apply {
        onChangePhoneSuccess()
      }
    }, {
      it.printStackTrace()
      mView?.hideLoading()
      mView?.onServiceError(it)
    })

  }
}
