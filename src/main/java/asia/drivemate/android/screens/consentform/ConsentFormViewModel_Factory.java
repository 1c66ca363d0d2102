/*
 * Produces ConsentFormViewModel objects by pulling a ConsentFormRepository from the stored
 * provider and passing it to newInstance, which is the one place the view model constructor is
 * invoked; create offers a static way to wrap a provider into this factory.
 */
package asia.drivemate.android.screens.consentform;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentFormViewModel_Factory implements Factory<ConsentFormViewModel> {
  private final Provider<ConsentFormRepository> consentFormRepositoryProvider;

  public ConsentFormViewModel_Factory(
      Provider<ConsentFormRepository> consentFormRepositoryProvider) {
    this.consentFormRepositoryProvider = consentFormRepositoryProvider;
  }

  @Override
  public ConsentFormViewModel get() {
    // Each get() asks the provider again and builds a new view model, so callers do not share one
    // instance through this factory.
    return newInstance(consentFormRepositoryProvider.get());
  }

  public static ConsentFormViewModel_Factory create(
      Provider<ConsentFormRepository> consentFormRepositoryProvider) {
    return new ConsentFormViewModel_Factory(consentFormRepositoryProvider);
  }

  public static ConsentFormViewModel newInstance(ConsentFormRepository ConsentFormRepository) {
    return new ConsentFormViewModel(ConsentFormRepository);
  }
}
