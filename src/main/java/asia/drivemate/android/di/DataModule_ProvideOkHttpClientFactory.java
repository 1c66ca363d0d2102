/*
 * Supplies an OkHttpClient by delegating to DataModule.provideOkHttpClient. Each get() runs the
 * module method again, and nothing here keeps the client between calls.
 */
package asia.drivemate.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  public DataModule_ProvideOkHttpClientFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static DataModule_ProvideOkHttpClientFactory create(DataModule module) {
    return new DataModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(DataModule instance) {
    // A null result from the module triggers an exception here, so dependents never receive a null
    // client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
