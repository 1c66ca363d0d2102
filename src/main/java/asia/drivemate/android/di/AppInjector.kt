package asia.drivemate.android.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import asia.drivemate.android.DrivemateApplication

import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection

/**
 * Builds the app graph and injects activities and fragments that implement [Injectable].
 * Called as AppInjector(app); only the first call for an application does anything, later calls
 * are ignored.
 */
object AppInjector {
    private var injected: DrivemateApplication? = null

    operator fun invoke(app: DrivemateApplication) {
        if (injected === app) return
        injected = app
        DaggerAppComponent.builder().application(app).build().inject(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        if (activity is Injectable) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // Pre-attach runs before the fragment's onAttach and onCreate, so its @Inject fields are
            // set before either uses them. Recursive, so child fragments are covered too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                        if (f is Injectable) {
                            AndroidSupportInjection.inject(f)
                        }
                    }
                }, true)
        }
    }
}
