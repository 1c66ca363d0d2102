/*
 * Runs the app's startup sequence from a splash screen. On each resume it drops a stored session
 * whose access token is malformed and checks Google Play services, then starts the fetch chain
 * after a two-second delay. The chain loads a base-URL config through a Retrofit client built for
 * that one call, stores the URLs in UserInfo and constructs an AppInjector. It then loads server
 * keys through ApiManager and opens MainActivity. If fetching the base-URL config fails, it is
 * tried three times in total before the screen gives up, and onPause cancels the delayed start so
 * the chain only begins while the screen stays visible.
 */
package asia.drivemate.android.screens.splashscreen

import android.content.Context
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import asia.drivemate.android.DrivemateApplication
import asia.drivemate.android.R
import asia.drivemate.android.di.AppInjector
import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.service.source.service.SearchCarService
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.facebook.login.LoginManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.onesignal.OneSignal

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SplashScreenActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code handed to the Play services error dialog for its resolution flow.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    }

    /**
     * Created when the activity is constructed, so it posts to the main looper; the runnable is
     * held in a field so onPause can remove exactly the callback that onResume posted, and it
     * always starts at attempt 1.
     */
    private val handler = Handler()
    private val fetchRunnable = Runnable { getBaseUrl(1) }

    override fun onResume() {
        super.onResume()

        // A valid access token is a JWT with three dot-separated parts; otherwise drop the session
        if (UserInfo.accessToken.split(".").size < 3) {
            // For example a token "abc.def" splits into 2 parts, fewer than 3, so every identity
            // field, the OneSignal flag, the search filters, the Facebook login and the
            // notifications are all cleared together.
            UserInfo.accessToken = ""
            UserInfo.refreshToken = ""
            UserInfo.firstname = ""
            UserInfo.lastname = ""
            UserInfo.memberID = ""
            UserInfo.emailAddress = ""
            UserInfo.playerID = ""
            UserInfo.registeredOneSignal = false
            SearchFilter.clearFilter()
            LoginManager.getInstance().logOut()
            OneSignal.clearOneSignalNotifications();
        }

        // Without Play services the delayed start is never posted, so the splash stays put; a
        // user-resolvable error shows the system dialog instead.
        if (checkPlayServices()) {
            handler.postDelayed(fetchRunnable, 2000)
        }
    }

    override fun onPause() {
        // A pause within the two seconds cancels the pending start; the next onResume posts it
        // again, so each resume restarts the full delay.
        handler.removeCallbacks(fetchRunnable)
        super.onPause()
    }


    /**
     * Returns true only for SUCCESS; any other code returns false whether or not a dialog could be
     * shown.
     */
    private fun checkPlayServices(): Boolean {
        var apiAvailability = GoogleApiAvailability.getInstance()
        var resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {

            if (apiAvailability.isUserResolvableError(resultCode)) {
                var errorDialog = apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                if (errorDialog != null) {
                    errorDialog.show()
                }
            }
            return false
        }
        return true
    }

    /**
     * Closes the whole task if either root check fires; otherwise it follows the same
     * Play-services-then-delay path as onResume, but through an anonymous Handler whose callback
     * onPause cannot cancel.
     */
    private fun checkRootedDeice() {
        if (CommonUtils.isRooted(this) || isRooted()) {
            finishAffinity()
        } else {
            if (checkPlayServices()) {
                Handler().postDelayed({
                    getBaseUrl(1)
                }, 2000)

            }
        }
    }

    /**
     * Checks in order the test-keys build tag, the Superuser APK and a list of su binary
     * locations; the first hit returns true.
     */
    private fun isRooted(): Boolean {
        val buildTags = android.os.Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        try {
            val file = File("/system/app/Superuser.apk")
            if (file.exists()) {
                return true
            }
        } catch (e: Exception) {
        }

        val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su")
        for (path in paths) {
            if (File(path).exists()) {
                return true
            }
        }
        return false
    }

    /**
     * Reports only whether exec started without throwing; exit status and output are ignored.
     */
    private fun canExecuteCommand(command: String): Boolean {
        var executedSuccessfully: Boolean
        try {
            Runtime.getRuntime().exec(command)
            executedSuccessfully = true
        } catch (e: Exception) {
            executedSuccessfully = false
        }

        return executedSuccessfully
    }

    /**
     * totalCounts is the 1-based attempt number for this fetch.
     */
    private fun getBaseUrl(totalCounts: Int) {
        val gsonBuilder: Gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()

        val client =
                OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .addNetworkInterceptor(StethoInterceptor())
                        .build()

        val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://uat.api.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(SearchCarService::class.java)

        // Work runs on the IO scheduler and results arrive on the main thread, so the callbacks
        // can toast, show dialogs and start activities.
        val observable = retrofit.getBaseUrl(
                "https://storage.example/androidappdata/android-base-url.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            // Both fields must be present; if either is null only a toast is shown and no retry
            // happens, leaving the splash open.
            if (it.baseUrl != null && it.baseURLImageConfigFilters != null) {
                UserInfo.baseURL = it.baseUrl
                UserInfo.baseFiltersURL = it.baseURLImageConfigFilters
                // Runs after the URLs are stored and before getServerKeys, which goes through
                // ApiManager.
                AppInjector(DrivemateApplication.instanceObject)
                getServerKeys()
            } else {
                toast("Server not found")
            }
        }, {
            it.printStackTrace()
            // Trace: attempt 1 fails and calls attempt 2, attempt 2 fails and calls attempt 3, and
            // when attempt 3 fails the dialog or finish follows, with no delay between attempts.
            if (totalCounts < 3) {
                toast("Reconnecting...")
                getBaseUrl(totalCounts + 1)
            } else {
                // The dialog is shown only while the window has focus; otherwise the activity
                // finishes directly.
                if (hasWindowFocus()) {
                    MaterialDialog.Builder(this)
                            .title(getString(R.string.no_connection))
                            .content(getString(R.string.slow_connection))
                            .theme(Theme.LIGHT)
                            .positiveText("OK")
                            .onPositive { dialog, which ->
                                finish()
                            }
                            .buttonRippleColorRes(R.color.ripple_light)
                            .negativeColorRes(R.color.dark_charcoal)
                            .positiveColorRes(R.color.colorPrimary)
                            .show()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Success and failure both open MainActivity and finish, so missing keys never block startup;
     * on failure the UserInfo keys keep their earlier values.
     */
    private fun getServerKeys() {
        val observable = ApiManager.searchCarService.getTenantSecrets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            UserInfo.pusherKey = it.PUSHER_PUBLIC_API_KEY
            UserInfo.pusherClusterAPI = it.PUSHER_CLUSTER_NAME
            UserInfo.omiseKey = it.OMISE_PUBLIC_API_KEY
            UserInfo.azureBaseUrl = it.STORAGE_ACCOUNT_URL
            UserInfo.googleAPIKey = it.GOOGLE_MAPS_ANDROID_API_KEY
            // A null flag from the server is treated as disabled.
            UserInfo.is3DsEnabled = it.is3dSecureEnabled ?: false

            // The call subscribes and returns at once, so MainActivity starts without waiting and
            // the day values land in UserInfo later.
            getDaysConfiguration()
            startActivity<MainActivity>()
            finish()
        }, {
            it.printStackTrace()
            toast("Keys not found")
            startActivity<MainActivity>()
            finish()
        })

    }

    private fun getDaysConfiguration() {
        val observable = ApiManager.searchCarService.getTenantsConfigurationDays()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            val daysList = it.defaultDays
            // Codes other than the two are ignored, and a later match for the same code overwrites
            // an earlier one.
            for (item in daysList) {
                if (item.rentalCategoryCode.equals("Car")){
                    UserInfo.daysForCar = item.duration
                }
                if (item.rentalCategoryCode.equals("CarWithDriver")){
                    UserInfo.daysForCarDriver = item.duration
                }
            }

        }, {
            // Failures are only logged, so the day values keep whatever UserInfo held before.
            it.printStackTrace()
        })

    }
}
