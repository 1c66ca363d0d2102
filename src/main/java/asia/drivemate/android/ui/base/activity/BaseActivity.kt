/*
 * Shared behaviour for the app's activities: each activity's base context is wrapped with the
 * locale stored in UserInfo, and the toolbar home button acts as back. Dialogs and custom tabs get
 * common helpers. On every resume the activity is recreated if the stored language changed since
 * it was built. The saved JWT access token is then checked and refreshed in the background when it
 * is close to expiring, and a failed refresh wipes the stored user data and returns to
 * MainActivity.
 */
package asia.drivemate.android.ui.base.activity

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.ConfigurationWrapper
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.auth0.android.jwt.JWT
import com.facebook.login.LoginManager
import com.onesignal.OneSignal

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.joda.time.LocalDateTime

/**
 * Base Activity with common helpers for activities.
 * It contains ViewModelFactory which injects the ViewModels.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Language setting captured when the activity is constructed; onResume compares it with the
     * current setting to detect a change made on another screen.
     */
    var locale: String = UserInfo.languageLocale
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    fun openChromeTab(url: String) {
        CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(this, Uri.parse(url))
    }

    override fun attachBaseContext(newBase: Context?) {
        var locale = Locale(UserInfo.languageLocale)
        // Locale("zh-cn") would keep the whole string as the language code with no region, so this
        // value is mapped to the standard simplified Chinese locale instead.
        if (UserInfo.languageLocale == "zh-cn") {
            locale = Locale.SIMPLIFIED_CHINESE
        }
        Locale.setDefault(locale)
        super.attachBaseContext(ConfigurationWrapper.wrapLocale(newBase!!, locale))
    }

    val currentLocale: Locale
        get() {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary one; older versions expose only the single locale field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0)
            } else {
                resources.configuration.locale
            }
        }


    /**
     * Built on first access as an indeterminate progress dialog that the user cannot dismiss, so
     * callers have to hide it themselves.
     */
    protected val loadingDialog by lazy {
        MaterialDialog.Builder(this).content(R.string.loading).progress(true, 100).cancelable(false).build()
    }

    /**
     * Buttons are added only for the callbacks supplied; with both null, the dialog shows just the
     * optional title and the message.
     */
    fun showDialogMessage(title: String? = null, message: String, onPositive: (() -> Unit)? = null, onNegative: (() -> Unit)? = null) {
        val builder = MaterialDialog.Builder(this)
        if (title != null) {
            builder.title(title)
        }
        builder.content(message)
        if (onPositive != null) {
            builder.positiveText(R.string.agree).onPositive { _, _ -> onPositive() }
        }
        if (onNegative != null) {
            builder.negativeText(R.string.cancel).onNegative { _, _ -> onNegative() }
        }
        builder.theme(Theme.LIGHT).show()
    }

    override fun onResume() {
        super.onResume()
        if (locale != UserInfo.languageLocale) {
            recreate()
        }
        if (UserInfo.accessToken.isNotEmpty()) {
            try {
                val jwt = JWT(UserInfo.accessToken)
                // A token whose expiry falls before five minutes from now counts as expired, so
                // one expiring in three minutes is refreshed now. A token without an expiry claim
                // is never refreshed here.
                val now = LocalDateTime.now().plusMinutes(5)
                val expiredAt = jwt.expiresAt
                val toDate = now.toDate()
                if (expiredAt != null && expiredAt.before(toDate)) {
                    // The request runs on the IO scheduler and its result is handled on the main
                    // thread; the response must carry refreshToken and accessToken string fields.
                    ApiManager.authService.refreshTokenBackground(UserInfo.refreshToken).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                UserInfo.refreshToken = it.get("refreshToken").asString
                                UserInfo.accessToken = it.get("accessToken").asString
                            }, {
                                it.printStackTrace()
                                clearUserInfo()
                            })
                }
            } catch (e: Exception) {
                // A malformed stored token makes JWT parsing throw; the exception is only printed
                // and no refresh happens.
                e.printStackTrace()
            }

        }
    }

    /**
     * Resets the stored account fields and the search filter, signs out of Facebook, clears
     * OneSignal notifications, then brings MainActivity to the top with EXTRA_PAGE set to 4.
     */
    private fun clearUserInfo() {
        UserInfo.accessToken = ""
        UserInfo.refreshToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.playerID = ""
        UserInfo.registeredOneSignal = false
        UserInfo.emailAddress = ""
        SearchFilter.clearFilter()
        LoginManager.getInstance().logOut()
        OneSignal.clearOneSignalNotifications()
        startActivity(intentFor<MainActivity>("EXTRA_PAGE" to 4).clearTop())
    }
}
