/*
 * Exposes the String from ConfigurationModule.provideGoogleAPIKey as a Dagger factory. Each get()
 * calls the module anew, and a null return is rejected.
 */
package asia.drivemate.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvideGoogleAPIKeyFactory implements Factory<String> {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvideGoogleAPIKeyFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideGoogleAPIKey(module);
  }

  public static ConfigurationModule_ProvideGoogleAPIKeyFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvideGoogleAPIKeyFactory(module);
  }

  /**
   * Static form that needs only the module instance; a null return throws NullPointerException.
   */
  public static String provideGoogleAPIKey(ConfigurationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAPIKey());
  }
}
