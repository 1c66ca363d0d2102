/*
 * Provides PhotoViewerViewModel to Dagger. It takes an OrderRepository from its provider when get
 * runs and passes it to the view model constructor.
 */
package asia.drivemate.android.screens.photoviewer;

import asia.drivemate.domain.repositories.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoViewerViewModel_Factory implements Factory<PhotoViewerViewModel> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  public PhotoViewerViewModel_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public PhotoViewerViewModel get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static PhotoViewerViewModel_Factory create(
      Provider<OrderRepository> orderRepositoryProvider) {
    return new PhotoViewerViewModel_Factory(orderRepositoryProvider);
  }

  /**
   * Static route for callers that already hold an OrderRepository. Like get, it makes a new view
   * model on every call.
   */
  public static PhotoViewerViewModel newInstance(OrderRepository orderRepository) {
    return new PhotoViewerViewModel(orderRepository);
  }
}
