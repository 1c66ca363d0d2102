/*
 * Assigns three Android injector instances to a DrivemateApplication after it has been built,
 * because the platform creates the application object rather than the injection graph.
 * injectMembers pulls one value from each stored provider and passes it to a static setter that
 * writes the matching field directly, so those fields must stay reachable from this package. The
 * static setters can also be called one at a time with an injector obtained elsewhere.
 */
package asia.drivemate.android;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DrivemateApplication_MembersInjector implements MembersInjector<DrivemateApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    public DrivemateApplication_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    }

    /**
     * Static factory taking the same three providers as the constructor, so generated component
     * code can build the injector without calling new.
     */
    public static MembersInjector<DrivemateApplication> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
        return new DrivemateApplication_MembersInjector(activityInjectorProvider, androidInjectorProvider, supportFragmentInjectorProvider);
    }

    /**
     * Each call asks every provider for a value, so a second injection gets fresh instances unless
     * the provider is scoped. Fields are written in a fixed order: activity, general object, then
     * support fragment. No null check is made on what the providers return.
     */
    @Override
    public void injectMembers(DrivemateApplication drivemateApplication) {
        injectActivityInjector(drivemateApplication, this.activityInjectorProvider.get());
        injectAndroidInjector(drivemateApplication, this.androidInjectorProvider.get());
        injectSupportFragmentInjector(drivemateApplication, this.supportFragmentInjectorProvider.get());
    }

    public static void injectActivityInjector(DrivemateApplication drivemateApplication, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
        drivemateApplication.activityInjector = dispatchingAndroidInjector;
    }

    public static void injectAndroidInjector(DrivemateApplication drivemateApplication, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        drivemateApplication.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectSupportFragmentInjector(DrivemateApplication drivemateApplication, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
        drivemateApplication.supportFragmentInjector = dispatchingAndroidInjector;
    }
}
