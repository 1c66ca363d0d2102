/*
 * Login screen acting as the view in an MVP pair. Taps on login or the Facebook button pass the
 * typed credentials or the Facebook token to the presenter, which calls back through the LoginView
 * methods. isFBLogin records which path is active; the failure callback uses it to pick
 * consent-form extras, and the Facebook data callback uses it to decide whether to open sign-up. A
 * successful login stores the token in UserInfo and opens MainActivity, while a lazily built modal
 * dialog shows progress.
 */
package asia.drivemate.android.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.setPolicyString
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.ui.forgetpassword.ForgetPasswordActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.register.SignUpActivity
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.AccessToken
import com.facebook.login.LoginResult
import java.util.Locale
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class LoginActivity : BaseMvpActivity<LoginContract.LoginView, LoginContract.LoginPresenter>(), LoginContract.LoginView {
    override var mPresenter: LoginContract.LoginPresenter = LoginPresenter()

    /**
     * Assigned only in onConnectWithFacebookSuccess. As a lateinit, it must be set before
     * onLoginWithFacebookFail reads it, or the read throws.
     */
    private lateinit var accessToken: AccessToken
    private var isFBLogin = false

    /**
     * Built on first use by showLoading or hideLoading. It is not cancelable, so it stays on
     * screen until hideLoading dismisses it.
     */
    val dialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
                .content(R.string.loading)
                .progress(true, 100)
                .cancelable(false)
                .backgroundColorRes(R.color.colorPrimary)
                .contentColor(Color.WHITE)
                .widgetColor(Color.WHITE)
                .contentGravity(GravityEnum.CENTER)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.login)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val tvPolicy: TextView = findViewById(R.id.tvPolicy)

        // The click handler fills the placeholder in the policy address with the device's language
        // code and passes the result to openChromeTab.
        tvPolicy.setPolicyString {
            val link = "https://www.rental.example/%s/privacy-policy"
            val langCode = Locale.getDefault().language
            openChromeTab(link.replace("%s", langCode))
        }
        // Marks the Facebook path, so a later consent error sends the Facebook consent flow.
        btnConnectFb.setOnClickListener {
            connectWithFacebook()
            isFBLogin = true
        }

        // Clears the Facebook flag, hides the keyboard for both fields and passes the raw text,
        // unchecked here, to the presenter.
        btnLogin.setOnClickListener {
            isFBLogin = false
            val username = etEmail.text.toString()
            val password = etPassword.text.toString()
            etEmail.hideKeyboard()
            etPassword.hideKeyboard()
            mPresenter.onLoginWithEmail(username, password)
        }

        // Enter or Done only hides the keyboard and does not submit. Returning true consumes every
        // editor action, so the default IME handling never runs.
        etPassword.setOnEditorActionListener { v, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                etPassword.hideKeyboard()
            }
            true
        }

        tvForgetPassword.setOnClickListener {
            startActivity<ForgetPasswordActivity>()
        }
    }

    /**
     * Passes the token saved at connect time to getFacebookData.
     */
    override fun onLoginWithFacebookFail() {
        getFacebookData(accessToken)
    }

    /**
     * Opens sign-up with the profile fields as extras, but only when isFBLogin is false.
     */
    override fun getFacebookDataSuccess(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String) {
        if (!isFBLogin) startActivity<SignUpActivity>(
                "EXTRA_EMAIL" to email,
                "EXTRA_FIRST_NAME" to firstName,
                "EXTRA_LAST_NAME" to lastName,
                "EXTRA_PICTURE" to picture,
                "EXTRA_FB_ID" to fbId,
                "EXTRA_TOKEN" to token)
    }

    /**
     * Stores the token before leaving. CLEAR_TOP clears any activities above an existing
     * MainActivity in the back stack.
     */
    override fun onLoginSuccessWithToken(token: String, userId: String) {
        UserInfo.accessToken = token
        finish()
        val intent = intentFor<MainActivity>()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * These two error codes open the consent form. On the Facebook path it gets the email from
     * UserInfo; on the email path it gets the typed email and password. Any other code is shown as
     * a localized message.
     */
    override fun onLoginFail(errorCode: String) {
        if (errorCode == "00020031_CONSENT_NOT_PROVIDED_ON_PRIVACY_POLICY" || errorCode == "00020028_ERROR_WHILE_SIGNING_IN_LOCKED_ACCOUNT") {
            if (isFBLogin) startActivity(intentFor<ConsentFormActivity>(
                    "EXTRA_EMAIL_ADDRESS" to UserInfo.emailAddress,
                    "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.FBLoginFlow.value))
            else startActivity(intentFor<ConsentFormActivity>(
                    "EXTRA_EMAIL_ADDRESS" to etEmail.text.toString(),
                    "EXTRA_USER_PASSWORD" to etPassword.text.toString(),
                    "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.LoginFlow.value
            ))
        } else {
            showMessage(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode))
        }
    }

    /**
     * Turning errors off removes the message; the show methods set an error again.
     */
    override fun hidePasswordError() {
        tilPassword.isErrorEnabled = false
    }

    override fun hideEmailError() {
        tilEmail.isErrorEnabled = false
    }

    override fun showPasswordError() {
        tilPassword.error = String.format(getString(R.string.invalid), getString(R.string.password))
    }

    override fun showEmailError() {
        tilEmail.error = String.format(getString(R.string.invalid), getString(R.string.email))
    }

    override fun showLoading() {
        dialog.show()
    }

    override fun hideLoading() {
        dialog.dismiss()
    }

    /**
     * A null result or a null token is ignored, and no presenter call is made.
     */
    override fun onConnectWithFacebookSuccess(result: LoginResult?) {
        result?.accessToken?.let {
            this.accessToken = it
            mPresenter.onLoginWithFacebook(it.token)
        }
    }

}
