package asia.drivemate.android.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import asia.drivemate.android.screens.account.AccountFragment;
import asia.drivemate.android.screens.account.AccountViewModel;
import asia.drivemate.android.screens.account.settings.LanguageListActivity;
import asia.drivemate.android.screens.booking.BookingActivity;
import asia.drivemate.android.screens.booking.BookingViewModel;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel;
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel;
import asia.drivemate.android.screens.chatlist.MessagesFragment;
import asia.drivemate.android.screens.chatlist.MessagesViewModel;
import asia.drivemate.android.screens.chatroom.ChatRoomFragment;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel;
import asia.drivemate.android.screens.consentform.ConsentFormActivity;
import asia.drivemate.android.screens.consentform.ConsentFormRepository;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel;
import asia.drivemate.android.screens.createreview.CreateReviewActivity;
import asia.drivemate.android.screens.createreview.CreateReviewViewModel;
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel;
import asia.drivemate.android.screens.document.DocumentsActivity;
import asia.drivemate.android.screens.document.DocumentsViewModel;
import asia.drivemate.android.screens.eSignature.EsignatureActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel;
import asia.drivemate.android.screens.editcar.EditCarActivity;
import asia.drivemate.android.screens.editcar.EditCarViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel;
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel;
import asia.drivemate.android.screens.editcar.location.CarLocationFragment;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel;
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel;
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment;
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel;
import asia.drivemate.android.screens.editprofile.EditProfileActivity;
import asia.drivemate.android.screens.editprofile.EditProfileViewModel;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel;
import asia.drivemate.android.screens.mycars.MyCarsFragment;
import asia.drivemate.android.screens.mycars.MyCarsViewModel;
import asia.drivemate.android.screens.notification.NotificationListFragment;
import asia.drivemate.android.screens.notification.NotificationViewModel;
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity;
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment;
import asia.drivemate.android.screens.orderdetail.OrderViewModel;
import asia.drivemate.android.screens.orderlist.OrderListFragment;
import asia.drivemate.android.screens.orderlist.OrderListViewModel;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel;
import asia.drivemate.android.screens.payment.PaymentActivity;
import asia.drivemate.android.screens.payment.PaymentViewModel;
import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment;
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity;
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel;
import asia.drivemate.android.screens.promotion.PromotionFragment;
import asia.drivemate.android.screens.promotion.PromotionViewModel;
import asia.drivemate.android.screens.promotion.RecommendedCarsFragment;
import asia.drivemate.android.screens.referral.ReferralActivity;
import asia.drivemate.android.screens.referral.ReferralViewModel;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel;
import asia.drivemate.android.screens.reviewlist.CarReviewFragment;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel;
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity;
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel;
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel;
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity;
import asia.drivemate.android.ui.home.HomeActivity;
import asia.drivemate.android.ui.home.LocationAreaModalDialog;
import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog;
import asia.drivemate.android.ui.home.LocationPickerModalDialog;
import asia.drivemate.android.ui.home.MainActivity;
import asia.drivemate.android.ui.home.ReviewModalDialog;
import asia.drivemate.android.viewmodel.ViewModelFactory;
import asia.drivemate.domain.repositories.NotificationRepository;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent {

  /**
   * Component implementation that holds one Provider per subcomponent factory and per ViewModel.
   * From these it builds the class-keyed maps used for member injection and ViewModel creation.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Fields are not final and are filled after construction. Any map-building method below must
     * run only after they are all set, or the ImmutableMap it builds rejects the null.
     */
    private Provider<FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;
    private Provider<AccountViewModel> accountViewModelProvider;
    private Provider<ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory> addCreditCardActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory> bookingActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory> bookingSummaryActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory> carCalendarFragmentSubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory> carCheckPointFragmentSubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory> carDetailsFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory> carListingSummaryActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory> carLocationFragmentSubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory> carPhotosFragmentSubcomponentFactoryProvider;
    /**
     * The module method is named for a daily price, but the subcomponent it yields is for
     * CarPriceFragment, and that class is its key in the injector map.
     */
    private Provider<FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory> carPriceFragmentSubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory> carPricingFragmentSubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory> carReviewFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory> carWithDriverActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory> changePhoneActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory> changePhoneVerifyActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory> chatRoomFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory> consentFormActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory> corporateIdentityFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory> createReviewActivitySubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory> deliveryOptionsActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory> deliveryOptionsFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory> documentsActivitySubcomponentFactoryProvider;
    private Provider<FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory> driverLanguageDialogFragmentSubcomponentFactoryProvider;
    private Provider<ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory> editCarActivitySubcomponentFactoryProvider;

    /**
     * Built fresh on every call, with one entry per injectable Activity, Fragment or dialog class
     * (28 fragment-side and 25 activity-side, 53 in all). ImmutableMap rejects null values, so
     * build() throws NullPointerException if any provider field below is still unset; only call
     * this once every field has been assigned. It also throws IllegalArgumentException if a class
     * is put twice, so a screen must appear exactly once.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The expected size of 53 matches the entry count below and only presizes the builder.
      // Update it alongside the entries when a screen is added or removed. The raw (Provider)
      // casts are needed because Java generics are invariant: a Provider of a specific
      // subcomponent factory is not a Provider<AndroidInjector.Factory<?>>.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(53)
          .put(MyCarsFragment.class, (Provider) myCarsFragmentSubcomponentFactoryProvider)
          .put(OrderListFragment.class, (Provider) orderListFragmentSubcomponentFactoryProvider)
          .put(OrderDetailFragment.class, (Provider) orderDetailFragmentSubcomponentFactoryProvider)
          .put(CarCalendarFragment.class, (Provider) carCalendarFragmentSubcomponentFactoryProvider)
          .put(ReviewDialogFragment.class, (Provider) reviewDialogFragmentSubcomponentFactoryProvider)
          .put(DriverLanguageDialogFragment.class, (Provider) driverLanguageDialogFragmentSubcomponentFactoryProvider)
          .put(CarReviewFragment.class, (Provider) carReviewFragmentSubcomponentFactoryProvider)
          .put(CarPriceFragment.class, (Provider) carPriceFragmentSubcomponentFactoryProvider)
          .put(CarDetailsFragment.class, (Provider) carDetailsFragmentSubcomponentFactoryProvider)
          .put(OwnerIdentityFragment.class, (Provider) ownerIdentityFragmentSubcomponentFactoryProvider)
          .put(CorporateIdentityFragment.class, (Provider) corporateIdentityFragmentSubcomponentFactoryProvider)
          .put(CarPhotosFragment.class, (Provider) carPhotosFragmentSubcomponentFactoryProvider)
          .put(CarLocationFragment.class, (Provider) carLocationFragmentSubcomponentFactoryProvider)
          .put(CarPricingFragment.class, (Provider) carPricingFragmentSubcomponentFactoryProvider)
          .put(CarCheckPointFragment.class, (Provider) carCheckPointFragmentSubcomponentFactoryProvider)
          .put(GalleryPhotoViewFragment.class, (Provider) galleryPhotoViewFragmentSubcomponentFactoryProvider)
          .put(NotificationListFragment.class, (Provider) notificationListFragmentSubcomponentFactoryProvider)
          .put(ChatRoomFragment.class, (Provider) chatRoomFragmentSubcomponentFactoryProvider)
          .put(MessagesFragment.class, (Provider) messagesFragmentSubcomponentFactoryProvider)
          .put(AccountFragment.class, (Provider) accountFragmentSubcomponentFactoryProvider)
          .put(DeliveryOptionsFragment.class, (Provider) deliveryOptionsFragmentSubcomponentFactoryProvider)
          .put(OwnerDashboardFragment.class, (Provider) ownerDashboardFragmentSubcomponentFactoryProvider)
          .put(PromotionFragment.class, (Provider) promotionFragmentSubcomponentFactoryProvider)
          .put(ReviewModalDialog.class, (Provider) reviewModalDialogSubcomponentFactoryProvider)
          .put(RecommendedCarsFragment.class, (Provider) recommendedCarsFragmentSubcomponentFactoryProvider)
          .put(LocationPickerModalDialog.class, (Provider) locationPickerModalDialogSubcomponentFactoryProvider)
          .put(LocationAreaModalDialog.class, (Provider) locationAreaModalDialogSubcomponentFactoryProvider)
          .put(LocationAreasPickerModalDialog.class, (Provider) locationAreasPickerModalDialogSubcomponentFactoryProvider)
          .put(EditCarActivity.class, (Provider) editCarActivitySubcomponentFactoryProvider)
          .put(OrderDetailActivity.class, (Provider) orderDetailActivitySubcomponentFactoryProvider)
          .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
          .put(CreateReviewActivity.class, (Provider) createReviewActivitySubcomponentFactoryProvider)
          .put(ReferralActivity.class, (Provider) referralActivitySubcomponentFactoryProvider)
          .put(YourTravelCreditActivity.class, (Provider) yourTravelCreditActivitySubcomponentFactoryProvider)
          .put(BookingSummaryActivity.class, (Provider) bookingSummaryActivitySubcomponentFactoryProvider)
          .put(DocumentsActivity.class, (Provider) documentsActivitySubcomponentFactoryProvider)
          .put(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .put(PaymentActivity.class, (Provider) paymentActivitySubcomponentFactoryProvider)
          .put(AddCreditCardActivity.class, (Provider) addCreditCardActivitySubcomponentFactoryProvider)
          .put(CarListingSummaryActivity.class, (Provider) carListingSummaryActivitySubcomponentFactoryProvider)
          .put(CarWithDriverActivity.class, (Provider) carWithDriverActivitySubcomponentFactoryProvider)
          .put(PhotoViewerActivity.class, (Provider) photoViewerActivitySubcomponentFactoryProvider)
          .put(SmartMatchDetailActivity.class, (Provider) smartMatchDetailActivitySubcomponentFactoryProvider)
          .put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider)
          .put(EditProfileActivity.class, (Provider) editProfileActivitySubcomponentFactoryProvider)
          .put(ChangeEmailActivity.class, (Provider) changeEmailActivitySubcomponentFactoryProvider)
          .put(ChangePhoneActivity.class, (Provider) changePhoneActivitySubcomponentFactoryProvider)
          .put(ChangePhoneVerifyActivity.class, (Provider) changePhoneVerifyActivitySubcomponentFactoryProvider)
          .put(LanguageListActivity.class, (Provider) languageListActivitySubcomponentFactoryProvider)
          .put(EsignatureActivity.class, (Provider) esignatureActivitySubcomponentFactoryProvider)
          .put(DeliveryOptionsActivity.class, (Provider) deliveryOptionsActivitySubcomponentFactoryProvider)
          .put(ConsentFormActivity.class, (Provider) consentFormActivitySubcomponentFactoryProvider)
          .put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider)
          .build();
    }

    @SuppressWarnings("rawtypes")
    private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
      // Each call rebuilds the class map and returns a new injector; nothing is cached here. The
      // second, empty map is the string-keyed map, so lookup relies entirely on the class keys
      // above.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Uses the same class map as the Activity and Fragment injectors. The type parameter does not
     * filter entries; whether an instance can be injected depends only on whether its exact class
     * is a key.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * A Fragment whose exact class is not a key cannot be injected through this injector. A
     * subclass of a listed class needs its own entry.
     */
    private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Rebuilt on every call, with 39 entries keyed by exact ViewModel class. As with the injector
     * map, a null provider field makes build() throw NullPointerException, and a repeated key
     * makes it throw IllegalArgumentException.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        mapOfClassOfAndProviderOfViewModel() {
      // Keep the expected size (39) in step with the entries. Each value is the provider itself
      // rather than a ViewModel, so nothing is constructed until the factory calls get().
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(39)
          .put(MyCarsViewModel.class, (Provider) myCarsViewModelProvider)
          .put(EditCarViewModel.class, (Provider) editCarViewModelProvider)
          .put(OrderListViewModel.class, (Provider) orderListViewModelProvider)
          .put(OrderViewModel.class, (Provider) orderViewModelProvider)
          .put(CalendarViewModel.class, (Provider) calendarViewModelProvider)
          .put(CreateReviewViewModel.class, (Provider) createReviewViewModelProvider)
          .put(ReviewDialogViewModel.class, (Provider) reviewDialogViewModelProvider)
          .put(DriverLanguageViewModel.class, (Provider) driverLanguageViewModelProvider)
          .put(CarReviewViewModel.class, (Provider) carReviewViewModelProvider)
          .put(ReferralViewModel.class, (Provider) referralViewModelProvider)
          .put(TravelCreditViewModel.class, (Provider) travelCreditViewModelProvider)
          .put(BookingSummaryViewModel.class, (Provider) bookingSummaryViewModelProvider)
          .put(BookingViewModel.class, (Provider) bookingViewModelProvider)
          .put(DocumentsViewModel.class, (Provider) documentsViewModelProvider)
          .put(PaymentViewModel.class, (Provider) paymentViewModelProvider)
          .put(AddCreditCardViewModel.class, (Provider) addCreditCardViewModelProvider)
          .put(CarDetailsViewModel.class, (Provider) carDetailsViewModelProvider)
          .put(CarLocationViewModel.class, (Provider) carLocationViewModelProvider)
          .put(PricingViewModel.class, (Provider) pricingViewModelProvider)
          .put(CarPhotosViewModel.class, (Provider) carPhotosViewModelProvider)
          .put(CarListingSummaryViewModel.class, (Provider) carListingSummaryViewModelProvider)
          .put(OwnerIdentityViewModel.class, (Provider) ownerIdentityViewModelProvider)
          .put(CorporateIdentityViewModel.class, (Provider) corporateIdentityViewModelProvider)
          .put(CarWithDriverViewModel.class, (Provider) carWithDriverViewModelProvider)
          .put(CarCheckPointViewModel.class, (Provider) carCheckPointViewModelProvider)
          .put(PhotoViewerViewModel.class, (Provider) photoViewerViewModelProvider)
          .put(NotificationViewModel.class, (Provider) notificationViewModelProvider)
          .put(SmartMatchViewModel.class, (Provider) smartMatchViewModelProvider)
          .put(ChatRoomViewModel.class, (Provider) chatRoomViewModelProvider)
          .put(MessagesViewModel.class, (Provider) messagesViewModelProvider)
          .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
          .put(EditProfileViewModel.class, (Provider) editProfileViewModelProvider)
          .put(ChangeEmailViewModel.class, (Provider) changeEmailViewModelProvider)
          .put(AccountViewModel.class, (Provider) accountViewModelProvider)
          .put(ChangePhoneViewModel.class, (Provider) changePhoneViewModelProvider)
          .put(DeliveryOptionsViewModel.class, (Provider) deliveryOptionsViewModelProvider)
          .put(OwnerDashboardViewModel.class, (Provider) ownerDashboardViewModelProvider)
          .put(ConsentFormViewModel.class, (Provider) consentFormViewModelProvider)
          .put(PromotionViewModel.class, (Provider) promotionViewModelProvider)
          .build();
    }

    @SuppressWarnings("unused")
    private ViewModelFactory viewModelFactory() {
      // Every call yields a new ViewModelFactory over a newly built map. A ViewModel class missing
      // from that map has no provider to resolve it from.
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    private NotificationRepository notificationRepository() {
      // A new repository is created on each call. provideDriveMateAuthenticatedAPIProvider.get()
      // is evaluated at that moment, so it must already be assigned or this throws
      // NullPointerException.
      return new NotificationRepository(provideDriveMateAuthenticatedAPIProvider.get());
    }

    private ConsentFormRepository consentFormRepository() {
      // Same pattern as notificationRepository(): a new ConsentFormRepository per call, with the
      // authenticated API fetched from its provider at call time.
      return new ConsentFormRepository(provideDriveMateAuthenticatedAPIProvider.get());
    }
  }
}
