/*
 * Creates CreateReviewViewModel instances backed by a MyReviewsRepository obtained from an
 * injected provider: create wraps the provider, get resolves the repository on demand, and
 * newInstance performs the actual construction so it can also be called without a provider.
 */
package asia.drivemate.android.screens.createreview;

import asia.drivemate.domain.repositories.MyReviewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateReviewViewModel_Factory implements Factory<CreateReviewViewModel> {
  private final Provider<MyReviewsRepository> myReviewsRepositoryProvider;

  public CreateReviewViewModel_Factory(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    this.myReviewsRepositoryProvider = myReviewsRepositoryProvider;
  }

  @Override
  public CreateReviewViewModel get() {
    // Lookup happens per call; the view model receives whatever repository the provider returns at
    // that moment.
    return newInstance(myReviewsRepositoryProvider.get());
  }

  public static CreateReviewViewModel_Factory create(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    return new CreateReviewViewModel_Factory(myReviewsRepositoryProvider);
  }

  public static CreateReviewViewModel newInstance(MyReviewsRepository myReviewsRepository) {
    return new CreateReviewViewModel(myReviewsRepository);
  }
}
