/*
 * Produces OwnerIdentityViewModel objects for Dagger. Two stored providers feed a get() that
 * resolves both and delegates to newInstance, and a static create() wraps given providers in a new
 * factory.
 */
package asia.drivemate.android.screens.editcar.owneridentity;

import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnerIdentityViewModel_Factory implements Factory<OwnerIdentityViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public OwnerIdentityViewModel_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public OwnerIdentityViewModel get() {
    // Nothing is cached, so each call yields a separate view model built from whatever the two
    // providers return at that moment.
    return newInstance(accountRepositoryProvider.get(), myCarsRepositoryProvider.get());
  }

  public static OwnerIdentityViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new OwnerIdentityViewModel_Factory(accountRepositoryProvider, myCarsRepositoryProvider);
  }

  /**
   * Takes already-resolved repositories in the constructor's order: account first, then cars.
   */
  public static OwnerIdentityViewModel newInstance(AccountRepository accountRepository,
      MyCarsRepository myCarsRepository) {
    return new OwnerIdentityViewModel(accountRepository, myCarsRepository);
  }
}
