/*
 * Supplies ReferralViewModel to Dagger, built on an OrderRepository that is taken from the stored
 * provider only when get is called.
 */
package asia.drivemate.android.screens.referral;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public ReferralViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public ReferralViewModel get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static ReferralViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new ReferralViewModel_Factory(orderRepositoryProvider);
  }

  public static ReferralViewModel newInstance(OrderRepository orderRepository) {
    // Usable without Dagger when a repository is already available. Each call, like each get,
    // constructs a separate view model.
    return new ReferralViewModel(orderRepository);
  }
}
