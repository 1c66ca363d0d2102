/*
 * Makes CarWithDriverActivity injectable through dagger.android. The module ties a dedicated
 * subcomponent to that activity and contributes the subcomponent's factory to the class-keyed map.
 * Dagger uses that map to find the right injector at runtime.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.class})
public abstract class ActivityModule_ContributeCarWithDriverActivity {
    private ActivityModule_ContributeCarWithDriverActivity() {}

    @Subcomponent
    public interface CarWithDriverActivitySubcomponent extends AndroidInjector<CarWithDriverActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CarWithDriverActivity> {
        }
    }

    // Maps the CarWithDriverActivity class to its factory. Without this entry, injecting that
    // activity would find no factory for its class.
    @Binds
    @ClassKey(CarWithDriverActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarWithDriverActivitySubcomponent.Factory factory);
}
