/*
 * Lets the user ask for a password reset by email and shows the outcome. The reset button hides
 * the keyboard and hands a well-formed email to the presenter, or shows a toast naming the invalid
 * field. The presenter answers through one of two callbacks. Success shows a dialog whose confirm
 * button closes the screen. Failure turns the error into a localized server message or a
 * connection or generic error handler. The policy link opens a privacy page chosen by the device
 * language.
 */
package asia.drivemate.android.ui.forgetpassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.isEmail
import asia.drivemate.android.extensions.setPolicyString
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_forget_password.*
import java.util.Locale

class ForgetPasswordActivity : BaseMvpActivity<ForgetPasswordContract.ForgetPasswordView, ForgetPasswordContract.ForgetPasswordPresenter>(), ForgetPasswordContract.ForgetPasswordView {


    override var mPresenter: ForgetPasswordContract.ForgetPasswordPresenter = ForgetPasswordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.forget_password)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        btnResetPassword.setOnClickListener {
            val email = etEmail.text.toString()
            etEmail.hideKeyboard()
            if (email.isEmail()) {
                mPresenter.onForgetPassword(email)
            } else {
                Toast.makeText(this, String.format(getString(R.string.invalid), getString(R.string.email)), Toast.LENGTH_SHORT).show()
            }
        }

        etEmail.requestFocus()
        // Returning true marks every editor action as handled, so the IME's default handling never
        // runs; Enter or Done only hides the keyboard and never submits the form.
        etEmail.setOnEditorActionListener { view, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                etEmail.hideKeyboard()
            }
            true
        }

        tvPolicy.setPolicyString {
            // The device language code, for example "th", replaces the placeholder in the policy
            // path.
            val policyUrl = Locale.getDefault().language
            openChromeTab("https://www.carshare.example/%s/privacy-policy".replace("%s", policyUrl))
        }

    }

    override fun onResetPasswordSuccess() {
        showDialog(getString(R.string.reset_password_success), getString(R.string.reset_password_instruction), onPositive = {
            finish()
        })
    }

    override fun onResetPasswordFail(error: Throwable) {
        // A parseable error body takes priority. Only when there is none is the throwable
        // classified as a network state, and only NO_CONNECTION and DEFAULT get a handler.
        val jsonError = OTOZErrorResponse.getErrorResponse(error)
        if (jsonError != null) {
            showMessage(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(jsonError)))
        } else {
            when (NetworkError(error).appErrorState) {
                NetworkError.ErrorState.NO_CONNECTION -> onNoConnection()
                NetworkError.ErrorState.DEFAULT -> onUnKnowError()
                else -> {

                }
            }
        }
    }
}
