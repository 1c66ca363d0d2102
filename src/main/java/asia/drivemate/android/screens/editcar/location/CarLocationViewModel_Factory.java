/*
 * Creates CarLocationViewModel objects for Dagger. The factory keeps one MyCarsRepository
 * provider, and each get() asks that provider for a repository and passes it to the static
 * newInstance, which calls the view model's constructor.
 */
package asia.drivemate.android.screens.editcar.location;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarLocationViewModel_Factory implements Factory<CarLocationViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CarLocationViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CarLocationViewModel get() {
    // A new view model is built on every call and none is cached here.
    return newInstance(myCarsRepositoryProvider.get());
  }

  /**
   * Wraps the given provider in a new factory and resolves nothing until get() is called.
   */
  public static CarLocationViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CarLocationViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CarLocationViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CarLocationViewModel(myCarsRepository);
  }
}
