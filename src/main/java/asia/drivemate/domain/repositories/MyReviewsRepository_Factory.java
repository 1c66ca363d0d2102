/*
 * Builds MyReviewsRepository for Dagger. create() wraps a provider of the authenticated API, and
 * get() takes the provider's value and passes it to newInstance(), which callers holding an API
 * can use directly.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class MyReviewsRepository_Factory implements Factory<MyReviewsRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public MyReviewsRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyReviewsRepository get() {
    // Nothing is kept between calls: every get() returns a newly built repository.
    return newInstance(apiProvider.get());
  }

  public static MyReviewsRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new MyReviewsRepository_Factory(apiProvider);
  }

  public static MyReviewsRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new MyReviewsRepository(api);
  }
}
