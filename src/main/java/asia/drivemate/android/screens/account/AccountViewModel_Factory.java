/*
 * A Dagger factory that creates an AccountViewModel from a provider of its AccountRepository.
 */
package asia.drivemate.android.screens.account;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AccountViewModel on every get call instead of caching one.
 */
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountViewModel get() {
    // The repository comes from the provider on each call, so the provider's scope decides whether
    // view models share one repository.
    return newInstance(accountRepositoryProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountViewModel_Factory(accountRepositoryProvider);
  }

  /**
   * Takes the repository itself, so a view model can be built without wrapping it in a Provider.
   */
  public static AccountViewModel newInstance(AccountRepository accountRepository) {
    return new AccountViewModel(accountRepository);
  }
}
