/*
 * Supplies DeliveryOptionsRepository objects, each built around an API client taken from the
 * stored provider; get resolves the client and forwards it to newInstance, while create is the
 * static route to a factory instance.
 */
package asia.drivemate.android.screens.deliveryoptions;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryOptionsRepository_Factory implements Factory<DeliveryOptionsRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public DeliveryOptionsRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeliveryOptionsRepository get() {
    // The client is requested at call time, and every call yields a separate repository object.
    return newInstance(apiProvider.get());
  }

  public static DeliveryOptionsRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new DeliveryOptionsRepository_Factory(apiProvider);
  }

  public static DeliveryOptionsRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new DeliveryOptionsRepository(api);
  }
}
