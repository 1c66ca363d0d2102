/*
 * Connects BookingSummaryActivity to dagger.android injection. The module names a subcomponent for
 * the activity, and its binding places that subcomponent's factory into the map keyed by activity
 * class. The private constructor and abstract method mean nothing here runs at runtime.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.class})
public abstract class ActivityModule_ContributeBookingSummaryActivity {
    private ActivityModule_ContributeBookingSummaryActivity() {}

    @Subcomponent
    public interface BookingSummaryActivitySubcomponent extends AndroidInjector<BookingSummaryActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<BookingSummaryActivity> {
        }
    }

    // Adds the factory under the BookingSummaryActivity class key, so an injection request for
    // that activity resolves to this subcomponent.
    @Binds
    @ClassKey(BookingSummaryActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BookingSummaryActivitySubcomponent.Factory factory);
}
