/*
 * Walks the app's start-up through AppHost. Each test launches the launcher activity and follows
 * the chain of started activities to MainActivity. It then checks the bottom tabs, the values
 * stored in UserInfo, the dialogs shown and the next intent. The shared backend's store config is
 * edited before launch to choose a start-up branch: a failing bootstrap fetch, a forced update,
 * maintenance or a newer policy version. reset() runs before each test, so backend state and saved
 * preferences from an earlier test don't carry over. Tests differ only in sign-in, applicationMode
 * and those config edits.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.screens.undermaintenance.UnderMaintenanceScreen
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start: launcher, splash, bootstrap, keys, MainActivity and its checks, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class StartJobsTest {
    /**
     * A getter, so each access reads AppHost.backend.store.config anew. Edits only steer start-up
     * if they are made before launch() or start().
     */
    private val config get() = AppHost.backend.store.config

    @Before
    fun reset() {
        // The bare reference evaluates AppHost.backend for its side effect, so it is initialised
        // before standin.Backend.reset() runs.
        AppHost.backend
        standin.Backend.reset()
        // UserInfo keeps the preferences object of the first test's app: start each test as a fresh install.
        UserInfo.clear()
    }

    /**
     * Returns the titles in item order, so tests can compare the whole list or check only index 0
     * for the mode.
     */
    private fun tabs(main: Activity): List<String> {
        val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        return (0 until nav.itemsCount).map { nav.getItem(it).getTitle(main) }
    }

    /**
     * Waits until some visible text under the decor view contains the given text; a substring
     * match is enough.
     */
    private fun shows(main: Activity, text: String) =
        AppHost.waitFor { AppHost.visibleTexts(main.window.decorView).firstOrNull { text in it } }

    /**
     * Among MaterialDialogs still showing with exactly this title, the last one found wins when
     * several match.
     */
    private fun dialog(title: String): MaterialDialog = AppHost.waitFor {
        ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && it.titleView.text == title }
    }

    /**
     * launch() starts the splash, and follow() waits through the started activities until
     * MainActivity is reached.
     */
    private fun start(): MainActivity = AppHost.follow(AppHost.launch(), MainActivity::class.java)

    @Test
    fun renterStartShowsTheMainTabsFilledFromTheStandIn() {
        // reset() cleared UserInfo and nobody signed in, so this runs in renter mode with the
        // renter tab set.
        val main = start()
        assertEquals(listOf("Home", "Messages", "My bookings", "Notifications", "Profile"), tabs(main))
        // the splash stored what the stand-in handed out
        assertEquals("https://uat.api.example/api/", UserInfo.baseURL)
        assertEquals("standin-google-maps-key", UserInfo.googleAPIKey)
        // the home tab: the stand-in's recommended cars and top reviews
        shows(main, "Toyota Yaris 2019")
        shows(main, "Spotless car and an easy handover at Siam.")
    }

    @Test
    fun hostModeStartShowsTheOwnersTabs() {
        // Signing in is needed as well as applicationMode = 1: the token test below shows that
        // without a session the app falls back to renter.
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        UserInfo.applicationMode = 1
        val main = start()
        assertEquals(listOf("Orders", "Calendar", "My cars", "Notifications", "Profile"), tabs(main))
        // the owner's orders and cars from the stand-in
        shows(main, "bk24000001 - Completed")
        shows(main, "Approved")
    }

    @Test
    fun aTokenThatIsNotAJwtWipesTheSession() {
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        UserInfo.applicationMode = 1
        // "a.b" has two dot-separated parts, so it cannot be a three-part JWT.
        UserInfo.accessToken = "a.b"
        val splash = AppHost.launch()
        // The wipe must already have happened during launch(), before following to MainActivity;
        // every field reads back as an empty string.
        listOf(UserInfo.accessToken, UserInfo.refreshToken, UserInfo.memberID, UserInfo.firstname, UserInfo.lastname, UserInfo.emailAddress)
            .forEach { assertEquals("", it) }
        // without a session the stored host mode falls back to renter
        val main = AppHost.follow(splash, MainActivity::class.java)
        assertEquals("Home", tabs(main)[0])
        assertEquals(0, UserInfo.applicationMode)
    }

    @Test
    fun theBootstrapFetchRetriesThenClosesTheSplash() {
        // With bootstrapDown set, the fetch fails and the splash shows "Reconnecting..." toasts,
        // two in total, before giving up with the dialog.
        config.addProperty("bootstrapDown", true)
        val splash = AppHost.launch()
        val d = dialog("No internet connection.")
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Reconnecting...", ShadowToast.getTextOfLatestToast())
        d.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(splash.isFinishing)
        // No next activity was started, and baseURL still holds only the scheme because the
        // bootstrap never filled it.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals("https://", UserInfo.baseURL)
    }

    @Test
    fun aForcedUpdateBlocksTheAppUntilItIsUpdated() {
        // A minimum version of 9.0.0 lies above the installed app's version, so MainActivity's
        // check demands an update.
        config.getAsJsonObject("androidAppVersion").addProperty("minimum", "9.0.0")
        val main = start()
        val d = dialog("Update required")
        // The dialog cannot be cancelled, so the only way on is its button.
        assertFalse(shadowOf(d).isCancelable)
        d.getActionButton(DialogAction.POSITIVE).performClick()
        // The button opens the store page for this package and finishes MainActivity.
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun maintenanceOpensTheMaintenanceScreen() {
        // The maintenance flag makes MainActivity start UnderMaintenanceScreen and finish itself.
        config.getAsJsonObject("androidAppVersion").addProperty("underMaintenance", true)
        val main = start()
        AppHost.follow(main, UnderMaintenanceScreen::class.java)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aPrivacyPolicyNotAgreedToBlocksTheAppUntilConsent() {
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        // a new version of the policy is in force: the renter's earlier agreement no longer counts
        config.getAsJsonArray("disclaimers")[0].asJsonObject.addProperty("version", 2)
        val main = start()
        dialog("Consent Approval Required").getActionButton(DialogAction.POSITIVE).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ConsentFormActivity::class.java.name, next.component?.className)
        // The consent screen is opened in the general-update flow, passed as the flag's string
        // value under EXTRA_CONSENT_FLOW.
        assertEquals(ConsentFormViewModel.ConsentFlow.GeneralUpdateFlow.value, next.getStringExtra("EXTRA_CONSENT_FLOW"))
        assertTrue(main.isFinishing)
    }
}
