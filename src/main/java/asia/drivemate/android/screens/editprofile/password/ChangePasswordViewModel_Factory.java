/*
 * Supplies ChangePasswordViewModel to dependency injection. get asks the held provider for an
 * AccountRepository on each call and passes it to newInstance, which runs the constructor. create
 * only wraps a provider, so nothing is built until get runs.
 */
package asia.drivemate.android.screens.editprofile.password;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ChangePasswordViewModel on every get call instead of caching one.
 */
public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  /**
   * Read on every get call, so each new view model gets whatever repository the provider returns
   * at that moment.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ChangePasswordViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ChangePasswordViewModel_Factory(accountRepositoryProvider);
  }

  public static ChangePasswordViewModel newInstance(AccountRepository accountRepository) {
    return new ChangePasswordViewModel(accountRepository);
  }
}
