/*
 * Builds BookingViewModel instances for the Dagger graph by pulling an OrderRepository and an
 * AccountRepository from their providers each time get is called. create wraps the two providers
 * in a new factory. newInstance is the plain constructor path that get delegates to, so both
 * routes pass the repositories in the same order.
 */
package asia.drivemate.android.screens.booking;

import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingViewModel_Factory implements Factory<BookingViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public BookingViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public BookingViewModel get() {
    // Each call asks both providers again, so whether view models share repositories depends only
    // on how those providers are scoped.
    return newInstance(orderRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static BookingViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new BookingViewModel_Factory(orderRepositoryProvider, accountRepositoryProvider);
  }

  public static BookingViewModel newInstance(OrderRepository orderRepository,
      AccountRepository accountRepository) {
    return new BookingViewModel(orderRepository, accountRepository);
  }
}
