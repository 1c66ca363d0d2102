/*
 * Supplies ConsentFormRepository objects for dependency injection by pairing a stored API-client
 * provider with a static constructor helper; create builds the factory and newInstance builds a
 * repository directly.
 */
package asia.drivemate.android.screens.consentform;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentFormRepository_Factory implements Factory<ConsentFormRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public ConsentFormRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConsentFormRepository get() {
    // The API client is fetched only now, not at factory creation, and each call constructs a
    // separate repository.
    return newInstance(apiProvider.get());
  }

  public static ConsentFormRepository_Factory create(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new ConsentFormRepository_Factory(apiProvider);
  }

  public static ConsentFormRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new ConsentFormRepository(api);
  }
}
