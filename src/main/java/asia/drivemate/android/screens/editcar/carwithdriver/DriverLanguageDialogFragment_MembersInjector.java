/*
 * Fills the viewModelFactory field of a DriverLanguageDialogFragment for Dagger. injectMembers
 * takes a ViewModelProvider.Factory from the stored provider and hands it to the static
 * injectViewModelFactory, which writes the field.
 */
package asia.drivemate.android.screens.editcar.carwithdriver;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverLanguageDialogFragment_MembersInjector implements
    MembersInjector<DriverLanguageDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DriverLanguageDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DriverLanguageDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DriverLanguageDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DriverLanguageDialogFragment instance) {
    // The fragment's viewModelFactory is set by this call, so it must run before the fragment uses
    // that field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DriverLanguageDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This writes the field directly, so the field cannot be private to the fragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
