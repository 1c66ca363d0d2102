/*
 * Declares, for Dagger's Android extension, which activities can receive member injection. For
 * each abstract method, Dagger generates a subcomponent and an injector factory for the returned
 * activity type. These factories fill the map behind the application's DispatchingAndroidInjector
 * instances, which look up an activity by its exact class when it is injected. App code never
 * calls these methods; only their return types matter to code generation.
 */
package asia.drivemate.android.di

import asia.drivemate.android.screens.account.settings.LanguageListActivity
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.createreview.CreateReviewActivity
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.eSignature.EsignatureActivity
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity
import asia.drivemate.android.screens.editcar.EditCarActivity
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity
import asia.drivemate.android.screens.editprofile.EditProfileActivity
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneVerifyActivity
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.screens.payment.PaymentActivity
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.screens.referral.ReferralActivity
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity
import asia.drivemate.android.ui.home.HomeActivity
import asia.drivemate.android.ui.home.MainActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {
    /**
     * The empty parentheses install no extra modules, so the generated subcomponent has no
     * bindings or scope of its own; everything injected into the activity comes from the parent
     * graph.
     */
    @ContributesAndroidInjector() abstract fun contributeMainActivity(): MainActivity
    @ContributesAndroidInjector() abstract fun contributeHomeActivity(): HomeActivity
    @ContributesAndroidInjector() abstract fun contributeSmartMatchDetailActivity(): SmartMatchDetailActivity
    @ContributesAndroidInjector() abstract fun contributeOrderDetailActivity(): OrderDetailActivity
    @ContributesAndroidInjector() abstract fun contributeBookingActivity(): BookingActivity
    @ContributesAndroidInjector() abstract fun contributeBookingSummaryActivity(): BookingSummaryActivity
    @ContributesAndroidInjector() abstract fun contributeLanguageListActivity(): LanguageListActivity
    @ContributesAndroidInjector() abstract fun contributeEditProfileActivity(): EditProfileActivity
    @ContributesAndroidInjector() abstract fun contributePaymentActivity(): PaymentActivity
    @ContributesAndroidInjector() abstract fun contributeEditCarActivity(): EditCarActivity
    @ContributesAndroidInjector() abstract fun contributeDocumentsActivity(): DocumentsActivity
    @ContributesAndroidInjector() abstract fun contributePhotoViewerActivity(): PhotoViewerActivity
    @ContributesAndroidInjector() abstract fun contributeChangePhoneActivity(): ChangePhoneActivity
    @ContributesAndroidInjector() abstract fun contributeChangePhoneVerifyActivity(): ChangePhoneVerifyActivity
    @ContributesAndroidInjector() abstract fun contributeCarListingSummaryActivity(): CarListingSummaryActivity
    @ContributesAndroidInjector() abstract fun contributeChangeEmailActivity(): ChangeEmailActivity
    @ContributesAndroidInjector() abstract fun contributeChangePasswordActivity(): ChangePasswordActivity
    @ContributesAndroidInjector() abstract fun contributeReferralActivity(): ReferralActivity
    @ContributesAndroidInjector() abstract fun contributeDeliveryOptionsActivity(): DeliveryOptionsActivity
    @ContributesAndroidInjector() abstract fun contributeAddCreditCardActivity(): AddCreditCardActivity
    @ContributesAndroidInjector() abstract fun contributeConsentFormActivity(): ConsentFormActivity
    @ContributesAndroidInjector() abstract fun contributeCreateReviewActivity(): CreateReviewActivity
    @ContributesAndroidInjector() abstract fun contributeYourTravelCreditActivity(): YourTravelCreditActivity
    @ContributesAndroidInjector() abstract fun contributeEsignatureActivity(): EsignatureActivity
    /**
     * An activity missing from this list has no entry in the injector map, and injecting it makes
     * the dispatcher throw IllegalArgumentException. The lookup uses the runtime class, so a
     * subclass of a listed activity also needs its own method here.
     */
    @ContributesAndroidInjector() abstract fun contributeCarWithDriverActivity(): CarWithDriverActivity
}
