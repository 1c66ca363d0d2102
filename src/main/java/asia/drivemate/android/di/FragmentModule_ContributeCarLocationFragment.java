/*
 * Wires CarLocationFragment into member injection. It declares a subcomponent for the fragment and
 * stores that subcomponent's factory in the injector map under CarLocationFragment.class, where it
 * is looked up at injection time.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.location.CarLocationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarLocationFragment {
  private FragmentModule_ContributeCarLocationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CarLocationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarLocationFragmentSubcomponent.Factory builder);

  /**
   * Each injection call builds a new instance of this subcomponent for the single fragment passed
   * in.
   */
  @Subcomponent
  public interface CarLocationFragmentSubcomponent extends AndroidInjector<CarLocationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarLocationFragment> {}
  }
}
