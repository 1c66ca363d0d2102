/*
 * Offers the sign-up choices: a Facebook connect button, an email field with a sign-up button, and
 * a tappable policy text. After a Facebook connect, the profile data arrives in
 * getFacebookDataSuccess and goes to the presenter. The presenter answers through showSignUpPage,
 * which opens SignUpActivity with those fields as extras. loginWithFacebookSuccess instead stores
 * the token in UserInfo and jumps to MainActivity.
 */
package asia.drivemate.android.ui.signuptype

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import asia.drivemate.android.R
import asia.drivemate.android.extensions.setPolicyString
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.register.SignUpActivity
import asia.drivemate.android.utils.UserInfo
import com.facebook.login.LoginResult
import java.util.Locale
import org.jetbrains.anko.internals.AnkoInternals

class SignUpTypeActivity: BaseMvpActivity<SignUpTypeContract.SignUpTypeView, SignUpTypeContract.SignUpTypePresenter>(), SignUpTypeContract.SignUpTypeView{


    /**
     * Data is fetched only when both the result and its access token are non-null; otherwise
     * nothing beyond the base handling happens.
     */
    override fun onConnectWithFacebookSuccess(result: LoginResult?) {
        super.onConnectWithFacebookSuccess(result)
        result?.let {
            it.accessToken?.let { getFacebookData(it) }
        }
    }

    override var mPresenter: SignUpTypeContract.SignUpTypePresenter = SignUpTypePresenter()

    /**
     * The token is stored before MainActivity starts so that screen can read it from UserInfo.
     * finish() only schedules this activity's end, so the startActivity after it still runs.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and drops the activities
     * above it.
     */
    override fun loginWithFacebookSuccess(token: String) {
        UserInfo.accessToken = token
        finish()
        val intent = Intent(this@SignUpTypeActivity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun getFacebookDataSuccess(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String) {
        mPresenter.checkLoginWithFacebook(token, fbId, email, firstName, lastName, picture)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_type)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.sign_up)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Button>(R.id.btnConnectFb).setOnClickListener {
            connectWithFacebook()
        }

        findViewById<TextView>(R.id.tvPolicy).setPolicyString {
            val languageCode = Locale.getDefault().language
            // The default locale's language code replaces the %s placeholder, so "en" yields a
            // path ending in /en/privacy-policy.
            openChromeTab("https://www.app-site.example/%s/privacy-policy".replace("%s", languageCode))
        }

        findViewById<Button>(R.id.btnSignUp).setOnClickListener {
            // The email is read when the button is clicked and may be an empty string. It is the
            // only extra passed on this path.
            AnkoInternals.internalStartActivity(this, SignUpActivity::class.java, arrayOf("EXTRA_EMAIL" to findViewById<EditText>(R.id.etEmail).text.toString()))
        }
    }

    override fun showSignUpPage(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String){
        // Extras use the same keys as the email-only path, plus the name, picture, Facebook id and
        // token fields.
        AnkoInternals.internalStartActivity(this, SignUpActivity::class.java, arrayOf("EXTRA_EMAIL" to email, "EXTRA_FIRST_NAME" to firstName, "EXTRA_LAST_NAME" to lastName, "EXTRA_PICTURE" to picture, "EXTRA_FB_ID" to fbId, "EXTRA_TOKEN" to token))
    }

    override fun onError(message: String) {

    }

    override fun hideLoading() {

    }
}
