/*
 * Builds OrderRepository objects for Dagger. create() wraps a provider of the authenticated API,
 * and get() passes the provider's value to newInstance(), which can also be called directly.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public OrderRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OrderRepository get() {
    // A new OrderRepository is built on every call; this factory stores none.
    return newInstance(apiProvider.get());
  }

  public static OrderRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new OrderRepository_Factory(apiProvider);
  }

  public static OrderRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new OrderRepository(api);
  }
}
