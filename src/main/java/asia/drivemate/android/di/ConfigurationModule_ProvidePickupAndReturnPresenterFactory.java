/*
 * Hands out the PickupAndReturnPresenter built by
 * ConfigurationModule.providePickupAndReturnPresenter. The factory keeps no instance, so each
 * get() yields whatever the module method returns on that call, possibly a new presenter.
 */
package asia.drivemate.android.di;

import asia.drivemate.android.ui.cardetails.pickupandreturn.PickupAndReturnPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationModule_ProvidePickupAndReturnPresenterFactory implements Factory<PickupAndReturnPresenter> {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvidePickupAndReturnPresenterFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public PickupAndReturnPresenter get() {
    return providePickupAndReturnPresenter(module);
  }

  public static ConfigurationModule_ProvidePickupAndReturnPresenterFactory create(
      ConfigurationModule module) {
    return new ConfigurationModule_ProvidePickupAndReturnPresenterFactory(module);
  }

  /**
   * A null from the module method throws NullPointerException here rather than reaching the
   * caller.
   */
  public static PickupAndReturnPresenter providePickupAndReturnPresenter(ConfigurationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePickupAndReturnPresenter());
  }
}
