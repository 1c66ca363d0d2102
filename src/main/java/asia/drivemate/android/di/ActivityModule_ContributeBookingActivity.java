/*
 * Registers BookingActivity with dagger.android. It declares a per-activity subcomponent whose
 * factory is added to the class-keyed map that the dispatching injector looks up when that
 * activity asks to be injected.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.booking.BookingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.class})
public abstract class ActivityModule_ContributeBookingActivity {
    private ActivityModule_ContributeBookingActivity() {}

    @Subcomponent
    public interface BookingActivitySubcomponent extends AndroidInjector<BookingActivity> {

        /**
         * Dagger generates the implementation. Its create method takes the BookingActivity
         * instance and returns an injector that fills that activity's injected members.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<BookingActivity> {
        }
    }

    @Binds
    @ClassKey(BookingActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BookingActivitySubcomponent.Factory factory);
}
