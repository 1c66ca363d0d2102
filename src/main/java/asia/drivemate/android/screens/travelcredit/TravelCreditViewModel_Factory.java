/*
 * Builds TravelCreditViewModel instances for the Dagger graph. The factory holds a provider of
 * AccountRepository, and get asks it for a repository, which it passes to the view model
 * constructor through newInstance.
 */
package asia.drivemate.android.screens.travelcredit;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelCreditViewModel_Factory implements Factory<TravelCreditViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public TravelCreditViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public TravelCreditViewModel get() {
    // Each call asks the provider again and constructs a new view model, so this factory caches
    // nothing.
    return newInstance(accountRepositoryProvider.get());
  }

  public static TravelCreditViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new TravelCreditViewModel_Factory(accountRepositoryProvider);
  }

  public static TravelCreditViewModel newInstance(AccountRepository accountRepository) {
    return new TravelCreditViewModel(accountRepository);
  }
}
