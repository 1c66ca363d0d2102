package asia.drivemate.android.di;

import asia.drivemate.android.screens.account.AccountFragment;
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment;
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment;
import asia.drivemate.android.screens.chatlist.MessagesFragment;
import asia.drivemate.android.screens.chatroom.ChatRoomFragment;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment;
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment;
import asia.drivemate.android.screens.editcar.location.CarLocationFragment;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment;
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment;
import asia.drivemate.android.screens.mycars.MyCarsFragment;
import asia.drivemate.android.screens.notification.NotificationListFragment;
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment;
import asia.drivemate.android.screens.orderlist.OrderListFragment;
import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment;
import asia.drivemate.android.screens.reviewlist.CarReviewFragment;
import asia.drivemate.android.ui.base.fragment.BaseFragment_MembersInjector;
import dagger.internal.Preconditions;

// Fragment subcomponent implementations and factories that inject fragments through the shared
// view model factory.
public final class DaggerAppComponent {
  /**
   * Keeps only the app component. Every DeliveryOptionsFragment injected through this subcomponent
   * gets its view model factory from that one component.
   */
  private static final class DeliveryOptionsFragmentSubcomponentImpl implements FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent {
    private final DeliveryOptionsFragmentSubcomponentImpl deliveryOptionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment argument is not stored. Members are set on whichever instance is later passed
     * to inject.
     */
    private DeliveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsFragment deliveryOptionsFragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsFragment fragment) {
      // The returned instance is dropped here. Injection works by setting fields on the fragment
      // in place.
      injectDeliveryOptionsFragment(fragment);
    }

    /**
     * Sets only the BaseFragment view model factory. No DeliveryOptionsFragment-specific field is
     * injected here.
     */
    private DeliveryOptionsFragment injectDeliveryOptionsFragment(
        DeliveryOptionsFragment instance) {
      // viewModelFactory() is called again on every injection and is not held by this
      // subcomponent. Injecting the same fragment twice sets the field twice from the app
      // component.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Same shape as the delivery options subcomponent. It holds the app component and sets only the
   * view model factory on AccountFragment.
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

    /**
     * Only the base-class setter runs. Any AccountFragment field beyond the view model factory is
     * left as it was.
     */
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Holds only the app component. Injection sets the view model factory on MessagesFragment and
   * nothing else.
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

    /**
     * Each call asks the app component for the view model factory again rather than reusing an
     * earlier result.
     */
    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Holds only the app component. Injection sets the view model factory on ChatRoomFragment and
   * nothing else.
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

    /**
     * ChatRoomFragment receives the same single base-class field as the other fragments in this
     * file.
     */
    private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Holds only the app component. Injection sets the view model factory on
   * NotificationListFragment and nothing else.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Holds the app component so that each create call builds a fresh subcomponent bound to it.
   * Nothing is kept between calls.
   */
  private static final class DeliveryOptionsFragmentSubcomponentFactory implements FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDeliveryOptionsFragment.DeliveryOptionsFragmentSubcomponent create(
        DeliveryOptionsFragment instance) {
      // A null fragment throws here, before any subcomponent is built, so no subcomponent ever
      // exists for a null instance.
      Preconditions.checkNotNull(instance);
      // A new subcomponent is allocated on every call, so two fragments never share one.
      return new DeliveryOptionsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Same null check and wiring as the delivery options factory, for AccountFragment.
   */
  private static final class AccountFragmentSubcomponentFactory implements FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeAccountFragment.AccountFragmentSubcomponent create(
        AccountFragment instance) {
      // A null AccountFragment is rejected before construction, which is the order every factory
      // here follows.
      Preconditions.checkNotNull(instance);
      return new AccountFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Same null check and wiring as the delivery options factory, for MessagesFragment.
   */
  private static final class MessagesFragmentSubcomponentFactory implements FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MessagesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeMessagesFragment.MessagesFragmentSubcomponent create(
        MessagesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MessagesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Same null check and wiring as the delivery options factory, for ChatRoomFragment.
   */
  private static final class ChatRoomFragmentSubcomponentFactory implements FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatRoomFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeChatRoomFragment.ChatRoomFragmentSubcomponent create(
        ChatRoomFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatRoomFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Same null check and wiring as the delivery options factory, for NotificationListFragment.
   */
  private static final class NotificationListFragmentSubcomponentFactory implements FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NotificationListFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeNotificationListFragment.NotificationListFragmentSubcomponent create(
        NotificationListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new NotificationListFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for GalleryPhotoViewFragment. It passes the same app component and
   * rejects a null fragment first.
   */
  private static final class GalleryPhotoViewFragmentSubcomponentFactory implements FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GalleryPhotoViewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeGalleryPhotoViewFragment.GalleryPhotoViewFragmentSubcomponent create(
        GalleryPhotoViewFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GalleryPhotoViewFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarCheckPointFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarCheckPointFragmentSubcomponentFactory implements FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarCheckPointFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarCheckPointFragment.CarCheckPointFragmentSubcomponent create(
        CarCheckPointFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarCheckPointFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarPricingFragment. It is separate from
   * CarPriceFragmentSubcomponentFactory even though both fragments sit in the pricing package.
   */
  private static final class CarPricingFragmentSubcomponentFactory implements FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPricingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarPricingFragment.CarPricingFragmentSubcomponent create(
        CarPricingFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarPricingFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarLocationFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarLocationFragmentSubcomponentFactory implements FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarLocationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarLocationFragment.CarLocationFragmentSubcomponent create(
        CarLocationFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarLocationFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarPhotosFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarPhotosFragmentSubcomponentFactory implements FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPhotosFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarPhotosFragment.CarPhotosFragmentSubcomponent create(
        CarPhotosFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarPhotosFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CorporateIdentityFragment. It is kept apart from the
   * OwnerIdentityFragment factory, so each fragment type has its own binding.
   */
  private static final class CorporateIdentityFragmentSubcomponentFactory implements FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CorporateIdentityFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCorporateIdentityFragment.CorporateIdentityFragmentSubcomponent create(
        CorporateIdentityFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CorporateIdentityFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for OwnerIdentityFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class OwnerIdentityFragmentSubcomponentFactory implements FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OwnerIdentityFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOwnerIdentityFragment.OwnerIdentityFragmentSubcomponent create(
        OwnerIdentityFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OwnerIdentityFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarDetailsFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarDetailsFragmentSubcomponentFactory implements FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarDetailsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarDetailsFragment.CarDetailsFragmentSubcomponent create(
        CarDetailsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarDetailsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * The interface comes from FragmentModule_ContributeDailyPriceFragment while the fragment type
   * is CarPriceFragment. Renaming either side must keep the two paired, or this factory no longer
   * matches its module.
   */
  private static final class CarPriceFragmentSubcomponentFactory implements FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarPriceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDailyPriceFragment.CarPriceFragmentSubcomponent create(
        CarPriceFragment instance) {
      // The null check guards CarPriceFragment, not a type named after the DailyPrice module.
      Preconditions.checkNotNull(instance);
      return new CarPriceFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarReviewFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarReviewFragmentSubcomponentFactory implements FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarReviewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarReviewFragment.CarReviewFragmentSubcomponent create(
        CarReviewFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarReviewFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for the dialog fragment DriverLanguageDialogFragment through the same
   * path as the screen fragments.
   */
  private static final class DriverLanguageDialogFragmentSubcomponentFactory implements FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DriverLanguageDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeDriverLanguageDialogFragment.DriverLanguageDialogFragmentSubcomponent create(
        DriverLanguageDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DriverLanguageDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for the dialog fragment ReviewDialogFragment through the same path as the
   * screen fragments.
   */
  private static final class ReviewDialogFragmentSubcomponentFactory implements FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReviewDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeReviewDialogFragment.ReviewDialogFragmentSubcomponent create(
        ReviewDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ReviewDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for CarCalendarFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class CarCalendarFragmentSubcomponentFactory implements FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CarCalendarFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCarCalendarFragment.CarCalendarFragmentSubcomponent create(
        CarCalendarFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CarCalendarFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for OrderDetailFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class OrderDetailFragmentSubcomponentFactory implements FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OrderDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOrderDetailFragment.OrderDetailFragmentSubcomponent create(
        OrderDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OrderDetailFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for OrderListFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class OrderListFragmentSubcomponentFactory implements FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OrderListFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeOrderListFragment.OrderListFragmentSubcomponent create(
        OrderListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OrderListFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds subcomponents for MyCarsFragment with the same app component. A null fragment is
   * rejected first.
   */
  private static final class MyCarsFragmentSubcomponentFactory implements FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MyCarsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeMyCarsFragment.MyCarsFragmentSubcomponent create(
        MyCarsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MyCarsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }
}
