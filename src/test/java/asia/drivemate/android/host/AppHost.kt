package asia.drivemate.android.host

import android.app.Activity
import asia.drivemate.android.utils.UserInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Robolectric host of the app: starts the backend stand-in, starts the app from its launcher
 * and lets the main thread and the app's background work run, as a phone would.
 */
object AppHost {
    val backend: standin.Backend get() = standin.Backend.start()

    /** Runs the main looper (its clock included) until [done] gives a value. */
    fun <T> waitFor(seconds: Long = 20, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "the app did not get there in $seconds s" }
            Thread.sleep(20)
        }
    }

    /** Starts the launcher activity of the manifest, as tapping the app's icon does. */
    fun launch(): Activity {
        backend
        val app = RuntimeEnvironment.getApplication()
        // The system creates the content providers the manifest declares when the process starts.
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS or android.content.pm.PackageManager.GET_META_DATA)
            .providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
            }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The started screen is in front, so its window has the focus (Robolectric's setup() gives none).
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get()
    }

    /** Follows the activity that [from] started, as the system would. */
    fun <A : Activity> follow(from: Activity, expected: Class<A>, seconds: Long = 20): A {
        val next = waitFor(seconds) { shadowOf(from).nextStartedActivity }
        check(next.component?.className == expected.name) { "${from.javaClass.simpleName} started ${next.component?.className}" }
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    /** Lets the screen finish loading: runs the main thread and background work for a while. */
    fun settle(seconds: Long = 3) {
        val end = System.currentTimeMillis() + seconds * 1000
        waitFor(seconds + 5) { if (System.currentTimeMillis() > end) true else null }
    }

    /** Signs in through the stand-in and stores the session, as an earlier log-in on the device did. */
    fun signIn(email: String, password: String) {
        backend
        val body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
            com.google.gson.JsonObject().apply { addProperty("email", email); addProperty("password", password) }.toString())
        val call = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url("https://uat.api.example/api/authentication/passport-sign-in").post(body).build())
        val json = com.google.gson.JsonParser.parseString(call.execute().body()!!.string()).asJsonObject
        val user = json.getAsJsonObject("userData")
        UserInfo.accessToken = json.get("accessToken").asString
        UserInfo.refreshToken = json.get("refreshToken").asString
        UserInfo.memberID = user.get("userID").asString
        UserInfo.firstname = user.get("firstName")?.asString ?: ""
        UserInfo.lastname = user.get("lastName")?.asString ?: ""
        UserInfo.userType = user.get("type").asString
        UserInfo.emailAddress = email
    }

    /** The texts a person sees on the screen, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
