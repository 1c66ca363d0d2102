/*
 * Supplies CarDetailsViewModel objects to Dagger. get takes a MyCarsRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. The static create builds the
 * factory from a provider.
 */
package asia.drivemate.android.screens.editcar.details;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarDetailsViewModel_Factory implements Factory<CarDetailsViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CarDetailsViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CarDetailsViewModel get() {
    // Each call asks the provider again, so the provider's scope decides whether instances share
    // one repository.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static CarDetailsViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CarDetailsViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CarDetailsViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CarDetailsViewModel(myCarsRepository);
  }
}
