/*
 * Produces TripRepository for Dagger from a provider of the authenticated API. create() wraps the
 * provider, and get() hands the provider's value to newInstance(), which is also open to direct
 * use.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class TripRepository_Factory implements Factory<TripRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public TripRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TripRepository get() {
    // This factory keeps no instance, so each call returns a new TripRepository.
    return newInstance(apiProvider.get());
  }

  public static TripRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new TripRepository_Factory(apiProvider);
  }

  public static TripRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new TripRepository(api);
  }
}
