/*
 * Creates PromotionRepository for Dagger around a DriveMateAuthenticatedAPI, the same dependency
 * shape as the owner dashboard repository factory. The API is fetched from the provider on each
 * get call, and each call constructs a separate repository.
 */
package asia.drivemate.android.screens.promotion;

import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionRepository_Factory implements Factory<PromotionRepository> {
  private final Provider<DriveMateAuthenticatedAPI> apiProvider;

  public PromotionRepository_Factory(Provider<DriveMateAuthenticatedAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PromotionRepository get() {
    return newInstance(apiProvider.get());
  }

  public static PromotionRepository_Factory create(
      Provider<DriveMateAuthenticatedAPI> apiProvider) {
    return new PromotionRepository_Factory(apiProvider);
  }

  public static PromotionRepository newInstance(DriveMateAuthenticatedAPI api) {
    return new PromotionRepository(api);
  }
}
