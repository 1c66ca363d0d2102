/*
 * Registers ReferralActivity with dagger.android, mapping its class to a subcomponent factory so
 * the dispatching injector can build an injector for each activity instance.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.referral.ReferralActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for {@link asia.drivemate.android.screens.referral.ReferralActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.class)
public abstract class ActivityModule_ContributeReferralActivity {
    /**
     * Not instantiable; it holds only an abstract binding.
     */
    private ActivityModule_ContributeReferralActivity() {}

    /**
     * The value is the factory, not the subcomponent, so a new subcomponent is made per injected
     * instance.
     */
    @Binds
    @IntoMap
    @ClassKey(ReferralActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReferralActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ReferralActivitySubcomponent extends AndroidInjector<ReferralActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ReferralActivity> {
        }
    }
}
