/*
 * Registers EditCarActivity for member injection through dagger.android. Its class is the key in a
 * map of injector factories, which a dispatching injector consults when the activity asks to be
 * injected.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.EditCarActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for {@link EditCarActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.class)
public abstract class ActivityModule_ContributeEditCarActivity {
    private ActivityModule_ContributeEditCarActivity() {}

    /**
     * The class key must be unique across the map, and Dagger rejects a duplicate key.
     */
    @Binds
    @IntoMap
    @ClassKey(EditCarActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditCarActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface EditCarActivitySubcomponent extends AndroidInjector<EditCarActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditCarActivity> {
        }
    }
}
