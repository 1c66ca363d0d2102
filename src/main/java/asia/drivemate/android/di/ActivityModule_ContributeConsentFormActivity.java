/*
 * Wires ConsentFormActivity into dagger.android. It declares a subcomponent for the activity and
 * binds that subcomponent's factory into the injector map, keyed by the activity class, so the
 * dispatching injector can find it at runtime.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.consentform.ConsentFormActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.class})
public abstract class ActivityModule_ContributeConsentFormActivity {
    private ActivityModule_ContributeConsentFormActivity() {}

    @Subcomponent
    public interface ConsentFormActivitySubcomponent extends AndroidInjector<ConsentFormActivity> {

        /**
         * Dagger implements this factory. Its create method accepts the ConsentFormActivity
         * instance and yields the injector for it.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ConsentFormActivity> {
        }
    }

    @Binds
    @ClassKey(ConsentFormActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConsentFormActivitySubcomponent.Factory factory);
}
