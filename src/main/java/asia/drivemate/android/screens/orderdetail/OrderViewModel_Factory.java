/*
 * Supplies OrderViewModel to dependency injection. get pulls an OrderRepository from the held
 * provider on each call and hands it to the static newInstance. create only stores a provider and
 * builds nothing yet.
 */
package asia.drivemate.android.screens.orderdetail;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OrderViewModel from an OrderRepository. Every get() returns a new view model.
 */
public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrderViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public OrderViewModel get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static OrderViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OrderViewModel_Factory(orderRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without any provider.
   */
  public static OrderViewModel newInstance(OrderRepository orderRepository) {
    return new OrderViewModel(orderRepository);
  }
}
