package asia.drivemate.android.di;

import asia.drivemate.android.DrivemateApplication;
import asia.drivemate.android.screens.booking.BookingViewModel;
import asia.drivemate.android.screens.booking.BookingViewModel_Factory;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel_Factory;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel_Factory;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel_Factory;
import asia.drivemate.android.screens.chatlist.MessagesViewModel_Factory;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel_Factory;
import asia.drivemate.android.screens.createreview.CreateReviewViewModel_Factory;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel_Factory;
import asia.drivemate.android.screens.document.DocumentsViewModel_Factory;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel_Factory;
import asia.drivemate.android.screens.editcar.EditCarViewModel_Factory;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel_Factory;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel_Factory;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel_Factory;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel_Factory;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel_Factory;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel_Factory;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel_Factory;
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel_Factory;
import asia.drivemate.android.screens.editprofile.EditProfileViewModel_Factory;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel_Factory;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel_Factory;
import asia.drivemate.android.screens.mycars.MyCarsViewModel_Factory;
import asia.drivemate.android.screens.notification.NotificationViewModel_Factory;
import asia.drivemate.android.screens.orderdetail.OrderViewModel_Factory;
import asia.drivemate.android.screens.orderlist.OrderListViewModel_Factory;
import asia.drivemate.android.screens.payment.PaymentViewModel_Factory;
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel_Factory;
import asia.drivemate.android.screens.referral.ReferralViewModel_Factory;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel_Factory;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel_Factory;
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel_Factory;
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel_Factory;
import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.AccountRepository_Factory;
import asia.drivemate.domain.repositories.DocumentsRepository;
import asia.drivemate.domain.repositories.DocumentsRepository_Factory;
import asia.drivemate.domain.repositories.MessageRepository_Factory;
import asia.drivemate.domain.repositories.MyCarsRepository_Factory;
import asia.drivemate.domain.repositories.MyReviewsRepository_Factory;
import asia.drivemate.domain.repositories.NotificationRepository_Factory;
import asia.drivemate.domain.repositories.OrderRepository_Factory;
import asia.drivemate.domain.repositories.TripRepository_Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent {
  /**
   * Holds one Provider per binding in the app graph. Every field stays null until initialize
   * assigns it, so no provider may be read before initialize has run.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The type of each subcomponent factory provider is the Factory nested in its FragmentModule_
     * or ActivityModule_ contribution. The concrete factory is built with appComponentImpl in
     * initialize.
     */
    private Provider<FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    /**
     * The account repository is taken by travel credit, booking, payment, both identity view
     * models, change password, edit profile and change email. initialize does not wrap it in
     * DoubleCheck.
     */
    private Provider<AccountRepository> accountRepositoryProvider;

    private Provider<ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory> addCreditCardActivitySubcomponentFactoryProvider;

    private Provider<AddCreditCardViewModel> addCreditCardViewModelProvider;

    private Provider<ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory> bookingActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory> bookingSummaryActivitySubcomponentFactoryProvider;

    private Provider<BookingSummaryViewModel> bookingSummaryViewModelProvider;

    private Provider<BookingViewModel> bookingViewModelProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory> carCalendarFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory> carCheckPointFragmentSubcomponentFactoryProvider;

    private Provider<CarCheckPointViewModel> carCheckPointViewModelProvider;

    private Provider<FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory> carDetailsFragmentSubcomponentFactoryProvider;

    private Provider<CarDetailsViewModel> carDetailsViewModelProvider;

    private Provider<ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory> carListingSummaryActivitySubcomponentFactoryProvider;

    private Provider<CarListingSummaryViewModel> carListingSummaryViewModelProvider;

    private Provider<FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory> carLocationFragmentSubcomponentFactoryProvider;

    private Provider<CarLocationViewModel> carLocationViewModelProvider;

    private Provider<FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory> carPhotosFragmentSubcomponentFactoryProvider;

    private Provider<CarPhotosViewModel> carPhotosViewModelProvider;

    /**
     * This subcomponent is declared in FragmentModule_ContributeDailyPriceFragment, not in a
     * module named after CarPrice. Look for it under that module name.
     */
    private Provider<FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory> carPriceFragmentSubcomponentFactoryProvider;

    /**
     * This is a different subcomponent from carPriceFragmentSubcomponentFactoryProvider above,
     * though both names deal with pricing.
     */
    private Provider<FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory> carPricingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory> carReviewFragmentSubcomponentFactoryProvider;

    private Provider<CarReviewViewModel> carReviewViewModelProvider;

    private Provider<ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory> carWithDriverActivitySubcomponentFactoryProvider;

    private Provider<CarWithDriverViewModel> carWithDriverViewModelProvider;

    private Provider<ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactoryProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory> changePhoneActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory> changePhoneVerifyActivitySubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory> chatRoomFragmentSubcomponentFactoryProvider;

    private Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private Provider<ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory> consentFormActivitySubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory> corporateIdentityFragmentSubcomponentFactoryProvider;

    /**
     * In initialize, only DocumentsViewModel takes this repository.
     */
    private Provider<DocumentsRepository> documentsRepositoryProvider;

    // Wires the subcomponent factories first, then the network, repository and view-model providers.
    private void initialize(final DataModule dataModuleParam,
        final ConfigurationModule configurationModuleParam, final DrivemateApplication applicationParam) {
      // Each subcomponent provider is an anonymous class whose get() builds a new factory on every
      // call, and no factory instance is kept. These providers do no work until get() is called,
      // so their place ahead of the data-layer providers does not matter.
      this.myCarsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.Factory get() {
          return new MyCarsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.orderListFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.Factory get() {
          return new OrderListFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.orderDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.Factory get() {
          return new OrderDetailFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carCalendarFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory get() {
          return new CarCalendarFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.reviewDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.Factory get() {
          return new ReviewDialogFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.driverLanguageDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory get() {
          return new DriverLanguageDialogFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carReviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory get() {
          return new CarReviewFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carPriceFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory get() {
          return new CarPriceFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carDetailsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory get() {
          return new CarDetailsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.ownerIdentityFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.Factory get() {
          return new OwnerIdentityFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.corporateIdentityFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory get() {
          return new CorporateIdentityFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carPhotosFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory get() {
          return new CarPhotosFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carLocationFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory get() {
          return new CarLocationFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carPricingFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory get() {
          return new CarPricingFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.carCheckPointFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory get() {
          return new CarCheckPointFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.galleryPhotoViewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.Factory get() {
          return new GalleryPhotoViewFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.notificationListFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory get() {
          return new NotificationListFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.chatRoomFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory get() {
          return new ChatRoomFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.messagesFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.Factory get() {
          return new MessagesFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.accountFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory get() {
          return new AccountFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.deliveryOptionsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory get() {
          return new DeliveryOptionsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.ownerDashboardFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.Factory get() {
          return new OwnerDashboardFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.promotionFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.Factory get() {
          return new PromotionFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.reviewModalDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.Factory get() {
          return new ReviewModalDialogSubcomponentFactory(appComponentImpl);
        }
      };
      this.recommendedCarsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.Factory get() {
          return new RecommendedCarsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.locationPickerModalDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.Factory get() {
          return new LocationPickerModalDialogSubcomponentFactory(appComponentImpl);
        }
      };
      this.locationAreaModalDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.Factory get() {
          return new LocationAreaModalDialogSubcomponentFactory(appComponentImpl);
        }
      };
      this.locationAreasPickerModalDialogSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.Factory get() {
          return new LocationAreasPickerModalDialogSubcomponentFactory(appComponentImpl);
        }
      };
      // From here on, the providers serve ActivityModule_ subcomponents. The pattern is the same
      // as the fragment ones above: a new factory per get(), built with appComponentImpl.
      this.editCarActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory get() {
          return new EditCarActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.orderDetailActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.Factory get() {
          return new OrderDetailActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.createReviewActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory get() {
          return new CreateReviewActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.referralActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.Factory get() {
          return new ReferralActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.yourTravelCreditActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory get() {
          return new YourTravelCreditActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.bookingSummaryActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory get() {
          return new BookingSummaryActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.documentsActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory get() {
          return new DocumentsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.bookingActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory get() {
          return new BookingActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.paymentActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.Factory get() {
          return new PaymentActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.addCreditCardActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory get() {
          return new AddCreditCardActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.carListingSummaryActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory get() {
          return new CarListingSummaryActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.carWithDriverActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory get() {
          return new CarWithDriverActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.photoViewerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.Factory get() {
          return new PhotoViewerActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.smartMatchDetailActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.Factory get() {
          return new SmartMatchDetailActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.changePasswordActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory get() {
          return new ChangePasswordActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.editProfileActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory get() {
          return new EditProfileActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.changeEmailActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory get() {
          return new ChangeEmailActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.changePhoneActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory get() {
          return new ChangePhoneActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.changePhoneVerifyActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory get() {
          return new ChangePhoneVerifyActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.languageListActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.Factory get() {
          return new LanguageListActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.esignatureActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.Factory get() {
          return new EsignatureActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.deliveryOptionsActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory get() {
          return new DeliveryOptionsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.consentFormActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory get() {
          return new ConsentFormActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // This is the last subcomponent provider. Everything after it builds the network and data
      // layer, where assignment order does matter.
      this.homeActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory get() {
          return new HomeActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // This provider is not wrapped in DoubleCheck, so ConfigurationModule is consulted on each
      // get(). Nothing caches the base URL at this level; only the APIs built from it are cached.
      this.provideBaseURLProvider = ConfigurationModule_ProvideBaseURLFactory.create(configurationModuleParam);
      // DoubleCheck caches the result of the first get(). Every later call, from any thread,
      // returns that same Moshi instance. Both API providers receive this provider, so they share
      // one Moshi.
      this.provideMoshiProvider = DoubleCheck.provider(DataModule_ProvideMoshiFactory.create(dataModuleParam));
      // Cached the same way as Moshi. Among the providers assigned in initialize, only the
      // authenticated API receives this client.
      this.provideAuthenticatedOkHttpClientProvider = DoubleCheck.provider(DataModule_ProvideAuthenticatedOkHttpClientFactory.create(dataModuleParam));
      // Ordering rule: create() receives whatever provideBaseURLProvider, provideMoshiProvider and
      // provideAuthenticatedOkHttpClientProvider hold at this moment. Moving this line above any
      // of their assignments would hand null providers to the API factory. Every repository except
      // AccountRepository takes only this authenticated API.
      this.provideDriveMateAuthenticatedAPIProvider = DoubleCheck.provider(DataModule_ProvideDriveMateAuthenticatedAPIFactory.create(dataModuleParam, provideBaseURLProvider, provideMoshiProvider, provideAuthenticatedOkHttpClientProvider));
      // This repository provider is not wrapped in DoubleCheck. Each view model built from it gets
      // the result of its own get(), with no caching here. Its consumers are MyCars, EditCar,
      // Calendar, CarDetails, CarLocation, Pricing, CarPhotos, CarListingSummary, CarWithDriver,
      // OwnerIdentity and CorporateIdentity.
      this.myCarsRepositoryProvider = MyCarsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // View model providers are not wrapped in DoubleCheck either. Each get() asks the view model
      // factory again instead of returning a stored instance.
      this.myCarsViewModelProvider = MyCarsViewModel_Factory.create(myCarsRepositoryProvider);
      this.editCarViewModelProvider = EditCarViewModel_Factory.create(myCarsRepositoryProvider);
      // The order repository feeds the most view models: order list, order detail, referral,
      // booking, payment, add credit card, car check point, photo viewer and smart match.
      this.orderRepositoryProvider = OrderRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.orderListViewModelProvider = OrderListViewModel_Factory.create(orderRepositoryProvider);
      this.orderViewModelProvider = OrderViewModel_Factory.create(orderRepositoryProvider);
      this.calendarViewModelProvider = CalendarViewModel_Factory.create(myCarsRepositoryProvider);
      // The MyReviews repository feeds CreateReview, ReviewDialog, DriverLanguage and CarReview
      // view models. Each asks it separately, since it is not cached here.
      this.myReviewsRepositoryProvider = MyReviewsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.createReviewViewModelProvider = CreateReviewViewModel_Factory.create(myReviewsRepositoryProvider);
      this.reviewDialogViewModelProvider = ReviewDialogViewModel_Factory.create(myReviewsRepositoryProvider);
      this.driverLanguageViewModelProvider = DriverLanguageViewModel_Factory.create(myReviewsRepositoryProvider);
      this.carReviewViewModelProvider = CarReviewViewModel_Factory.create(myReviewsRepositoryProvider);
      this.referralViewModelProvider = ReferralViewModel_Factory.create(orderRepositoryProvider);
      // This is a second, separate client with its own DoubleCheck, so the component holds two
      // OkHttp clients: the authenticated one and this plain one. Nothing above this line takes
      // it. It must stay above provideDriveMateAPIProvider and the BookingSummary and Payment view
      // model providers, because they receive it.
      this.provideOkHttpClientProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientFactory.create(dataModuleParam));
      // This API uses the same base URL and Moshi as the authenticated one, but with the plain
      // client. The same ordering rule applies: all three providers must be assigned first.
      this.provideDriveMateAPIProvider = DoubleCheck.provider(DataModule_ProvideDriveMateAPIFactory.create(dataModuleParam, provideBaseURLProvider, provideMoshiProvider, provideOkHttpClientProvider));
      // This is the only binding here that takes both APIs: the plain one first, then the
      // authenticated one. Both API assignments must come before this line.
      this.accountRepositoryProvider = AccountRepository_Factory.create(provideDriveMateAPIProvider, provideDriveMateAuthenticatedAPIProvider);
      this.travelCreditViewModelProvider = TravelCreditViewModel_Factory.create(accountRepositoryProvider);
      // The trip repository is taken by BookingSummary and Payment view models, in both cases as
      // their first argument.
      this.tripRepositoryProvider = TripRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // This view model gets the plain OkHttp client directly, alongside the trip repository, not
      // through an API.
      this.bookingSummaryViewModelProvider = BookingSummaryViewModel_Factory.create(tripRepositoryProvider, provideOkHttpClientProvider);
      this.bookingViewModelProvider = BookingViewModel_Factory.create(orderRepositoryProvider, accountRepositoryProvider);
      this.documentsRepositoryProvider = DocumentsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.documentsViewModelProvider = DocumentsViewModel_Factory.create(documentsRepositoryProvider);
      // The arguments go in the order trip, order and account repositories, then the plain OkHttp
      // client. It is the only view model here that takes three repositories.
      this.paymentViewModelProvider = PaymentViewModel_Factory.create(tripRepositoryProvider, orderRepositoryProvider, accountRepositoryProvider, provideOkHttpClientProvider);
      this.addCreditCardViewModelProvider = AddCreditCardViewModel_Factory.create(orderRepositoryProvider);
      this.carDetailsViewModelProvider = CarDetailsViewModel_Factory.create(myCarsRepositoryProvider);
      this.carLocationViewModelProvider = CarLocationViewModel_Factory.create(myCarsRepositoryProvider);
      this.pricingViewModelProvider = PricingViewModel_Factory.create(myCarsRepositoryProvider);
      this.carPhotosViewModelProvider = CarPhotosViewModel_Factory.create(myCarsRepositoryProvider);
      this.carListingSummaryViewModelProvider = CarListingSummaryViewModel_Factory.create(myCarsRepositoryProvider);
      // Takes the account repository before the MyCars repository. CorporateIdentityViewModel
      // below takes the same pair in the same order.
      this.ownerIdentityViewModelProvider = OwnerIdentityViewModel_Factory.create(accountRepositoryProvider, myCarsRepositoryProvider);
      this.corporateIdentityViewModelProvider = CorporateIdentityViewModel_Factory.create(accountRepositoryProvider, myCarsRepositoryProvider);
      this.carWithDriverViewModelProvider = CarWithDriverViewModel_Factory.create(myCarsRepositoryProvider);
      // The car check point and photo viewer view models both draw on the order repository, not on
      // the MyCars repository.
      this.carCheckPointViewModelProvider = CarCheckPointViewModel_Factory.create(orderRepositoryProvider);
      this.photoViewerViewModelProvider = PhotoViewerViewModel_Factory.create(orderRepositoryProvider);
      this.notificationRepositoryProvider = NotificationRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.notificationViewModelProvider = NotificationViewModel_Factory.create(notificationRepositoryProvider);
      this.smartMatchViewModelProvider = SmartMatchViewModel_Factory.create(orderRepositoryProvider);
      // The message repository is shared by the chat room and the messages list view models. It is
      // not cached here, so each call goes through its factory.
      this.messageRepositoryProvider = MessageRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.chatRoomViewModelProvider = ChatRoomViewModel_Factory.create(messageRepositoryProvider);
      this.messagesViewModelProvider = MessagesViewModel_Factory.create(messageRepositoryProvider);
      this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(accountRepositoryProvider);
      this.editProfileViewModelProvider = EditProfileViewModel_Factory.create(accountRepositoryProvider);
      // Last assignment. Any new binding must be placed after every provider it takes, and its
      // consumers must come after it.
      this.changeEmailViewModelProvider = ChangeEmailViewModel_Factory.create(accountRepositoryProvider);
    }
  }
}
