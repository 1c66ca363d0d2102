/*
 * Builds CarReviewViewModel for Dagger around a MyReviewsRepository, which get pulls from the
 * stored provider at call time.
 */
package asia.drivemate.android.screens.reviewlist;

import asia.drivemate.domain.repositories.MyReviewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarReviewViewModel_Factory implements Factory<CarReviewViewModel> {
  private final Provider<MyReviewsRepository> myReviewsRepositoryProvider;

  public CarReviewViewModel_Factory(Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    this.myReviewsRepositoryProvider = myReviewsRepositoryProvider;
  }

  @Override
  public CarReviewViewModel get() {
    // Every call returns a new CarReviewViewModel and queries the provider again.
    return newInstance(myReviewsRepositoryProvider.get());
  }

  public static CarReviewViewModel_Factory create(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    return new CarReviewViewModel_Factory(myReviewsRepositoryProvider);
  }

  /**
   * Static entry point that bypasses the provider, for callers that already hold a repository.
   */
  public static CarReviewViewModel newInstance(MyReviewsRepository myReviewsRepository) {
    return new CarReviewViewModel(myReviewsRepository);
  }
}
