/*
 * Collects the app's screen ViewModels into one Dagger multibound map keyed by class. Each
 * abstract method pairs @Binds, which aliases a concrete ViewModel to the ViewModel supertype,
 * with @IntoMap and @ViewModelMapKey, which file that alias under the concrete class. Dagger
 * merges all entries into a Map<Class<out ViewModel>, Provider<ViewModel>> that can be injected
 * wherever the module is installed. Values arrive as Providers, so no ViewModel is built until a
 * caller asks for the entry of its class. A class without an entry here has no map value, and a
 * lookup by that class returns null.
 */
package asia.drivemate.android.di

import androidx.lifecycle.ViewModel
import asia.drivemate.android.screens.account.AccountViewModel
import asia.drivemate.android.screens.booking.BookingViewModel
import asia.drivemate.android.screens.bookingsummary.BookingSummaryViewModel
import asia.drivemate.android.screens.carcalendar.CalendarViewModel
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel
import asia.drivemate.android.screens.chatlist.MessagesViewModel
import asia.drivemate.android.screens.chatroom.ChatRoomViewModel
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.screens.createreview.CreateReviewViewModel
import asia.drivemate.android.screens.creditcard.AddCreditCardViewModel
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsViewModel
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.screens.editcar.CarListingSummaryViewModel
import asia.drivemate.android.screens.editcar.EditCarViewModel
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageViewModel
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel
import asia.drivemate.android.screens.editcar.location.CarLocationViewModel
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityViewModel
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityViewModel
import asia.drivemate.android.screens.editcar.photos.CarPhotosViewModel
import asia.drivemate.android.screens.editcar.pricing.PricingViewModel
import asia.drivemate.android.screens.editprofile.EditProfileViewModel
import asia.drivemate.android.screens.editprofile.email.ChangeEmailViewModel
import asia.drivemate.android.screens.editprofile.password.ChangePasswordViewModel
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneViewModel
import asia.drivemate.android.screens.mycars.MyCarsViewModel
import asia.drivemate.android.screens.notification.NotificationViewModel
import asia.drivemate.android.screens.orderdetail.OrderViewModel
import asia.drivemate.android.screens.orderlist.OrderListViewModel
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardViewModel
import asia.drivemate.android.screens.payment.PaymentViewModel
import asia.drivemate.android.screens.photoviewer.PhotoViewerViewModel
import asia.drivemate.android.screens.promotion.PromotionViewModel
import asia.drivemate.android.screens.referral.ReferralViewModel
import asia.drivemate.android.screens.reviewdialog.ReviewDialogViewModel
import asia.drivemate.android.screens.reviewlist.CarReviewViewModel
import asia.drivemate.android.screens.smartmatch.SmartMatchViewModel
import asia.drivemate.android.screens.travelcredit.TravelCreditViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * The key class and the parameter type must agree. A caller that looks up
     * AccountViewModel::class and casts the result relies on the entry under that key really being
     * an AccountViewModel, so a mismatched key would surface as a ClassCastException at that cast.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(AccountViewModel::class)
    abstract fun bindAccountViewModel(viewModel: AccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(AddCreditCardViewModel::class)
    abstract fun bindAddCreditCardViewModel(viewModel: AddCreditCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(BookingViewModel::class)
    abstract fun bindBookingViewModel(viewModel: BookingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ConsentFormViewModel::class)
    abstract fun bindConsentFormViewModel(viewModel: ConsentFormViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CalendarViewModel::class)
    abstract fun bindCalendarViewModel(viewModel: CalendarViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CreateReviewViewModel::class)
    abstract fun bindCreateReviewViewModel(viewModel: CreateReviewViewModel): ViewModel

    /**
     * These bindings carry no scope, so each Provider.get() yields whatever the ViewModel class's
     * own binding gives, which is a fresh instance when that class is unscoped.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(OrderViewModel::class)
    abstract fun bindOrderViewModel(viewModel: OrderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(OrderListViewModel::class)
    abstract fun bindOrderListViewModel(viewModel: OrderListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(BookingSummaryViewModel::class)
    abstract fun bindBookingSummaryViewModel(viewModel: BookingSummaryViewModel): ViewModel

    /**
     * Dagger ignores method names: this entry is found only by the key
     * PhotoViewerViewModel::class, whatever the method is called.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(PhotoViewerViewModel::class)
    abstract fun bindCarPhotoViewerViewModel(viewModel: PhotoViewerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(SmartMatchViewModel::class)
    abstract fun bindSmartMatchViewModel(viewModel: SmartMatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(MessagesViewModel::class)
    abstract fun bindSmartMessagesViewModel(viewModel: MessagesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ChatRoomViewModel::class)
    abstract fun bindSmartChatRoomViewModel(viewModel: ChatRoomViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ChangeEmailViewModel::class)
    abstract fun bindChangeEmailViewModel(viewModel: ChangeEmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ChangePhoneViewModel::class)
    abstract fun bindChangePhoneViewModel(viewModel: ChangePhoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ChangePasswordViewModel::class)
    abstract fun bindChangePasswordViewModel(viewModel: ChangePasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ReferralViewModel::class)
    abstract fun bindReferralViewModel(viewModel: ReferralViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CarReviewViewModel::class)
    abstract fun bindCarReviewViewModel(viewModel: CarReviewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(TravelCreditViewModel::class)
    abstract fun bindTravelCreditViewModel(viewModel: TravelCreditViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(ReviewDialogViewModel::class)
    abstract fun bindReviewDialogViewModel(viewModel: ReviewDialogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CorporateIdentityViewModel::class)
    abstract fun bindCorporateIdentityViewModel(viewModel: CorporateIdentityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CarListingSummaryViewModel::class)
    abstract fun bindCarListingSummaryViewModel(viewModel: CarListingSummaryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(PricingViewModel::class)
    abstract fun bindPricingViewModel(viewModel: PricingViewModel): ViewModel

    /**
     * Each ViewModel's constructor dependencies are resolved from the component that installs this
     * module, so every type they need must be bound there.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(EditProfileViewModel::class)
    abstract fun bindEditProfileViewModel(viewModel: EditProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(PromotionViewModel::class)
    abstract fun bindPromotionViewModel(viewModel: PromotionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(NotificationViewModel::class)
    abstract fun bindNotificationViewModel(viewModel: NotificationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CarLocationViewModel::class)
    abstract fun bindCarLocationViewModel(viewModel: CarLocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(DocumentsViewModel::class)
    abstract fun bindDocumentsViewModel(viewModel: DocumentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(OwnerDashboardViewModel::class)
    abstract fun bindOwnerDashbaordViewModel(viewModel: OwnerDashboardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(OwnerIdentityViewModel::class)
    abstract fun bindOwnerIdentityViewModel(viewModel: OwnerIdentityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CarPhotosViewModel::class)
    abstract fun bindCarPhotosViewModel(viewModel: CarPhotosViewModel): ViewModel
    /**
     * Lookups go purely by key, so declaration order has no bearing on them, and entries can be
     * added anywhere in the class.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(CarDetailsViewModel::class)
    abstract fun bindCarDetailsViewModel(viewModel: CarDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(CarWithDriverViewModel::class)
    abstract fun bindCarWithDriverViewModel(viewModel: CarWithDriverViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(DriverLanguageViewModel::class)
    abstract fun bindDriverLanguageViewModel(viewModel: DriverLanguageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(MyCarsViewModel::class)
    abstract fun bindMyCarsViewModel(viewModel: MyCarsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelMapKey(EditCarViewModel::class)
    abstract fun bindEditCarViewModel(viewModel: EditCarViewModel): ViewModel

    /**
     * At runtime the keys are Java Class objects, since the KClass in the annotation becomes a
     * Class in the generated map. A lookup must therefore use the Java class, for example
     * CarCheckPointViewModel::class.java.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(CarCheckPointViewModel::class)
    abstract fun bindCarCheckPointViewModel(viewModel: CarCheckPointViewModel): ViewModel

    /**
     * Registering another ViewModel takes one more method of this shape; without it, that class
     * has no map entry and lookups by it find nothing.
     */
    @Binds
    @IntoMap
    @ViewModelMapKey(DeliveryOptionsViewModel::class)
    abstract fun bindCDeliveryOptionsViewModel(viewModel: DeliveryOptionsViewModel): ViewModel

}
