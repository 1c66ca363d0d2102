/*
 * Supplies BookingSummaryViewModel objects to Dagger by resolving a TripRepository and an
 * OkHttpClient from providers on each get call and passing them to the constructor through
 * newInstance. create is the static entry point for building the factory from the two providers.
 */
package asia.drivemate.android.screens.bookingsummary;

import asia.drivemate.domain.repositories.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookingSummaryViewModel_Factory implements Factory<BookingSummaryViewModel> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public BookingSummaryViewModel_Factory(Provider<TripRepository> tripRepositoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BookingSummaryViewModel get() {
    // The trip repository goes first and the client second, the order that newInstance and the
    // constructor take.
    return newInstance(tripRepositoryProvider.get(), clientProvider.get());
  }

  public static BookingSummaryViewModel_Factory create(
      Provider<TripRepository> tripRepositoryProvider, Provider<OkHttpClient> clientProvider) {
    return new BookingSummaryViewModel_Factory(tripRepositoryProvider, clientProvider);
  }

  public static BookingSummaryViewModel newInstance(TripRepository tripRepository,
      OkHttpClient client) {
    return new BookingSummaryViewModel(tripRepository, client);
  }
}
