/*
 * Adds CarCalendarFragment to the class-keyed map of injector factories. When the fragment asks to
 * be injected, the matching factory creates a subcomponent for that one instance and injects its
 * fields.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.screens.carcalendar.CarCalendarFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCarCalendarFragment {
  private FragmentModule_ContributeCarCalendarFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CarCalendarFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarCalendarFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CarCalendarFragmentSubcomponent extends AndroidInjector<CarCalendarFragment> {
    /**
     * create receives only the fragment instance, which the subcomponent can then offer as a
     * binding.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarCalendarFragment> {}
  }
}
