/*
 * Enables member injection for CarPricingFragment by binding its subcomponent factory into the
 * class-keyed injector map. The subcomponent then injects the fields the fragment marks for
 * injection.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarPricingFragment {
  private FragmentModule_ContributeCarPricingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CarPricingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarPricingFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so this subcomponent has only its parent's bindings plus the fragment
   * instance.
   */
  @Subcomponent
  public interface CarPricingFragmentSubcomponent extends AndroidInjector<CarPricingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarPricingFragment> {}
  }
}
