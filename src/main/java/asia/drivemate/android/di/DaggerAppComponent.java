package asia.drivemate.android.di;

import asia.drivemate.android.DrivemateApplication;
import asia.drivemate.android.screens.account.AccountViewModel;
import asia.drivemate.android.screens.booking.BookingViewModel;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel;
import asia.drivemate.android.screens.chatlist.MessagesViewModel;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel;
import asia.drivemate.android.screens.consentform.ConsentFormRepository;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel;
import asia.drivemate.android.screens.createreview.CreateReviewViewModel;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsRepository;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel;
import asia.drivemate.android.screens.document.DocumentsViewModel;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel;
import asia.drivemate.android.screens.editcar.EditCarViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel;
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel;
import asia.drivemate.android.screens.editprofile.EditProfileViewModel;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel;
import asia.drivemate.android.screens.mycars.MyCarsViewModel;
import asia.drivemate.android.screens.notification.NotificationViewModel;
import asia.drivemate.android.screens.orderdetail.OrderViewModel;
import asia.drivemate.android.screens.orderlist.OrderListViewModel;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardRepository;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel;
import asia.drivemate.android.screens.payment.PaymentViewModel;
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel;
import asia.drivemate.android.screens.promotion.PromotionRepository;
import asia.drivemate.android.screens.promotion.PromotionViewModel;
import asia.drivemate.android.screens.referral.ReferralViewModel;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel;
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel;
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel;
import asia.drivemate.data.ServerURL;
import asia.drivemate.data.api.DriveMateAPI;
import asia.drivemate.data.api.DriveMateAuthenticatedAPI;
import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.DocumentsRepository;
import asia.drivemate.domain.repositories.MessageRepository;
import asia.drivemate.domain.repositories.MyCarsRepository;
import asia.drivemate.domain.repositories.MyReviewsRepository;
import asia.drivemate.domain.repositories.NotificationRepository;
import asia.drivemate.domain.repositories.OrderRepository;
import asia.drivemate.domain.repositories.TripRepository;
import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Entry point for the application's dependency graph. The constructor is private, so the only way
 * in is builder(), which enforces that an application instance is supplied.
 */
public final class DaggerAppComponent {
  /**
   * Never instantiated; the class only exposes the static builder() and hides the builder and
   * component types.
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh builder on every call, so two callers never share half-configured state.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the application. Each build() call makes a new, independent
   * component with its own module instances, so calling it twice yields two separate graphs.
   */
  private static final class Builder implements AppComponent.Builder {
    private DrivemateApplication application;

    @Override
    public Builder application(DrivemateApplication application) {
      // Rejects null at the point it is passed in, with a NullPointerException, rather than
      // letting it fail later inside build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called. The null check above
      // cannot catch this case because the field simply stays unset.
      Preconditions.checkBuilderRequirement(application, DrivemateApplication.class);
      // Module instances are created here, not passed in. Callers cannot substitute DataModule or
      // ConfigurationModule through this builder; every component gets default-constructed modules
      // plus the supplied application.
      return new AppComponentImpl(new DataModule(), new ConfigurationModule(), application);
    }
  }

  /**
   * Holds one Provider per binding that other bindings or subcomponent factories depend on. None
   * of these fields is assigned where it is declared, so each is null until the constructor's
   * initialize steps assign it. Nothing may read a provider before those steps finish.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Refers to this same instance. Field initializers run before the constructor body, so this
     * reference is already set when initialize and initialize2 run.
     */
    private final AppComponentImpl appComponentImpl = this;

    private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    /**
     * A single Moshi binding for this component. Anything injected with Moshi through this
     * provider shares the same configuration.
     */
    private Provider<Moshi> provideMoshiProvider;

    /**
     * Two providers share the type OkHttpClient, here and the authenticated one below. The type
     * system will not catch a mix-up, so which client a consumer gets depends entirely on which
     * field it is wired to.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<ServerURL> provideBaseURLProvider;

    /**
     * The unauthenticated API. The authenticated one below has a different type,
     * DriveMateAuthenticatedAPI, so the two cannot be swapped silently.
     */
    private Provider<DriveMateAPI> provideDriveMateAPIProvider;

    /**
     * Second OkHttpClient binding; see the note on provideOkHttpClientProvider about keeping the
     * two apart.
     */
    private Provider<OkHttpClient> provideAuthenticatedOkHttpClientProvider;

    private Provider<DriveMateAuthenticatedAPI> provideDriveMateAuthenticatedAPIProvider;

    private Provider<FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    /**
     * Repositories and view models come in pairs throughout this list. Each view model provider is
     * only usable once the providers it depends on have been assigned, so assignment order
     * matters, not declaration order.
     */
    private Provider<AccountRepository> accountRepositoryProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<PromotionRepository> promotionRepositoryProvider;

    private Provider<PromotionViewModel> promotionViewModelProvider;

    private Provider<ReferralViewModel> referralViewModelProvider;

    private Provider<ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory> editProfileActivitySubcomponentFactoryProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactoryProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    /**
     * Separate subcomponent factories exist for the phone verify and phone change activities.
     * ChangePhoneViewModel is declared once, further down, and does not belong to either factory
     * field.
     */
    private Provider<ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory> changePhoneVerifyActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory> changePhoneActivitySubcomponentFactoryProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<ChangePhoneViewModel> changePhoneViewModelProvider;

    private Provider<FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory> notificationListFragmentSubcomponentFactoryProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<ConsentFormRepository> consentFormRepositoryProvider;

    private Provider<ConsentFormViewModel> consentFormViewModelProvider;

    private Provider<DocumentsRepository> documentsRepositoryProvider;

    private Provider<DocumentsViewModel> documentsViewModelProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<MessagesViewModel> messagesViewModelProvider;

    private Provider<MyCarsRepository> myCarsRepositoryProvider;

    private Provider<MyCarsViewModel> myCarsViewModelProvider;

    private Provider<DeliveryOptionsRepository> deliveryOptionsRepositoryProvider;

    private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

    private Provider<ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory> yourTravelCreditActivitySubcomponentFactoryProvider;

    private Provider<TravelCreditViewModel> travelCreditViewModelProvider;

    private Provider<ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory> addCreditCardActivitySubcomponentFactoryProvider;

    private Provider<AddCreditCardViewModel> addCreditCardViewModelProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<OrderViewModel> orderViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<CorporateIdentityViewModel> corporateIdentityViewModelProvider;

    private Provider<ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory> carWithDriverActivitySubcomponentFactoryProvider;

    private Provider<CarWithDriverViewModel> carWithDriverViewModelProvider;

    private Provider<DriverLanguageViewModel> driverLanguageViewModelProvider;

    private Provider<ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory> bookingSummaryActivitySubcomponentFactoryProvider;

    private Provider<BookingSummaryViewModel> bookingSummaryViewModelProvider;

    private Provider<ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory> bookingActivitySubcomponentFactoryProvider;

    private Provider<BookingViewModel> bookingViewModelProvider;

    private Provider<ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.Factory> languageListActivitySubcomponentFactoryProvider;

    private Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private Provider<MyReviewsRepository> myReviewsRepositoryProvider;

    private Provider<CreateReviewViewModel> createReviewViewModelProvider;

    private Provider<ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory> documentsActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.Factory> esignatureActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.Factory> orderDetailActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.Factory> referralActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.Factory> smartMatchDetailActivitySubcomponentFactoryProvider;

    private Provider<SmartMatchViewModel> smartMatchViewModelProvider;

    private Provider<ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory> createReviewActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory> deliveryOptionsActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.Factory> photoViewerActivitySubcomponentFactoryProvider;

    private Provider<PhotoViewerViewModel> photoViewerViewModelProvider;

    private Provider<ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory> carListingSummaryActivitySubcomponentFactoryProvider;

    private Provider<CarListingSummaryViewModel> carListingSummaryViewModelProvider;

    private Provider<ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory> consentFormActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory> editCarActivitySubcomponentFactoryProvider;

    private Provider<EditCarViewModel> editCarViewModelProvider;

    private Provider<FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.Factory> myCarsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.Factory> recommendedCarsFragmentSubcomponentFactoryProvider;

    /**
     * Declared before its repository provider below. Field order here does not affect
     * construction; only the order of assignment in the initialize steps does.
     */
    private Provider<OwnerDashboardViewModel> ownerDashboardViewModelProvider;

    private Provider<OwnerDashboardRepository> ownerDashboardRepositoryProvider;

    private Provider<FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.Factory> ownerDashboardFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.Factory> orderListFragmentSubcomponentFactoryProvider;

    private Provider<OrderListViewModel> orderListViewModelProvider;

    private Provider<FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.Factory> orderDetailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory> deliveryOptionsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory> corporateIdentityFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.Factory> ownerIdentityFragmentSubcomponentFactoryProvider;

    private Provider<OwnerIdentityViewModel> ownerIdentityViewModelProvider;

    private Provider<FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory> carPriceFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory> carPricingFragmentSubcomponentFactoryProvider;

    private Provider<PricingViewModel> pricingViewModelProvider;

    private Provider<FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory> carPhotosFragmentSubcomponentFactoryProvider;

    private Provider<CarPhotosViewModel> carPhotosViewModelProvider;

    private Provider<FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory> carCheckPointFragmentSubcomponentFactoryProvider;

    private Provider<CarCheckPointViewModel> carCheckPointViewModelProvider;

    private Provider<FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory> carCalendarFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory> carReviewFragmentSubcomponentFactoryProvider;

    private Provider<CarReviewViewModel> carReviewViewModelProvider;

    private Provider<FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory> carLocationFragmentSubcomponentFactoryProvider;

    private Provider<CarLocationViewModel> carLocationViewModelProvider;

    private Provider<FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory> carDetailsFragmentSubcomponentFactoryProvider;

    private Provider<CarDetailsViewModel> carDetailsViewModelProvider;

    private Provider<FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory> chatRoomFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.Factory> messagesFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.Factory> reviewDialogFragmentSubcomponentFactoryProvider;

    private Provider<ReviewDialogViewModel> reviewDialogViewModelProvider;

    private Provider<FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.Factory> galleryPhotoViewFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory> driverLanguageDialogFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.Factory> locationPickerModalDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.Factory> locationAreasPickerModalDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.Factory> locationAreaModalDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.Factory> reviewModalDialogSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.Factory> promotionFragmentSubcomponentFactoryProvider;

    /**
     * TripRepository is bound here without a view model field of its own in this component.
     */
    private Provider<TripRepository> tripRepositoryProvider;

    /**
     * Receives the builder's freshly created modules and the checked, non-null application. Both
     * initialize steps get the same three instances, so every binding resolves against one set of
     * modules.
     */
    private AppComponentImpl(DataModule dataModuleParam,
        ConfigurationModule configurationModuleParam, DrivemateApplication applicationParam) {
      // Runs first. Keep this order: if a provider assigned in initialize2 reads a field that this
      // step assigns, reversing the calls would leave it reading null.
      initialize(dataModuleParam, configurationModuleParam, applicationParam);
      initialize2(dataModuleParam, configurationModuleParam, applicationParam);
    }
  }
}
