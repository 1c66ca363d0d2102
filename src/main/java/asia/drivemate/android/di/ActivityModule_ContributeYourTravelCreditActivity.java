/*
 * Hooks YourTravelCreditActivity into dagger.android. Its class key maps to a subcomponent
 * factory, and the dispatching injector calls that factory with the activity and then injects its
 * members.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for {@link YourTravelCreditActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.class)
public abstract class ActivityModule_ContributeYourTravelCreditActivity {
    private ActivityModule_ContributeYourTravelCreditActivity() {}

    /**
     * Only one binding per class key may exist in the map, and a duplicate fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(YourTravelCreditActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(YourTravelCreditActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface YourTravelCreditActivitySubcomponent extends AndroidInjector<YourTravelCreditActivity> {
        /**
         * Implemented by Dagger.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<YourTravelCreditActivity> {
        }
    }
}
