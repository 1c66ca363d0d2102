/*
 * Sets up dagger.android injection for ChangePhoneVerifyActivity. The module declares a
 * subcomponent for the activity and places the subcomponent's factory in the map keyed by activity
 * class. That entry is what the dispatching injector consults when the activity requests its
 * dependencies.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.class})
public abstract class ActivityModule_ContributeChangePhoneVerifyActivity {
    private ActivityModule_ContributeChangePhoneVerifyActivity() {}

    @Subcomponent
    public interface ChangePhoneVerifyActivitySubcomponent extends AndroidInjector<ChangePhoneVerifyActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChangePhoneVerifyActivity> {
        }
    }

    // Contributes the entry to the map under the ChangePhoneVerifyActivity class. Its key must be
    // unique across every module bound into the same component.
    @Binds
    @ClassKey(ChangePhoneVerifyActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangePhoneVerifyActivitySubcomponent.Factory factory);
}
