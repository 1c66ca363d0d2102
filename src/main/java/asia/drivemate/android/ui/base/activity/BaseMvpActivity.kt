/*
 * Base for MVP screens: it binds a presenter to the view for the activity's lifetime, applies the
 * locale from UserInfo, supplies default view callbacks and runs a Facebook login flow. The
 * presenter is attached in onCreate and detached in onDestroy. In the login flow,
 * connectWithFacebook starts the login, and the result comes back through onActivityResult into
 * callbackManager, which fires the callback registered in onCreate. On success the profile is
 * fetched with a Graph request and handed to getFacebookDataSuccess.
 */
package asia.drivemate.android.ui.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import asia.drivemate.android.R
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.ConfigurationWrapper
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal

import java.util.Arrays
import java.util.Locale

import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor

/**
 * Base Activity for MVP screens: attaches the presenter and handles Facebook login.
 */
abstract class BaseMvpActivity<V : BaseMvpView, T : BaseMvpPresenter<in V>> : AppCompatActivity(), BaseMvpView {

    /**
     * Created with the activity; it sees login results only because onActivityResult forwards them
     * to it.
     */
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Read in onCreate and onDestroy, so a subclass must supply a presenter before this class's
     * onCreate runs.
     */
    protected abstract var mPresenter: T

    override fun attachBaseContext(newBase: Context?) {
        val lang = UserInfo.languageLocale
        val locale = Locale(lang)
        Locale.setDefault(locale)
        super.attachBaseContext(ConfigurationWrapper.wrapLocale(newBase!!, locale))
    }

    /**
     * Loading, error and no-connection callbacks do nothing here; subclasses may override them.
     */
    override fun showLoading() {
    }

    /**
     * Unlike the BaseActivity helper, the title is required here; buttons appear only for the
     * callbacks supplied.
     */
    override fun showDialog(title: String, message: String, onPositive: (() -> Unit)?, onNegative: (() -> Unit)?) {
        val builder = MaterialDialog.Builder(this)
                .title(title)
                .content(message)
        if (onPositive != null) {
            builder.positiveText(R.string.agree).onPositive { _, _ -> onPositive() }
        }
        if (onNegative != null) {
            builder.negativeText(R.string.cancel).onNegative { _, _ -> onNegative() }
        }
        builder.theme(Theme.LIGHT).show()
    }

    override fun hideLoading() {
    }

    override fun onError(message: String) {
    }

    override fun onNoConnection() {

    }

    /**
     * Clears the stored account fields and the search filter, signs out of Facebook and clears
     * OneSignal notifications. It then returns to MainActivity, clearing the activities above it,
     * and finishes this one.
     */
    override fun logout() {
        UserInfo.refreshToken = ""
        UserInfo.accessToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.emailAddress = ""
        UserInfo.registeredOneSignal = false
        SearchFilter.clearFilter()
        LoginManager.getInstance().logOut()
        OneSignal.clearOneSignalNotifications()
        startActivity(intentFor<MainActivity>().clearTop())
        finish()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onUnKnowError() {
        showMessage(getString(R.string.unknow_error))
    }

    override fun openChromeTab(url: String) {
        CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(this, Uri.parse(url))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadBackgroundImage() {
        window.setBackgroundDrawableResource(R.drawable.background_home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes each subclass implements its own view type V; because of erasure, this
        // is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        mPresenter.attachView(this as V)
        // The callback is registered on every creation and fires only after onActivityResult
        // passes the login result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                onConnectWithFacebookSuccess(result)
                getFacebookData(result.accessToken)
            }

            override fun onCancel() {
                onConnectWithFacebookCancel()
            }

            override fun onError(error: FacebookException) {
                onConnectWithFacebookError(error)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    fun connectWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Called before the profile fetch starts; empty by default.
     */
    open fun onConnectWithFacebookSuccess(result: LoginResult?) {}

    fun onConnectWithFacebookCancel() {
        showMessage(getString(R.string.cancel_login_facebook))
    }

    fun onConnectWithFacebookError(error: FacebookException?) {
        error?.printStackTrace()
        // An authorization error logs out of Facebook when a Facebook token is present, and shows
        // no message. Any other error is recorded in Crashlytics and a generic message is shown.
        if (error is FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut()
            }
        } else {
            error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            showMessage(getString(R.string.something_went_wrong))
        }
    }

    override fun logError(e: Throwable?) {
        e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This forwarding is what delivers the login result to the Facebook callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun getFacebookData(accessToken: AccessToken) {
        // Runs when the Graph response arrives; a null response or a missing JSON body does
        // nothing.
        val request = GraphRequest.newMeRequest(accessToken) { _, response ->
            if (response != null) {
                try {
                    val data = response.jsonObject
                    val token = accessToken.token
                    if (data != null) {
                        val firstName = data.optString("first_name")
                        val fbId = data.optString("id")
                        val lastName = data.optString("last_name")
                        val email = data.optString("email")
                        // If the response has no picture object, this chain throws; the catch
                        // below records the exception and the success hook is not called. Other
                        // missing fields come back as empty strings from optString.
                        val picture = data.optJSONObject("picture").optJSONObject("data").optString("url")
                        UserInfo.emailAddress = email
                        // The Facebook token is saved as the access token only when no refresh
                        // token is stored.
                        if (UserInfo.refreshToken.isEmpty()) UserInfo.accessToken = token
                        getFacebookDataSuccess(token, fbId, email, firstName, lastName, picture)
                    }
                } catch (e: Exception) {
                    logError(e)
                }
            }
        }
        val parameters = Bundle()
        // Requests the profile fields read in the callback, with the picture sized 300 by 300.
        parameters.putString("fields", "email,id,first_name,last_name,picture.width(300).height(300)")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Receives the fetched profile values; empty by default.
     */
    open fun getFacebookDataSuccess(token: String, fbId: String, email: String, firstName: String, lastName: String, picture: String) {}

}
