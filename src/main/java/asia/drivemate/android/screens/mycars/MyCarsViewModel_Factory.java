/*
 * Supplies MyCarsViewModel instances to Dagger. get() takes a MyCarsRepository from the stored
 * provider and passes it to newInstance, which calls the constructor, while create only wraps the
 * provider.
 */
package asia.drivemate.android.screens.mycars;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCarsViewModel_Factory implements Factory<MyCarsViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public MyCarsViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public MyCarsViewModel get() {
    // The provider is asked on every call, and newInstance always constructs, so each get()
    // returns a new view model.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static MyCarsViewModel_Factory create(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new MyCarsViewModel_Factory(myCarsRepositoryProvider);
  }

  public static MyCarsViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new MyCarsViewModel(myCarsRepository);
  }
}
