/*
 * Supplies NotificationViewModel instances to Dagger. get() draws a NotificationRepository from
 * the stored provider and hands it to newInstance, which runs the constructor, while create only
 * wraps a provider in a new factory.
 */
package asia.drivemate.android.screens.notification;

import asia.drivemate.domain.repositories.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationViewModel get() {
    // The provider is asked again on each call and newInstance always constructs, so every get()
    // yields a new view model.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationViewModel_Factory(notificationRepositoryProvider);
  }

  /**
   * Takes the repository directly, so a caller that already holds one can build the view model
   * without any provider.
   */
  public static NotificationViewModel newInstance(NotificationRepository notificationRepository) {
    return new NotificationViewModel(notificationRepository);
  }
}
