/*
 * Provides the ServerURL returned by ConfigurationModule.provideGoogleAPIURL, calling the module
 * on each get() with no caching and turning a null return into a NullPointerException.
 */
package asia.drivemate.android.di;

import asia.drivemate.data.ServerURL;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvideGoogleAPIURLFactory implements Factory<ServerURL> {
  /**
   * Kept so get() can delegate to the static method with the same module.
   */
  private final ConfigurationModule module;

  public ConfigurationModule_ProvideGoogleAPIURLFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public ServerURL get() {
    return provideGoogleAPIURL(module);
  }

  public static ConfigurationModule_ProvideGoogleAPIURLFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvideGoogleAPIURLFactory(module);
  }

  public static ServerURL provideGoogleAPIURL(ConfigurationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAPIURL());
  }
}
