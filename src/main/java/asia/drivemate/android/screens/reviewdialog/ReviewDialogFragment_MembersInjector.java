/*
 * Fills the viewModelFactory field of an already-created ReviewDialogFragment instead of
 * constructing the fragment. injectMembers fetches a ViewModelProvider.Factory from the stored
 * provider and hands it to injectViewModelFactory, which assigns the field.
 */
package asia.drivemate.android.screens.reviewdialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewDialogFragment_MembersInjector implements MembersInjector<ReviewDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReviewDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReviewDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReviewDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReviewDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ReviewDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, so the field must be visible from this package. The value is stored
    // as given, and a repeat call replaces the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
