/*
 * Application entry point: onCreate initialises, in this order, Kotpref, the dependency graph
 * (only when a server URL is stored), Fresco, ThreeTen time zones, SearchInfo and the Places SDK.
 * Whenever the system configuration changes, it applies the stored language again. The companion
 * exposes the application reference once onCreate has run.
 */
package asia.drivemate.android

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication

import asia.drivemate.android.di.AppInjector
import asia.drivemate.android.utils.ConfigurationWrapper
import asia.drivemate.android.utils.SearchInfo
import asia.drivemate.android.utils.UserInfo

import com.chibatching.kotpref.Kotpref
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.google.android.libraries.places.api.Places
import com.jakewharton.threetenabp.AndroidThreeTen

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import java.util.Locale

import javax.inject.Inject

class DrivemateApplication: MultiDexApplication(), HasAndroidInjector {
    companion object {
        /**
         * Set at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Context
        lateinit var instanceObject: DrivemateApplication
            private set
    }


    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * The lateinit field must have been injected before dagger-android asks for it, otherwise
     * Kotlin throws on access.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Builds the locale from the stored language code on every configuration change and makes
        // it the JVM default before wrapping.
        val locale = Locale(UserInfo.languageLocale)
        Locale.setDefault(locale)
        ConfigurationWrapper.wrapLocale(this, locale)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        instanceObject = this

        // Initialised before UserInfo is read on the following lines.
        Kotpref.init(this)

        // Dependency injection is only set up once a server URL is configured
        if (UserInfo.baseURL != "https://" && !UserInfo.baseURL.isBlank()) {
            AppInjector(this)
        }

        // Downsampling lets Fresco decode images closer to their target size instead of always at
        // full resolution.
        Fresco.initialize(this,
            ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build())

        // Loads the time-zone data that ThreeTen date and time types need before they are used.
        AndroidThreeTen.init(this)

        SearchInfo.clear()

        // Initialises only on the first call in the process; Locale.US sets the language of Places
        // results.
        if (!Places.isInitialized()) {
            Places.initialize(this.applicationContext, getString(R.string.google_api_key), Locale.US)
        }
    }

}
