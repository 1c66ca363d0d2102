/*
 * Produces DriveMateAPI by passing a server URL, a Moshi instance and an OkHttpClient to
 * DataModule.provideDriveMateAPI. The three dependencies arrive as providers and are resolved only
 * when get() runs, so building the factory does not create them. Each get() resolves them again
 * and calls the module once more, and a null API is turned into a NullPointerException.
 */
package asia.drivemate.android.di;

import asia.drivemate.data.ServerURL;
import asia.drivemate.data.api.DriveMateAPI;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideDriveMateAPIFactory implements Factory<DriveMateAPI> {
  private final DataModule module;

  private final Provider<ServerURL> baseURLProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideDriveMateAPIFactory(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseURLProvider = baseURLProvider;
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DriveMateAPI get() {
    // Arguments are evaluated left to right, so the URL, then Moshi, then the client are obtained
    // before the module method runs.
    return provideDriveMateAPI(module, baseURLProvider.get(), moshiProvider.get(), okHttpClientProvider.get());
  }

  public static DataModule_ProvideDriveMateAPIFactory create(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideDriveMateAPIFactory(module, baseURLProvider, moshiProvider, okHttpClientProvider);
  }

  public static DriveMateAPI provideDriveMateAPI(DataModule instance, ServerURL baseURL,
      Moshi moshi, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideDriveMateAPI(baseURL, moshi, okHttpClient));
  }
}
