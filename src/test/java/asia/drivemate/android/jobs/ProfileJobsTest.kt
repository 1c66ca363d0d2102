/*
 * Exercises the account, profile and settings screens from the app's start against the backend in
 * standin.Backend, checking both what the screens show and what the backend store holds. Each test
 * resets that backend and the UserInfo fields, optionally signs in, opens the Account tab and taps
 * cards to reach screens. The helpers build on each other: accountTab launches the app and selects
 * the tab, account finds AccountFragment's view, tap clicks an id and follows the screen it opens,
 * and done presses the toolbar's done item. Several tests change store objects (members, cars,
 * consents, config) directly before or while screens load, so the screens must show the changed
 * values.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.account.AccountFragment
import asia.drivemate.android.screens.account.contact.ContactSupportActivity
import asia.drivemate.android.screens.account.contact.FaqCategoriesActivity
import asia.drivemate.android.screens.account.contact.FaqsQuestionsActivity
import asia.drivemate.android.screens.account.settings.LanguageListActivity
import asia.drivemate.android.screens.account.settings.SettingsActivity
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.editprofile.AboutMeActivity
import asia.drivemate.android.screens.editprofile.EditProfileActivity
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity
import asia.drivemate.android.screens.referral.ReferralActivity
import asia.drivemate.android.screens.reviewlist.CarReviewActivity
import asia.drivemate.android.screens.travelcredit.RewardPointsFragments
import asia.drivemate.android.screens.travelcredit.YourTravelCreditActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.login.LoginActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.profile.ReviewListActivity
import asia.drivemate.android.ui.signuptype.SignUpTypeActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Profile and settings, driven from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class ProfileJobsTest {
    /**
     * Member id of the account signed in by default; it keys store.members and is also expected as
     * the referral code.
     */
    private val renter = "5f0000000000000000000001"
    private val store get() = AppHost.backend.store
    /**
     * Returns the live JsonObject from the store, so edits to it change what later requests see;
     * the !! fails the test for an unknown id.
     */
    private fun member(id: String = renter): JsonObject = store.members[id]!!

    @Before
    fun reset() {
        // Resetting first gives every test the same seeded data.
        standin.Backend.reset()
        // A new device: no session, the default language (the app's settings object outlives each test's app).
        UserInfo.accessToken = ""; UserInfo.refreshToken = ""; UserInfo.memberID = ""; UserInfo.firstname = ""
        UserInfo.emailAddress = ""; UserInfo.languageLocale = "en"; UserInfo.applicationMode = 0
    }

    // ---- the app as a person uses it ----

    /** Starts the app (signed in as the renter unless [email] is null) and opens the Account tab. */
    private fun accountTab(email: String? = "renter@drivemate.example", password: String = "Renter#2024"): MainActivity {
        // With email null no sign-in happens, so the app starts as a guest.
        if (email != null) AppHost.signIn(email, password)
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        AppHost.settle(1)
        // Index 4 selects the Account tab; the wait below also makes sure the fragment's view is
        // laid out before any card is tapped.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 4
        AppHost.waitFor { account(main).findViewById<View>(R.id.cardSettings)?.takeIf { it.isShown } }
        return main
    }

    /** The Account tab's own view (other tabs use some of the same view ids). */
    private fun account(main: MainActivity): View = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().first().requireView()

    /** Taps [id] on [from] and follows the screen it opens. */
    private fun <A : Activity> tap(from: Activity, id: Int, screen: Class<A>): A {
        (if (from is MainActivity) account(from) else from.window.decorView).findViewById<View>(id).performClick()
        // follow takes the starting activity and the class expected next, and returns the new
        // activity.
        return AppHost.follow(from, screen)
    }

    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)
    private fun textsOf(v: View) = AppHost.visibleTexts(v)

    /**
     * An IllegalStateException from waitFor becomes an AssertionError naming the missing text, the
     * screen and the texts it did show.
     */
    private fun waitForText(a: Activity, text: String) = try {
        AppHost.waitFor { texts(a).firstOrNull { it.contains(text) } }
    } catch (e: IllegalStateException) { throw AssertionError("\"$text\" not shown on ${a.javaClass.simpleName}: ${texts(a)}", e) }

    /** Taps the row showing [text]: the nearest view around it that takes clicks. */
    private fun tapText(root: View, text: String) {
        // Unlike an exact-match search, this matches any text containing the target, and children
        // are searched lazily so the first match in child order wins.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString().contains(text) && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var v: View? = AppHost.waitFor { find(root) }
        // Climbs to the nearest ancestor with a click listener; the !! fails the test when none is
        // found.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * After pressing done, one round of pending work runs so the form's checks and any request
     * have started before the test checks the result.
     */
    private fun done(a: Activity) {
        shadowOf(a).clickMenuItem(R.id.action_done)
        AppHost.settle(1)
    }

    /**
     * Null unless the latest dialog is a MaterialDialog that is still showing; otherwise its
     * content text, which tests wait on for result messages.
     */
    private fun latestDialogText(): String? = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.contentView?.text?.toString()

    /** A picture in the phone's storage, as the gallery hands it back. */
    private fun photo() = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "picked.png").apply {
        // Writes a 40×30 PNG into the cache dir on each call; its file Uri is handed back as a
        // picker result.
        outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun editProfile(main: MainActivity): EditProfileActivity {
        val edit = tap(main, R.id.cardProfile, EditProfileActivity::class.java)
        // The first name filled in shows the member's data has loaded; ifEmpty turns an empty
        // field into null so the wait goes on.
        AppHost.waitFor { edit.findViewById<EditText>(R.id.etFirstName).text.toString().ifEmpty { null } }
        return edit
    }

    // ---- one test per job ----

    @Test
    fun accountTabShowsTheMemberFromTheStandInAndOpensEachCard() {
        // The stored member is changed before launch, so the tab must show the backend's value.
        member().addProperty("firstName", "Ploy-Anong")
        val main = accountTab()
        AppHost.waitFor { account(main).findViewById<TextView>(R.id.tvName).text.toString().takeIf { it == "Ploy-Anong" } }
        // Each card click starts one activity, and nextStartedActivity takes it from the shadow's
        // queue, so each pair checks only its own start.
        for ((card, screen) in listOf(R.id.rlProfile to ProfileActivity::class.java, R.id.cardProfile to EditProfileActivity::class.java,
                R.id.cardReferFriend to ReferralActivity::class.java, R.id.cardMyPoints to YourTravelCreditActivity::class.java,
                R.id.cardContact to ContactSupportActivity::class.java, R.id.cardSettings to SettingsActivity::class.java,
                R.id.cardReview to CarReviewActivity::class.java)) {
            account(main).findViewById<View>(card).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // With a session the sign-in card stays hidden.
        assertFalse(account(main).findViewById<View>(R.id.cardSignIn).isShown)
    }

    @Test
    fun guestSeesSignInAndSignUpOnly() {
        val main = accountTab(email = null)
        // As a guest, the profile and logout cards are hidden while the sign-in and sign-up cards
        // open their screens.
        assertFalse(account(main).findViewById<View>(R.id.cardProfile).isShown)
        assertFalse(account(main).findViewById<View>(R.id.cardLogout).isShown)
        for ((card, screen) in listOf(R.id.cardSignIn to LoginActivity::class.java, R.id.cardSignUp to SignUpTypeActivity::class.java)) {
            account(main).findViewById<View>(card).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun changePasswordIsCheckedByTheStandInAndThenSignsIn() {
        val password = tap(editProfile(accountTab()), R.id.flChangePassword, ChangePasswordActivity::class.java)
        type(password, R.id.etCurrentPassword, "Renter#2024")
        type(password, R.id.etNewPassword, "Renter#2025")
        type(password, R.id.etConfirmPassword, "Renter#2025")
        // The backend checks the current password before the success dialog appears.
        done(password)
        AppHost.waitFor { latestDialogText()?.takeIf { it == "Your password has been changed." } }
        // The last step is a sign-in with the new password, which works only if the backend stored
        // it.
        AppHost.signIn("renter@drivemate.example", "Renter#2025")
    }

    @Test
    fun changeEmailThenTheMemberIsLoggedOut() {
        val email = tap(editProfile(accountTab()), R.id.llEmail, ChangeEmailActivity::class.java)
        assertEquals("renter@drivemate.example", email.findViewById<EditText>(R.id.etEmail).text.toString())
        type(email, R.id.etEmail, "ploy.s@drivemate.example")
        done(email)
        // The change is confirmed in a platform AlertDialog, and its positive button sends it.
        val proceed = AppHost.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        proceed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(1)
        // After the change the stored address is marked Unverified, the app's access token is
        // emptied and MainActivity is started again.
        assertEquals("ploy.s@drivemate.example", member().get("email").asString)
        assertEquals("Unverified", member().get("emailVerificationStatus").asString)
        assertEquals("", UserInfo.accessToken)
        assertEquals(MainActivity::class.java.name, shadowOf(email).nextStartedActivity.component!!.className)
    }

    @Test
    fun editProfileIsSavedOnTheStandInAndShownAgain() {
        val main = accountTab()
        val edit = editProfile(main)
        assertEquals("Srisuk", edit.findViewById<EditText>(R.id.etLastName).text.toString())
        type(edit, R.id.etFirstName, "Ploy-Anong")
        edit.findViewById<View>(R.id.llBirthday).performClick()
        // The date picker is a fragment tagged birthDay. Months are zero-based, so (1996, 0, 20)
        // is stored as 1996-01-20 and shown as 20/Jan/1996.
        val picker = AppHost.waitFor { edit.supportFragmentManager.findFragmentByTag("birthDay") as? DatePickerDialog }
        picker.onDayOfMonthSelected(1996, 0, 20)
        picker.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        edit.findViewById<View>(R.id.llGender).performClick()
        // Position 0 of the gender list is tapped; the value saved for it is male.
        val genders = AppHost.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.recyclerView?.findViewHolderForAdapterPosition(0) }
        genders.itemView.performClick()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // With storage and camera permissions already granted, the photo tap goes straight to
        // picking.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        edit.findViewById<View>(R.id.ivProfilePhoto).performClick()
        // The Intent the app started for a result is answered with RESULT_OK and the file's Uri,
        // as a gallery would answer.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo())))
        // The picked photo is uploaded into store.blobs under the profile prefix; its key is used
        // later to check the stored picture URL.
        val blob = AppHost.waitFor { store.blobs.keys.firstOrNull { it.startsWith("drivemate/profile/") } }
        // Waiting for the loading indicator to hide makes sure the upload is done before the form
        // is saved.
        AppHost.waitFor { edit.findViewById<View>(R.id.loadingIndicator).takeIf { !it.isShown } }
        val about = tap(edit, R.id.flAbout, AboutMeActivity::class.java)
        type(about, R.id.etAboutMe, "Road trips and good coffee.")
        shadowOf(about).clickMenuItem(R.id.action_done)
        // Robolectric does not pass results between activities by itself, so AboutMeActivity's
        // result code and Intent are delivered to the edit screen by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, shadowOf(about).resultCode, shadowOf(about).resultIntent)
        done(edit)
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Profile updated." } }
        val m = member()
        assertEquals(listOf("Ploy-Anong", "male", "Road trips and good coffee."), listOf("firstName", "gender", "about").map { m.get(it).asString })
        assertTrue(m.get("dateOfBirth").asString.startsWith("1996-01-20"))
        // The stored picture URL is the storage base followed by the blob key.
        assertEquals("https://storage.example/blobs/$blob", m.get("profilePicture").asString)
        // The Account tab shows the new name, and reopening the form shows the saved values.
        AppHost.waitFor { account(main).findViewById<TextView>(R.id.tvName).text.toString().takeIf { it == "Ploy-Anong" } }
        val again = editProfile(main)
        assertEquals("Ploy-Anong", again.findViewById<EditText>(R.id.etFirstName).text.toString())
        assertEquals(listOf("20/Jan/1996", "Male"), listOf(R.id.tvBirthday, R.id.tvGender).map { again.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun languageIsStoredOnTheStandInAndMainRestartsInIt() {
        val settings = tap(accountTab(), R.id.cardSettings, SettingsActivity::class.java)
        val languages = tap(settings, R.id.cardLanguage, LanguageListActivity::class.java)
        waitForText(languages, "English")
        tapText(languages.window.decorView, "ไทย")
        // Choosing a language starts MainActivity again; the choice is kept in UserInfo, in the
        // member's defaultLanguageCode and in the new activity's locale.
        val main = AppHost.follow(languages, MainActivity::class.java)
        assertEquals("th", UserInfo.languageLocale)
        assertEquals("th", member().get("defaultLanguageCode").asString)
        assertEquals("th", main.resources.configuration.locales[0].language)
    }

    @Test
    fun travelCreditShowsTheTotalAndTheHistoriesOfTheLedger() {
        val credit = tap(accountTab(), R.id.cardMyPoints, YourTravelCreditActivity::class.java)
        // Waits for the ledger total to load before switching tabs.
        AppHost.waitFor { credit.findViewById<TextView>(R.id.tvMyPoints).text.toString().takeIf { it.endsWith("1,250 points") } }
        credit.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // Accepted only once all three RewardPointsFragments exist and each shows some text.
        val pages = AppHost.waitFor {
            credit.supportFragmentManager.fragments.filterIsInstance<RewardPointsFragments>().map { textsOf(it.requireView()) }
                .takeIf { it.size == 3 && it.all { t -> t.isNotEmpty() } }
        }
        // Page 0 lists all three entries in this order with their amounts; page 1 holds the last
        // two titles and page 2 only the first.
        val titles = listOf("Points used on a booking", "Trip bk24000001 completed", "Welcome bonus")
        assertEquals(titles, pages[0].filter { it in titles })
        assertTrue(pages[0].containsAll(listOf("-150", "+900", "+500")))
        assertEquals(titles.drop(1), pages[1].filter { it in titles })
        assertEquals(titles.take(1), pages[2].filter { it in titles })
    }

    @Test
    fun contactPageAndFaqFromTheStandIn() {
        val contact = tap(accountTab(), R.id.cardContact, ContactSupportActivity::class.java)
        contact.findViewById<View>(R.id.cardContact).performClick()
        // Tapping the contact card loads the bundled contact.html asset into the WebView; that
        // page must contain the phone number from BuildConfig.
        assertEquals("file:///android_asset/contact.html", shadowOf(contact.findViewById<WebView>(R.id.helpCenterWebView)).lastLoadedUrl)
        val page = contact.assets.open("contact.html").reader().readText()
        assertTrue(page.contains(asia.drivemate.android.BuildConfig.PHONE_NUMBER))
        contact.onBackPressed()
        val faq = tap(contact, R.id.cardFaq, FaqCategoriesActivity::class.java)
        waitForText(faq, "Your account")
        // Two taps, Booking then Payments, lead to the questions screen.
        tapText(faq.window.decorView, "Booking")
        tapText(faq.window.decorView, "Payments")
        val questions = AppHost.follow(faq, FaqsQuestionsActivity::class.java)
        waitForText(questions, "When is my card charged?")
        // Only the chosen category's questions are listed.
        assertFalse(texts(questions).contains("Can I pay in cash?"))
    }

    @Test
    fun consentUpdateNeedsTheTickAndIsStored() {
        // The first disclaimer is held as a live object; raising its version to 2 after sign-in
        // leaves the renter's stored consent at version 1, so the app asks for consent on launch.
        val policy = store.config.getAsJsonArray("disclaimers")[0].asJsonObject
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        policy.addProperty("version", 2)
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        val ask = AppHost.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing && it.titleView.text == "Consent Approval Required" } }
        ask.getActionButton(DialogAction.POSITIVE).performClick()
        val form = AppHost.follow(main, ConsentFormActivity::class.java)
        waitForText(form, "We keep your name, contact details")
        // Proceeding without the tick only shows a toast and leaves the stored consent unchanged.
        form.findViewById<View>(R.id.btnProceed).performClick()
        assertEquals("You need to accept the privacy policy", ShadowToast.getTextOfLatestToast())
        assertEquals(1, store.consents.first { it.get("_userId").asString == renter }.get("disclaimerVersion").asInt)
        form.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        form.findViewById<View>(R.id.btnProceed).performClick()
        AppHost.follow(form, MainActivity::class.java)
        // The consent is looked up again after the form closes, so the assertions read the stored
        // values.
        val consent = store.consents.first { it.get("_userId").asString == renter }
        assertEquals(2, consent.get("disclaimerVersion").asInt)
        assertTrue(consent.get("hasUserAgreed").asBoolean)
    }

    @Test
    fun consentGivenFromTheProfileKeepsTheMemberSignedIn() {
        val edit = editProfile(accountTab())
        // The consent is marked not agreed while the edit screen is already open.
        store.consents.first { it.get("_userId").asString == renter }.addProperty("hasUserAgreed", false)
        edit.findViewById<View>(R.id.tvEditConsent).performClick()
        val form = AppHost.follow(edit, ConsentFormActivity::class.java)
        waitForText(form, "We keep your name, contact details")
        AppHost.settle(1)
        form.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        form.findViewById<View>(R.id.btnProceed).performClick()
        // The form closes on success, and the member id is still set afterwards, so the session is
        // kept.
        AppHost.waitFor { form.isFinishing.takeIf { it } }
        assertTrue(store.consents.first { it.get("_userId").asString == renter }.get("hasUserAgreed").asBoolean)
        assertEquals(renter, UserInfo.memberID)
    }

    @Test
    fun publicProfileWithCarsReviewsAndVerifiedDocuments() {
        val owner = "5f0000000000000000000002"
        // A verified Citizen ID document is added to the owner, so the public profile lists it.
        member(owner).add("docs", com.google.gson.JsonParser.parseString("""[{"_id": "6a00000000000000000000a1", "code": "CitizenId",
            "displayName": "Citizen ID", "name": "id-card.jpg", "path": "https://storage.example/blobs/drivemate/userregistration/id-card.jpg", "isVerified": true}]"""))
        store.cars.first { it["_id"].asString == "6100000000000000000000c2" }.addProperty("isActive", false)   // the Civic, unlisted
        // The renter opens the owner's profile from a car of his.
        val main = accountTab()
        // Tab 0 lists cars; tapping one opens CarDetailActivity, where tvViewMoreDetail opens the
        // owner's profile once the owner's name has loaded.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 0
        tapText(main.window.decorView, "Toyota Yaris 2019")
        val detail = AppHost.follow(main, asia.drivemate.android.ui.cardetails.CarDetailActivity::class.java)
        val profile = tap(detail.also { waitForText(it, "Somchai Wongsa") }, R.id.tvViewMoreDetail, ProfileActivity::class.java)
        for (text in listOf("Somchai Wongsa", "I share my family cars.", "Citizen ID or passport", "1 review", "Toyota Camry"))
            waitForText(profile, text)
        val cars = tap(profile, R.id.llCars, asia.drivemate.android.ui.profile.CarListActivity::class.java)
        waitForText(cars, "Toyota Yaris")
        waitForText(cars, "Car + driver")   // the Camry is offered with a driver
        // The car marked inactive above is left out of the owner's car list.
        assertFalse(texts(cars).any { "Honda Civic" in it })
        // No reviews from car owners: the list says so instead of loading on.
        val none = tap(profile, R.id.reviewFromCarOwner, ReviewListActivity::class.java)
        // With no reviews the EmptyView ends in its EMPTY state.
        AppHost.waitFor { none.findViewById<EmptyView>(R.id.emptyView).state.takeIf { it == EmptyView.State.EMPTY } }
        val reviews = tap(profile, R.id.reviewFromTraveller, ReviewListActivity::class.java)
        waitForText(reviews, "Spotless car and an easy handover at Siam.")
        waitForText(reviews, "Ploy Srisuk")
    }

    @Test
    fun documentKindsFromTheConfigAndAnUploadLinkedToTheMember() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        // The phone has a gallery app.
        val gallery = android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick")
        // Registers an activity that answers ACTION_GET_CONTENT for images, so the app's pick
        // Intent finds a target.
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, android.content.IntentFilter(android.content.Intent.ACTION_GET_CONTENT).apply {
            addCategory(android.content.Intent.CATEGORY_OPENABLE); addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val docs = tap(editProfile(accountTab()), R.id.flDocuments, asia.drivemate.android.screens.document.DocumentsActivity::class.java)
        // The three kinds come from the backend config.
        for (text in listOf("Citizen ID or passport", "Driving licence", "Selfie with your ID")) waitForText(docs, text)
        val list = docs.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.documentsRecyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { textsOf(it).contains("Citizen ID or passport") }.findViewById<View>(R.id.ivPhoto).performClick()
        // The first option in the source dialog is tapped; the activity it starts for a result is
        // answered below with the photo.
        val choice = AppHost.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.recyclerView?.findViewHolderForAdapterPosition(0) }
        choice.itemView.performClick()
        AppHost.settle(1)
        val pick = shadowOf(docs).nextStartedActivityForResult
        shadowOf(docs).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo())))
        // The upload adds an unverified CitizenId entry to the member's docs and a blob whose key
        // ends with that entry's name.
        val doc = AppHost.waitFor { member().getAsJsonArray("docs").map { it.asJsonObject }.firstOrNull { it.get("code").asString == "CitizenId" } }
        assertFalse(doc.get("isVerified").asBoolean)
        assertTrue(store.blobs.keys.any { it.endsWith("/" + doc.get("name").asString) })
        waitForText(docs, docs.getString(R.string.verifying))
        docs.onBackPressed()                              // Back leads up to the screen's parent, the main screen
        val main = AppHost.follow(docs, MainActivity::class.java)
        AppHost.waitFor { main.findViewById<View>(R.id.bottomNavigation)?.takeIf { it.isShown } }
    }

    @Test
    fun changePhoneIsCheckedThenVerifiedWithThePin() {
        val phone = tap(editProfile(accountTab()), R.id.llPhone, asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity::class.java)
        // Five digits are refused on the phone with a toast and no screen change; the nine digits
        // below pass.
        type(phone, R.id.etPhone, "81234")
        done(phone)
        assertEquals("Invalid Contact number", ShadowToast.getTextOfLatestToast())
        type(phone, R.id.etPhone, "891234567")
        done(phone)
        val verify = AppHost.follow(phone, asia.drivemate.android.ui.phoneverfiy.PhoneVerifyActivity::class.java)
        // The PIN is the last four characters of the second item in the last outbox entry for the
        // number, as stored with its +66- prefix.
        val pin = AppHost.waitFor { standin.AccountRoutes.outbox.lastOrNull { it[0] == "+66-891234567" } }[1].takeLast(4)
        type(verify, R.id.etPinCode, pin)
        verify.findViewById<View>(R.id.btnVerify).performClick()
        AppHost.waitFor { verify.isFinishing.takeIf { it } }
        // The verification result is handed back to the phone screen by hand; the phone screen
        // then finishes with a success toast.
        shadowOf(phone).receiveResult(verify.intent, shadowOf(verify).resultCode, null)
        assertTrue(phone.isFinishing)
        assertEquals(phone.getString(R.string.confirm_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("+66-891234567", "Verified"), listOf("phoneNumber", "phoneNumberVerificationStatus").map { member().get(it).asString })
    }

    @Test
    fun referralShowsTheCodeAndSharesIt() {
        val referral = tap(accountTab(), R.id.cardReferFriend, ReferralActivity::class.java)
        // The referral code shown is the member id.
        assertEquals(renter, referral.findViewById<TextView>(R.id.tvReferralCode).text.toString())
        val share = android.content.ComponentName("com.example.chat", "com.example.chat.Share")
        shadowOf(referral.packageManager).addActivityIfNotPresent(share)
        // A share target is registered so the share Intent resolves; the started Intent carries
        // the send Intent in EXTRA_INTENT, as a chooser does.
        shadowOf(referral.packageManager).addIntentFilterForActivity(share, android.content.IntentFilter(android.content.Intent.ACTION_SEND).apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        referral.findViewById<View>(R.id.btnShareReferral).performClick()
        val sent = shadowOf(referral).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains(renter))
    }

    // ---- the rules these jobs rest on ----

    @Test
    fun rulesOfTheProfileForms() {
        val main = accountTab()
        // Change password: the new one must equal its confirmation (checked before any request), and the old one must match.
        val password = tap(editProfile(main), R.id.flChangePassword, ChangePasswordActivity::class.java)
        type(password, R.id.etCurrentPassword, "Renter#2024")
        type(password, R.id.etNewPassword, "Renter#2025")
        // A confirmation that differs is refused with a toast straight away, before any request.
        type(password, R.id.etConfirmPassword, "Renter#2026")
        done(password)
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast())
        type(password, R.id.etCurrentPassword, "not-my-password")
        type(password, R.id.etConfirmPassword, "Renter#2025")
        done(password)
        // This toast follows the backend's reply to the wrong current password, so the test waits
        // for it.
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Password not valid." } }
        // Signing in with the old password shows that neither attempt changed it.
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        // Change email: a bad address is refused on the phone.
        val email = tap(editProfile(main), R.id.llEmail, ChangeEmailActivity::class.java)
        // An address with no dot after the @ is refused, and the stored address stays as it was.
        type(email, R.id.etEmail, "ploy.s@drivemate")
        done(email)
        assertEquals("Invalid Email address", ShadowToast.getTextOfLatestToast())
        assertEquals("renter@drivemate.example", member().get("email").asString)
        // Edit profile: gender is required.
        member().remove("gender")
        val edit = editProfile(main)
        type(edit, R.id.etFirstName, "Ploy-Anong")
        done(edit)
        assertEquals("Please choose your gender.", ShadowToast.getTextOfLatestToast())
        assertEquals("Ploy", member().get("firstName").asString)
    }
}
