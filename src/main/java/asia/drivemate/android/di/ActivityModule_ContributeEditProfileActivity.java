/*
 * Adds EditProfileActivity to the dagger.android injector map, with its class as the key and the
 * subcomponent factory as the value, so injecting that activity runs through a fresh subcomponent.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editprofile.EditProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for {@link asia.drivemate.android.screens.editprofile.EditProfileActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.class)
public abstract class ActivityModule_ContributeEditProfileActivity {
    /**
     * Never instantiated, because the module consists only of an abstract binding.
     */
    private ActivityModule_ContributeEditProfileActivity() {}

    @Binds
    @IntoMap
    @ClassKey(EditProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditProfileActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {
        /**
         * Its create(activity) binds the given activity instance into a new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditProfileActivity> {
        }
    }
}
