/*
 * Supplies DriverLanguageViewModel objects to Dagger. get takes a MyReviewsRepository from the
 * stored provider and passes it to newInstance, which calls the constructor. The static create
 * builds the factory from a provider.
 */
package asia.drivemate.android.screens.editcar.carwithdriver;

import asia.drivemate.domain.repositories.MyReviewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverLanguageViewModel_Factory implements Factory<DriverLanguageViewModel> {
  private final Provider<MyReviewsRepository> myReviewsRepositoryProvider;

  public DriverLanguageViewModel_Factory(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    this.myReviewsRepositoryProvider = myReviewsRepositoryProvider;
  }

  @Override
  public DriverLanguageViewModel get() {
    // Each call asks the provider again, so the provider's scope decides whether instances share
    // one repository.
    return newInstance(myReviewsRepositoryProvider.get());
  }

  public static DriverLanguageViewModel_Factory create(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    return new DriverLanguageViewModel_Factory(myReviewsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without going through a
   * provider.
   */
  public static DriverLanguageViewModel newInstance(MyReviewsRepository myReviewsRepository) {
    return new DriverLanguageViewModel(myReviewsRepository);
  }
}
