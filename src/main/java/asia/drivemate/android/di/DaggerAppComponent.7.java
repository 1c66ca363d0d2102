package asia.drivemate.android.di;
import asia.drivemate.android.screens.booking.BookingActivity;
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity;
import asia.drivemate.android.screens.createreview.CreateReviewActivity;
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity;
import asia.drivemate.android.screens.document.DocumentsActivity;
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity;
import asia.drivemate.android.screens.editcar.EditCarActivity;
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity;
import asia.drivemate.android.screens.editprofile.EditProfileActivity;
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity;
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity;
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment;
import asia.drivemate.android.screens.payment.PaymentActivity;
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity;
import asia.drivemate.android.screens.promotion.PromotionFragment;
import asia.drivemate.android.screens.promotion.RecommendedCarsFragment;
import asia.drivemate.android.screens.referral.ReferralActivity;
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity;
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity;
import asia.drivemate.android.ui.base.activity.BaseActivity_MembersInjector;
import asia.drivemate.android.ui.home.LocationAreaModalDialog;
import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog;
import asia.drivemate.android.ui.home.LocationPickerModalDialog;
import asia.drivemate.android.ui.home.MainActivity;
import asia.drivemate.android.ui.home.ReviewModalDialog;
import dagger.internal.Preconditions;

/**
 * Object graph for the app's screens. Each factory turns one screen instance into a subcomponent,
 * and each subcomponent fills that screen's fields from the shared AppComponentImpl. A new screen
 * needs a factory and a subcomponent that implement the nested interfaces of its module method.
 */
public final class DaggerAppComponent {

    /**
     * Per-screen graph for EditProfileActivity. It keeps only the parent component and adds no
     * bindings of its own, so everything it injects comes from the app-wide graph.
     */
    private static final class EditProfileActivitySubcomponentImpl implements ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent {

        private final EditProfileActivitySubcomponentImpl editProfileActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * Reached only through EditProfileActivitySubcomponentFactory.create, which has already
         * rejected a null activity.
         */
        private EditProfileActivitySubcomponentImpl(AppComponentImpl appComponentImpl, EditProfileActivity instance) {
            this.appComponentImpl = appComponentImpl;
        }

        /**
         * The screen calls this to receive its dependencies. It must run before the screen reads
         * its view model factory, because that member is set only here.
         */
        @Override
        public void inject(EditProfileActivity activity) {
            injectEditProfileActivity(activity);
        }

        /**
         * Sets the one member these screens take from BaseActivity. viewModelFactory() is asked
         * again on every injection, so whether two screens share one factory depends on how
         * AppComponentImpl provides it, not on this class. The returned instance is ignored by
         * inject.
         */
        private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
            BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
            return instance;
        }
    }

    /**
     * Same pattern as the edit-profile graph: ChangePasswordActivity receives only the view model
     * factory from the parent.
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
            // Runs on each inject call, so injecting the same activity twice replaces the field
            // with whatever the parent supplies the second time.
            BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
            return instance;
        }
    }

    /**
     * Graph for SmartMatchDetailActivity. Like the other activity graphs here, it injects only the
     * view model factory.
     */
    private static final class SmartMatchDetailActivitySubcomponentImpl implements ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent {

        private final SmartMatchDetailActivitySubcomponentImpl smartMatchDetailActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private SmartMatchDetailActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SmartMatchDetailActivity instance) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(SmartMatchDetailActivity activity) {
            injectSmartMatchDetailActivity(activity);
        }

        private SmartMatchDetailActivity injectSmartMatchDetailActivity(SmartMatchDetailActivity instance) {
            BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
            return instance;
        }
    }

    /**
     * Graph for PhotoViewerActivity. It takes nothing beyond the base activity member, so any
     * further field on that screen stays unset unless this method grows.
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
            BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
            return instance;
        }
    }

    /**
     * Graph for CarWithDriverActivity. It has the same single injection as its siblings and no
     * state of its own besides the parent.
     */
    private static final class CarWithDriverActivitySubcomponentImpl implements ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent {

        private final CarWithDriverActivitySubcomponentImpl carWithDriverActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private CarWithDriverActivitySubcomponentImpl(AppComponentImpl appComponentImpl, CarWithDriverActivity instance) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(CarWithDriverActivity activity) {
            injectCarWithDriverActivity(activity);
        }

        private CarWithDriverActivity injectCarWithDriverActivity(CarWithDriverActivity instance) {
            BaseActivity_MembersInjector.injectViewModelFactory(instance, this.appComponentImpl.viewModelFactory());
            return instance;
        }
    }

    /**
     * Factory that the module binding uses to make one subcomponent per EditProfileActivity. It
     * holds the parent so every subcomponent draws from the same app-wide graph.
     */
    private static final class EditProfileActivitySubcomponentFactory implements ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private EditProfileActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeEditProfileActivity.EditProfileActivitySubcomponent create(EditProfileActivity instance) {
            // A null activity throws NullPointerException here, so no subcomponent is ever built
            // without a screen.
            Preconditions.checkNotNull(instance);
            // Each create call builds a new subcomponent and nothing is cached. Two calls for the
            // same activity give two separate objects that share one parent.
            return new EditProfileActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for ChangePasswordActivity graphs. It applies the same null rule and gives a new
     * object per call.
     */
    private static final class ChangePasswordActivitySubcomponentFactory implements ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private ChangePasswordActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeChangePasswordActivity.ChangePasswordActivitySubcomponent create(ChangePasswordActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ChangePasswordActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for SmartMatchDetailActivity graphs. The parent reference is its only state, so it
     * can serve any number of screens.
     */
    private static final class SmartMatchDetailActivitySubcomponentFactory implements ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private SmartMatchDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeSmartMatchDetailActivity.SmartMatchDetailActivitySubcomponent create(SmartMatchDetailActivity instance) {
            Preconditions.checkNotNull(instance);
            return new SmartMatchDetailActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for PhotoViewerActivity graphs. It rejects null and creates a new subcomponent each
     * time.
     */
    private static final class PhotoViewerActivitySubcomponentFactory implements ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private PhotoViewerActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributePhotoViewerActivity.PhotoViewerActivitySubcomponent create(PhotoViewerActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PhotoViewerActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for CarWithDriverActivity graphs. The check runs before construction, so a null
     * never reaches the subcomponent constructor.
     */
    private static final class CarWithDriverActivitySubcomponentFactory implements ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private CarWithDriverActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeCarWithDriverActivity.CarWithDriverActivitySubcomponent create(CarWithDriverActivity instance) {
            Preconditions.checkNotNull(instance);
            return new CarWithDriverActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for MainActivity graphs. A null activity throws, and every call hands the same
     * parent to a fresh subcomponent.
     */
    private static final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity instance) {
            Preconditions.checkNotNull(instance);
            return new MainActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Fragment factories follow the activity rule. A null RecommendedCarsFragment throws before
     * any subcomponent exists.
     */
    private static final class RecommendedCarsFragmentSubcomponentFactory implements FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private RecommendedCarsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeRecommendedCarsFragment.RecommendedCarsFragmentSubcomponent create(RecommendedCarsFragment instance) {
            Preconditions.checkNotNull(instance);
            return new RecommendedCarsFragmentSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for PromotionFragment graphs. It creates a new subcomponent per fragment instance,
     * tied to the app-wide parent.
     */
    private static final class PromotionFragmentSubcomponentFactory implements FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private PromotionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributePromotionFragment.PromotionFragmentSubcomponent create(PromotionFragment instance) {
            Preconditions.checkNotNull(instance);
            return new PromotionFragmentSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for OwnerDashboardFragment graphs. The module interface is referenced as spelled,
     * and create rejects a null fragment.
     */
    private static final class OwnerDashboardFragmentSubcomponentFactory implements FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private OwnerDashboardFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeOwnerDashboardragment.OwnerDashboardFragmentSubcomponent create(OwnerDashboardFragment instance) {
            Preconditions.checkNotNull(instance);
            return new OwnerDashboardFragmentSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for AddCreditCardActivity graphs. It applies the null check and then builds a new
     * subcomponent around the shared parent.
     */
    private static final class AddCreditCardActivitySubcomponentFactory implements ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private AddCreditCardActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeAddCreditCardActivity.AddCreditCardActivitySubcomponent create(AddCreditCardActivity instance) {
            Preconditions.checkNotNull(instance);
            return new AddCreditCardActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for CarListingSummaryActivity graphs. It follows the same create rule as the other
     * activity factories.
     */
    private static final class CarListingSummaryActivitySubcomponentFactory implements ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private CarListingSummaryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeCarListingSummaryActivity.CarListingSummaryActivitySubcomponent create(CarListingSummaryActivity instance) {
            Preconditions.checkNotNull(instance);
            return new CarListingSummaryActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for PaymentActivity graphs. A null activity throws NullPointerException, and
     * otherwise each call returns a new object.
     */
    private static final class PaymentActivitySubcomponentFactory implements ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private PaymentActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributePaymentActivity.PaymentActivitySubcomponent create(PaymentActivity instance) {
            Preconditions.checkNotNull(instance);
            return new PaymentActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for LocationAreasPickerModalDialog graphs. Dialogs are handled by the fragment
     * module, and a null dialog is rejected.
     */
    private static final class LocationAreasPickerModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private LocationAreasPickerModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeLocationAreasPickerModalDialog.LocationAreasPickerModalDialogSubcomponent create(LocationAreasPickerModalDialog instance) {
            Preconditions.checkNotNull(instance);
            return new LocationAreasPickerModalDialogSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for LocationAreaModalDialog graphs. It is a separate type from the areas-picker
     * factory above, with its own module interface.
     */
    private static final class LocationAreaModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private LocationAreaModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeLocationAreaModalDialog.LocationAreaModalDialogSubcomponent create(LocationAreaModalDialog instance) {
            Preconditions.checkNotNull(instance);
            return new LocationAreaModalDialogSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for OrderDetailActivity graphs. Only the parent is retained between calls.
     */
    private static final class OrderDetailActivitySubcomponentFactory implements ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private OrderDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeOrderDetailActivity.OrderDetailActivitySubcomponent create(OrderDetailActivity instance) {
            Preconditions.checkNotNull(instance);
            return new OrderDetailActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for LocationPickerModalDialog graphs. It makes a new subcomponent per dialog
     * instance after the null check.
     */
    private static final class LocationPickerModalDialogSubcomponentFactory implements FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private LocationPickerModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeLocationPickerModalDialog.LocationPickerModalDialogSubcomponent create(LocationPickerModalDialog instance) {
            Preconditions.checkNotNull(instance);
            return new LocationPickerModalDialogSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for BookingActivity graphs. It follows the same null rule and per-call construction
     * as its siblings.
     */
    private static final class BookingActivitySubcomponentFactory implements ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private BookingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeBookingActivity.BookingActivitySubcomponent create(BookingActivity instance) {
            Preconditions.checkNotNull(instance);
            return new BookingActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for YourTravelCreditActivity graphs. It rejects null and keeps no per-screen state.
     */
    private static final class YourTravelCreditActivitySubcomponentFactory implements ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private YourTravelCreditActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeYourTravelCreditActivity.YourTravelCreditActivitySubcomponent create(YourTravelCreditActivity instance) {
            Preconditions.checkNotNull(instance);
            return new YourTravelCreditActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for BookingSummaryActivity graphs. Every subcomponent it makes shares the one
     * AppComponentImpl passed in here.
     */
    private static final class BookingSummaryActivitySubcomponentFactory implements ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private BookingSummaryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeBookingSummaryActivity.BookingSummaryActivitySubcomponent create(BookingSummaryActivity instance) {
            Preconditions.checkNotNull(instance);
            return new BookingSummaryActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for DocumentsActivity graphs. The check and construction order is the same as in
     * every other factory.
     */
    private static final class DocumentsActivitySubcomponentFactory implements ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private DocumentsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeDocumentsActivity.DocumentsActivitySubcomponent create(DocumentsActivity instance) {
            Preconditions.checkNotNull(instance);
            return new DocumentsActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for ReferralActivity graphs. A null activity throws before the subcomponent
     * constructor runs.
     */
    private static final class ReferralActivitySubcomponentFactory implements ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private ReferralActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeReferralActivity.ReferralActivitySubcomponent create(ReferralActivity instance) {
            Preconditions.checkNotNull(instance);
            return new ReferralActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for CreateReviewActivity graphs. It creates a new subcomponent per call, backed by
     * the shared parent.
     */
    private static final class CreateReviewActivitySubcomponentFactory implements ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private CreateReviewActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeCreateReviewActivity.CreateReviewActivitySubcomponent create(CreateReviewActivity instance) {
            Preconditions.checkNotNull(instance);
            return new CreateReviewActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for ReviewModalDialog graphs. The fragment module owns this dialog, and null is
     * rejected the same way.
     */
    private static final class ReviewModalDialogSubcomponentFactory implements FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private ReviewModalDialogSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FragmentModule_ContributeReviewModalDialog.ReviewModalDialogSubcomponent create(ReviewModalDialog instance) {
            Preconditions.checkNotNull(instance);
            return new ReviewModalDialogSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Factory for EditCarActivity graphs. Only the parent is held, so the factory can be reused
     * across screens.
     */
    private static final class EditCarActivitySubcomponentFactory implements ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent.Factory {

        private final AppComponentImpl appComponentImpl;

        private EditCarActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_ContributeEditCarActivity.EditCarActivitySubcomponent create(EditCarActivity instance) {
            Preconditions.checkNotNull(instance);
            return new EditCarActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

}
