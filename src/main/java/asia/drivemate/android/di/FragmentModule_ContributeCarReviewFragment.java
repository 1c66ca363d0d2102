/*
 * Registers CarReviewFragment with dagger-android. The module installs a subcomponent for the
 * fragment and publishes that subcomponent's factory in the map keyed by CarReviewFragment.class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.reviewlist.CarReviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarReviewFragment {
  private FragmentModule_ContributeCarReviewFragment() {}

  /**
   * The parameter is the subcomponent's Factory, so placing it in the map needs no hand-written
   * provider method.
   */
  @Binds
  @IntoMap
  @ClassKey(CarReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarReviewFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarReviewFragmentSubcomponent extends AndroidInjector<CarReviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarReviewFragment> {}
  }
}
