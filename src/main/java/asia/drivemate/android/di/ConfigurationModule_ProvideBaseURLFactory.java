/*
 * Supplies ServerURL from ConfigurationModule.provideBaseURL to the Dagger graph and rejects a
 * null result. It holds no cache, so it calls the module method again on every get().
 */
package asia.drivemate.android.di;

import asia.drivemate.data.ServerURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvideBaseURLFactory implements Factory<ServerURL> {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvideBaseURLFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public ServerURL get() {
    return provideBaseURL(module);
  }

  public static ConfigurationModule_ProvideBaseURLFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvideBaseURLFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static ServerURL provideBaseURL(ConfigurationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseURL());
  }
}
