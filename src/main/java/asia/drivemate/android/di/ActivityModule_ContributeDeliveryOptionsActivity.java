/*
 * Gives DeliveryOptionsActivity its injection path through dagger.android. The module declares
 * that activity's subcomponent and contributes the subcomponent's factory to the class-keyed
 * injector map. The private constructor keeps the class from being instantiated, because only its
 * annotations matter.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.class})
public abstract class ActivityModule_ContributeDeliveryOptionsActivity {
    private ActivityModule_ContributeDeliveryOptionsActivity() {}

    @Subcomponent
    public interface DeliveryOptionsActivitySubcomponent extends AndroidInjector<DeliveryOptionsActivity> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<DeliveryOptionsActivity> {
        }
    }

    // Keys the factory by the DeliveryOptionsActivity class, so a lookup for that class returns
    // this subcomponent's factory.
    @Binds
    @ClassKey(DeliveryOptionsActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryOptionsActivitySubcomponent.Factory factory);
}
