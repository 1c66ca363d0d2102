/*
 * Supplies EditCarViewModel instances built around a MyCarsRepository taken from a provider; get
 * resolves the repository and hands it to newInstance, and create is the static way to obtain the
 * factory.
 */
package asia.drivemate.android.screens.editcar;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditCarViewModel_Factory implements Factory<EditCarViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public EditCarViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public EditCarViewModel get() {
    // Every call asks the provider again and constructs a separate view model.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static EditCarViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new EditCarViewModel_Factory(myCarsRepositoryProvider);
  }

  public static EditCarViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new EditCarViewModel(myCarsRepository);
  }
}
