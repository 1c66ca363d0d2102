/*
 * Produces MyCarsRepository objects for Dagger from a provider of the authenticated API. create()
 * wraps the provider, and get() feeds the provider's value into newInstance(), which is also
 * usable on its own.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class MyCarsRepository_Factory implements Factory<MyCarsRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public MyCarsRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyCarsRepository get() {
    // Each call builds a new MyCarsRepository; this factory holds no instance between calls.
    return newInstance(apiProvider.get());
  }

  public static MyCarsRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new MyCarsRepository_Factory(apiProvider);
  }

  public static MyCarsRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new MyCarsRepository(api);
  }
}
