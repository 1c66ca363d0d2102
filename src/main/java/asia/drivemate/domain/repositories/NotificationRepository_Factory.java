/*
 * Supplies NotificationRepository to Dagger from a provider of the authenticated API. create()
 * wraps the provider, get() hands its value to newInstance(), and newInstance() serves callers
 * that already hold an API.
 */
package asia.drivemate.domain.repositories;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; the API is resolved through the provider on each get().
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public NotificationRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationRepository get() {
    // Every call builds a separate NotificationRepository; this factory keeps no instance to
    // share.
    return newInstance(apiProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new NotificationRepository_Factory(apiProvider);
  }

  public static NotificationRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new NotificationRepository(api);
  }
}
