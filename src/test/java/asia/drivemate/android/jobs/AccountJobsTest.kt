/*
 * Drives the account screens end to end under Robolectric. Each test launches the app through
 * AppHost, taps and types into real views, and then checks both what the screens show and what
 * standin.Backend's store, AccountRoutes.outbox and UserInfo hold. reset() runs before every test
 * and calls standin.Backend.reset(), clears the outbox and clears UserInfo. The private helpers
 * wrap AppHost.waitFor around intents, toasts and dialogs. AndroidUrlConnection sends Graph API
 * https requests through OkHttp so that the Facebook login path can run, and fillGuestSignUp is
 * form filling shared by two tests.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.io.InputStream
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.security.cert.Certificate
import javax.net.ssl.HttpsURLConnection
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.account.AccountFragment
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.ui.forgetpassword.ForgetPasswordActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.login.LoginActivity
import asia.drivemate.android.ui.onboarding.OnBoardingActivity
import asia.drivemate.android.ui.phoneverfiy.PhoneVerifyActivity
import asia.drivemate.android.ui.register.GuestSignupDialogFragment
import asia.drivemate.android.ui.register.SignUpActivity
import asia.drivemate.android.ui.signuptype.SignUpTypeActivity
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AccountRoutes

/** Account jobs, driven through the app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class AccountJobsTest {
    /**
     * This is a getter, so every use goes through AppHost.backend and reads the store of whatever
     * backend that returns at that moment.
     */
    private val store get() = AppHost.backend.store
    /**
     * The sign-in email that many tests log in with; each test passes the matching password
     * alongside it.
     */
    private val renter = "renter@drivemate.example"

    @Before
    fun reset() {
        // Reading backend first makes sure the backend has been started before reset() is called
        // on it.
        AppHost.backend
        standin.Backend.reset()
        // Entries from earlier tests are dropped, so lookups for a PIN or a reset link see only
        // this test's messages.
        AccountRoutes.outbox.clear()
        // UserInfo keeps the preferences object of the first test's app: start each test as a fresh install.
        UserInfo.clear()
    }

    // ---- the person's part: taps, typing, what shows ----

    private fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())
    /**
     * setText replaces the field's whole content and fires its text watchers, as typing would.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Waits for the next activity the screen started and consumes it, so each call returns a
     * different intent.
     */
    private fun started(from: Activity): Intent = AppHost.waitFor { shadowOf(from).nextStartedActivity }
    /**
     * The matching entry is also taken off the plain started list. Without that, a later started()
     * or follow() would see the same intent again.
     */
    private fun startedForResult(from: Activity) =
        AppHost.waitFor { shadowOf(from).nextStartedActivityForResult }.also { shadowOf(from).nextStartedActivity }
    /**
     * [count] is the toast total taken before the action. A toast shown earlier is therefore never
     * returned: the latest text is returned only once the total has grown.
     */
    private fun toastAfter(count: Int): String =
        AppHost.waitFor { if (ShadowToast.shownToastCount() > count) ShadowToast.getTextOfLatestToast().toString() else null }
    /**
     * Dismissed dialogs are skipped through isShowing. Of the ones still showing that pass
     * [match], the last one is returned.
     */
    private fun dialog(match: (MaterialDialog) -> Boolean): MaterialDialog = AppHost.waitFor {
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && match(it) }
    }

    /**
     * A cold start from the launcher icon, followed through the splash to the main screen.
     */
    private fun mainScreen(): MainActivity = AppHost.follow(AppHost.launch(), MainActivity::class.java)

    /** Taps tab [i] of the main screen and waits for the view [id] of its page. */
    private fun tab(main: Activity, i: Int, id: Int): View {
        // The tab is selected by tapping its view, so the app's own tab listener runs.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(i).performClick()
        // The page may be built after the tap, so this waits until the view exists and is shown.
        return AppHost.waitFor { main.findViewById<View>(id)?.takeIf { it.isShown } }
    }

    private fun loginScreen(): LoginActivity {
        val main = mainScreen()
        // Tab 4 is the account page; its sign-in card opens the login screen.
        tab(main, 4, R.id.cardSignIn).performClick()
        return AppHost.follow(main, LoginActivity::class.java)
    }

    /** From the Account tab's sign-up card, an individual's email typed: the sign-up form. */
    private fun signUpScreen(email: String): SignUpActivity {
        val main = mainScreen()
        tab(main, 4, R.id.cardSignUp).performClick()
        val kind = AppHost.follow(main, SignUpTypeActivity::class.java)
        // The email typed here carries over to the sign-up form, as signUpChecksEveryField
        // asserts.
        kind.type(R.id.etEmail, email)
        kind.click(R.id.btnSignUp)
        return AppHost.follow(kind, SignUpActivity::class.java)
    }

    private fun LoginActivity.logIn(email: String, password: String) {
        // All fields are overwritten rather than appended to, so repeated calls on one screen
        // start from exactly the given values.
        type(R.id.etEmail, email); type(R.id.etPassword, password); click(R.id.btnLogin)
    }

    private fun CountryCodePicker.thai(activity: Activity, number: String) {
        // The country is set first and only the national part of the number is typed. The app adds
        // the +66 prefix itself, as the stored and texted numbers in the tests show.
        setCountryForNameCode("TH"); activity.type(R.id.etPhoneNumber, number)
    }

    // ---- jobs ----

    @Test
    fun guestReachesLogInAndSignUpThroughOnboarding() {
        val main = mainScreen()
        // The list-a-car button is the guest's way into onboarding; the test waits for it because
        // the main page loads after launch.
        AppHost.waitFor { main.findViewById<View>(R.id.btnListACar)?.takeIf { it.isShown } }.performClick()
        val onboarding = AppHost.follow(main, OnBoardingActivity::class.java)
        onboarding.click(R.id.btnLogin)
        // Only the started intent is checked and the login screen is never built, so onboarding
        // stays in front for the next tap.
        assertEquals(LoginActivity::class.java.name, started(onboarding).component?.className)
        onboarding.click(R.id.btnSignUp)
        assertEquals(SignUpTypeActivity::class.java.name, started(onboarding).component?.className)
    }

    @Test
    fun logInWithEmailStoresTheSessionAndShowsTheMember() {
        val login = loginScreen()
        login.logIn(renter, "Renter#2024")
        val main = AppHost.follow(login, MainActivity::class.java)
        // The signed-in member is the one standin.Backend's store keeps under this id, the same id
        // that phoneIsVerifiedWithTheResentPin looks up.
        assertEquals("5f0000000000000000000001", UserInfo.memberID)
        // Only the token's shape is checked: three dot-separated parts.
        assertEquals(3, UserInfo.accessToken.split(".").size)
        assertTrue(UserInfo.refreshToken.isNotEmpty())
        // The log-out card only needs to appear; waiting for it shows the account page has reached
        // its signed-in state.
        tab(main, 4, R.id.cardLogout)
        // single() fails unless exactly one AccountFragment exists, so the name is read from that
        // fragment's own view.
        val account = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single().requireView()
        assertEquals("Ploy", account.findViewById<TextView>(R.id.tvName).text.toString())
        assertTrue(main.findViewById<View>(R.id.cardLogout).isShown)
    }

    @Test
    fun guestSignsUpFromTheRentDialog() {
        val main = mainScreen()
        var proceeded = false
        // onGuestLogin is the dialog's hand-off after a successful guest sign-up; the flag lets
        // the test wait for it.
        val guest = GuestSignupDialogFragment().apply { onGuestLogin = { proceeded = true } }
        guest.show(main.supportFragmentManager, "guestLoginDialog")
        // The dialog's view exists only after the fragment transaction has run on the main looper.
        val v = AppHost.waitFor { guest.view }
        fillGuestSignUp(v, "mali@example.com", "Mali", "Boonmee", "891234567")
        assertTrue(v.findViewById<View>(R.id.btnSignUp).performClick())
        // takeIf turns false into null, so waitFor keeps looping until the callback has run.
        AppHost.waitFor { proceeded.takeIf { it } }
        val member = store.memberByEmail("mali@example.com")!!
        assertTrue(member.get("isGuest").asBoolean)
        // The stored number is the +66 code joined to the typed national number with no separator.
        assertEquals("+66891234567", member.get("phoneNumber").asString)
        // The session belongs to the new guest: UserInfo holds the same userID that the server
        // stored.
        assertEquals(member.get("userID").asString, UserInfo.memberID)
        assertTrue(UserInfo.isGuestSignUp && UserInfo.accessToken.isNotEmpty())
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        val login = loginScreen()
        login.click(R.id.tvForgetPassword)
        val forgot = AppHost.follow(login, ForgetPasswordActivity::class.java)
        forgot.type(R.id.etEmail, renter)
        forgot.click(R.id.btnResetPassword)
        // The dialog is matched by its title, so any other MaterialDialog open at the same time is
        // ignored.
        dialog { it.titleView.text == forgot.getString(R.string.reset_password_success) }
            .getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming the success dialog closes the forgot-password screen.
        assertTrue(forgot.isFinishing)
        // As read here, entry [0] is the recipient and entry [1] is the body. The reset mail has
        // to reach this account and carry a reset-password token link.
        assertTrue(AccountRoutes.outbox.any { it[0] == renter && it[1].contains("reset-password?token=") })
    }

    @Test
    fun phoneIsVerifiedWithTheResentPin() {
        AppHost.signIn(renter, "Renter#2024")
        mainScreen()
        // This is set to 0 before PhoneVerifyActivity opens, so there is no resend wait when
        // tvResend is tapped.
        store.config.getAsJsonObject("phonePin").addProperty("resendSeconds", 0)
        val phone = "+66-891234567"
        // A local function, so every call re-reads the outbox as it is at that moment.
        fun sms() = AccountRoutes.outbox.filter { it[0] == phone }
        // ConsentFormActivity opens it so after sign-up.
        val verify = Robolectric.buildActivity(PhoneVerifyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity::class.java).putExtra("EXTRA_PHONE_NUMBER", phone)).setup().get()
        // Opening the screen sends the first SMS by itself, before any tap.
        AppHost.waitFor { sms().takeIf { it.size == 1 } }
        verify.click(R.id.tvResend)
        // [1][1] is the body of the second SMS and its last four characters are the PIN. Entering
        // that PIN shows the resent PIN is the one that is accepted.
        val pin = AppHost.waitFor { sms().takeIf { it.size == 2 } }[1][1].takeLast(4)
        verify.type(R.id.etPinCode, pin)
        verify.click(R.id.btnVerify)
        val next = started(verify)
        assertEquals(DocumentsActivity::class.java.name, next.component?.className)
        // The documents screen is told it was reached from the sign-up path.
        assertTrue(next.getBooleanExtra("EXTRA_FROM_SIGNUP", false))
        // The looked-up member is the one signed in above; the verified number has been saved on
        // that member's record.
        val member = store.members["5f0000000000000000000001"]!!
        assertEquals(phone, member.get("phoneNumber").asString)
        assertEquals("Verified", member.get("phoneNumberVerificationStatus").asString)
    }

    @Test
    fun logOutClearsTheSession() {
        AppHost.signIn(renter, "Renter#2024")
        val main = mainScreen()
        val logout = tab(main, 4, R.id.cardLogout)
        // The profile has come from the stand-in (its reply stores the member id again) before the member taps log out.
        AppHost.settle(2)
        logout.performClick()
        // Confirming the log-out dialog starts a new main screen, which is followed below.
        dialog { it.titleView.text == main.getString(R.string.logout) }.getActionButton(DialogAction.POSITIVE).performClick()
        val home = AppHost.follow(main, MainActivity::class.java)
        // The session fields are emptied to empty strings, not to null.
        assertEquals("", UserInfo.accessToken)
        assertEquals("", UserInfo.memberID)
        // The sign-in card is back on tab 4, so the new main screen treats the user as signed out.
        tab(home, 4, R.id.cardSignIn)
    }

    @Test
    fun deleteAccountErasesTheMember() {
        AppHost.signIn(renter, "Renter#2024")
        val main = mainScreen()
        tab(main, 4, R.id.cardDeleteUser).performClick()
        // Deletion happens only after the dialog is confirmed; afterwards the main screen is
        // started again.
        dialog { it.titleView.text == main.getString(R.string.delete_account) }.getActionButton(DialogAction.POSITIVE).performClick()
        AppHost.follow(main, MainActivity::class.java)
        // The account is gone from the store, and the local session is cleared as well.
        assertNull(store.memberByEmail(renter))
        assertEquals("", UserInfo.accessToken)
    }

    @Test
    fun switchToHostChangesTheTabs() {
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        val main = mainScreen()
        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        fun titles() = (0 until tabs.itemsCount).map { tabs.getItem(it).getTitle(main) }
        // In the renter layout, Home comes first.
        assertEquals(main.getString(R.string.home), titles()[0])
        tab(main, 4, R.id.cardSwitchToHost).performClick()
        // The tabs are rebuilt after the tap, so the test waits until the first title reads
        // Orders.
        AppHost.waitFor { titles().takeIf { it[0] == main.getString(R.string.orders) } }
        // Host mode has exactly these five tabs, in this order.
        assertEquals(listOf(R.string.orders, R.string.calendar, R.string.my_cars, R.string.notifications, R.string.profile).map { main.getString(it) }, titles())
    }

    /**
     * The host's part of a Facebook sign-in: Facebook's activity, started by the SDK, returns the
     * token Facebook issued, packed as the SDK's own activity packs it.
     */
    private fun facebookReturns(from: Activity, token: String, userId: String) {
        // install() resets the profile counter on every call. The factory itself is set once per
        // JVM; later calls swallow the Error that URL.setURLStreamHandlerFactory throws.
        AndroidUrlConnection.install()
        // The SDK's own login activity is never run; its for-result start is taken off the queues
        // and answered below.
        val signIn = startedForResult(from)
        // The request packed by the SDK is reused so that the result built below matches it.
        val request = signIn.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val access = AccessToken(token, FacebookSdk.getApplicationId(), userId, listOf("public_profile", "email"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // The token result is built through reflection with the request's runtime class as the
        // parameter type, which gives the SDK the same object it would build itself.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, access) as Parcelable
        // Delivering RESULT_OK to the starting activity runs the SDK's callback as a returning
        // login screen would.
        shadowOf(from).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
    }

    @Test
    fun facebookLogInOfAKnownMember() {
        val login = loginScreen()
        login.click(R.id.btnConnectFb)
        // The latch is set before the result arrives, so the Graph profile reply stays held until
        // the test has checked the server's login.
        AndroidUrlConnection.profileHeld = java.util.concurrent.CountDownLatch(1)
        facebookReturns(login, "EAAStandinPloy", "10150000000000001")
        val main = AppHost.follow(login, MainActivity::class.java)
        assertEquals("5f0000000000000000000001", UserInfo.memberID)
        assertEquals(renter, UserInfo.emailAddress)
        // Facebook's profile reply (getFacebookData) comes after the server's log-in reply: the server's token stays.
        AndroidUrlConnection.profileHeld!!.countDown()
        // profileReads grows only after the held reply has been answered, so the token below is
        // checked after that late reply.
        AppHost.waitFor { AndroidUrlConnection.profileReads.get().takeIf { it > 0 } }
        AppHost.settle(1)
        // The token is still the server's three-part token and not the Facebook token string.
        assertEquals(3, UserInfo.accessToken.split(".").size)
        // Tab 2 opens the trips page; the member's booking id showing there means calls with the
        // kept token succeed.
        tab(main, 2, R.id.tlMyTrips)
        AppHost.waitFor { AppHost.visibleTexts(main.window.decorView).firstOrNull { it.contains("bk24000001", ignoreCase = true) } }
    }

    @Test
    fun facebookNewcomerLandsOnSignUpPrefilled() {
        val main = mainScreen()
        tab(main, 4, R.id.cardSignUp).performClick()
        val kind = AppHost.follow(main, SignUpTypeActivity::class.java)
        kind.click(R.id.btnConnectFb)
        // With this token and user id, the flow ends on the sign-up form rather than the main
        // screen.
        facebookReturns(kind, "EAAStandinNew", "10150000000000002")
        val signUp = AppHost.follow(kind, SignUpActivity::class.java)
        // The form arrives already filled in from the Facebook login, without any typing.
        assertEquals(listOf("anong@example.com", "Anong", "Chaiyo"),
            listOf(R.id.etEmail, R.id.etFirstName, R.id.etLastName).map { signUp.findViewById<EditText>(it).text.toString() })
        // A Facebook sign-up hides the password field.
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.tilPassword).visibility)
    }

    @Test
    fun signUpWithPhotoConsentAndPhone() {
        val app = RuntimeEnvironment.getApplication()
        // The phone: storage and camera allowed earlier, a gallery app holding a photo.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        // A gallery activity that answers GET_CONTENT for images, so the app's picker intent can
        // resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("image/*") })
        val photo = File(app.cacheDir, "me.jpg").apply {
            // A real 60x40 JPEG, so that the cropper can decode it.
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val signUp = signUpScreen("anong@example.com")
        signUp.click(R.id.cvAvatar)
        // The avatar tap opens a list dialog, and tapping its first item starts an activity for a
        // result.
        val choice = dialog { it.items?.isNotEmpty() == true }
        AppHost.waitFor { choice.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val picker = startedForResult(signUp)
        // The photo comes back as a file Uri on RESULT_OK.
        shadowOf(signUp).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = startedForResult(signUp)
        // The crop activity actually runs, and its result code and intent are passed back to the
        // sign-up screen.
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get())
        shadowOf(signUp).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
        signUp.type(R.id.etFirstName, "Anong"); signUp.type(R.id.etLastName, "Chaiyo")
        signUp.findViewById<CountryCodePicker>(R.id.ccp).thai(signUp, "891234567")
        signUp.type(R.id.etPassword, "Anong#2024"); signUp.type(R.id.etRePassword, "Anong#2024")
        signUp.click(R.id.btnSignUp)
        val consent = AppHost.follow(signUp, ConsentFormActivity::class.java)
        // The policy text loads after the screen opens, so the test waits for it before tapping
        // proceed.
        AppHost.waitFor { consent.findViewById<TextView>(R.id.tvPrivacyPolicy).text.takeIf { it.isNotEmpty() } }
        val toasts = ShadowToast.shownToastCount()
        consent.click(R.id.btnProceed)
        // While the box is unticked, proceed only shows this toast.
        assertEquals("You need to accept the privacy policy", toastAfter(toasts))
        consent.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        consent.click(R.id.btnProceed)
        val verify = AppHost.follow(consent, PhoneVerifyActivity::class.java)
        // The newest SMS to the number typed at sign-up; its last four characters are the PIN.
        val pin = AppHost.waitFor { AccountRoutes.outbox.lastOrNull { it[0] == "+66-891234567" } }[1].takeLast(4)
        verify.type(R.id.etPinCode, pin)
        verify.click(R.id.btnVerify)
        assertEquals(DocumentsActivity::class.java.name, started(verify).component?.className)
        val member = store.memberByEmail("anong@example.com")!!
        assertEquals(listOf("Anong", "Chaiyo", "Verified"), listOf("firstName", "lastName", "phoneNumberVerificationStatus").map { member.get(it).asString })
        // The part of profilePicture after /blobs/ is a key in the store's blobs, so the photo was
        // uploaded.
        assertTrue(store.blobs.containsKey(member.get("profilePicture").asString.substringAfter("/blobs/")))
        // The store holds a consent record that marks this new member's userID as agreed.
        assertTrue(store.consents.any { it.get("_userId").asString == member.get("userID").asString && it.get("hasUserAgreed").asBoolean })
    }

    // ---- rules ----

    @Test
    fun logInFormChecksEmailAndPasswordTogether() {
        val login = loginScreen()
        val email = login.findViewById<TextInputLayout>(R.id.tilEmail)
        val password = login.findViewById<TextInputLayout>(R.id.tilPassword)
        // An address without an @ flags only the email field.
        login.logIn("renter.drivemate.example", "Renter#2024")
        assertTrue(email.isErrorEnabled); assertFalse(password.isErrorEnabled)
        login.logIn(renter, "")
        // Each attempt clears the flags of the previous one, so only the empty password is marked
        // now.
        assertFalse(email.isErrorEnabled); assertTrue(password.isErrorEnabled)
        login.logIn("renter@", "")
        assertTrue(email.isErrorEnabled && password.isErrorEnabled)
        AppHost.settle(1)
        // After a second, no activity has been started and no token is stored, so no login took
        // place.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", UserInfo.accessToken)
    }

    @Test
    fun logInErrorCodesShowTheMessageOrOpenTheConsentForm() {
        val login = loginScreen()
        val wrong = login.getString(R.string.INCORRECT_USERNAME_PASSWORD)
        var toasts = ShadowToast.shownToastCount()
        login.logIn(renter, "Renter#2025")
        // A wrong password and an unknown email give the same toast.
        assertEquals(wrong, toastAfter(toasts))
        toasts = ShadowToast.shownToastCount()
        login.logIn("nobody@drivemate.example", "Renter#2024")
        assertEquals(wrong, toastAfter(toasts))
        // A locked account, then a newer privacy policy the member has not agreed to.
        store.memberByEmail(renter)!!.addProperty("isLocked", true)
        login.logIn(renter, "Renter#2024")
        // A locked account opens an activity with consent flow LoginFlow instead of showing a
        // toast.
        assertEquals("LoginFlow", started(login).getStringExtra("EXTRA_CONSENT_FLOW"))
        store.memberByEmail(renter)!!.addProperty("isLocked", false)
        // The first disclaimer's version is raised to 2 while the account is unlocked.
        store.config.getAsJsonArray("disclaimers")[0].asJsonObject.addProperty("version", 2)
        login.logIn(renter, "Renter#2024")
        val consent = started(login)
        assertEquals(ConsentFormActivity::class.java.name, consent.component?.className)
        assertEquals("LoginFlow", consent.getStringExtra("EXTRA_CONSENT_FLOW"))
        // Agreeing to it signs the member in.
        val form = Robolectric.buildActivity(ConsentFormActivity::class.java, consent).setup().get()
        AppHost.waitFor { form.findViewById<TextView>(R.id.tvPrivacyPolicy).text.takeIf { it.isNotEmpty() } }
        form.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        form.click(R.id.btnProceed)
        // Agreeing starts the main screen and stores the member's id.
        assertEquals(MainActivity::class.java.name, started(form).component?.className)
        assertEquals("5f0000000000000000000001", UserInfo.memberID)
    }

    @Test
    fun signUpChecksEveryField() {
        val signUp = signUpScreen("new@example.com")
        fun error(id: Int) = signUp.findViewById<TextInputLayout>(id).isErrorEnabled
        assertEquals("new@example.com", signUp.findViewById<EditText>(R.id.etEmail).text.toString())
        // 51 characters, one more than the 50 that pass further down.
        signUp.type(R.id.etLastName, "x".repeat(51))
        // Two digits are too short to count as a phone number.
        signUp.findViewById<CountryCodePicker>(R.id.ccp).thai(signUp, "12")
        signUp.type(R.id.etPassword, "short"); signUp.type(R.id.etRePassword, "short")
        signUp.click(R.id.btnSignUp)
        assertTrue(error(R.id.tilFirstName) && error(R.id.tilLastName) && error(R.id.tilPassword) && error(R.id.tilRePassword))
        // The phone error sits on the EditText itself, not on a TextInputLayout.
        assertNotNull(signUp.findViewById<EditText>(R.id.etPhoneNumber).error)
        // No photo has been chosen, so the avatar error view is visible.
        assertEquals(View.VISIBLE, signUp.findViewById<View>(R.id.vAvatarError).visibility)
        signUp.type(R.id.etFirstName, "Anong"); signUp.type(R.id.etLastName, "x".repeat(50))
        signUp.findViewById<CountryCodePicker>(R.id.ccp).thai(signUp, "891234567")
        // Every field is now valid except that the repeated password differs.
        signUp.type(R.id.etPassword, "Anong#2024"); signUp.type(R.id.etRePassword, "Anong#2025")
        signUp.click(R.id.btnSignUp)
        assertFalse(error(R.id.tilFirstName) || error(R.id.tilLastName) || error(R.id.tilPassword))
        assertNull(signUp.findViewById<EditText>(R.id.etPhoneNumber).error)
        assertTrue(error(R.id.tilRePassword))
        // A company has no last name.
        signUp.findViewById<View>(R.id.radio1).performClick()
        signUp.type(R.id.etFirstName, "Anong Travel Co.")
        signUp.click(R.id.btnSignUp)
        assertFalse(error(R.id.tilFirstName) || error(R.id.tilLastName))
        // The repeated password still differs and there is still no photo, so the form goes no
        // further.
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    @Test
    fun companySignUpHasNoPersonalNames() {
        mainScreen()
        // What SignUpActivity hands the consent form for a company, its photo uploaded.
        val consent = Robolectric.buildActivity(ConsentFormActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ConsentFormActivity::class.java).putExtra("EXTRA_CONSENT_FLOW", "SignUpFlow")
                .putExtra("EXTRA_EMAIL_ADDRESS", "hello@anongtravel.example").putExtra("EXTRA_FIRST_NAME", "Anong Travel Co.")
                .putExtra("EXTRA_LAST_NAME", "").putExtra("EXTRA_CORPORATE_USER", true).putExtra("EXTRA_PHONE_NUMBER", "+66-891234567")
                .putExtra("EXTRA_USER_PASSWORD", "Anong#2024").putExtra("EXTRA_USER_REPASSWORD", "Anong#2024")
                .putExtra("EXTRA_USER_COUNTRY_CODE", "66").putExtra("EXTRA_USER_PHOTO", "c0ffee.jpg")).setup().get()
        // The policy text loads asynchronously; proceed only counts once it is there.
        AppHost.waitFor { consent.findViewById<TextView>(R.id.tvPrivacyPolicy).text.takeIf { it.isNotEmpty() } }
        consent.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        consent.click(R.id.btnProceed)
        // A company also moves on to phone verification after consent.
        AppHost.follow(consent, PhoneVerifyActivity::class.java)
        val company = store.memberByEmail("hello@anongtravel.example")!!
        // A company is stored as Corporate, its name goes into companyName, and country code 66
        // shows as Thailand.
        assertEquals(listOf("Corporate", "Anong Travel Co.", "Thailand"), listOf("type", "companyName", "countryDisplayName").map { company.get(it).asString })
        // The properties are absent altogether, not just empty.
        assertFalse(company.has("firstName") || company.has("lastName"))
        assertEquals("Corporate", UserInfo.userType)
    }

    @Test
    fun guestSignUpChecksEmailNamesAndPhone() {
        val main = mainScreen()
        // The member count is taken first, so the end of the test can show that no refused attempt
        // added a member.
        val members = store.members.size
        val guest = GuestSignupDialogFragment()
        guest.show(main.supportFragmentManager, "guestLoginDialog")
        val v = AppHost.waitFor { guest.view }
        // Every submit refills all fields, so each case differs from a valid form only where its
        // arguments do.
        fun submit(email: String, first: String, last: String, phone: String): String {
            fillGuestSignUp(v, email, first, last, phone)
            val toasts = ShadowToast.shownToastCount()
            v.findViewById<View>(R.id.btnSignUp).performClick()
            return toastAfter(toasts)
        }
        // R.string.invalid formats the field's label into the message.
        fun invalid(what: Int) = main.getString(R.string.invalid, main.getString(what))
        assertEquals(invalid(R.string.email_address), submit("mali", "Mali", "Boonmee", "891234567"))
        assertEquals(invalid(R.string.first_name), submit("mali@example.com", "", "Boonmee", "891234567"))
        assertEquals(invalid(R.string.last_name), submit("mali@example.com", "Mali", "b".repeat(51), "891234567"))
        assertEquals(invalid(R.string.contact_number), submit("mali@example.com", "Mali", "Boonmee", "12"))
        // A member's email is refused by the server, with its message.
        assertEquals("This email has an account, please log in", submit(renter, "Ploy", "Srisuk", "812345678"))
        // None of the refused attempts created a member.
        assertEquals(members, store.members.size)
    }

    @Test
    fun deleteAccountIsRefusedWhileABookingIsIncomplete() {
        // A copy of the first booking under a new id with Confirmed status. It is added before
        // sign-in, so the app sees it from the start.
        store.bookings.add(store.bookings[0].deepCopy().apply { addProperty("bookingId", "bk24000099"); addProperty("status", "Confirmed") })
        AppHost.signIn(renter, "Renter#2024")
        val main = mainScreen()
        tab(main, 4, R.id.cardDeleteUser).performClick()
        // The refusal dialog's body contains the upcoming-trip text.
        dialog { it.contentView?.text?.contains(main.getString(R.string.TRIP_UPCOMING)) == true }
        // After a second, the member is still in the store and the session is still present.
        AppHost.settle(1)
        assertNotNull(store.memberByEmail(renter))
        assertTrue(UserInfo.accessToken.isNotEmpty())
    }
}

/**
 * The host's part: a phone's HttpURLConnection is OkHttp's, which sends a GET although chunked
 * streaming was asked for (the Facebook SDK asks so on every Graph request); the JVM's refuses it.
 * Graph requests go through OkHttp here, as on a phone; other https URLs keep the JVM's connection.
 */
private object AndroidUrlConnection {
    private val jvm = URL("https://graph.facebook.com/") // made before the factory, so it keeps the JVM's handler

    /** Facebook profile ("me") requests answered since [install]. */
    val profileReads = AtomicInteger()

    /** When set, a profile reply waits until it is opened. */
    @Volatile var profileHeld: java.util.concurrent.CountDownLatch? = null

    fun install() = try {
        profileReads.set(0)
        // Returning null for every other protocol leaves those on the JVM's default handlers.
        URL.setURLStreamHandlerFactory { if (it == "https") Handler else null }
    } catch (alreadySet: Error) {
    }

    private object Handler : URLStreamHandler() {
        /**
         * Other https URLs get the JVM's handler: the URL(context, spec) constructor takes its
         * handler from the context URL.
         */
        override fun openConnection(u: URL): URLConnection =
            if (u.host == "graph.facebook.com") OkConnection(u) else URL(jvm, u.toString()).openConnection()
        /**
         * A proxied open always uses the JVM's connection, Graph requests included.
         */
        override fun openConnection(u: URL, p: Proxy): URLConnection = URL(jvm, u.toString()).openConnection(p)
    }

    private class OkConnection(u: URL) : HttpsURLConnection(u) {
        /**
         * Headers are collected until connect(), because OkHttp takes them together with the
         * request.
         */
        private val headers = Headers.Builder()
        private var response: Response? = null
        /**
         * set replaces an earlier value for the same key, and a null value is sent as an empty
         * header.
         */
        override fun setRequestProperty(key: String, value: String?) { headers.set(key, value ?: "") }
        override fun connect() {
            // If a latch is set, profile requests wait on it for up to 20 seconds.
            if (url.path.endsWith("/me")) profileHeld?.await(20, java.util.concurrent.TimeUnit.SECONDS)
            // The request is sent once and later getters reuse the response. method(method, null)
            // sends no body.
            if (response == null) response = OkHttpClient().newCall(Request.Builder().url(url).headers(headers.build()).method(method, null).build()).execute()
                .also { if (url.path.endsWith("/me")) profileReads.incrementAndGet() }
        }
        override fun getResponseCode(): Int { connect(); return response!!.code() }
        override fun getInputStream(): InputStream { connect(); return response!!.body()!!.byteStream() }
        /**
         * For codes of 400 and up, the error stream is the response body.
         */
        override fun getErrorStream(): InputStream? = if (responseCode >= 400) inputStream else null
        override fun getHeaderField(name: String?): String? { connect(); return name?.let { response!!.header(it) } }
        override fun disconnect() { response?.close() }
        override fun usingProxy() = false
        override fun getCipherSuite(): String? = response?.handshake()?.cipherSuite()?.javaName()
        override fun getLocalCertificates(): Array<Certificate>? = null
        /**
         * With no handshake, this returns an empty array rather than null.
         */
        override fun getServerCertificates(): Array<Certificate> = response?.handshake()?.peerCertificates()?.toTypedArray() ?: emptyArray()
    }
}

/** Fills the guest sign-up dialog's form ([v], its view) with a Thai phone number. */
internal fun fillGuestSignUp(v: View, email: String, first: String, last: String, phone: String) {
    v.findViewById<EditText>(R.id.etEmail).setText(email)
    v.findViewById<EditText>(R.id.etFirstName).setText(first)
    v.findViewById<EditText>(R.id.etLastName).setText(last)
    // TH is set before the number is typed, so the number is read as Thai.
    v.findViewById<CountryCodePicker>(R.id.ccp).setCountryForNameCode("TH")
    v.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
}
