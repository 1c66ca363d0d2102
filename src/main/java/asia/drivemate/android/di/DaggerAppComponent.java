/*
 * Builds the application's dependency graph with Dagger. A builder takes the application object
 * and creates one AppComponentImpl. That object wires memoized JSON, HTTP-client and API
 * providers, unscoped repository and view-model providers, and one subcomponent-factory provider
 * for each activity, fragment or dialog. Injecting the application gives it three dispatching
 * injectors that share one class-keyed map of those factories. When a screen asks to be injected,
 * the dispatcher finds its class in the map, the matching factory creates a subcomponent, and the
 * subcomponent sets a ViewModelFactory built over 39 view-model providers on the screen;
 * MainActivity also receives two repositories. All providers are assigned by the constructor, in
 * dependency order, before the component is returned.
 */
package asia.drivemate.android.di;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import asia.drivemate.android.DrivemateApplication;
import asia.drivemate.android.DrivemateApplication_MembersInjector;
import asia.drivemate.android.screens.account.AccountFragment;
import asia.drivemate.android.screens.account.AccountViewModel;
import asia.drivemate.android.screens.account.AccountViewModel_Factory;
import asia.drivemate.android.screens.account.settings.LanguageListActivity;
import asia.drivemate.android.screens.booking.BookingActivity;
import asia.drivemate.android.screens.booking.BookingViewModel;
import asia.drivemate.android.screens.booking.BookingViewModel_Factory;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel_Factory;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel;
import asia.drivemate.android.screens.carcalendar.CalendarViewModel_Factory;
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel_Factory;
import asia.drivemate.android.screens.chatlist.MessagesFragment;
import asia.drivemate.android.screens.chatlist.MessagesViewModel;
import asia.drivemate.android.screens.chatlist.MessagesViewModel_Factory;
import asia.drivemate.android.screens.chatroom.ChatRoomFragment;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel;
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel_Factory;
import asia.drivemate.android.screens.consentform.ConsentFormActivity;
import asia.drivemate.android.screens.consentform.ConsentFormRepository;
import asia.drivemate.android.screens.consentform.ConsentFormRepository_Factory;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel;
import asia.drivemate.android.screens.consentform.ConsentFormViewModel_Factory;
import asia.drivemate.android.screens.createreview.CreateReviewActivity;
import asia.drivemate.android.screens.createreview.CreateReviewViewModel;
import asia.drivemate.android.screens.createreview.CreateReviewViewModel_Factory;
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel;
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel_Factory;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsRepository;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsRepository_Factory;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel_Factory;
import asia.drivemate.android.screens.document.DocumentsActivity;
import asia.drivemate.android.screens.document.DocumentsViewModel;
import asia.drivemate.android.screens.document.DocumentsViewModel_Factory;
import asia.drivemate.android.screens.eSignature.EsignatureActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel;
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel_Factory;
import asia.drivemate.android.screens.editcar.EditCarActivity;
import asia.drivemate.android.screens.editcar.EditCarViewModel;
import asia.drivemate.android.screens.editcar.EditCarViewModel_Factory;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel_Factory;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment_MembersInjector;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel_Factory;
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel;
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel_Factory;
import asia.drivemate.android.screens.editcar.location.CarLocationFragment;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel;
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel_Factory;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel_Factory;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel_Factory;
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel;
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel_Factory;
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment;
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel;
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel_Factory;
import asia.drivemate.android.screens.editprofile.EditProfileActivity;
import asia.drivemate.android.screens.editprofile.EditProfileViewModel;
import asia.drivemate.android.screens.editprofile.EditProfileViewModel_Factory;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel_Factory;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel_Factory;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel_Factory;
import asia.drivemate.android.screens.mycars.MyCarsFragment;
import asia.drivemate.android.screens.mycars.MyCarsViewModel;
import asia.drivemate.android.screens.mycars.MyCarsViewModel_Factory;
import asia.drivemate.android.screens.notification.NotificationListFragment;
import asia.drivemate.android.screens.notification.NotificationViewModel;
import asia.drivemate.android.screens.notification.NotificationViewModel_Factory;
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity;
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment;
import asia.drivemate.android.screens.orderdetail.OrderViewModel;
import asia.drivemate.android.screens.orderdetail.OrderViewModel_Factory;
import asia.drivemate.android.screens.orderlist.OrderListFragment;
import asia.drivemate.android.screens.orderlist.OrderListViewModel;
import asia.drivemate.android.screens.orderlist.OrderListViewModel_Factory;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardRepository;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardRepository_Factory;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel_Factory;
import asia.drivemate.android.screens.payment.PaymentActivity;
import asia.drivemate.android.screens.payment.PaymentViewModel;
import asia.drivemate.android.screens.payment.PaymentViewModel_Factory;
import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment;
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity;
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel;
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel_Factory;
import asia.drivemate.android.screens.promotion.PromotionFragment;
import asia.drivemate.android.screens.promotion.PromotionRepository;
import asia.drivemate.android.screens.promotion.PromotionRepository_Factory;
import asia.drivemate.android.screens.promotion.PromotionViewModel;
import asia.drivemate.android.screens.promotion.PromotionViewModel_Factory;
import asia.drivemate.android.screens.promotion.RecommendedCarsFragment;
import asia.drivemate.android.screens.referral.ReferralActivity;
import asia.drivemate.android.screens.referral.ReferralViewModel;
import asia.drivemate.android.screens.referral.ReferralViewModel_Factory;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment_MembersInjector;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel_Factory;
import asia.drivemate.android.screens.reviewlist.CarReviewFragment;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel;
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel_Factory;
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity;
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel;
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel_Factory;
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel;
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel_Factory;
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.android.ui.base.fragment.BaseBottomSheetFragment_MembersInjector;
import asia.drivemate.android.ui.base.fragment.BaseFragment_MembersInjector;
import asia.drivemate.android.ui.home.HomeActivity;
import asia.drivemate.android.ui.home.LocationAreaModalDialog;
import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog;
import asia.drivemate.android.ui.home.LocationPickerModalDialog;
import asia.drivemate.android.ui.home.MainActivity;
import asia.drivemate.android.ui.home.MainActivity_MembersInjector;
import asia.drivemate.android.ui.home.ReviewModalDialog;
import asia.drivemate.android.viewmodel.ViewModelFactory;
import asia.drivemate.data.ServerURL;
import asia.drivemate.data.api.DriveMateAPI;
import asia.drivemate.data.api.DriveMateAuthenticatedAPI;
import asia.drivemate.domain.repositories.AccountRepository;
import asia.drivemate.domain.repositories.AccountRepository_Factory;
import asia.drivemate.domain.repositories.DocumentsRepository;
import asia.drivemate.domain.repositories.DocumentsRepository_Factory;
import asia.drivemate.domain.repositories.MessageRepository;
import asia.drivemate.domain.repositories.MessageRepository_Factory;
import asia.drivemate.domain.repositories.MyCarsRepository;
import asia.drivemate.domain.repositories.MyCarsRepository_Factory;
import asia.drivemate.domain.repositories.MyReviewsRepository;
import asia.drivemate.domain.repositories.MyReviewsRepository_Factory;
import asia.drivemate.domain.repositories.NotificationRepository;
import asia.drivemate.domain.repositories.NotificationRepository_Factory;
import asia.drivemate.domain.repositories.OrderRepository;
import asia.drivemate.domain.repositories.OrderRepository_Factory;
import asia.drivemate.domain.repositories.TripRepository;
import asia.drivemate.domain.repositories.TripRepository_Factory;
import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * The top-level type is never instantiated; it only hosts the nested builder, factories and
 * subcomponents, and builder() is the public way in.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new Builder, and each build() creates a separate graph with its own
   * memoized HTTP clients, JSON parser and API objects. Callers that rely on those being single
   * instances must build one component and keep it.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the application, then creates the component from it.
   */
  private static final class Builder implements AppComponent.Builder {
    private DrivemateApplication application;

    @Override
    public Builder application(DrivemateApplication application) {
      // A null application fails here with a NullPointerException rather than later in build.
      // Calling this again overwrites the stored value, so the last call wins.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when application(...) was never called, so a component can't
      // be created without the application object.
      Preconditions.checkBuilderRequirement(application, DrivemateApplication.class);
      // The two modules are created here, not supplied by the caller. The AppComponentImpl
      // constructor runs both initialize methods synchronously, so the returned component already
      // has every provider set.
      return new AppComponentImpl(new DataModule(), new ConfigurationModule(), application);
    }
  }

  /**
   * Creates MyCarsFragment subcomponents. It holds only the parent component, so every
   * subcomponent it creates resolves its dependencies through that parent's shared provider
   * fields.
   */
  private static final class MyCarsFragmentSubcomponentFactory implements FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MyCarsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent create(
        MyCarsFragment instance) {
      // A null fragment throws NullPointerException here. A non-null fragment is passed to the
      // subcomponent constructor, which does not keep it; the fragment that actually gets fields
      // is the one later given to inject.
      Preconditions.checkNotNull(instance);
      return new MyCarsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates OrderListFragment subcomponents bound to the single parent graph it was built with.
   */
  private static final class OrderListFragmentSubcomponentFactory implements FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OrderListFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent create(
        OrderListFragment instance) {
      // Fails fast on null; the check runs before any subcomponent object is allocated.
      Preconditions.checkNotNull(instance);
      return new OrderListFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates OrderDetailFragment subcomponents. The anonymous provider in initialize builds a new
   * instance of this factory on every get, so the factory carries no state beyond the parent
   * reference.
   */
  private static final class OrderDetailFragmentSubcomponentFactory implements FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OrderDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent create(
        OrderDetailFragment instance) {
      // Null is rejected here so the dispatcher never hands a null target on to a subcomponent.
      Preconditions.checkNotNull(instance);
      return new OrderDetailFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarCalendarFragment subcomponents wired to the parent component's view-model
   * providers.
   */
  private static final class CarCalendarFragmentSubcomponentFactory implements FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarCalendarFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent create(
        CarCalendarFragment instance) {
      // Throws NullPointerException for a null fragment; otherwise returns a new subcomponent on
      // each call.
      Preconditions.checkNotNull(instance);
      return new CarCalendarFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ReviewDialogFragment subcomponents. Unlike most fragment subcomponents, those created
   * here inject through ReviewDialogFragment's own members injector.
   */
  private static final class ReviewDialogFragmentSubcomponentFactory implements FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReviewDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent create(
        ReviewDialogFragment instance) {
      // The fragment argument is only null-checked and then dropped by the subcomponent
      // constructor.
      Preconditions.checkNotNull(instance);
      return new ReviewDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates DriverLanguageDialogFragment subcomponents, which also use their own class's members
   * injector rather than BaseFragment's.
   */
  private static final class DriverLanguageDialogFragmentSubcomponentFactory implements FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DriverLanguageDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent create(
        DriverLanguageDialogFragment instance) {
      // Null input throws before construction; each call yields a separate subcomponent object.
      Preconditions.checkNotNull(instance);
      return new DriverLanguageDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarReviewFragment subcomponents tied to the parent graph passed in at construction.
   */
  private static final class CarReviewFragmentSubcomponentFactory implements FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarReviewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent create(
        CarReviewFragment instance) {
      // Rejects a null fragment; the returned subcomponent keeps only the parent reference.
      Preconditions.checkNotNull(instance);
      return new CarReviewFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarPriceFragment subcomponents; this factory's provider is stored in the injector map
   * under CarPriceFragment.class.
   */
  private static final class CarPriceFragmentSubcomponentFactory implements FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPriceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent create(
        CarPriceFragment instance) {
      // Null check first, then a new subcomponent; no caching, so two calls give two objects.
      Preconditions.checkNotNull(instance);
      return new CarPriceFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarDetailsFragment subcomponents from the shared parent component.
   */
  private static final class CarDetailsFragmentSubcomponentFactory implements FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarDetailsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent create(
        CarDetailsFragment instance) {
      // Throws NullPointerException on null; the fragment itself is not stored by the
      // subcomponent.
      Preconditions.checkNotNull(instance);
      return new CarDetailsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates OwnerIdentityFragment subcomponents bound to the parent graph.
   */
  private static final class OwnerIdentityFragmentSubcomponentFactory implements FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OwnerIdentityFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent create(
        OwnerIdentityFragment instance) {
      // Fails fast for null and otherwise builds a fresh subcomponent per request.
      Preconditions.checkNotNull(instance);
      return new OwnerIdentityFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CorporateIdentityFragment subcomponents backed by the parent component's providers.
   */
  private static final class CorporateIdentityFragmentSubcomponentFactory implements FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CorporateIdentityFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent create(
        CorporateIdentityFragment instance) {
      // Null is rejected; any non-null fragment produces a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new CorporateIdentityFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarPhotosFragment subcomponents wired to the parent graph.
   */
  private static final class CarPhotosFragmentSubcomponentFactory implements FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPhotosFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent create(
        CarPhotosFragment instance) {
      // A null fragment throws here, before any injection work.
      Preconditions.checkNotNull(instance);
      return new CarPhotosFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarLocationFragment subcomponents using the parent component held in the field below.
   */
  private static final class CarLocationFragmentSubcomponentFactory implements FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarLocationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent create(
        CarLocationFragment instance) {
      // Null check, then a new subcomponent whose constructor ignores the fragment argument.
      Preconditions.checkNotNull(instance);
      return new CarLocationFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarPricingFragment subcomponents. This is a separate map entry from CarPriceFragment,
   * keyed under CarPricingFragment.class.
   */
  private static final class CarPricingFragmentSubcomponentFactory implements FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPricingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent create(
        CarPricingFragment instance) {
      // Throws on null; returns a new subcomponent on each call.
      Preconditions.checkNotNull(instance);
      return new CarPricingFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarCheckPointFragment subcomponents bound to the parent graph.
   */
  private static final class CarCheckPointFragmentSubcomponentFactory implements FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarCheckPointFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent create(
        CarCheckPointFragment instance) {
      // Rejects null so the subcomponent always receives a real fragment reference.
      Preconditions.checkNotNull(instance);
      return new CarCheckPointFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates GalleryPhotoViewFragment subcomponents from the shared parent component.
   */
  private static final class GalleryPhotoViewFragmentSubcomponentFactory implements FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GalleryPhotoViewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent create(
        GalleryPhotoViewFragment instance) {
      // Null throws NullPointerException; otherwise a fresh subcomponent is returned.
      Preconditions.checkNotNull(instance);
      return new GalleryPhotoViewFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates NotificationListFragment subcomponents tied to the parent graph.
   */
  private static final class NotificationListFragmentSubcomponentFactory implements FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NotificationListFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent create(
        NotificationListFragment instance) {
      // Fails fast on null; the list fragment is not retained by the subcomponent.
      Preconditions.checkNotNull(instance);
      return new NotificationListFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ChatRoomFragment subcomponents. For example, when a ChatRoomFragment is injected, the
   * dispatcher gets a new instance of this factory from its provider, calls create, and then calls
   * inject on the result.
   */
  private static final class ChatRoomFragmentSubcomponentFactory implements FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatRoomFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent create(
        ChatRoomFragment instance) {
      // The non-null check guards the create step of that chain; a null target stops it here.
      Preconditions.checkNotNull(instance);
      return new ChatRoomFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates MessagesFragment subcomponents backed by the parent component.
   */
  private static final class MessagesFragmentSubcomponentFactory implements FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MessagesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent create(
        MessagesFragment instance) {
      // Null is rejected; each call returns a separate subcomponent.
      Preconditions.checkNotNull(instance);
      return new MessagesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates AccountFragment subcomponents bound to the parent graph passed in.
   */
  private static final class AccountFragmentSubcomponentFactory implements FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent create(
        AccountFragment instance) {
      // Throws on null before constructing the subcomponent.
      Preconditions.checkNotNull(instance);
      return new AccountFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates DeliveryOptionsFragment subcomponents; the activity with the matching name has its own
   * factory further down.
   */
  private static final class DeliveryOptionsFragmentSubcomponentFactory implements FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent create(
        DeliveryOptionsFragment instance) {
      // Null check first; the fragment argument is dropped by the subcomponent constructor.
      Preconditions.checkNotNull(instance);
      return new DeliveryOptionsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates OwnerDashboardFragment subcomponents wired to the shared parent.
   */
  private static final class OwnerDashboardFragmentSubcomponentFactory implements FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private OwnerDashboardFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent create(OwnerDashboardFragment instance) {
      // Rejects a null fragment and otherwise returns a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new OwnerDashboardFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates PromotionFragment subcomponents backed by the parent component's providers.
   */
  private static final class PromotionFragmentSubcomponentFactory implements FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private PromotionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent create(PromotionFragment instance) {
      // Fails fast on null input.
      Preconditions.checkNotNull(instance);
      return new PromotionFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ReviewModalDialog subcomponents. These dialogs inject through the bottom-sheet base
   * injector, not the fragment one.
   */
  private static final class ReviewModalDialogSubcomponentFactory implements FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private ReviewModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent create(ReviewModalDialog instance) {
      // Null throws; each call builds a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new ReviewModalDialogSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates RecommendedCarsFragment subcomponents tied to the parent graph.
   */
  private static final class RecommendedCarsFragmentSubcomponentFactory implements FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private RecommendedCarsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent create(RecommendedCarsFragment instance) {
      // Rejects null before the subcomponent is constructed.
      Preconditions.checkNotNull(instance);
      return new RecommendedCarsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates LocationPickerModalDialog subcomponents, injected through the bottom-sheet base
   * injector.
   */
  private static final class LocationPickerModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private LocationPickerModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent create(LocationPickerModalDialog instance) {
      // Null check, then a fresh subcomponent that keeps only the parent reference.
      Preconditions.checkNotNull(instance);
      return new LocationPickerModalDialogSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates LocationAreaModalDialog subcomponents, also injected through the bottom-sheet base
   * injector.
   */
  private static final class LocationAreaModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private LocationAreaModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent create(LocationAreaModalDialog instance) {
      // Throws NullPointerException on a null dialog.
      Preconditions.checkNotNull(instance);
      return new LocationAreaModalDialogSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates LocationAreasPickerModalDialog subcomponents; it has a separate map key from
   * LocationAreaModalDialog.
   */
  private static final class LocationAreasPickerModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private LocationAreasPickerModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent create(LocationAreasPickerModalDialog instance) {
      // Null is rejected; otherwise a new subcomponent is returned per call.
      Preconditions.checkNotNull(instance);
      return new LocationAreasPickerModalDialogSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates EditCarActivity subcomponents, the first of the activity factories. Activity
   * subcomponents inject through BaseActivity's members injector.
   */
  private static final class EditCarActivitySubcomponentFactory implements ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private EditCarActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent create(EditCarActivity instance) {
      // A null activity throws here; the subcomponent constructor ignores the argument.
      Preconditions.checkNotNull(instance);
      return new EditCarActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates OrderDetailActivity subcomponents; the fragment with the matching name has its own
   * factory above.
   */
  private static final class OrderDetailActivitySubcomponentFactory implements ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private OrderDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent create(OrderDetailActivity instance) {
      // Fails fast on null and builds a fresh subcomponent.
      Preconditions.checkNotNull(instance);
      return new OrderDetailActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates MainActivity subcomponents. Their injection sets two repositories in addition to the
   * view-model factory.
   */
  private static final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity instance) {
      // Null check before building the subcomponent that performs those three field injections.
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CreateReviewActivity subcomponents bound to the parent graph.
   */
  private static final class CreateReviewActivitySubcomponentFactory implements ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private CreateReviewActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent create(CreateReviewActivity instance) {
      // Rejects a null activity.
      Preconditions.checkNotNull(instance);
      return new CreateReviewActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ReferralActivity subcomponents backed by the shared parent.
   */
  private static final class ReferralActivitySubcomponentFactory implements ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private ReferralActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent create(ReferralActivity instance) {
      // Throws on null; otherwise returns a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new ReferralActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates YourTravelCreditActivity subcomponents wired to the parent component.
   */
  private static final class YourTravelCreditActivitySubcomponentFactory implements ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private YourTravelCreditActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent create(YourTravelCreditActivity instance) {
      // Null is rejected before construction.
      Preconditions.checkNotNull(instance);
      return new YourTravelCreditActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates BookingSummaryActivity subcomponents tied to the parent graph.
   */
  private static final class BookingSummaryActivitySubcomponentFactory implements ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private BookingSummaryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent create(BookingSummaryActivity instance) {
      // Fails fast on null; each call produces a separate subcomponent.
      Preconditions.checkNotNull(instance);
      return new BookingSummaryActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates DocumentsActivity subcomponents from the shared parent component.
   */
  private static final class DocumentsActivitySubcomponentFactory implements ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private DocumentsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent create(DocumentsActivity instance) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(instance);
      return new DocumentsActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates BookingActivity subcomponents bound to the parent graph.
   */
  private static final class BookingActivitySubcomponentFactory implements ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private BookingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent create(BookingActivity instance) {
      // Null check, then a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new BookingActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates PaymentActivity subcomponents backed by the parent's providers.
   */
  private static final class PaymentActivitySubcomponentFactory implements ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private PaymentActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent create(PaymentActivity instance) {
      // Rejects null before any injection happens.
      Preconditions.checkNotNull(instance);
      return new PaymentActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates AddCreditCardActivity subcomponents wired to the parent component.
   */
  private static final class AddCreditCardActivitySubcomponentFactory implements ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private AddCreditCardActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent create(AddCreditCardActivity instance) {
      // Throws on a null activity; otherwise a fresh subcomponent.
      Preconditions.checkNotNull(instance);
      return new AddCreditCardActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarListingSummaryActivity subcomponents tied to the parent graph.
   */
  private static final class CarListingSummaryActivitySubcomponentFactory implements ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private CarListingSummaryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent create(CarListingSummaryActivity instance) {
      // Null input fails here.
      Preconditions.checkNotNull(instance);
      return new CarListingSummaryActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates CarWithDriverActivity subcomponents from the shared parent.
   */
  private static final class CarWithDriverActivitySubcomponentFactory implements ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private CarWithDriverActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent create(CarWithDriverActivity instance) {
      // Rejects null and returns a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new CarWithDriverActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates PhotoViewerActivity subcomponents bound to the parent component.
   */
  private static final class PhotoViewerActivitySubcomponentFactory implements ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private PhotoViewerActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent create(PhotoViewerActivity instance) {
      // Throws NullPointerException on null.
      Preconditions.checkNotNull(instance);
      return new PhotoViewerActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates SmartMatchDetailActivity subcomponents wired to the parent graph.
   */
  private static final class SmartMatchDetailActivitySubcomponentFactory implements ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private SmartMatchDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent create(SmartMatchDetailActivity instance) {
      // Null check first; the activity argument is not kept.
      Preconditions.checkNotNull(instance);
      return new SmartMatchDetailActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ChangePasswordActivity subcomponents backed by the shared parent.
   */
  private static final class ChangePasswordActivitySubcomponentFactory implements ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private ChangePasswordActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent create(ChangePasswordActivity instance) {
      // Fails fast on a null activity.
      Preconditions.checkNotNull(instance);
      return new ChangePasswordActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates EditProfileActivity subcomponents tied to the parent graph.
   */
  private static final class EditProfileActivitySubcomponentFactory implements ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory {

    private final AppComponentImpl appComponentImpl;

    private EditProfileActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent create(EditProfileActivity instance) {
      // Rejects null; otherwise a new subcomponent per call.
      Preconditions.checkNotNull(instance);
      return new EditProfileActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ChangeEmailActivity subcomponents from the parent component.
   */
  private static final class ChangeEmailActivitySubcomponentFactory implements ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangeEmailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent create(ChangeEmailActivity instance) {
      // Throws on null before construction.
      Preconditions.checkNotNull(instance);
      return new ChangeEmailActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ChangePhoneActivity subcomponents; the verify step has its own factory and map key
   * below.
   */
  private static final class ChangePhoneActivitySubcomponentFactory implements ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangePhoneActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent create(ChangePhoneActivity instance) {
      // Null is rejected here.
      Preconditions.checkNotNull(instance);
      return new ChangePhoneActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ChangePhoneVerifyActivity subcomponents bound to the parent graph.
   */
  private static final class ChangePhoneVerifyActivitySubcomponentFactory implements ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangePhoneVerifyActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent create(ChangePhoneVerifyActivity instance) {
      // Fails fast on null; each call gives a separate subcomponent.
      Preconditions.checkNotNull(instance);
      return new ChangePhoneVerifyActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates LanguageListActivity subcomponents wired to the shared parent.
   */
  private static final class LanguageListActivitySubcomponentFactory implements ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LanguageListActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent create(LanguageListActivity instance) {
      // Throws NullPointerException for a null activity.
      Preconditions.checkNotNull(instance);
      return new LanguageListActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates EsignatureActivity subcomponents backed by the parent component.
   */
  private static final class EsignatureActivitySubcomponentFactory implements ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EsignatureActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent create(EsignatureActivity instance) {
      // Rejects null before building the subcomponent.
      Preconditions.checkNotNull(instance);
      return new EsignatureActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates DeliveryOptionsActivity subcomponents; the fragment with the matching name is a
   * separate map entry.
   */
  private static final class DeliveryOptionsActivitySubcomponentFactory implements ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent create(DeliveryOptionsActivity instance) {
      // Null check, then a new subcomponent.
      Preconditions.checkNotNull(instance);
      return new DeliveryOptionsActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates ConsentFormActivity subcomponents tied to the parent graph.
   */
  private static final class ConsentFormActivitySubcomponentFactory implements ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConsentFormActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent create(ConsentFormActivity instance) {
      // Throws on null input.
      Preconditions.checkNotNull(instance);
      return new ConsentFormActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Creates HomeActivity subcomponents; this is the last of the 53 factories placed in the
   * injector map.
   */
  private static final class HomeActivitySubcomponentFactory implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent create(HomeActivity instance) {
      // Rejects a null activity and returns a fresh subcomponent.
      Preconditions.checkNotNull(instance);
      return new HomeActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects one MyCarsFragment. It keeps only the parent component; the fragment passed to the
   * constructor is discarded, so the fragment that gets fields is the one given to inject.
   */
  private static final class MyCarsFragmentSubcomponentImpl implements FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent {
    private final MyCarsFragmentSubcomponentImpl myCarsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private MyCarsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyCarsFragment myCarsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MyCarsFragment fragment) {
      // Delegates to the private helper and ignores the fragment it returns.
      injectMyCarsFragment(fragment);
    }

    private MyCarsFragment injectMyCarsFragment(MyCarsFragment instance) {
      // Sets the fragment's view-model factory through BaseFragment's members injector. Each call
      // builds a new ViewModelFactory over a new map, but the map values are the parent's shared
      // provider fields, so separate screens get distinct factories backed by the same providers.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one OrderListFragment with a view-model factory from the parent graph.
   */
  private static final class OrderListFragmentSubcomponentImpl implements FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent {
    private final OrderListFragmentSubcomponentImpl orderListFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private OrderListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        OrderListFragment orderListFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OrderListFragment fragment) {
      injectOrderListFragment(fragment);
    }

    private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
      // Only the view-model factory is set; the fragment gets no other fields from this
      // subcomponent.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one OrderDetailFragment using the parent component.
   */
  private static final class OrderDetailFragmentSubcomponentImpl implements FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent {
    private final OrderDetailFragmentSubcomponentImpl orderDetailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private OrderDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        OrderDetailFragment orderDetailFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OrderDetailFragment fragment) {
      injectOrderDetailFragment(fragment);
    }

    private OrderDetailFragment injectOrderDetailFragment(OrderDetailFragment instance) {
      // A fresh ViewModelFactory is created for this fragment on every injection.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarCalendarFragment from the parent graph.
   */
  private static final class CarCalendarFragmentSubcomponentImpl implements FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent {
    private final CarCalendarFragmentSubcomponentImpl carCalendarFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CarCalendarFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarCalendarFragment carCalendarFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarCalendarFragment fragment) {
      injectCarCalendarFragment(fragment);
    }

    private CarCalendarFragment injectCarCalendarFragment(CarCalendarFragment instance) {
      // Set through the BaseFragment injector; the factory's map holds all 39 view-model
      // providers, and the fragment decides which one it requests.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ReviewDialogFragment through that dialog's own members injector.
   */
  private static final class ReviewDialogFragmentSubcomponentImpl implements FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent {
    private final ReviewDialogFragmentSubcomponentImpl reviewDialogFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private ReviewDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ReviewDialogFragment reviewDialogFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ReviewDialogFragment fragment) {
      injectReviewDialogFragment(fragment);
    }

    private ReviewDialogFragment injectReviewDialogFragment(ReviewDialogFragment instance) {
      // Uses ReviewDialogFragment's own injector instead of BaseFragment's, so the factory goes
      // into the field that class declares for injection; nothing else is set.
      ReviewDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one DriverLanguageDialogFragment through its own class's members injector.
   */
  private static final class DriverLanguageDialogFragmentSubcomponentImpl implements FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent {
    private final DriverLanguageDialogFragmentSubcomponentImpl driverLanguageDialogFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DriverLanguageDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DriverLanguageDialogFragment driverLanguageDialogFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DriverLanguageDialogFragment fragment) {
      injectDriverLanguageDialogFragment(fragment);
    }

    private DriverLanguageDialogFragment injectDriverLanguageDialogFragment(
        DriverLanguageDialogFragment instance) {
      // Like the review dialog, this fragment is filled through its own injector, not
      // BaseFragment's; the factory passed is the same kind all other screens receive.
      DriverLanguageDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarReviewFragment from the parent graph.
   */
  private static final class CarReviewFragmentSubcomponentImpl implements FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent {
    private final CarReviewFragmentSubcomponentImpl carReviewFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CarReviewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarReviewFragment carReviewFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarReviewFragment fragment) {
      injectCarReviewFragment(fragment);
    }

    private CarReviewFragment injectCarReviewFragment(CarReviewFragment instance) {
      // A new factory instance per injection, sharing the parent's view-model providers.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarPriceFragment using the parent component.
   */
  private static final class CarPriceFragmentSubcomponentImpl implements FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent {
    private final CarPriceFragmentSubcomponentImpl carPriceFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CarPriceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarPriceFragment carPriceFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarPriceFragment fragment) {
      injectCarPriceFragment(fragment);
    }

    private CarPriceFragment injectCarPriceFragment(CarPriceFragment instance) {
      // Sets only the view-model factory via BaseFragment's injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarDetailsFragment from the parent graph.
   */
  private static final class CarDetailsFragmentSubcomponentImpl implements FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent {
    private final CarDetailsFragmentSubcomponentImpl carDetailsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CarDetailsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarDetailsFragment carDetailsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarDetailsFragment fragment) {
      injectCarDetailsFragment(fragment);
    }

    private CarDetailsFragment injectCarDetailsFragment(CarDetailsFragment instance) {
      // The factory built here can create any of the 39 mapped view models, each with fresh
      // repositories.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one OwnerIdentityFragment using the parent component.
   */
  private static final class OwnerIdentityFragmentSubcomponentImpl implements FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent {
    private final OwnerIdentityFragmentSubcomponentImpl ownerIdentityFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private OwnerIdentityFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        OwnerIdentityFragment ownerIdentityFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OwnerIdentityFragment fragment) {
      injectOwnerIdentityFragment(fragment);
    }

    private OwnerIdentityFragment injectOwnerIdentityFragment(OwnerIdentityFragment instance) {
      // Sets the view-model factory through the BaseFragment injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CorporateIdentityFragment from the parent graph.
   */
  private static final class CorporateIdentityFragmentSubcomponentImpl implements FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent {
    private final CorporateIdentityFragmentSubcomponentImpl corporateIdentityFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CorporateIdentityFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CorporateIdentityFragment corporateIdentityFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CorporateIdentityFragment fragment) {
      injectCorporateIdentityFragment(fragment);
    }

    private CorporateIdentityFragment injectCorporateIdentityFragment(CorporateIdentityFragment instance) {
      // Builds a fresh factory and map for this fragment on each injection.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarPhotosFragment using the parent component.
   */
  private static final class CarPhotosFragmentSubcomponentImpl implements FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent {
    private final CarPhotosFragmentSubcomponentImpl carPhotosFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private CarPhotosFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarPhotosFragment carPhotosFragmentParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CarPhotosFragment fragment) {
      injectCarPhotosFragment(fragment);
    }

    private CarPhotosFragment injectCarPhotosFragment(CarPhotosFragment instance) {
      // Only the view-model factory is injected.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarLocationFragment; the constructor's fragment argument is unused beyond being
   * received.
   */
  private static final class CarLocationFragmentSubcomponentImpl implements FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent {
    private final CarLocationFragmentSubcomponentImpl carLocationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CarLocationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarLocationFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CarLocationFragment instance) {
      injectCarLocationFragment(instance);
    }

    private CarLocationFragment injectCarLocationFragment(CarLocationFragment instance) {
      // Goes through BaseFragment's injector with a newly built factory.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarPricingFragment from the parent graph.
   */
  private static final class CarPricingFragmentSubcomponentImpl implements FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent {
    private final CarPricingFragmentSubcomponentImpl carPricingFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CarPricingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarPricingFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CarPricingFragment instance) {
      injectCarPricingFragment(instance);
    }

    private CarPricingFragment injectCarPricingFragment(CarPricingFragment instance) {
      // Sets the view-model factory; the underlying providers are shared with every other screen.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarCheckPointFragment using the parent component.
   */
  private static final class CarCheckPointFragmentSubcomponentImpl implements FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent {
    private final CarCheckPointFragmentSubcomponentImpl carCheckPointFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CarCheckPointFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CarCheckPointFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CarCheckPointFragment instance) {
      injectCarCheckPointFragment(instance);
    }

    private CarCheckPointFragment injectCarCheckPointFragment(CarCheckPointFragment instance) {
      // A new ViewModelFactory each time, over the same shared providers.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one GalleryPhotoViewFragment from the parent graph.
   */
  private static final class GalleryPhotoViewFragmentSubcomponentImpl implements FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent {
    private final GalleryPhotoViewFragmentSubcomponentImpl galleryPhotoViewFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private GalleryPhotoViewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        GalleryPhotoViewFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(GalleryPhotoViewFragment instance) {
      injectGalleryPhotoViewFragment(instance);
    }

    private GalleryPhotoViewFragment injectGalleryPhotoViewFragment(
        GalleryPhotoViewFragment instance) {
      // Sets only the view-model factory through BaseFragment's injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one NotificationListFragment using the parent component.
   */
  private static final class NotificationListFragmentSubcomponentImpl implements FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent {
    private final NotificationListFragmentSubcomponentImpl notificationListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private NotificationListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        NotificationListFragment notificationListFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(NotificationListFragment fragment) {
      injectNotificationListFragment(fragment);
    }

    private NotificationListFragment injectNotificationListFragment(
        NotificationListFragment instance) {
      // Receives just the view-model factory; unlike MainActivity, no repository is injected
      // directly.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ChatRoomFragment, the last step of the dispatch chain traced in its factory.
   */
  private static final class ChatRoomFragmentSubcomponentImpl implements FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent {
    private final ChatRoomFragmentSubcomponentImpl chatRoomFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatRoomFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatRoomFragment chatRoomFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChatRoomFragment fragment) {
      injectChatRoomFragment(fragment);
    }

    private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
      // Completes that chain: builds the view-model map, wraps it in a ViewModelFactory and
      // assigns it through BaseFragment's injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one MessagesFragment from the parent graph.
   */
  private static final class MessagesFragmentSubcomponentImpl implements FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent {
    private final MessagesFragmentSubcomponentImpl messagesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MessagesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MessagesFragment messagesFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MessagesFragment fragment) {
      injectMessagesFragment(fragment);
    }

    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      // Sets the view-model factory through the BaseFragment injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one AccountFragment using the parent component.
   */
  private static final class AccountFragmentSubcomponentImpl implements FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent {
    private final AccountFragmentSubcomponentImpl accountFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AccountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AccountFragment accountFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      // Only the view-model factory is injected, rebuilt for each call.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one DeliveryOptionsFragment from the parent graph.
   */
  private static final class DeliveryOptionsFragmentSubcomponentImpl implements FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent {
    private final DeliveryOptionsFragmentSubcomponentImpl deliveryOptionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsFragment deliveryOptionsFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsFragment fragment) {
      injectDeliveryOptionsFragment(fragment);
    }

    private DeliveryOptionsFragment injectDeliveryOptionsFragment(
        DeliveryOptionsFragment instance) {
      // Sets the view-model factory through BaseFragment's injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one OwnerDashboardFragment using the parent component.
   */
  private static final class OwnerDashboardFragmentSubcomponentImpl implements FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent {
    private final OwnerDashboardFragmentSubcomponentImpl ownerDashboardFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OwnerDashboardFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        OwnerDashboardFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(OwnerDashboardFragment instance) {
      injectOwnerDashboardFragment(instance);
    }

    private OwnerDashboardFragment injectOwnerDashboardFragment(OwnerDashboardFragment instance) {
      // A fresh factory over the shared providers is assigned here.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one PromotionFragment from the parent graph.
   */
  private static final class PromotionFragmentSubcomponentImpl implements FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent {
    private final PromotionFragmentSubcomponentImpl promotionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private PromotionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PromotionFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(PromotionFragment instance) {
      injectPromotionFragment(instance);
    }

    private PromotionFragment injectPromotionFragment(PromotionFragment instance) {
      // Sets only the view-model factory.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ReviewModalDialog through the bottom-sheet base injector.
   */
  private static final class ReviewModalDialogSubcomponentImpl implements FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent {
    private final ReviewModalDialogSubcomponentImpl reviewModalDialogSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ReviewModalDialogSubcomponentImpl(AppComponentImpl appComponentImpl,
        ReviewModalDialog instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ReviewModalDialog instance) {
      injectReviewModalDialog(instance);
    }

    private ReviewModalDialog injectReviewModalDialog(ReviewModalDialog instance) {
      // Uses BaseBottomSheetFragment's members injector because this dialog is filled through the
      // bottom-sheet base type; the factory itself is the same kind fragments receive.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one RecommendedCarsFragment from the parent graph.
   */
  private static final class RecommendedCarsFragmentSubcomponentImpl implements FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent {
    private final RecommendedCarsFragmentSubcomponentImpl recommendedCarsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private RecommendedCarsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        RecommendedCarsFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(RecommendedCarsFragment instance) {
      injectRecommendedCarsFragment(instance);
    }

    private RecommendedCarsFragment injectRecommendedCarsFragment(RecommendedCarsFragment instance) {
      // Sets the view-model factory through BaseFragment's injector.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one LocationPickerModalDialog through the bottom-sheet base injector.
   */
  private static final class LocationPickerModalDialogSubcomponentImpl implements FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent {
    private final LocationPickerModalDialogSubcomponentImpl locationPickerModalDialogSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LocationPickerModalDialogSubcomponentImpl(AppComponentImpl appComponentImpl,
        LocationPickerModalDialog instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LocationPickerModalDialog instance) {
      injectLocationPickerModalDialog(instance);
    }

    private LocationPickerModalDialog injectLocationPickerModalDialog(
        LocationPickerModalDialog instance) {
      // Same bottom-sheet path as the review dialog; only the view-model factory is set.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one LocationAreaModalDialog using the parent component.
   */
  private static final class LocationAreaModalDialogSubcomponentImpl implements FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent {
    private final LocationAreaModalDialogSubcomponentImpl locationAreaModalDialogSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LocationAreaModalDialogSubcomponentImpl(AppComponentImpl appComponentImpl,
        LocationAreaModalDialog instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LocationAreaModalDialog instance) {
      injectLocationAreaModalDialog(instance);
    }

    private LocationAreaModalDialog injectLocationAreaModalDialog(
        LocationAreaModalDialog instance) {
      // Assigned through BaseBottomSheetFragment's injector with a newly built factory.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one LocationAreasPickerModalDialog from the parent graph.
   */
  private static final class LocationAreasPickerModalDialogSubcomponentImpl implements FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent {
    private final LocationAreasPickerModalDialogSubcomponentImpl locationAreasPickerModalDialogSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LocationAreasPickerModalDialogSubcomponentImpl(AppComponentImpl appComponentImpl,
        LocationAreasPickerModalDialog instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(LocationAreasPickerModalDialog instance) {
      injectLocationAreasPickerModalDialog(instance);
    }

    private LocationAreasPickerModalDialog injectLocationAreasPickerModalDialog(
        LocationAreasPickerModalDialog instance) {
      // Bottom-sheet injector again; the factory map holds all 39 view-model providers.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one EditCarActivity, the first activity subcomponent; activities use BaseActivity's
   * members injector.
   */
  private static final class EditCarActivitySubcomponentImpl implements ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent {
    private final EditCarActivitySubcomponentImpl editCarActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private EditCarActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        EditCarActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(EditCarActivity instance) {
      injectEditCarActivity(instance);
    }

    private EditCarActivity injectEditCarActivity(EditCarActivity instance) {
      // Sets the activity's view-model factory through BaseActivity's injector, with a fresh
      // factory per injection.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one OrderDetailActivity from the parent graph.
   */
  private static final class OrderDetailActivitySubcomponentImpl implements ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent {
    private final OrderDetailActivitySubcomponentImpl orderDetailActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OrderDetailActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        OrderDetailActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(OrderDetailActivity instance) {
      injectOrderDetailActivity(instance);
    }

    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
      // Only the view-model factory is set for this activity.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one MainActivity; it is the only screen here that also receives repositories directly.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The view-model factory is set first, the same as for every other activity.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      // Built by notificationRepository(), which constructs the repository directly rather than
      // through notificationRepositoryProvider. The activity therefore gets its own instance,
      // separate from any instance a NotificationViewModel receives, while both use the one
      // memoized authenticated API.
      MainActivity_MembersInjector.injectNotificationRepository(instance, appComponentImpl.notificationRepository());
      // Same pattern for the consent-form repository: a new instance on each injection, wrapping
      // the shared authenticated API.
      MainActivity_MembersInjector.injectConsentFormRepository(instance, appComponentImpl.consentFormRepository());
      return instance;
    }
  }

  /**
   * Injects one CreateReviewActivity from the parent graph.
   */
  private static final class CreateReviewActivitySubcomponentImpl implements ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent {
    private final CreateReviewActivitySubcomponentImpl createReviewActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CreateReviewActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        CreateReviewActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CreateReviewActivity instance) {
      injectCreateReviewActivity(instance);
    }

    private CreateReviewActivity injectCreateReviewActivity(CreateReviewActivity instance) {
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ReferralActivity using the parent component.
   */
  private static final class ReferralActivitySubcomponentImpl implements ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent {
    private final ReferralActivitySubcomponentImpl referralActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ReferralActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ReferralActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ReferralActivity instance) {
      injectReferralActivity(instance);
    }

    private ReferralActivity injectReferralActivity(ReferralActivity instance) {
      // Only the view-model factory is injected.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one YourTravelCreditActivity from the parent graph.
   */
  private static final class YourTravelCreditActivitySubcomponentImpl implements ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent {
    private final YourTravelCreditActivitySubcomponentImpl yourTravelCreditActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private YourTravelCreditActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        YourTravelCreditActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(YourTravelCreditActivity instance) {
      injectYourTravelCreditActivity(instance);
    }

    private YourTravelCreditActivity injectYourTravelCreditActivity(
        YourTravelCreditActivity instance) {
      // Assigns a freshly built view-model factory.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one BookingSummaryActivity using the parent component.
   */
  private static final class BookingSummaryActivitySubcomponentImpl implements ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent {
    private final BookingSummaryActivitySubcomponentImpl bookingSummaryActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BookingSummaryActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        BookingSummaryActivity instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BookingSummaryActivity instance) {
      injectBookingSummaryActivity(instance);
    }

    private BookingSummaryActivity injectBookingSummaryActivity(BookingSummaryActivity instance) {
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one DocumentsActivity; the constructor receives the activity but keeps only the
   * parent.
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
      // A fresh factory over the shared providers is assigned here.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one BookingActivity from the parent graph.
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
      // Only the view-model factory is set.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one PaymentActivity using the parent component.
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
      // Sets the view-model factory; requesting the payment view model from it builds four
      // dependencies, as traced in initialize.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one AddCreditCardActivity from the parent graph.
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
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarListingSummaryActivity using the parent component.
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
      // A new view-model factory is assigned on each injection.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one CarWithDriverActivity from the parent graph.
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
      // Only the view-model factory is injected.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one PhotoViewerActivity using the parent component.
   */
  private static final class PhotoViewerActivitySubcomponentImpl implements ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent {

    private final PhotoViewerActivitySubcomponentImpl photoViewerActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhotoViewerActivitySubcomponentImpl(AppComponentImpl appComponentImpl, PhotoViewerActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhotoViewerActivity activity) {
      injectPhotoViewerActivity(activity);
    }

    private PhotoViewerActivity injectPhotoViewerActivity(PhotoViewerActivity instance) {
      // Same BaseActivity injection; the explicit this qualifier reads the same parent field as in
      // the other subcomponents.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one SmartMatchDetailActivity from the parent graph.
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
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ChangePasswordActivity using the parent component.
   */
  private static final class ChangePasswordActivitySubcomponentImpl implements ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent {

    private final ChangePasswordActivitySubcomponentImpl changePasswordActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private ChangePasswordActivitySubcomponentImpl(AppComponentImpl appComponentImpl, ChangePasswordActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      // Assigns a freshly built view-model factory.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one EditProfileActivity from the parent graph.
   */
  private static final class EditProfileActivitySubcomponentImpl implements ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent {

    private final EditProfileActivitySubcomponentImpl editProfileActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EditProfileActivitySubcomponentImpl(AppComponentImpl appComponentImpl, EditProfileActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EditProfileActivity activity) {
      injectEditProfileActivity(activity);
    }

    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      // Only the view-model factory is set.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ChangeEmailActivity using the parent component.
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
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ChangePhoneActivity from the parent graph.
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
      // A new factory instance is assigned on each injection.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ChangePhoneVerifyActivity using the parent component.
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
      // Only the view-model factory is injected.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one LanguageListActivity from the parent graph.
   */
  private static final class LanguageListActivitySubcomponentImpl implements ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent {
    private final LanguageListActivitySubcomponentImpl languageListActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private LanguageListActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LanguageListActivity languageListActivityParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LanguageListActivity activity) {
      injectLanguageListActivity(activity);
    }

    private LanguageListActivity injectLanguageListActivity(LanguageListActivity instance) {
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one EsignatureActivity using the parent component.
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
      // Assigns a freshly built view-model factory.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one DeliveryOptionsActivity from the parent graph.
   */
  private static final class DeliveryOptionsActivitySubcomponentImpl implements ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent {
    private final DeliveryOptionsActivitySubcomponentImpl deliveryOptionsActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsActivity deliveryOptionsActivityParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsActivity activity) {
      injectDeliveryOptionsActivity(activity);
    }

    private DeliveryOptionsActivity injectDeliveryOptionsActivity(DeliveryOptionsActivity instance) {
      // Only the view-model factory is set.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one ConsentFormActivity using the parent component.
   */
  private static final class ConsentFormActivitySubcomponentImpl implements ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent {
    private final ConsentFormActivitySubcomponentImpl consentFormActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private ConsentFormActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ConsentFormActivity consentFormActivityParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ConsentFormActivity activity) {
      injectConsentFormActivity(activity);
    }

    private ConsentFormActivity injectConsentFormActivity(ConsentFormActivity instance) {
      // Sets the view-model factory. Unlike MainActivity, this activity gets no consent-form
      // repository directly.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Injects one HomeActivity, the last activity subcomponent.
   */
  private static final class HomeActivitySubcomponentImpl
      implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private HomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeActivity seedInstanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Sets the view-model factory through BaseActivity's injector.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Holds every provider of the graph and serves as the parent of all subcomponents. Fields are
   * filled once by the constructor and only read afterwards.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self-reference captured by the anonymous factory providers in initialize, so each factory
     * they create points back at this component.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each subcomponent-factory provider is an anonymous class whose get returns a new factory;
     * none of them is memoized.
     */
    private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    /**
     * Wrapped in DoubleCheck, so the JSON parser is built on first use and then shared by both API
     * providers.
     */
    private Provider<Moshi> provideMoshiProvider;

    /**
     * Client used by the unauthenticated API and handed directly to the booking-summary and
     * payment view models; memoized.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Not memoized; each get calls the configuration module again. Only the two memoized API
     * providers read it, so it is called at most twice.
     */
    private Provider<ServerURL> provideBaseURLProvider;

    /**
     * The unauthenticated API, memoized. AccountRepository is the only repository here that takes
     * it.
     */
    private Provider<DriveMateAPI> provideDriveMateAPIProvider;

    /**
     * A separate memoized client for the authenticated API. It has the same OkHttpClient type as
     * the plain client, so the two are kept in distinct fields.
     */
    private Provider<OkHttpClient> provideAuthenticatedOkHttpClientProvider;

    /**
     * The authenticated API, memoized. Every repository in the graph takes it, and MainActivity's
     * directly built repositories use it too.
     */
    private Provider<DriveMateAuthenticatedAPI> provideDriveMateAuthenticatedAPIProvider;

    private Provider<FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    /**
     * Unscoped: each get creates a new AccountRepository. Ten view-model providers take this
     * provider, so each of those view models gets its own repository instance.
     */
    private Provider<AccountRepository> accountRepositoryProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    /**
     * Feeds only the promotion view model; assigned in initialize2.
     */
    private Provider<PromotionRepository> promotionRepositoryProvider;

    private Provider<PromotionViewModel> promotionViewModelProvider;

    private Provider<ReferralViewModel> referralViewModelProvider;

    private Provider<ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory> editProfileActivitySubcomponentFactoryProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactoryProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory> changePhoneVerifyActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory> changePhoneActivitySubcomponentFactoryProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<ChangePhoneViewModel> changePhoneViewModelProvider;

    private Provider<FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory> notificationListFragmentSubcomponentFactoryProvider;

    /**
     * Feeds NotificationViewModel only. MainActivity's notification repository is built separately
     * by notificationRepository().
     */
    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    /**
     * Feeds ConsentFormViewModel only; MainActivity's consent-form repository is built by
     * consentFormRepository() instead.
     */
    private Provider<ConsentFormRepository> consentFormRepositoryProvider;

    private Provider<ConsentFormViewModel> consentFormViewModelProvider;

    private Provider<DocumentsRepository> documentsRepositoryProvider;

    private Provider<DocumentsViewModel> documentsViewModelProvider;

    private Provider<MessageRepository> messageRepositoryProvider;

    private Provider<MessagesViewModel> messagesViewModelProvider;

    /**
     * Unscoped car repository; eleven view-model providers take it, each getting a new instance
     * per view model.
     */
    private Provider<MyCarsRepository> myCarsRepositoryProvider;

    private Provider<MyCarsViewModel> myCarsViewModelProvider;

    private Provider<DeliveryOptionsRepository> deliveryOptionsRepositoryProvider;

    private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

    private Provider<ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory> yourTravelCreditActivitySubcomponentFactoryProvider;

    private Provider<TravelCreditViewModel> travelCreditViewModelProvider;

    private Provider<ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory> addCreditCardActivitySubcomponentFactoryProvider;

    private Provider<AddCreditCardViewModel> addCreditCardViewModelProvider;

    /**
     * Unscoped order repository; nine view-model providers take it.
     */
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

    /**
     * Feeds four view-model providers: create-review, review-dialog, driver-language and
     * car-review.
     */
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

    private Provider<OwnerDashboardViewModel> ownerDashboardViewModelProvider;

    /**
     * Declared after its view model's field, but assigned before it in initialize2, which is the
     * order that matters.
     */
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
     * Feeds the booking-summary and payment view models; assigned in initialize after the
     * authenticated API.
     */
    private Provider<TripRepository> tripRepositoryProvider;

    /**
     * Order matters: initialize2 reads accountRepositoryProvider and the authenticated API
     * provider, both set in initialize. Running initialize2 first would hand those factories null
     * providers, which would fail when a view model is later requested.
     */
    private AppComponentImpl(DataModule dataModuleParam,
        ConfigurationModule configurationModuleParam, DrivemateApplication applicationParam) {
      initialize(dataModuleParam, configurationModuleParam, applicationParam);
      initialize2(dataModuleParam, configurationModuleParam, applicationParam);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Rebuilt on every call. The expected size 53 matches the entries, 28 fragment or dialog
      // classes and 25 activity classes, and Guava's builder throws at build() if a class is added
      // twice. The raw casts are needed because each field is a Provider of one specific factory
      // interface, and Provider's type parameter does not accept those as
      // Provider<AndroidInjector.Factory<?>> without a cast.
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

    /**
     * All three dispatchers receive the same class-keyed map and an empty string-keyed map, so
     * routing depends on this class map alone. dagger.android matches on the target's exact
     * runtime class, so a screen class with no entry here cannot be injected through them.
     */
    @SuppressWarnings("rawtypes")
    private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
      // Each call builds a new map and a new dispatcher. This one is typed to accept Activity
      // targets.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // Same map behind a dispatcher that accepts any object type.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
      // Same map again, typed for androidx Fragment targets; fragments and dialogs resolve through
      // it.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        mapOfClassOfAndProviderOfViewModel() {
      // Maps each concrete view-model class to its provider. The expected size 39 equals the
      // entries. Every provider is unscoped, so each get builds a new view model with new
      // repositories; only the HTTP clients, JSON parser and APIs below them are shared.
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
      // No caching: every screen injection builds a new factory around a newly built map. The map
      // values are still the shared provider fields.
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    private NotificationRepository notificationRepository() {
      // A new repository on each call. The first call anywhere also triggers building the memoized
      // authenticated API, along with its base URL, JSON parser and authenticated client.
      return new NotificationRepository(provideDriveMateAuthenticatedAPIProvider.get());
    }

    private ConsentFormRepository consentFormRepository() {
      // Same as above for the consent-form repository; both are used only by MainActivity's
      // injection.
      return new ConsentFormRepository(provideDriveMateAuthenticatedAPIProvider.get());
    }

    // Wires the subcomponent factories first, then the network, repository and view-model providers.
    private void initialize(final DataModule dataModuleParam,
        final ConfigurationModule configurationModuleParam, final DrivemateApplication applicationParam) {
      // These anonymous providers read appComponentImpl only when get runs, not when they are
      // created, so their place in this sequence does not matter. The factory-based providers
      // further down take the current field values at creation, so those must follow their
      // dependencies.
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
      // Supplies MainActivity's factory, which leads to the subcomponent that also injects the two
      // repositories.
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
      // Last anonymous factory provider. Together these fill the 53 fields that the injector map
      // reads.
      this.homeActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory get() {
          return new HomeActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Placed first among the data providers because both API providers take it as an argument at
      // creation time.
      this.provideBaseURLProvider = ConfigurationModule_ProvideBaseURLFactory.create(configurationModuleParam);
      // DoubleCheck memoizes this value with thread-safe lazy creation: the first get builds the
      // parser and later gets return the same object.
      this.provideMoshiProvider = DoubleCheck.provider(DataModule_ProvideMoshiFactory.create(dataModuleParam));
      // Memoized authenticated client. It is kept apart from the plain client created at the later
      // assignment.
      this.provideAuthenticatedOkHttpClientProvider = DoubleCheck.provider(DataModule_ProvideAuthenticatedOkHttpClientFactory.create(dataModuleParam));
      // Must follow the three preceding assignments, because create takes those field values now;
      // moving it above them would pass null providers.
      this.provideDriveMateAuthenticatedAPIProvider = DoubleCheck.provider(DataModule_ProvideDriveMateAuthenticatedAPIFactory.create(dataModuleParam, provideBaseURLProvider, provideMoshiProvider, provideAuthenticatedOkHttpClientProvider));
      // Unscoped: the car view-model providers share this provider, not a single repository
      // instance.
      this.myCarsRepositoryProvider = MyCarsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // Getting a MyCarsViewModel calls get on the repository provider, which builds a new
      // MyCarsRepository around the memoized authenticated API.
      this.myCarsViewModelProvider = MyCarsViewModel_Factory.create(myCarsRepositoryProvider);
      this.editCarViewModelProvider = EditCarViewModel_Factory.create(myCarsRepositoryProvider);
      // Order repository, again unscoped, placed after the authenticated API it takes.
      this.orderRepositoryProvider = OrderRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.orderListViewModelProvider = OrderListViewModel_Factory.create(orderRepositoryProvider);
      this.orderViewModelProvider = OrderViewModel_Factory.create(orderRepositoryProvider);
      this.calendarViewModelProvider = CalendarViewModel_Factory.create(myCarsRepositoryProvider);
      // Review repository built from the authenticated API; the four view models that follow take
      // this provider.
      this.myReviewsRepositoryProvider = MyReviewsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.createReviewViewModelProvider = CreateReviewViewModel_Factory.create(myReviewsRepositoryProvider);
      this.reviewDialogViewModelProvider = ReviewDialogViewModel_Factory.create(myReviewsRepositoryProvider);
      this.driverLanguageViewModelProvider = DriverLanguageViewModel_Factory.create(myReviewsRepositoryProvider);
      this.carReviewViewModelProvider = CarReviewViewModel_Factory.create(myReviewsRepositoryProvider);
      this.referralViewModelProvider = ReferralViewModel_Factory.create(orderRepositoryProvider);
      // The plain client and API are set up here rather than at the top, but still before
      // AccountRepository, the first provider that needs them.
      this.provideOkHttpClientProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientFactory.create(dataModuleParam));
      // Memoized unauthenticated API built from the base URL, the shared parser and the plain
      // client.
      this.provideDriveMateAPIProvider = DoubleCheck.provider(DataModule_ProvideDriveMateAPIFactory.create(dataModuleParam, provideBaseURLProvider, provideMoshiProvider, provideOkHttpClientProvider));
      // Takes both APIs, so it must come after this assignment and after the authenticated API.
      this.accountRepositoryProvider = AccountRepository_Factory.create(provideDriveMateAPIProvider, provideDriveMateAuthenticatedAPIProvider);
      this.travelCreditViewModelProvider = TravelCreditViewModel_Factory.create(accountRepositoryProvider);
      // Trip repository over the authenticated API; it must be set before the booking-summary and
      // payment view models below.
      this.tripRepositoryProvider = TripRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      // Also takes the plain client directly, so this view model shares the same memoized client
      // as the unauthenticated API.
      this.bookingSummaryViewModelProvider = BookingSummaryViewModel_Factory.create(tripRepositoryProvider, provideOkHttpClientProvider);
      // Combines the order and account repositories; each get builds one new instance of each.
      this.bookingViewModelProvider = BookingViewModel_Factory.create(orderRepositoryProvider, accountRepositoryProvider);
      this.documentsRepositoryProvider = DocumentsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.documentsViewModelProvider = DocumentsViewModel_Factory.create(documentsRepositoryProvider);
      // Takes four dependencies. For example, one get builds a new TripRepository and a new
      // OrderRepository over the authenticated API, plus a new AccountRepository over both APIs,
      // and passes in the shared plain client.
      this.paymentViewModelProvider = PaymentViewModel_Factory.create(tripRepositoryProvider, orderRepositoryProvider, accountRepositoryProvider, provideOkHttpClientProvider);
      this.addCreditCardViewModelProvider = AddCreditCardViewModel_Factory.create(orderRepositoryProvider);
      this.carDetailsViewModelProvider = CarDetailsViewModel_Factory.create(myCarsRepositoryProvider);
      this.carLocationViewModelProvider = CarLocationViewModel_Factory.create(myCarsRepositoryProvider);
      this.pricingViewModelProvider = PricingViewModel_Factory.create(myCarsRepositoryProvider);
      this.carPhotosViewModelProvider = CarPhotosViewModel_Factory.create(myCarsRepositoryProvider);
      this.carListingSummaryViewModelProvider = CarListingSummaryViewModel_Factory.create(myCarsRepositoryProvider);
      // Combines the account and car repositories, so both must already be assigned, as they are
      // above.
      this.ownerIdentityViewModelProvider = OwnerIdentityViewModel_Factory.create(accountRepositoryProvider, myCarsRepositoryProvider);
      this.corporateIdentityViewModelProvider = CorporateIdentityViewModel_Factory.create(accountRepositoryProvider, myCarsRepositoryProvider);
      this.carWithDriverViewModelProvider = CarWithDriverViewModel_Factory.create(myCarsRepositoryProvider);
      this.carCheckPointViewModelProvider = CarCheckPointViewModel_Factory.create(orderRepositoryProvider);
      this.photoViewerViewModelProvider = PhotoViewerViewModel_Factory.create(orderRepositoryProvider);
      // Provider used by the notification view model only; MainActivity bypasses it.
      this.notificationRepositoryProvider = NotificationRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.notificationViewModelProvider = NotificationViewModel_Factory.create(notificationRepositoryProvider);
      this.smartMatchViewModelProvider = SmartMatchViewModel_Factory.create(orderRepositoryProvider);
      // One provider feeds both chat view models, but each view model still gets its own
      // repository instance.
      this.messageRepositoryProvider = MessageRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.chatRoomViewModelProvider = ChatRoomViewModel_Factory.create(messageRepositoryProvider);
      this.messagesViewModelProvider = MessagesViewModel_Factory.create(messageRepositoryProvider);
      this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(accountRepositoryProvider);
      this.editProfileViewModelProvider = EditProfileViewModel_Factory.create(accountRepositoryProvider);
      // Last assignment in initialize; the remaining providers continue in initialize2, which runs
      // right after.
      this.changeEmailViewModelProvider = ChangeEmailViewModel_Factory.create(accountRepositoryProvider);
    }

    private void initialize2(final DataModule dataModuleParam,
        final ConfigurationModule configurationModuleParam, final DrivemateApplication application) {
      // Reads accountRepositoryProvider, which initialize assigned; this dependency is why
      // initialize must run first.
      this.accountViewModelProvider = AccountViewModel_Factory.create(accountRepositoryProvider);
      this.changePhoneViewModelProvider = ChangePhoneViewModel_Factory.create(accountRepositoryProvider);
      // Repository created here and read only by the next line.
      this.deliveryOptionsRepositoryProvider = DeliveryOptionsRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.deliveryOptionsViewModelProvider = DeliveryOptionsViewModel_Factory.create(deliveryOptionsRepositoryProvider);
      // The dashboard repository is assigned before its view model, even though the fields are
      // declared in the opposite order.
      this.ownerDashboardRepositoryProvider = OwnerDashboardRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.ownerDashboardViewModelProvider = OwnerDashboardViewModel_Factory.create(ownerDashboardRepositoryProvider);
      // Feeds only the consent-form view model; MainActivity's copy comes from
      // consentFormRepository().
      this.consentFormRepositoryProvider = ConsentFormRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.consentFormViewModelProvider = ConsentFormViewModel_Factory.create(consentFormRepositoryProvider);
      // Last repository in the graph; the promotion view model below is the last entry read by the
      // view-model map.
      this.promotionRepositoryProvider = PromotionRepository_Factory.create(provideDriveMateAuthenticatedAPIProvider);
      this.promotionViewModelProvider = PromotionViewModel_Factory.create(promotionRepositoryProvider);
    }

    @Override
    public void inject(DrivemateApplication mainApplication) {
      // Until this runs, the application's three injector fields are not set, so screens cannot be
      // dispatched before it.
      injectDrivemateApplication(mainApplication);
    }

    private DrivemateApplication injectDrivemateApplication(DrivemateApplication instance) {
      // Each of the three calls builds its own copy of the injector map and wraps it in a
      // dispatcher of a different target type.
      DrivemateApplication_MembersInjector.injectActivityInjector(instance, dispatchingAndroidInjectorOfActivity());
      DrivemateApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Fragments and dialogs dispatch through this one, typed on androidx Fragment.
      DrivemateApplication_MembersInjector.injectSupportFragmentInjector(instance, dispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }
}
