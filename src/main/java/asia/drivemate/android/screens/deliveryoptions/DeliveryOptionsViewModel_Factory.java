/*
 * Produces DeliveryOptionsViewModel instances from a DeliveryOptionsRepository provider, so this
 * factory sits one step above the repository factory: when a view model is requested, get resolves
 * the repository and newInstance runs the constructor.
 */
package asia.drivemate.android.screens.deliveryoptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryOptionsViewModel_Factory implements Factory<DeliveryOptionsViewModel> {
  private final Provider<DeliveryOptionsRepository> deliveryoptionsrepositoryProvider;

  public DeliveryOptionsViewModel_Factory(
      Provider<DeliveryOptionsRepository> deliveryoptionsrepositoryProvider) {
    this.deliveryoptionsrepositoryProvider = deliveryoptionsrepositoryProvider;
  }

  @Override
  public DeliveryOptionsViewModel get() {
    // Both the repository lookup and the view-model construction happen on each get(), so two
    // calls return two distinct view models.
    return newInstance(deliveryoptionsrepositoryProvider.get());
  }

  public static DeliveryOptionsViewModel_Factory create(
      Provider<DeliveryOptionsRepository> deliveryoptionsrepositoryProvider) {
    return new DeliveryOptionsViewModel_Factory(deliveryoptionsrepositoryProvider);
  }

  public static DeliveryOptionsViewModel newInstance(
      DeliveryOptionsRepository deliveryoptionsrepository) {
    return new DeliveryOptionsViewModel(deliveryoptionsrepository);
  }
}
