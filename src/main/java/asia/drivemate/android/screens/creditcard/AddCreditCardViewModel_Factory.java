/*
 * Builds AddCreditCardViewModel instances around an OrderRepository supplied through a provider.
 * get defers resolving the repository until a view model is requested, then delegates to
 * newInstance, which directly calls the constructor and can be used on its own.
 */
package asia.drivemate.android.screens.creditcard;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCreditCardViewModel_Factory implements Factory<AddCreditCardViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public AddCreditCardViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public AddCreditCardViewModel get() {
    // A new view model is constructed on every call, each receiving the provider's current result.
    return newInstance(orderRepositoryProvider.get());
  }

  public static AddCreditCardViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new AddCreditCardViewModel_Factory(orderRepositoryProvider);
  }

  public static AddCreditCardViewModel newInstance(OrderRepository orderRepository) {
    return new AddCreditCardViewModel(orderRepository);
  }
}
