package asia.drivemate.android.di;
import asia.drivemate.android.screens.account.settings.LanguageListActivity;
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment;
import asia.drivemate.android.screens.consentform.ConsentFormActivity;
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity;
import asia.drivemate.android.screens.eSignature.EsignatureActivity;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment;
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment_MembersInjector;
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment;
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment;
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment;
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment;
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment;
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity;
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity;
import asia.drivemate.android.screens.mycars.MyCarsFragment;
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment;
import asia.drivemate.android.screens.orderlist.OrderListFragment;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment;
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment_MembersInjector;
import asia.drivemate.android.screens.reviewlist.CarReviewFragment;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.android.ui.base.fragment.BaseFragment_MembersInjector;
import asia.drivemate.android.ui.home.HomeActivity;
import dagger.internal.Preconditions;

/**
 * Dagger component with one subcomponent type per screen. Every activity or fragment listed here
 * gets a single field injected: its view-model factory, taken from the shared AppComponentImpl.
 * Adding a screen needs a matching factory and subcomponent pair, named after its contribute
 * method in ActivityModule or FragmentModule.
 */
public final class DaggerAppComponent {
  /**
   * Subcomponent for LanguageListActivity. It keeps only the app component reference; the activity
   * passed to the constructor is not stored, so the subcomponent holds no per-screen state.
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

    /**
     * Sets the fields, then returns the same instance it was given. inject ignores the return
     * value.
     */
    private LanguageListActivity injectLanguageListActivity(LanguageListActivity instance) {
      // viewModelFactory() is called again on every injection, so each activity gets whatever the
      // app component returns at that moment. Whether that is one shared factory depends on
      // AppComponentImpl.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Builds HomeActivity subcomponents. The activity factories below all follow this shape: hold
   * the app component, and on each create call return a new subcomponent bound to it.
   */
  private static final class HomeActivitySubcomponentFactory implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent create(HomeActivity instance) {
      // A null activity fails here with NullPointerException, before any subcomponent is built, so
      // the subcomponent constructor never sees null.
      Preconditions.checkNotNull(instance);
      // A new subcomponent on every call; nothing is cached between activity instances.
      return new HomeActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds ConsentFormActivity subcomponents; same null check and binding as the HomeActivity
   * factory.
   */
  private static final class ConsentFormActivitySubcomponentFactory implements ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConsentFormActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeConsentFormActivity.ConsentFormActivitySubcomponent create(ConsentFormActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ConsentFormActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds DeliveryOptionsActivity subcomponents; same null check and binding as the HomeActivity
   * factory.
   */
  private static final class DeliveryOptionsActivitySubcomponentFactory implements ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeDeliveryOptionsActivity.DeliveryOptionsActivitySubcomponent create(DeliveryOptionsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new DeliveryOptionsActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds ChangeEmailActivity subcomponents; same null check and binding as the HomeActivity
   * factory.
   */
  private static final class ChangeEmailActivitySubcomponentFactory implements ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangeEmailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangeEmailActivity.ChangeEmailActivitySubcomponent create(ChangeEmailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ChangeEmailActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds ChangePhoneActivity subcomponents. ChangePhoneVerifyActivity has its own factory below,
   * so each of the two screens is registered separately.
   */
  private static final class ChangePhoneActivitySubcomponentFactory implements ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangePhoneActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangePhoneActivity.ChangePhoneActivitySubcomponent create(ChangePhoneActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ChangePhoneActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds LanguageListActivity subcomponents for the subcomponent class declared at the top of
   * this file.
   */
  private static final class LanguageListActivitySubcomponentFactory implements ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LanguageListActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeLanguageListActivity.LanguageListActivitySubcomponent create(LanguageListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LanguageListActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds ChangePhoneVerifyActivity subcomponents; same null check and binding as the
   * HomeActivity factory.
   */
  private static final class ChangePhoneVerifyActivitySubcomponentFactory implements ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChangePhoneVerifyActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeChangePhoneVerifyActivity.ChangePhoneVerifyActivitySubcomponent create(ChangePhoneVerifyActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ChangePhoneVerifyActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Builds EsignatureActivity subcomponents; same null check and binding as the HomeActivity
   * factory.
   */
  private static final class EsignatureActivitySubcomponentFactory implements ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EsignatureActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent create(EsignatureActivity instance) {
      Preconditions.checkNotNull(instance);
      return new EsignatureActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for ConsentFormActivity. Like every activity subcomponent here, it fills the
   * field through BaseActivity_MembersInjector, so the field must be reachable from the activity's
   * base class.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for DeliveryOptionsActivity; it injects only the view-model factory, through the
   * base activity injector.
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
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CarCalendarFragment. Fragment subcomponents use BaseFragment_MembersInjector
   * rather than the activity one, because the field comes from the fragment base class.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for OrderListFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for OrderDetailFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CarReviewFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for MyCarsFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      injectMyCarsFragment(fragment);
    }

    private MyCarsFragment injectMyCarsFragment(MyCarsFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for OwnerIdentityFragment. CorporateIdentityFragment, from the same package, has
   * its own subcomponent below.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CorporateIdentityFragment; it injects only the view-model factory, through
   * the base fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CarPhotosFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CarDetailsFragment; it injects only the view-model factory, through the base
   * fragment injector.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for ReviewDialogFragment. Unlike most fragments here, its field goes through the
   * fragment's own members injector, not BaseFragment's.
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
      // This call must match the class that declares viewModelFactory. If that field moves to
      // BaseFragment, this line switches to BaseFragment_MembersInjector.
      ReviewDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for CarPriceFragment. Its interface is nested under
   * FragmentModule_ContributeDailyPriceFragment, so search for that name, not the fragment's, to
   * find the contribute method.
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
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for HomeActivity; it injects only the view-model factory, through the base
   * activity injector.
   */
  private static final class HomeActivitySubcomponentImpl implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private HomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeActivity homeActivityParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for EsignatureActivity; it injects only the view-model factory, through the base
   * activity injector.
   */
  private static final class EsignatureActivitySubcomponentImpl implements ActivityModule_ContributeEsignatureActivity.EsignatureActivitySubcomponent {
    private final EsignatureActivitySubcomponentImpl esignatureActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EsignatureActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        EsignatureActivity esignatureActivityParam) {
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
   * Subcomponent for DriverLanguageDialogFragment. Like ReviewDialogFragment, it is injected
   * through its own members injector rather than BaseFragment's.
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
      // Keep this in step with whichever class declares the view-model factory field. The base
      // fragment injector would not set it here.
      DriverLanguageDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactory());
      return instance;
    }
  }
}
