/*
 * Makes DeliveryOptionsFragment injectable by declaring a subcomponent for it and binding that
 * subcomponent's factory into the injector map keyed by the fragment's class. dagger-android
 * performs this lookup when the fragment requests injection.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeDeliveryOptionsFragment {
  private FragmentModule_ContributeDeliveryOptionsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeliveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryOptionsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DeliveryOptionsFragmentSubcomponent extends AndroidInjector<DeliveryOptionsFragment> {
    /**
     * The factory's only input is the fragment instance passed to create.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryOptionsFragment> {}
  }
}
