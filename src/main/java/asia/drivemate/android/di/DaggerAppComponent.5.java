package asia.drivemate.android.di;

import asia.drivemate.android.screens.account.AccountFragment;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment;
import asia.drivemate.android.screens.chatlist.MessagesFragment;
import asia.drivemate.android.screens.chatroom.ChatRoomFragment;
import asia.drivemate.android.screens.createreview.CreateReviewActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment;
import asia.drivemate.android.screens.editcar.EditCarActivity;
import asia.drivemate.android.screens.editcar.location.CarLocationFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment;
import asia.drivemate.android.screens.notification.NotificationListFragment;
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment;
import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment;
import asia.drivemate.android.screens.promotion.PromotionFragment;
import asia.drivemate.android.screens.promotion.RecommendedCarsFragment;
import asia.drivemate.android.screens.referral.ReferralActivity;
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.android.ui.base.fragment.BaseBottomSheetFragment_MembersInjector;
import asia.drivemate.android.ui.base.fragment.BaseFragment_MembersInjector;
import asia.drivemate.android.ui.home.LocationAreaModalDialog;
import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog;
import asia.drivemate.android.ui.home.LocationPickerModalDialog;
import asia.drivemate.android.ui.home.MainActivity;
import asia.drivemate.android.ui.home.MainActivity_MembersInjector;
import asia.drivemate.android.ui.home.ReviewModalDialog;

/**
 * Holds one subcomponent implementation per screen type. Each of them keeps only the
 * AppComponentImpl it is given, so every screen draws its dependencies from that one parent graph.
 */
public final class DaggerAppComponent {
  /**
   * Injects BookingSummaryActivity. Android creates activities and fragments itself, so this class
   * cannot build them. It fills in members on an object that already exists.
   */
  private static final class BookingSummaryActivitySubcomponentImpl implements ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent {
    private final BookingSummaryActivitySubcomponentImpl bookingSummaryActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The screen instance is not kept. The object to fill is passed again to inject, so one
     * subcomponent holds no reference to a particular screen.
     */
    private BookingSummaryActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        BookingSummaryActivity instance) {

      // This is the only state kept. Every value injected below is requested from this parent at
      // the moment inject runs.
      this.appComponentImpl = appComponentImpl;

    }

    /**
     * This is the entry point callers use. The helper's return value is dropped here, because only
     * its effect on the instance matters.
     */
    @Override
    public void inject(BookingSummaryActivity instance) {
      injectBookingSummaryActivity(instance);
    }

    /**
     * Returns the same instance it received, already filled in.
     */
    private BookingSummaryActivity injectBookingSummaryActivity(BookingSummaryActivity instance) {
      // Activities go through BaseActivity_MembersInjector because the factory member sits on
      // their shared base class. If a screen moves to another base class, this call has to change
      // with it.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the booking summary subcomponent: only the base activity's view-model factory is
   * set.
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
      // Fetched from the parent on each call rather than cached in this subcomponent.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the booking summary subcomponent, for ReferralActivity.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the booking summary subcomponent, for CreateReviewActivity.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * MainActivity is the one subcomponent here that injects more than the view-model factory. It
   * also receives a notification repository and a consent form repository.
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

    /**
     * Sets three members on the activity. A dependency added to MainActivity needs a matching call
     * here, or its field is never filled.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The base-class member is set first and the MainActivity members after it, the same order
      // every other screen uses for its base member.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      // Each repository is requested from the parent during this call. Whether two activities
      // share one instance depends on how the parent provides it, not on this class.
      MainActivity_MembersInjector.injectNotificationRepository(instance, appComponentImpl.notificationRepository());
      MainActivity_MembersInjector.injectConsentFormRepository(instance, appComponentImpl.consentFormRepository());
      return instance;
    }
  }

  /**
   * Same shape as the booking summary subcomponent, for OrderDetailActivity.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the booking summary subcomponent, for EditCarActivity.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Modal dialogs use the bottom-sheet base injector rather than the fragment one.
   * LocationAreasPickerModalDialog, LocationAreaModalDialog, LocationPickerModalDialog and
   * ReviewModalDialog all follow this path.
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
      // The factory lands on the bottom-sheet base class, so the dialog's own code reads it from
      // there.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the area picker dialog subcomponent, for LocationAreaModalDialog.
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
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the area picker dialog subcomponent, for LocationPickerModalDialog.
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
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Plain fragments use BaseFragment_MembersInjector. Every fragment subcomponent from here on
   * differs only in its target type.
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
      // Only the view-model factory is set. A member declared on the fragment itself would need
      // its own injector call here.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * ReviewModalDialog sits with the fragments but is injected as a bottom sheet, like the location
   * dialogs.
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
      // Uses the bottom-sheet injector, so ReviewModalDialog must keep extending the bottom-sheet
      // base class.
      BaseBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for PromotionFragment.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * The outer type name is spelled as it is declared in FragmentModule, and it must stay in step
   * with that declaration rather than with the fragment's class name.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for DeliveryOptionsFragment.
   */
  private static final class DeliveryOptionsFragmentSubcomponentImpl implements FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent {
    private final DeliveryOptionsFragmentSubcomponentImpl deliveryOptionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(DeliveryOptionsFragment instance) {
      injectDeliveryOptionsFragment(instance);
    }

    private DeliveryOptionsFragment injectDeliveryOptionsFragment(
        DeliveryOptionsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for AccountFragment.
   */
  private static final class AccountFragmentSubcomponentImpl implements FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent {
    private final AccountFragmentSubcomponentImpl accountFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AccountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AccountFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AccountFragment instance) {
      injectAccountFragment(instance);
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for MessagesFragment.
   */
  private static final class MessagesFragmentSubcomponentImpl implements FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent {
    private final MessagesFragmentSubcomponentImpl messagesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MessagesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MessagesFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MessagesFragment instance) {
      injectMessagesFragment(instance);
    }

    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for ChatRoomFragment.
   */
  private static final class ChatRoomFragmentSubcomponentImpl implements FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent {
    private final ChatRoomFragmentSubcomponentImpl chatRoomFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatRoomFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatRoomFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatRoomFragment instance) {
      injectChatRoomFragment(instance);
    }

    private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for NotificationListFragment.
   */
  private static final class NotificationListFragmentSubcomponentImpl implements FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent {
    private final NotificationListFragmentSubcomponentImpl notificationListFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private NotificationListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        NotificationListFragment instance) {

      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(NotificationListFragment instance) {
      injectNotificationListFragment(instance);
    }

    private NotificationListFragment injectNotificationListFragment(
        NotificationListFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for GalleryPhotoViewFragment.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the recommended cars subcomponent, for CarCheckPointFragment.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * CarPricingFragment and CarLocationFragment are injected the same way as the other fragments,
   * separately from EditCarActivity. Each one gets its factory from the parent, not from the
   * activity's subcomponent.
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
      // The factory comes from the shared parent, so this fragment and EditCarActivity ask the
      // same source.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the pricing fragment subcomponent, for CarLocationFragment.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }
}
