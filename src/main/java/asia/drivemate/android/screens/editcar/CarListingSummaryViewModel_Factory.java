/*
 * Builds CarListingSummaryViewModel objects from a MyCarsRepository provider; get resolves the
 * repository when a view model is needed and passes it to newInstance, which invokes the
 * constructor and can be called directly when a repository is already available.
 */
package asia.drivemate.android.screens.editcar;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarListingSummaryViewModel_Factory implements Factory<CarListingSummaryViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CarListingSummaryViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CarListingSummaryViewModel get() {
    // Repository lookup is deferred to each call, and each call produces a new view model rather
    // than reusing an earlier one.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static CarListingSummaryViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CarListingSummaryViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CarListingSummaryViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CarListingSummaryViewModel(myCarsRepository);
  }
}
