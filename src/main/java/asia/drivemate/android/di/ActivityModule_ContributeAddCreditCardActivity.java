/*
 * Lets AddCreditCardActivity receive its dependencies through dagger.android. It declares a
 * subcomponent for that activity and adds the subcomponent's factory to the injector map, keyed by
 * the activity class. Dagger reads only the annotations and the abstract binding, and never
 * creates an instance of this class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.creditcard.AddCreditCardActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.class})
public abstract class ActivityModule_ContributeAddCreditCardActivity {
    private ActivityModule_ContributeAddCreditCardActivity() {}

    @Subcomponent
    public interface AddCreditCardActivitySubcomponent extends AndroidInjector<AddCreditCardActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<AddCreditCardActivity> {
        }
    }

    // Never called at runtime. It only tells Dagger to put the factory into the map. A second
    // binding with the same class key elsewhere in the graph would fail the build as a duplicate
    // map key.
    @Binds
    @ClassKey(AddCreditCardActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddCreditCardActivitySubcomponent.Factory factory);
}
