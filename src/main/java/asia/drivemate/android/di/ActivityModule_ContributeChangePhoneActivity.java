/*
 * Links ChangePhoneActivity to the injection graph. A subcomponent is declared for the activity,
 * and its factory joins the class-keyed injector map. The dispatching injector chooses that
 * factory when the activity injects itself.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.class})
public abstract class ActivityModule_ContributeChangePhoneActivity {
    private ActivityModule_ContributeChangePhoneActivity() {}

    // Extends AndroidInjector for ChangePhoneActivity only, so its inject method accepts no other
    // activity type.
    @Subcomponent
    public interface ChangePhoneActivitySubcomponent extends AndroidInjector<ChangePhoneActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChangePhoneActivity> {
        }
    }

    @Binds
    @ClassKey(ChangePhoneActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangePhoneActivitySubcomponent.Factory factory);
}
