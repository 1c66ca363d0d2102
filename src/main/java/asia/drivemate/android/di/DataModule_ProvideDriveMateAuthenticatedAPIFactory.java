/*
 * Produces DriveMateAuthenticatedAPI from DataModule.provideDriveMateAuthenticatedAPI, fed with a
 * server URL, a Moshi instance and an OkHttpClient. It has the same shape as the DriveMateAPI
 * factory, and which OkHttpClient binding arrives here is decided by the caller of create.
 * Dependencies are pulled from their providers on each get(), and a null result throws
 * NullPointerException.
 */
package asia.drivemate.android.di;

import asia.drivemate.data.ServerURL;
import asia.drivemate.data.api.DriveMateAuthenticatedAPI;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideDriveMateAuthenticatedAPIFactory
    implements Factory<DriveMateAuthenticatedAPI> {
  private final DataModule module;

  private final Provider<ServerURL> baseURLProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataModule_ProvideDriveMateAuthenticatedAPIFactory(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseURLProvider = baseURLProvider;
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DriveMateAuthenticatedAPI get() {
    // Each provider is queried on every call in argument order: URL, then Moshi, then client. An
    // exception from any of them propagates before the module method runs.
    return provideDriveMateAuthenticatedAPI(module, baseURLProvider.get(), moshiProvider.get(), okHttpClientProvider.get());
  }

  public static DataModule_ProvideDriveMateAuthenticatedAPIFactory create(DataModule module,
      Provider<ServerURL> baseURLProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DataModule_ProvideDriveMateAuthenticatedAPIFactory(module, baseURLProvider, moshiProvider, okHttpClientProvider);
  }

  public static DriveMateAuthenticatedAPI provideDriveMateAuthenticatedAPI(DataModule instance,
      ServerURL baseURL, Moshi moshi, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideDriveMateAuthenticatedAPI(baseURL, moshi, okHttpClient));
  }
}
