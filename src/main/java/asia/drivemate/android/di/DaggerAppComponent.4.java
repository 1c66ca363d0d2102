package asia.drivemate.android.di;

import asia.drivemate.android.DrivemateApplication;
import asia.drivemate.android.DrivemateApplication_MembersInjector;
import asia.drivemate.android.screens.account.AccountViewModel;
import asia.drivemate.android.screens.account.AccountViewModel_Factory;
import asia.drivemate.android.screens.account.settings.LanguageListActivity;
import asia.drivemate.android.screens.booking.BookingActivity;
import asia.drivemate.android.screens.consentform.ConsentFormActivity;
import asia.drivemate.android.screens.consentform.ConsentFormRepository;
import asia.drivemate.android.screens.consentform.ConsentFormRepository_Factory;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel_Factory;
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsRepository;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsRepository_Factory;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel_Factory;
import asia.drivemate.android.screens.document.DocumentsActivity;
import asia.drivemate.android.screens.eSignature.EsignatureActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity;
import asia.drivemate.android.screens.editprofile.EditProfileActivity;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel_Factory;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardRepository;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardRepository_Factory;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel_Factory;
import asia.drivemate.android.screens.payment.PaymentActivity;
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity;
import asia.drivemate.android.screens.promotion.PromotionRepository;
import asia.drivemate.android.screens.promotion.PromotionRepository_Factory;
import asia.drivemate.android.screens.promotion.PromotionViewModel;
import asia.drivemate.android.screens.promotion.PromotionViewModel_Factory;
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.android.ui.home.HomeActivity;
import asia.drivemate.data.api.DriveMateAuthenticatedAPI;
import asia.drivemate.domain.repositories.AccountRepository;

import javax.inject.Provider;

/*
 * Wires the app's dependencies and injects members into the application and its
 * activities: the component implementation and the per-activity subcomponents.
 */
public final class DaggerAppComponent {
  /**
   * Holds the app-wide providers that every activity subcomponent reaches through its
   * appComponentImpl field, so all screens share one set of bindings.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The repository factories in initialize2 each take this provider, so it must be assigned
     * before initialize2 runs.
     */
    private Provider<DriveMateAuthenticatedAPI> provideDriveMateAuthenticatedAPIProvider;

    /**
     * Both AccountViewModel and ChangePhoneViewModel are built from this one provider, so a change
     * to its binding affects both screens.
     */
    private Provider<AccountRepository> accountRepositoryProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<ChangePhoneViewModel> changePhoneViewModelProvider;

    private Provider<DeliveryOptionsRepository> deliveryOptionsRepositoryProvider;

    private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

    private Provider<OwnerDashboardRepository> ownerDashboardRepositoryProvider;

    private Provider<OwnerDashboardViewModel> ownerDashboardViewModelProvider;

    private Provider<ConsentFormRepository> consentFormRepositoryProvider;

    private Provider<ConsentFormViewModel> consentFormViewModelProvider;

    private Provider<PromotionRepository> promotionRepositoryProvider;

    private Provider<PromotionViewModel> promotionViewModelProvider;

    /**
     * Order matters here. Each *_Factory.create call receives the current value of the field it is
     * given, and a later assignment to that field does not reach the factory. Every repository
     * provider is therefore assigned before the view model provider that takes it.
     */
    private void initialize2(final DataModule dataModuleParam,
        final ConfigurationModule configurationModuleParam, final DrivemateApplication application) {
      // accountRepositoryProvider is read here but not assigned in this method, so it has to be
      // set before initialize2 is called.
      this.accountViewModelProvider = AccountViewModel_Factory.create(accountRepositoryProvider);
      this.changePhoneViewModelProvider = ChangePhoneViewModel_Factory.create(accountRepositoryProvider);
      // The four repository providers below all draw on the same authenticated API provider. Each
      // is passed straight to create without a caching wrapper, so each get() builds a new
      // repository.
      this.deliveryOptionsRepositoryProvider = DeliveryOptionsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.deliveryOptionsViewModelProvider = DeliveryOptionsViewModel_Factory.create(deliveryOptionsRepositoryProvider);
      this.ownerDashboardRepositoryProvider = OwnerDashboardRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // Same rule as above: depends on ownerDashboardRepositoryProvider assigned on the line
      // before.
      this.ownerDashboardViewModelProvider = OwnerDashboardViewModel_Factory.create(ownerDashboardRepositoryProvider);
      this.consentFormRepositoryProvider = ConsentFormRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // Same rule as above: depends on consentFormRepositoryProvider assigned on the line before.
      this.consentFormViewModelProvider = ConsentFormViewModel_Factory.create(consentFormRepositoryProvider);
      this.promotionRepositoryProvider = PromotionRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // Same rule as above: depends on promotionRepositoryProvider assigned on the line before.
      this.promotionViewModelProvider = PromotionViewModel_Factory.create(promotionRepositoryProvider);
    }

    /**
     * Entry point for the application object. The activity, object and support fragment injectors
     * are only present after this has run.
     */
    @Override
    public void inject(DrivemateApplication mainApplication) {
      injectDrivemateApplication(mainApplication);
    }

    /**
     * Returns the instance it was given so the calls can chain. inject ignores the return value.
     */
    private DrivemateApplication injectDrivemateApplication(DrivemateApplication instance) {
      // A fresh dispatching injector is built for each of the three slots; nothing here caches
      // them between calls.
      DrivemateApplication_MembersInjector.injectActivityInjector(instance, dispatchingAndroidInjectorOfActivity());
      DrivemateApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Fills the support fragment slot, a separate slot from the activity and object injectors
      // set just above.
      DrivemateApplication_MembersInjector.injectSupportFragmentInjector(instance, dispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Injects HomeActivity. It keeps no state of its own beyond the parent component, so the view
   * model factory comes from the app-level providers.
   */
  private static final class HomeActivitySubcomponentImpl
      implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * Holds a reference to this same object and is not read inside the class.
     */
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    /**
     * seedInstanceParam is accepted to match the subcomponent contract but not kept. Injection
     * works only on the instance passed to inject.
     */
    private HomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // viewModelFactory() is called again on every injection rather than stored in the
      // subcomponent, so a recreated activity asks the parent component afresh.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as HomeActivitySubcomponentImpl. ConsentFormActivity only receives the shared
   * view model factory.
   */
  private static final class ConsentFormActivitySubcomponentImpl
      implements ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ConsentFormActivitySubcomponentImpl consentFormActivitySubcomponentImpl = this;

    private ConsentFormActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ConsentFormActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ConsentFormActivity activity) {
      injectConsentFormActivity(activity);
    }

    private ConsentFormActivity injectConsentFormActivity(ConsentFormActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. DeliveryOptionsActivity only receives the
   * shared view model factory.
   */
  private static final class DeliveryOptionsActivitySubcomponentImpl
      implements ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final DeliveryOptionsActivitySubcomponentImpl deliveryOptionsActivitySubcomponentImpl = this;

    private DeliveryOptionsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsActivity activity) {
      injectDeliveryOptionsActivity(activity);
    }

    private DeliveryOptionsActivity injectDeliveryOptionsActivity(DeliveryOptionsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. EsignatureActivity only receives the shared
   * view model factory.
   */
  private static final class EsignatureActivitySubcomponentImpl
      implements ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final EsignatureActivitySubcomponentImpl esignatureActivitySubcomponentImpl = this;

    private EsignatureActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        EsignatureActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EsignatureActivity activity) {
      injectEsignatureActivity(activity);
    }

    private EsignatureActivity injectEsignatureActivity(EsignatureActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. LanguageListActivity only receives the
   * shared view model factory.
   */
  private static final class LanguageListActivitySubcomponentImpl
      implements ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final LanguageListActivitySubcomponentImpl languageListActivitySubcomponentImpl = this;

    private LanguageListActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LanguageListActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LanguageListActivity activity) {
      injectLanguageListActivity(activity);
    }

    private LanguageListActivity injectLanguageListActivity(LanguageListActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. ChangePhoneVerifyActivity only receives the
   * shared view model factory.
   */
  private static final class ChangePhoneVerifyActivitySubcomponentImpl
      implements ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ChangePhoneVerifyActivitySubcomponentImpl changePhoneVerifyActivitySubcomponentImpl = this;

    private ChangePhoneVerifyActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ChangePhoneVerifyActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChangePhoneVerifyActivity activity) {
      injectChangePhoneVerifyActivity(activity);
    }

    private ChangePhoneVerifyActivity injectChangePhoneVerifyActivity(
        ChangePhoneVerifyActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. ChangePhoneActivity only receives the shared
   * view model factory.
   */
  private static final class ChangePhoneActivitySubcomponentImpl
      implements ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ChangePhoneActivitySubcomponentImpl changePhoneActivitySubcomponentImpl = this;

    private ChangePhoneActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ChangePhoneActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChangePhoneActivity activity) {
      injectChangePhoneActivity(activity);
    }

    private ChangePhoneActivity injectChangePhoneActivity(ChangePhoneActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. ChangeEmailActivity only receives the shared
   * view model factory.
   */
  private static final class ChangeEmailActivitySubcomponentImpl
      implements ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl = this;

    private ChangeEmailActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ChangeEmailActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChangeEmailActivity activity) {
      injectChangeEmailActivity(activity);
    }

    private ChangeEmailActivity injectChangeEmailActivity(ChangeEmailActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. EditProfileActivity only receives the shared
   * view model factory.
   */
  private static final class EditProfileActivitySubcomponentImpl
      implements ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final EditProfileActivitySubcomponentImpl editProfileActivitySubcomponentImpl = this;

    private EditProfileActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        EditProfileActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EditProfileActivity activity) {
      injectEditProfileActivity(activity);
    }

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. ChangePasswordActivity only receives the
   * shared view model factory.
   */
  private static final class ChangePasswordActivitySubcomponentImpl
      implements ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ChangePasswordActivitySubcomponentImpl changePasswordActivitySubcomponentImpl = this;

    private ChangePasswordActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ChangePasswordActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. SmartMatchDetailActivity only receives the
   * shared view model factory.
   */
  private static final class SmartMatchDetailActivitySubcomponentImpl
      implements ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SmartMatchDetailActivitySubcomponentImpl smartMatchDetailActivitySubcomponentImpl = this;

    private SmartMatchDetailActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        SmartMatchDetailActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SmartMatchDetailActivity activity) {
      injectSmartMatchDetailActivity(activity);
    }

    private SmartMatchDetailActivity injectSmartMatchDetailActivity(SmartMatchDetailActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. PhotoViewerActivity only receives the shared
   * view model factory.
   */
  private static final class PhotoViewerActivitySubcomponentImpl
      implements ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PhotoViewerActivitySubcomponentImpl photoViewerActivitySubcomponentImpl = this;

    private PhotoViewerActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        PhotoViewerActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhotoViewerActivity activity) {
      injectPhotoViewerActivity(activity);
    }

    private PhotoViewerActivity injectPhotoViewerActivity(PhotoViewerActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. CarWithDriverActivity only receives the
   * shared view model factory.
   */
  private static final class CarWithDriverActivitySubcomponentImpl
      implements ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final CarWithDriverActivitySubcomponentImpl carWithDriverActivitySubcomponentImpl = this;

    private CarWithDriverActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        CarWithDriverActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarWithDriverActivity activity) {
      injectCarWithDriverActivity(activity);
    }

    private CarWithDriverActivity injectCarWithDriverActivity(CarWithDriverActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. CarListingSummaryActivity only receives the
   * shared view model factory.
   */
  private static final class CarListingSummaryActivitySubcomponentImpl
      implements ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final CarListingSummaryActivitySubcomponentImpl carListingSummaryActivitySubcomponentImpl = this;

    private CarListingSummaryActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        CarListingSummaryActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarListingSummaryActivity activity) {
      injectCarListingSummaryActivity(activity);
    }

    private CarListingSummaryActivity injectCarListingSummaryActivity(CarListingSummaryActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. AddCreditCardActivity only receives the
   * shared view model factory.
   */
  private static final class AddCreditCardActivitySubcomponentImpl
      implements ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AddCreditCardActivitySubcomponentImpl addCreditCardActivitySubcomponentImpl = this;

    private AddCreditCardActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        AddCreditCardActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AddCreditCardActivity activity) {
      injectAddCreditCardActivity(activity);
    }

    private AddCreditCardActivity injectAddCreditCardActivity(AddCreditCardActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. PaymentActivity only receives the shared
   * view model factory.
   */
  private static final class PaymentActivitySubcomponentImpl
      implements ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PaymentActivitySubcomponentImpl paymentActivitySubcomponentImpl = this;

    private PaymentActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        PaymentActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PaymentActivity activity) {
      injectPaymentActivity(activity);
    }

    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. BookingActivity only receives the shared
   * view model factory.
   */
  private static final class BookingActivitySubcomponentImpl
      implements ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final BookingActivitySubcomponentImpl bookingActivitySubcomponentImpl = this;

    private BookingActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        BookingActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(BookingActivity activity) {
      injectBookingActivity(activity);
    }

    private BookingActivity injectBookingActivity(BookingActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same pattern as the other activity subcomponents. DocumentsActivity only receives the shared
   * view model factory.
   */
  private static final class DocumentsActivitySubcomponentImpl
      implements ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final DocumentsActivitySubcomponentImpl documentsActivitySubcomponentImpl = this;

    private DocumentsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        DocumentsActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DocumentsActivity activity) {
      injectDocumentsActivity(activity);
    }

    private DocumentsActivity injectDocumentsActivity(DocumentsActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

}
