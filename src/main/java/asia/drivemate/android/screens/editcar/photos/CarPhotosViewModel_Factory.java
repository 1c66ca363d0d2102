/*
 * Creates CarPhotosViewModel objects for Dagger. get() resolves the stored MyCarsRepository
 * provider and passes the result to newInstance, which calls the constructor.
 */
package asia.drivemate.android.screens.editcar.photos;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarPhotosViewModel_Factory implements Factory<CarPhotosViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CarPhotosViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CarPhotosViewModel get() {
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static CarPhotosViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CarPhotosViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CarPhotosViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CarPhotosViewModel(myCarsRepository);
  }
}
