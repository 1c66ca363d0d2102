/*
 * Provides CarDetailsFragment's entry in the class-keyed injector map. Injecting that fragment
 * uses the factory bound here to build a subcomponent, whose injector then fills the fragment's
 * fields.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.details.CarDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarDetailsFragment {
  private FragmentModule_ContributeCarDetailsFragment() {}

  /**
   * The binding creates no new object: the subcomponent Factory itself serves as the
   * AndroidInjector.Factory stored in the map.
   */
  @Binds
  @IntoMap
  @ClassKey(CarDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarDetailsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarDetailsFragmentSubcomponent extends AndroidInjector<CarDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarDetailsFragment> {}
  }
}
