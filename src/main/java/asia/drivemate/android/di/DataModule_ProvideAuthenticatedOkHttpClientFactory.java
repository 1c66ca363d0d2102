/*
 * Supplies an OkHttpClient from DataModule.provideAuthenticatedOkHttpClient, which takes no
 * dependencies. Every get() calls that method again, and a null result throws
 * NullPointerException.
 */
package asia.drivemate.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideAuthenticatedOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final DataModule module;

  public DataModule_ProvideAuthenticatedOkHttpClientFactory(DataModule module) {
    this.module = module;
  }

  /**
   * Keeps no client itself, so two calls may return different instances unless the module method
   * or the enclosing component shares one.
   */
  @Override
  public OkHttpClient get() {
    return provideAuthenticatedOkHttpClient(module);
  }

  public static DataModule_ProvideAuthenticatedOkHttpClientFactory create(DataModule module) {
    return new DataModule_ProvideAuthenticatedOkHttpClientFactory(module);
  }

  public static OkHttpClient provideAuthenticatedOkHttpClient(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticatedOkHttpClient());
  }
}
