/*
 * Adds SmartMatchDetailActivity to the class-keyed map of injector factories that dagger.android
 * reads to inject activities, with a dedicated subcomponent performing the injection.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here makes it a child of the including component, so its factory is
 * available for the binding below.
 */
@dagger.Module(subcomponents = ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.class)
public abstract class ActivityModule_ContributeSmartMatchDetailActivity {
    private ActivityModule_ContributeSmartMatchDetailActivity() {}

    @Binds
    @IntoMap
    @ClassKey(SmartMatchDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SmartMatchDetailActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SmartMatchDetailActivitySubcomponent extends AndroidInjector<SmartMatchDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SmartMatchDetailActivity> {
        }
    }
}
