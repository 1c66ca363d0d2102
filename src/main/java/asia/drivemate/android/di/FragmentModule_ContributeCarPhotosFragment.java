/*
 * Makes CarPhotosFragment injectable. Its subcomponent Factory is bound into the multibound map
 * keyed by fragment class, which is where injection looks up the factory for a given instance.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarPhotosFragment {
  private FragmentModule_ContributeCarPhotosFragment() {}

  /**
   * The wildcard return type lets factories for different fragment types share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(CarPhotosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarPhotosFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarPhotosFragmentSubcomponent extends AndroidInjector<CarPhotosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarPhotosFragment> {}
  }
}
