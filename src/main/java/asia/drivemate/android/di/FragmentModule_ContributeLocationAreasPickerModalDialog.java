/*
 * Lets LocationAreasPickerModalDialog receive injected members. The module declares a subcomponent
 * for the dialog and maps that subcomponent's factory under LocationAreasPickerModalDialog.class,
 * the key used to find an injector for an instance of that dialog.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.class
)
public abstract class FragmentModule_ContributeLocationAreasPickerModalDialog {
  private FragmentModule_ContributeLocationAreasPickerModalDialog() {}

  /**
   * Without this entry, injecting the dialog finds no factory and fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(LocationAreasPickerModalDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LocationAreasPickerModalDialogSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationAreasPickerModalDialogSubcomponent extends AndroidInjector<LocationAreasPickerModalDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationAreasPickerModalDialog> {}
  }
}
