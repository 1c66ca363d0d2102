/*
 * Registers how CarCheckPointFragment is injected. The module declares a subcomponent for it, and
 * the @Binds method maps that subcomponent's Factory under the fragment's class key in the
 * multibound injector-factory map.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarCheckPointFragment {
  /**
   * The module is abstract and holds only binding declarations, and the private constructor keeps
   * it from being instantiated.
   */
  private FragmentModule_ContributeCarCheckPointFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CarCheckPointFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarCheckPointFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarCheckPointFragmentSubcomponent extends AndroidInjector<CarCheckPointFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarCheckPointFragment> {}
  }
}
