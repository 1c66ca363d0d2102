/*
 * Supplies a GoogleAPI by taking a ServerURL and a Moshi from their providers and passing both to
 * DataModule.provideGoogleAPI. Each get() asks both providers again, so whether the same instances
 * come back depends on how those providers are scoped. The static method lets callers build a
 * GoogleAPI straight from concrete values without a factory instance.
 */
package asia.drivemate.android.di;

import asia.drivemate.data.ServerURL;
import asia.drivemate.data.api.GoogleAPI;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGoogleAPIFactory implements Factory<GoogleAPI> {
  private final DataModule module;

  private final Provider<ServerURL> baseURLProvider;

  private final Provider<Moshi> moshiProvider;

  public DataModule_ProvideGoogleAPIFactory(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.baseURLProvider = baseURLProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public GoogleAPI get() {
    // Java evaluates the arguments left to right, so the base URL provider is queried before the
    // Moshi provider on every call.
    return provideGoogleAPI(module, baseURLProvider.get(), moshiProvider.get());
  }

  public static DataModule_ProvideGoogleAPIFactory create(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider) {
    return new DataModule_ProvideGoogleAPIFactory(module, baseURLProvider, moshiProvider);
  }

  public static GoogleAPI provideGoogleAPI(DataModule instance, ServerURL baseURL, Moshi moshi) {
    // A null result from the module method fails here with an exception instead of being handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAPI(baseURL, moshi));
  }
}
