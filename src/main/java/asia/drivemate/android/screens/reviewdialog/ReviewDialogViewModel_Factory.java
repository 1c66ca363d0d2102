/*
 * Creates ReviewDialogViewModel for Dagger from a MyReviewsRepository provider. get resolves the
 * repository at call time and newInstance runs the constructor, giving a new view model per call.
 */
package asia.drivemate.android.screens.reviewdialog;

import asia.drivemate.domain.repositories.MyReviewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewDialogViewModel_Factory implements Factory<ReviewDialogViewModel> {
  private final Provider<MyReviewsRepository> myReviewsRepositoryProvider;

  public ReviewDialogViewModel_Factory(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    this.myReviewsRepositoryProvider = myReviewsRepositoryProvider;
  }

  @Override
  public ReviewDialogViewModel get() {
    return newInstance(myReviewsRepositoryProvider.get());
  }

  public static ReviewDialogViewModel_Factory create(
      Provider<MyReviewsRepository> myReviewsRepositoryProvider) {
    return new ReviewDialogViewModel_Factory(myReviewsRepositoryProvider);
  }

  /**
   * Takes the same MyReviewsRepository type that CarReviewViewModel_Factory uses. Whether the two
   * view models share one repository is up to the providers supplied.
   */
  public static ReviewDialogViewModel newInstance(MyReviewsRepository myReviewsRepository) {
    return new ReviewDialogViewModel(myReviewsRepository);
  }
}
