/*
 * Builds OwnerDashboardViewModel for Dagger from an OwnerDashboardRepository provider. The
 * repository is resolved only when get runs, not when the factory is made.
 */
package asia.drivemate.android.screens.ownerdashbaord;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnerDashboardViewModel_Factory implements Factory<OwnerDashboardViewModel> {
  private final Provider<OwnerDashboardRepository> ownerRepositoryProvider;

  public OwnerDashboardViewModel_Factory(
      Provider<OwnerDashboardRepository> ownerRepositoryProvider) {
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public OwnerDashboardViewModel get() {
    // Each call constructs a fresh view model. Whether the repository is shared between those view
    // models depends on what the provider returns.
    return newInstance(ownerRepositoryProvider.get());
  }

  public static OwnerDashboardViewModel_Factory create(
      Provider<OwnerDashboardRepository> ownerRepositoryProvider) {
    return new OwnerDashboardViewModel_Factory(ownerRepositoryProvider);
  }

  public static OwnerDashboardViewModel newInstance(OwnerDashboardRepository ownerRepository) {
    return new OwnerDashboardViewModel(ownerRepository);
  }
}
