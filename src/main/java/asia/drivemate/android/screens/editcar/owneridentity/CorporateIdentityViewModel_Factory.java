/*
 * Builds CorporateIdentityViewModel objects through Dagger's Factory interface. Providers for
 * AccountRepository and MyCarsRepository are stored when the factory is constructed. get() reads
 * one value from each and passes both to newInstance, which calls the constructor.
 */
package asia.drivemate.android.screens.editcar.owneridentity;

import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorporateIdentityViewModel_Factory implements Factory<CorporateIdentityViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CorporateIdentityViewModel_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CorporateIdentityViewModel get() {
    // Java evaluates arguments left to right, so on each call the account repository is requested
    // before the car repository. Every call yields a new view model.
    return newInstance(accountRepositoryProvider.get(), myCarsRepositoryProvider.get());
  }

  public static CorporateIdentityViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CorporateIdentityViewModel_Factory(accountRepositoryProvider, myCarsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds both repositories can build the view model without a
   * factory or providers.
   */
  public static CorporateIdentityViewModel newInstance(AccountRepository accountRepository, MyCarsRepository myCarsRepository) {
    return new CorporateIdentityViewModel(accountRepository, myCarsRepository);
  }
}
