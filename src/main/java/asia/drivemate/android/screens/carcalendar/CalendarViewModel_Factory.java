/*
 * Produces CalendarViewModel objects for Dagger from a single MyCarsRepository provider. get
 * resolves the provider and hands the repository to newInstance, while create builds the factory
 * itself.
 */
package asia.drivemate.android.screens.carcalendar;

import asia.drivemate.domain.repositories.MyCarsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<MyCarsRepository> myCarsRepositoryProvider;

  public CalendarViewModel_Factory(Provider<MyCarsRepository> myCarsRepositoryProvider) {
    this.myCarsRepositoryProvider = myCarsRepositoryProvider;
  }

  @Override
  public CalendarViewModel get() {
    // The provider is resolved here rather than in the constructor, so no repository is obtained
    // until a view model is requested.
    return newInstance(myCarsRepositoryProvider.get());
  }

  public static CalendarViewModel_Factory create(
      Provider<MyCarsRepository> myCarsRepositoryProvider) {
    return new CalendarViewModel_Factory(myCarsRepositoryProvider);
  }

  public static CalendarViewModel newInstance(MyCarsRepository myCarsRepository) {
    return new CalendarViewModel(myCarsRepository);
  }
}
