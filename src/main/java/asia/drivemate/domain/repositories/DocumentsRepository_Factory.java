/*
 * Builds DocumentsRepository objects for Dagger from a provider of the authenticated API. create()
 * wraps the provider, get() passes the provider's current value to newInstance(), and
 * newInstance() can also be called directly by code that already holds an API.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class DocumentsRepository_Factory implements Factory<DocumentsRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public DocumentsRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DocumentsRepository get() {
    // Nothing is cached here, so every call returns a new repository.
    return newInstance(apiProvider.get());
  }

  public static DocumentsRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new DocumentsRepository_Factory(apiProvider);
  }

  public static DocumentsRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new DocumentsRepository(api);
  }
}
