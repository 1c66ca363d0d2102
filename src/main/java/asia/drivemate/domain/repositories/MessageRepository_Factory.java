/*
 * Supplies MessageRepository to Dagger. create() wraps a provider of the authenticated API, and
 * get() hands that provider's value to newInstance(). Code that already holds the API can call
 * newInstance() directly.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public MessageRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageRepository get() {
    // A new repository is built on every call; this factory keeps no instance of its own.
    return newInstance(apiProvider.get());
  }

  public static MessageRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new MessageRepository_Factory(apiProvider);
  }

  public static MessageRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new MessageRepository(api);
  }
}
