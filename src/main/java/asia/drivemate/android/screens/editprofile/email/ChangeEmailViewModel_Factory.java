/*
 * Builds ChangeEmailViewModel objects for Dagger injection: get() takes an AccountRepository from
 * the stored provider and hands it to newInstance, so each call yields a separate view model.
 */
package asia.drivemate.android.screens.editprofile.email;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  /**
   * The provider is resolved inside get(), not in the constructor, so creating the factory does
   * not fetch a repository.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ChangeEmailViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ChangeEmailViewModel_Factory(accountRepositoryProvider);
  }

  public static ChangeEmailViewModel newInstance(AccountRepository accountRepository) {
    return new ChangeEmailViewModel(accountRepository);
  }
}
