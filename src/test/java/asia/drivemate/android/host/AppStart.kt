package asia.drivemate.android.host

import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start command (README): starts the stand-ins, starts the app from its launcher, goes from the
 * splash to the main screen and prints what it shows. With -Dstart.mode=host the device holds the
 * session of the stand-in's owner and the host mode, as after an earlier run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class AppStart {
    @Test
    fun start() {
        if (System.getProperty("start.mode") == "host") {
            AppHost.signIn("owner@drivemate.example", "Owner#2024")
            UserInfo.applicationMode = 1
        }
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        AppHost.settle()
        val tabs = main.findViewById<AHBottomNavigation>(asia.drivemate.android.R.id.bottomNavigation)
        println("== Main screen (${if (UserInfo.applicationMode == 1) "host" else "renter"} mode)")
        println("tabs: " + (0 until tabs.itemsCount).joinToString(" | ") { tabs.getItem(it).getTitle(main) })
        AppHost.visibleTexts(main.window.decorView).forEach { println("  $it") }
    }
}
