/*
 * Base MVP fragment that carries out the shared view contract for a presenter of type T. onCreate
 * attaches the presenter and onDestroy detaches it, so it outlives view recreation. Unknown and
 * no-connection errors become short toasts, throwables go to Crashlytics, and logout clears the
 * stored session and posts SwitchToOwnerEvent on RxBus. Subclasses must supply mPresenter before
 * onCreate.
 */
package asia.drivemate.android.ui.base.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import asia.drivemate.android.events.SwitchToOwnerEvent
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hwangjr.rxbus.RxBus
import com.onesignal.OneSignal
import java.util.Locale

abstract class BaseMvpFragment<V : BaseMvpView, T : BaseMvpPresenter<in V>> :
        Fragment(),
        BaseMvpView {
    override fun hideLoading() {
    }

    override fun onError(message: String) {

    }

    override fun onUnKnowError() {
        showMessage(getString(R.string.unknow_error))
    }

    override fun onNoConnection() {
        showMessage(getString(R.string.no_connection))
    }

    /**
     * Launches a Custom Tab that shows the title. It needs an attached fragment, because of
     * context!!.
     */
    override fun openChromeTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context!!, Uri.parse(url))
    }

    /**
     * The toast is skipped if the fragment is not attached to an activity.
     */
    override fun showMessage(message: String) {
        activity?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The user fields are reset to empty strings before the event is posted, so any RxBus
     * subscriber sees a state that is already logged out.
     */
    override fun logout() {
        UserInfo.refreshToken = ""
        UserInfo.accessToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.registeredOneSignal = false
        SearchFilter.clearFilter()
        OneSignal.clearOneSignalNotifications()
        RxBus.get().post(SwitchToOwnerEvent())
    }

    /**
     * Uses the light theme with a light ripple. With both callbacks null, the dialog has no
     * buttons.
     */
    override fun showDialog(title: String, message: String, onPositive: (() -> Unit)?, onNegative: (() -> Unit)?) {
        val builder = MaterialDialog.Builder(context!!)
                .title(title)
                .content(message)
                .buttonRippleColorRes(R.color.ripple_light)

        onPositive?.let {
            builder.positiveText(R.string.agree)
                    .onPositive { _, _ ->
                        it.invoke()
                    }
        }
        onNegative?.let {
            builder.negativeText(R.string.cancel)
                    .onNegative { _, _ ->
                        it.invoke()
                    }
        }
        builder.theme(Theme.LIGHT).show()
    }


    override fun logError(e: Throwable?) {
        // Only non-null throwables are recorded.
        e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override fun showLoading() {
    }

    /**
     * Provided by each subclass. It must be set before onCreate, where it is attached.
     */
    protected abstract var mPresenter: T


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The generic cast is not checked at runtime, so the subclass must really implement V.
        mPresenter.attachView(this as V)
    }

    /**
     * API 24 and above reads the first locale of the configuration's list. Below that, the
     * deprecated single locale is used.
     */
    fun getCurrentLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            resources.configuration.locale
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super.onDestroy, ending the pairing that began in onCreate.
        mPresenter.detachView()
    }

}
