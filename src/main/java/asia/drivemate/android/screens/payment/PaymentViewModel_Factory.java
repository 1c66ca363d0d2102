/*
 * Assembles PaymentViewModel for Dagger from four dependencies: trip, order and account
 * repositories plus an OkHttpClient. The factory only holds providers. get resolves all four at
 * call time and hands them to newInstance, which calls the view model constructor with the same
 * argument order.
 */
package asia.drivemate.android.screens.payment;

import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.OrderRepository;
import asia.drivemate.domain.repositories.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public PaymentViewModel_Factory(Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The providers are queried left to right: trip, order, account, then client. If any of them
    // throws, construction stops before a view model exists. Each successful call yields a new
    // PaymentViewModel.
    return newInstance(tripRepositoryProvider.get(), orderRepositoryProvider.get(), accountRepositoryProvider.get(), clientProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new PaymentViewModel_Factory(tripRepositoryProvider, orderRepositoryProvider, accountRepositoryProvider, clientProvider);
  }

  /**
   * Direct construction path that skips the providers. Arguments follow the constructor's order,
   * which matches the field order above.
   */
  public static PaymentViewModel newInstance(TripRepository tripRepository,
      OrderRepository orderRepository, AccountRepository accountRepository,
      OkHttpClient client) {
    return new PaymentViewModel(tripRepository, orderRepository, accountRepository, client);
  }
}
