/*
 * Registers LocationPickerModalDialog for injection by binding a subcomponent factory into the
 * class-keyed injector map. Injecting the dialog fetches that factory, builds the subcomponent and
 * fills the dialog's injected fields.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.ui.home.LocationPickerModalDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.class
)
public abstract class FragmentModule_ContributeLocationPickerModalDialog {
  private FragmentModule_ContributeLocationPickerModalDialog() {}

  @Binds
  @IntoMap
  @ClassKey(LocationPickerModalDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LocationPickerModalDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationPickerModalDialogSubcomponent extends AndroidInjector<LocationPickerModalDialog> {
    /**
     * create takes the dialog instance itself, the only value this subcomponent is given at
     * creation.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationPickerModalDialog> {}
  }
}
