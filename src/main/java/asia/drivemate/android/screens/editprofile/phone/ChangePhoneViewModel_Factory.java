/*
 * Builds ChangePhoneViewModel objects for Dagger injection: get() resolves the AccountRepository
 * provider and passes the result to newInstance, returning a new view model each time.
 */
package asia.drivemate.android.screens.editprofile.phone;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhoneViewModel_Factory implements Factory<ChangePhoneViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ChangePhoneViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ChangePhoneViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static ChangePhoneViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ChangePhoneViewModel_Factory(accountRepositoryProvider);
  }

  /**
   * Constructs the view model directly from a repository, letting callers skip the provider and
   * the factory instance.
   */
  public static ChangePhoneViewModel newInstance(AccountRepository accountRepository) {
    return new ChangePhoneViewModel(accountRepository);
  }
}
