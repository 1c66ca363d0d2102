/*
 * Registers the app's fragments and dialogs with dagger-android so each can receive member
 * injection. For every abstract method annotated @ContributesAndroidInjector, Dagger generates a
 * subcomponent for the returned class and adds that subcomponent's injector factory to a
 * multibound map keyed by the class; the methods themselves are never called. When a listed class
 * asks to be injected, its factory is looked up in that map. A class that asks but is not listed
 * here has no factory, and dagger-android throws at runtime. The module takes effect only in
 * components that include it.
 */
package asia.drivemate.android.di

import asia.drivemate.android.screens.account.AccountFragment
import asia.drivemate.android.screens.carcalendar.CarCalendarFragment
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointFragment
import asia.drivemate.android.screens.chatlist.MessagesFragment
import asia.drivemate.android.screens.chatroom.ChatRoomFragment
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsFragment
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment
import asia.drivemate.android.screens.editcar.location.CarLocationFragment
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment
import asia.drivemate.android.screens.mycars.MyCarsFragment
import asia.drivemate.android.screens.notification.NotificationListFragment
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment
import asia.drivemate.android.screens.orderlist.OrderListFragment
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardFragment
import asia.drivemate.android.screens.photoviewer.GalleryPhotoViewFragment
import asia.drivemate.android.screens.promotion.PromotionFragment
import asia.drivemate.android.screens.promotion.RecommendedCarsFragment
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment
import asia.drivemate.android.screens.reviewlist.CarReviewFragment
import asia.drivemate.android.ui.home.LocationAreaModalDialog
import asia.drivemate.android.ui.home.LocationAreasPickerModalDialog
import asia.drivemate.android.ui.home.LocationPickerModalDialog
import asia.drivemate.android.ui.home.ReviewModalDialog
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract because Dagger reads only the annotated signatures and generates the implementing code;
 * this class is never instantiated.
 */
@Module
abstract class FragmentModule {

    /**
     * The return type picks the class that gets an injector factory; if two methods returned the
     * same class, the map key would be duplicated and the build would fail at compile time.
     */
    @ContributesAndroidInjector
    abstract fun contributeAccountFragment(): AccountFragment

    @ContributesAndroidInjector
    abstract fun contributeCarCheckPointFragment(): CarCheckPointFragment

    @ContributesAndroidInjector
    abstract fun contributeCarCalendarFragment(): CarCalendarFragment

    /**
     * No modules are passed to the annotation, so each generated subcomponent adds no bindings of
     * its own, and the class can be injected only with what its parent component already provides.
     */
    @ContributesAndroidInjector
    abstract fun contributeLocationPickerModalDialog(): LocationPickerModalDialog

    @ContributesAndroidInjector
    abstract fun contributeNotificationListFragment(): NotificationListFragment

    @ContributesAndroidInjector
    abstract fun contributeLocationAreaModalDialog(): LocationAreaModalDialog

    @ContributesAndroidInjector
    abstract fun contributeLocationAreasPickerModalDialog(): LocationAreasPickerModalDialog

    /**
     * None of these methods carries a scope annotation, so the generated subcomponents are
     * unscoped: each injection builds unscoped dependencies anew, and only bindings scoped in the
     * parent are shared.
     */
    @ContributesAndroidInjector
    abstract fun contributeGalleryPhotoViewFragment(): GalleryPhotoViewFragment

    @ContributesAndroidInjector
    abstract fun contributeMessagesFragment(): MessagesFragment

    @ContributesAndroidInjector
    abstract fun contributeChatRoomFragment(): ChatRoomFragment

    @ContributesAndroidInjector
    abstract fun contributeOrderListFragment(): OrderListFragment

    @ContributesAndroidInjector
    abstract fun contributeOrderDetailFragment(): OrderDetailFragment

    @ContributesAndroidInjector
    abstract fun contributeReviewModalDialog(): ReviewModalDialog
    @ContributesAndroidInjector
    abstract fun contributeReviewDialogFragment(): ReviewDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCorporateIdentityFragment(): CorporateIdentityFragment

    @ContributesAndroidInjector
    abstract fun contributePromotionFragment(): PromotionFragment

    @ContributesAndroidInjector
    abstract fun contributeRecommendedCarsFragment(): RecommendedCarsFragment

    /**
     * Dagger ignores method names, so this entry is keyed solely by CarPriceFragment and is
     * separate from the CarPricingFragment entry below.
     */
    @ContributesAndroidInjector
    abstract fun contributeDailyPriceFragment(): CarPriceFragment

    @ContributesAndroidInjector
    abstract fun contributeCarPricingFragment(): CarPricingFragment

    @ContributesAndroidInjector
    abstract fun contributeCarReviewFragment(): CarReviewFragment

    @ContributesAndroidInjector
    abstract fun contributeCarLocationFragment(): CarLocationFragment

    @ContributesAndroidInjector
    abstract fun contributeCarDetailsFragment(): CarDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeOwnerDashboardragment(): OwnerDashboardFragment

    @ContributesAndroidInjector
    abstract fun contributeOwnerIdentityFragment(): OwnerIdentityFragment

    @ContributesAndroidInjector
    abstract fun contributeCarPhotosFragment(): CarPhotosFragment

    @ContributesAndroidInjector
    abstract fun contributeDriverLanguageDialogFragment(): DriverLanguageDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeMyCarsFragment(): MyCarsFragment

    @ContributesAndroidInjector
    abstract fun contributeDeliveryOptionsFragment(): DeliveryOptionsFragment

}
