/*
 * Produces PromotionViewModel for Dagger. Because PromotionRepository_Factory is itself a Dagger
 * Factory, and so a Provider, it can be the provider passed to create, chaining API to repository
 * to view model.
 */
package asia.drivemate.android.screens.promotion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionViewModel_Factory implements Factory<PromotionViewModel> {
  private final Provider<PromotionRepository> promotionRepositoryProvider;

  public PromotionViewModel_Factory(Provider<PromotionRepository> promotionRepositoryProvider) {
    this.promotionRepositoryProvider = promotionRepositoryProvider;
  }

  @Override
  public PromotionViewModel get() {
    // A new view model per call, built around whatever repository the provider returns.
    return newInstance(promotionRepositoryProvider.get());
  }

  public static PromotionViewModel_Factory create(
      Provider<PromotionRepository> promotionRepositoryProvider) {
    return new PromotionViewModel_Factory(promotionRepositoryProvider);
  }

  public static PromotionViewModel newInstance(PromotionRepository promotionRepository) {
    return new PromotionViewModel(promotionRepository);
  }
}
