/*
 * Builds EditProfileViewModel objects for Dagger injection; each get() asks the provider for an
 * AccountRepository and constructs a new view model with it through newInstance.
 */
package asia.drivemate.android.screens.editprofile;

import asia.drivemate.domain.repositories.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public EditProfileViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static EditProfileViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new EditProfileViewModel_Factory(accountRepositoryProvider);
  }

  /**
   * Builds the view model straight from a repository, with no provider involved, for callers that
   * already hold one.
   */
  public static EditProfileViewModel newInstance(AccountRepository accountRepository) {
    return new EditProfileViewModel(accountRepository);
  }
}
