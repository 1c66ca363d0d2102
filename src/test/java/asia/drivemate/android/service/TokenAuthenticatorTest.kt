/*
 * Tests ApiManager's token authenticator against a JDK HttpServer on a free loopback port. Each
 * incoming request is logged as "path|Authorization" and answered with the next queued (status,
 * body) pair, or 404 "{}" once the queue is empty. A test therefore queues answers in the order
 * the calls will happen, makes one call, and compares the logged sequence and the tokens left in
 * UserInfo. The server lives in the companion object and starts once for the class. setUp clears
 * both collections and points UserInfo.baseURL at the server's port.
 */
package asia.drivemate.android.service

import android.app.Application
import asia.drivemate.android.utils.UserInfo
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * ApiManager.TokenAuthenticator against a local HTTP server: each request takes the next scripted
 * answer and is logged as "path|Authorization".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenAuthenticatorTest {

    companion object {
        /**
         * Concurrent collections, because the handler runs on the server's executor threads while
         * the test thread fills the queue and reads the log.
         */
        private val answers = ConcurrentLinkedQueue<Pair<Int, String>>()
        private val requests = CopyOnWriteArrayList<String>()
        /**
         * Port 0 lets the OS pick a free port, read back later through server.address.port;
         * backlog 0 uses the system default.
         */
        private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requests += "${exchange.requestURI.path}|${exchange.requestHeaders.getFirst("Authorization")}"
                // poll takes answers first in, first out, so the answers queued first go to the
                // first requests.
                val (code, body) = answers.poll() ?: (404 to "{}")
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            // A cached pool starts threads as needed, so a request sent while another is still
            // open, such as the refresh during a retry, is not blocked.
            executor = Executors.newCachedThreadPool()
            start()
        }

        /**
         * Base64url header and payload without padding, plus a fixed third segment; only the
         * payload's exp, in epoch seconds, varies between tests.
         */
        private fun jwt(expSeconds: Long): String {
            val enc = Base64.getUrlEncoder().withoutPadding()
            return enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
                enc.encodeToString("""{"sub":"u1","exp":$expSeconds}""".toByteArray()) + ".c2ln"
        }

        /**
         * Epoch seconds, the unit of a JWT exp claim, so now - 60 has expired and now + 3600 is
         * valid for an hour.
         */
        private val now get() = System.currentTimeMillis() / 1000
    }

    private val signIn = "/authentication/auth/facebook/sign-in"

    @Before
    fun setUp() {
        // Kotpref must be initialised before any UserInfo property is read or written.
        Kotpref.init(RuntimeEnvironment.getApplication())
        // ApiManager reads the base URL once, when it is first touched
        UserInfo.baseURL = "http://127.0.0.1:${server.address.port}/"
        answers.clear()
        requests.clear()
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetriedWithTheNewOne() {
        // Trace: the first call gets 401, the token has expired, so refresh-token/R1 is called,
        // still with the old bearer. Its 200 stores A2 and R2, and the original call is retried
        // with A2.
        val expired = jwt(now - 60)
        UserInfo.accessToken = expired
        UserInfo.refreshToken = "R1"
        answers += 401 to "{}"
        answers += 200 to """{"accessToken":"A2","refreshToken":"R2"}"""
        answers += 200 to """{"ok":true}"""

        val result = ApiManager.authService.loginWithFacebook().blockingFirst()

        assertEquals(true, result["ok"].asBoolean)
        assertEquals(listOf("$signIn|Bearer $expired", "/authentication/refresh-token/R1|Bearer $expired", "$signIn|Bearer A2"), requests)
        assertEquals("A2", UserInfo.accessToken)
        assertEquals("R2", UserInfo.refreshToken)
    }

    @Test
    fun unexpiredTokenIsRetriedAsItIsWithoutRefreshing() {
        // The token has not expired, so the 401 leads to one retry with the same bearer, no
        // refresh call, and R1 left in place.
        val valid = jwt(now + 3600)
        UserInfo.accessToken = valid
        UserInfo.refreshToken = "R1"
        answers += 401 to "{}"
        answers += 200 to """{"ok":true}"""

        ApiManager.authService.loginWithFacebook().blockingFirst()

        assertEquals(listOf("$signIn|Bearer $valid", "$signIn|Bearer $valid"), requests)
        assertEquals("R1", UserInfo.refreshToken)
    }

    @Test
    fun withoutRefreshTokenThe401ReachesTheCaller() {
        UserInfo.accessToken = jwt(now - 60)
        // With an empty refresh token, the authenticator gives up after the first 401, so exactly
        // one request is logged.
        UserInfo.refreshToken = ""
        answers += 401 to "{}"

        val response = ApiManager.authService.refreshToken("R1").execute()

        assertEquals(401, response.code())
        assertEquals(1, requests.size)
    }

    @Test
    fun rejectedRefreshCallLogsTheUserOut() {
        // Sets up FacebookSdk with an application id before the call that ends in logout.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        UserInfo.accessToken = jwt(now + 3600)
        UserInfo.refreshToken = "R1"
        UserInfo.memberID = "m1"
        answers += 401 to "{}"

        val response = ApiManager.authService.refreshToken("R1").execute()

        assertEquals(401, response.code())
        // A 401 from the refresh endpoint itself ends with accessToken, refreshToken and memberID
        // emptied, while the 401 still reaches the caller.
        assertEquals(listOf("", "", ""), listOf(UserInfo.accessToken, UserInfo.refreshToken, UserInfo.memberID))
    }
}
