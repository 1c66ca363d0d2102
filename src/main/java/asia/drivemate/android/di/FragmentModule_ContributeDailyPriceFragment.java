/*
 * Registers CarPriceFragment, not a class named after this module, in the class-keyed injector
 * map. Its subcomponent factory is the map value used to inject that fragment.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeDailyPriceFragment {
  private FragmentModule_ContributeDailyPriceFragment() {}

  /**
   * The key is CarPriceFragment.class, so this entry serves only that exact fragment type.
   */
  @Binds
  @IntoMap
  @ClassKey(CarPriceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarPriceFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarPriceFragmentSubcomponent extends AndroidInjector<CarPriceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarPriceFragment> {}
  }
}
