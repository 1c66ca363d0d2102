/*
 * Provides the injection entry point for CarListingSummaryActivity. A subcomponent scoped to that
 * activity is declared, and its factory is contributed to the injector map keyed by the activity's
 * class. The dispatching injector selects it from that map when the activity is injected.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.CarListingSummaryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.class})
public abstract class ActivityModule_ContributeCarListingSummaryActivity {
    private ActivityModule_ContributeCarListingSummaryActivity() {}

    // Inherits its single inject method from AndroidInjector, so it adds no bindings of its own
    // beyond what its parent component exposes.
    @Subcomponent
    public interface CarListingSummaryActivitySubcomponent extends AndroidInjector<CarListingSummaryActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CarListingSummaryActivity> {
        }
    }

    @Binds
    @ClassKey(CarListingSummaryActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarListingSummaryActivitySubcomponent.Factory factory);
}
