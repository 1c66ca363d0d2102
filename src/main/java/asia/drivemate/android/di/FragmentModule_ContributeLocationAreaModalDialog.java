/*
 * Registers LocationAreaModalDialog for member injection. A subcomponent is declared for the
 * dialog, and its factory is bound into the injector map under LocationAreaModalDialog.class.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.ui.home.LocationAreaModalDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.class
)
public abstract class FragmentModule_ContributeLocationAreaModalDialog {
  private FragmentModule_ContributeLocationAreaModalDialog() {}

  @Binds
  @IntoMap
  @ClassKey(LocationAreaModalDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LocationAreaModalDialogSubcomponent.Factory builder);

  /**
   * Injection creates a new subcomponent for each dialog instance passed to the factory, and the
   * subcomponent adds no modules of its own.
   */
  @Subcomponent
  public interface LocationAreaModalDialogSubcomponent extends AndroidInjector<LocationAreaModalDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationAreaModalDialog> {}
  }
}
