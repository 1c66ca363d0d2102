/*
 * Builds an AccountRepository for Dagger from two API providers. Each get() asks both providers
 * again and constructs a new repository.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAPI;
import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; both APIs are resolved through their providers on each get().
 */
public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<DriveMateAPI> apiProvider;

  private final Provider<DriveMateAuthenticatedAPI> authenticatedAPIProvider;

  public AccountRepository_Factory(Provider<DriveMateAPI> apiProvider,
      Provider<DriveMateAuthenticatedAPI> authenticatedAPIProvider) {
    this.apiProvider = apiProvider;
    this.authenticatedAPIProvider = authenticatedAPIProvider;
  }

  @Override
  public AccountRepository get() {
    // The providers are read in constructor order: the public API first, then the authenticated
    // one.
    return newInstance(apiProvider.get(), authenticatedAPIProvider.get());
  }

  /**
   * Same as calling the constructor: it only stores the providers and resolves nothing yet.
   */
  public static AccountRepository_Factory create(
      Provider<DriveMateAPI> apiProvider,
      Provider<DriveMateAuthenticatedAPI> authenticatedAPIProvider) {
    return new AccountRepository_Factory(apiProvider, authenticatedAPIProvider);
  }

  /**
   * Builds the repository straight from APIs already in hand, with no providers involved.
   */
  public static AccountRepository newInstance(DriveMateAPI api,
      DriveMateAuthenticatedAPI authenticatedAPI) {
    return new AccountRepository(api, authenticatedAPI);
  }
}
