/*
 * Fills MainActivity's injected fields from three Dagger Providers: a ViewModelProvider.Factory, a
 * NotificationRepository and a ConsentFormRepository. injectMembers takes one value from each
 * Provider per call and assigns it through a static setter. The factory goes through
 * BaseActivity_MembersInjector's setter, while the two repositories use the setters declared here.
 */
package asia.drivemate.android.ui.home;

import androidx.lifecycle.ViewModelProvider;

import asia.drivemate.android.screens.consentform.ConsentFormRepository;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.domain.repositories.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ConsentFormRepository> consentFormRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ConsentFormRepository> consentFormRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.consentFormRepositoryProvider = consentFormRepositoryProvider;
  }

  /**
   * Has the same effect as the constructor, but returns only the MembersInjector interface type.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ConsentFormRepository> consentFormRepositoryProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, notificationRepositoryProvider, consentFormRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Sets the base activity's factory field through that class's own setter, so this injector
    // does not assign the field itself.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectConsentFormRepository(instance, consentFormRepositoryProvider.get());
  }

  /**
   * Static, so a single repository can be set without building the injector or its Providers.
   */
  public static void injectNotificationRepository(MainActivity instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectConsentFormRepository(MainActivity instance,
      ConsentFormRepository consentFormRepository) {
    instance.consentFormRepository = consentFormRepository;
  }
}
