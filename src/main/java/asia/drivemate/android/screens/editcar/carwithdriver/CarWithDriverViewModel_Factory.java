/*
 * Supplies CarWithDriverViewModel objects to Dagger. get asks the stored provider for a
 * MyCarsRepository and passes it to newInstance, which calls the constructor. The static create
 * and newInstance let callers build the factory or the view model without an instance.
 */
package asia.drivemate.android.screens.editcar.carwithdriver;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarWithDriverViewModel_Factory implements Factory<CarWithDriverViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CarWithDriverViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CarWithDriverViewModel get() {
    // A fresh get on the provider runs on each call, so the provider's scope decides whether view
    // models share one repository.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static CarWithDriverViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CarWithDriverViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CarWithDriverViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CarWithDriverViewModel(myCarsRepository);
  }
}
