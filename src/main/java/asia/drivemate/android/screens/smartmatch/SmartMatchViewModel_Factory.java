/*
 * Supplies SmartMatchViewModel to dependency injection. get takes a value from the held
 * OrderRepository provider on each call and passes it to newInstance, which runs the constructor.
 * create only stores a provider.
 */
package asia.drivemate.android.screens.smartmatch;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SmartMatchViewModel from an OrderRepository. Every get() returns a new view model.
 */
public final class SmartMatchViewModel_Factory implements Factory<SmartMatchViewModel> {
  /**
   * The only dependency, and nothing is fetched from it until get runs.
   */
  private final Provider<OrderRepository> orderRepositoryProvider;

  public SmartMatchViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public SmartMatchViewModel get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static SmartMatchViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new SmartMatchViewModel_Factory(orderRepositoryProvider);
  }

  public static SmartMatchViewModel newInstance(OrderRepository orderRepository) {
    return new SmartMatchViewModel(orderRepository);
  }
}
