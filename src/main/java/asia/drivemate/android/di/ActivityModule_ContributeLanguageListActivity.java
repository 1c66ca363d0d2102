/*
 * Registers LanguageListActivity with the dagger.android injector map. When the activity requests
 * injection, the factory keyed by its class builds a subcomponent that injects it.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.account.settings.LanguageListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declare Android Injector model for
 * {@link asia.drivemate.android.screens.account.settings.LanguageListActivity}
 */
@dagger.Module(subcomponents = ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.class)
public abstract class ActivityModule_ContributeLanguageListActivity {
    private ActivityModule_ContributeLanguageListActivity() {}

    /**
     * The key is the exact class, so a subclass of the activity would not match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(LanguageListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LanguageListActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface LanguageListActivitySubcomponent extends AndroidInjector<LanguageListActivity> {
        /**
         * Its create(activity) returns the injector for that one instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LanguageListActivity> {
        }
    }
}
