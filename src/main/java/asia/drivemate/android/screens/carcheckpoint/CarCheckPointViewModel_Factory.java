/*
 * Produces CarCheckPointViewModel objects for Dagger. get pulls an OrderRepository from the held
 * provider and passes it to newInstance, and create wraps a provider in a new factory.
 */
package asia.drivemate.android.screens.carcheckpoint;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarCheckPointViewModel_Factory implements Factory<CarCheckPointViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public CarCheckPointViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public CarCheckPointViewModel get() {
    // There is one repository lookup per view model, and the factory caches nothing between calls.
    return newInstance(orderRepositoryProvider.get());
  }

  public static CarCheckPointViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new CarCheckPointViewModel_Factory(orderRepositoryProvider);
  }

  public static CarCheckPointViewModel newInstance(OrderRepository orderRepository) {
    return new CarCheckPointViewModel(orderRepository);
  }
}
