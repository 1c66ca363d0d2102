/*
 * Declares how ChangeEmailActivity gets its injected members. It registers a subcomponent for that
 * activity and binds the subcomponent's factory into the map keyed by activity class, which the
 * dispatching injector reads when the activity requests injection.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.class})
public abstract class ActivityModule_ContributeChangeEmailActivity {
    private ActivityModule_ContributeChangeEmailActivity() {}

    @Subcomponent
    public interface ChangeEmailActivitySubcomponent extends AndroidInjector<ChangeEmailActivity> {

        /**
         * Dagger generates the implementation for this factory. It builds one injector from the
         * given ChangeEmailActivity instance.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChangeEmailActivity> {
        }
    }

    @Binds
    @ClassKey(ChangeEmailActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangeEmailActivitySubcomponent.Factory factory);
}
