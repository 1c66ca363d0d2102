/*
 * Supplies OwnerDashboardRepository instances to Dagger. get pulls a DriveMateAuthenticatedAPI
 * from the stored provider and passes it to the repository constructor, so every call builds a new
 * repository. create wraps a provider, and newInstance builds a repository directly from an API
 * already in hand.
 */
package asia.drivemate.android.screens.ownerdashbaord;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnerDashboardRepository_Factory implements Factory<OwnerDashboardRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public OwnerDashboardRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OwnerDashboardRepository get() {
    return newInstance(apiProvider.get());
  }

  public static OwnerDashboardRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new OwnerDashboardRepository_Factory(apiProvider);
  }

  public static OwnerDashboardRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new OwnerDashboardRepository(api);
  }
}
