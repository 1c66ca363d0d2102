/*
 * Registers ChangePasswordActivity for dagger.android injection. It does this by declaring that
 * activity's subcomponent and contributing the subcomponent's factory, keyed by the activity
 * class, to the injector map. The class exists only for its annotations and cannot be
 * instantiated.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.class})
public abstract class ActivityModule_ContributeChangePasswordActivity {
    private ActivityModule_ContributeChangePasswordActivity() {}

    @Subcomponent
    public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChangePasswordActivity> {
        }
    }

    // The @Binds method body is never written or run. Dagger turns the declaration into the map
    // entry for ChangePasswordActivity.
    @Binds
    @ClassKey(ChangePasswordActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangePasswordActivitySubcomponent.Factory factory);
}
