/*
 * Lets a user confirm a phone number with a four-digit PIN, change the number, or ask for a new
 * PIN. Clicks go to the presenter, which answers through the view callbacks; those callbacks
 * enable or disable the resend and verify controls from the attempt counts and cooldown in each
 * response. On success the screen returns RESULT_OK when it was started from edit profile, and
 * otherwise replaces the whole task with the documents screen.
 */
package asia.drivemate.android.ui.phoneverfiy

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import asia.drivemate.android.R
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.response.PhoneVerificationResponse
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.utils.SmsReceiver
import kotlinx.android.synthetic.main.activity_phone_verify.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast

class PhoneVerifyActivity : BaseMvpActivity<PhoneVerifyContract.PhoneVerifyView, PhoneVerifyContract.PhoneVerifyPresenter>(), PhoneVerifyContract.PhoneVerifyView {
    /**
     * Resend cooldown, kept so that a new error response or onDestroy can cancel the running
     * countdown.
     */
    var timer : CountDownTimer? = null
    /**
     * Set by any edit to the number field and reset by the resend click, which uses it to choose
     * between changing the number and resending the PIN.
     */
    var isNumberChanged : Boolean = false

    override fun onResendPinError(response: PhoneVerificationResponse) {
        // A positive cooldown locks the resend link until the countdown ends, e.g.
        // resendTimerInSeconds 60 gives a 60000 ms timer that ticks every 1000 ms and shows the
        // remaining whole seconds.
        if(response.resendTimerInSeconds > 0) {
            // The previous countdown is cancelled first so that two timers never write the label
            // at the same time.
            timer?.cancel()
            tvResend.isClickable = false
            tvResend.isEnabled = false

            timer = object : CountDownTimer(response.resendTimerInSeconds * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvResendTimer.visibility = View.VISIBLE
                    tvResendTimer.text = "${getString(R.string.resend_pin)} ${millisUntilFinished / 1000} sec"
                }

                // When the cooldown ends, controls are turned back on only if this response still
                // had attempts left, e.g. resendPinAttemptsLeft 2 enables the link and 0 keeps it
                // off.
                override fun onFinish() {
                    tvResendTimer.visibility = View.GONE
                    tvResendTimer.isClickable = true

                    btnVerify.isEnabled = response.incorrectPinAttemptsLeft != 0
                    btnVerify.isClickable = response.incorrectPinAttemptsLeft != 0
                    tvResend.isClickable = response.resendPinAttemptsLeft != 0
                    tvResend.isEnabled = response.resendPinAttemptsLeft != 0
                }
            }.start()
        }else {
            tvResendTimer.visibility = View.GONE
            tvResend.isClickable = true
            tvResend.isEnabled = true
        }

        toast(getString(R.string.number_resend_pin_left, response.resendPinAttemptsLeft))

        // This runs after the timer branch, so zero resends left overrides the else branch above
        // that re-enabled the link; with attempts left, the link stays disabled until the
        // countdown's onFinish.
        if(response.resendPinAttemptsLeft == 0) {
            tvResend.isEnabled = false
            tvResend.isClickable = false
        }else {
            tvResendTimer.isEnabled = true
            tvResendTimer.isClickable = true
        }

        if(response.incorrectPinAttemptsLeft == 0) {
            btnVerify.isEnabled = false
            btnVerify.isClickable = false
        } else {
            btnVerify.isEnabled = true
            btnVerify.isClickable = true
        }
    }

    override fun onVerifyPhoneError(response: PhoneVerificationResponse) {
        toast(getString(R.string.number_incorrect_attempts, response.incorrectPinAttemptsLeft))

        if(response.incorrectPinAttemptsLeft == 0) {
            btnVerify.isEnabled = false
            btnVerify.isClickable = false
        } else {
            btnVerify.isEnabled = true
            btnVerify.isClickable = true
        }
    }

    companion object {
        const val EXTRA_FROM_Edit_PROFILE = "EXTRA_FROM_Edit_PROFILE"
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
    }

    override fun onVerifyPhoneSuccess() {
        // Only the presence of the extra decides the mode; its value is never read.
        val isFromEditProfile = intent.hasExtra(EXTRA_FROM_Edit_PROFILE)
        if(isFromEditProfile ) {
            setResult(RESULT_OK)
            finish()//go back to the Edit profile page
        }else {
            val intent = intentFor<DocumentsActivity>()
                .putExtra("EXTRA_SKIP_MODE", true)
                .putExtra("EXTRA_FROM_SIGNUP", true)
            // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back from
            // the documents screen cannot return to sign-up.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    override fun onServiceError(error: Throwable) {
        // A parsed error body takes priority and is shown as the localized message for its error
        // code; only otherwise is the throwable classified as a network failure, and states other
        // than DEFAULT and NO_CONNECTION are ignored.
        val errorResponse = OTOZErrorResponse.getErrorResponse(error)
        if (errorResponse != null) {
            showMessage(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
        } else {
            val networkError = NetworkError(error)
            when (networkError.appErrorState) {
                NetworkError.ErrorState.DEFAULT -> {
                    onUnKnowError()
                }
                NetworkError.ErrorState.NO_CONNECTION -> {
                    onNoConnection()
                }
                else -> {
                }
            }
        }
    }

    override fun onChangePhoneSuccess() {
        // Shows the number as formatted by the country picker, which may differ from the text that
        // changePhoneNumber displayed earlier.
        tvPhoneNumber.text = String.format(getString(R.string.verify_phone_description), ccp.fullNumberWithPlus)
    }

    /**
     * Updates the label at once, asks the presenter to change the number, and locks the field
     * until the edit icon unlocks it.
     */
    private fun changePhoneNumber(phoneNumber: String) {
        tvPhoneNumber.text = String.format(getString(R.string.verify_phone_description), phoneNumber)
        mPresenter.changePhoneNumber(phoneNumber)
        etPhoneNumber.isEnabled = false
    }

    override fun showLoading() {
        flLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        flLoading.visibility = View.GONE
    }

    override var mPresenter: PhoneVerifyContract.PhoneVerifyPresenter = PhoneVerifyPresenter()
    
    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verify)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.verify_phone_title)



        ccp.registerCarrierNumberEditText(etPhoneNumber)

        val isFromEditProfile = intent.hasExtra(EXTRA_FROM_Edit_PROFILE)
        if(isFromEditProfile) {
            ivEdit.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        if(intent.hasExtra(EXTRA_PHONE_NUMBER)) {
            // Outer whitespace and inner spaces are removed before the picker and the presenter
            // see the number, e.g. " +1 234 567 " becomes "+1234567"; a null extra becomes an
            // empty string.
            val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)?.trim()?.replace(" ", "")?:""
            ccp.setFullNumber(phoneNumber)
            changePhoneNumber(phoneNumber)
        }

        ivEdit.setOnClickListener {
            etPhoneNumber.isEnabled = true
        }

        // Skip takes the same exit as a verified number, including RESULT_OK when the screen was
        // launched from edit profile.
        tvSkip.setOnClickListener {
            onVerifyPhoneSuccess()
        }

        ccp.registerCarrierNumberEditText(etPhoneNumber)

        tvResend.setOnClickListener {
            // The picker must accept the full number before any request is sent: an edited number
            // goes through changePhoneNumber and resets the flag, while an unchanged one only asks
            // for a new PIN.
            if(ccp.isValidFullNumber) {
                if(isNumberChanged) {
                    val phoneNumber = ccp.fullNumberWithPlus
                    mPresenter.changePhoneNumber(phoneNumber)
                    isNumberChanged = false
                }else {
                    mPresenter.resendPin()
                }
            }else {
                showMessage(String.format(getString(R.string.invalid), getString(R.string.contact_number)))
            }
        }

        btnVerify.setOnClickListener {
            // A PIN must be four characters that parse as an Int: "12a4" fails toInt and shows the
            // invalid message, while "0042" passes and is sent as text, keeping its leading zeros.
            if(etPinCode.text.length == 4) {
                try {
                    etPinCode.text.toString().toInt()
                    mPresenter.verifyPinCode(etPinCode.text.toString())
                }catch (e: Exception) {
                    showMessage(String.format(getString(R.string.invalid), getString(R.string.pin_code)))
                }

            }else {
                showMessage(String.format(getString(R.string.invalid), getString(R.string.pin_code)))
            }
        }

        // The listener is registered after the prefill above, so setting the incoming number does
        // not count as a user change.
        etPhoneNumber.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isNumberChanged = true
            }
        })
    }

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks cannot update views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
        SmsReceiver.bindListener(null)
    }
}
