/*
 * Supplies PricingViewModel instances for Dagger injection: get() pulls a MyCarsRepository from
 * the held provider and passes it to newInstance, which builds a new view model on each call.
 */
package asia.drivemate.android.screens.editcar.pricing;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PricingViewModel_Factory implements Factory<PricingViewModel> {
  /**
   * Held as a provider rather than a repository so the repository is fetched again on every get().
   */
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public PricingViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public PricingViewModel get() {
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static PricingViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new PricingViewModel_Factory(myCarsRepositoryProvider);
  }

  public static PricingViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new PricingViewModel(myCarsRepository);
  }
}
