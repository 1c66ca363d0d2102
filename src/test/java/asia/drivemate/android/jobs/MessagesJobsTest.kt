/*
 * Drives the messaging screens end to end under Robolectric, starting from a reset backend and an
 * empty UserInfo. Each test signs in through AppHost, launches the app, follows it into
 * MainActivity and selects a bottom-navigation tab. It then taps visible texts to move between
 * screens, and gets each new screen with AppHost.follow. Asynchronous results are awaited with
 * AppHost.waitFor blocks that return null until the expected state appears. The chat test also
 * runs a separate Pusher client on the room's presence channel, so messages from each side can be
 * seen arriving at the other.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.chatlist.MessagesActivity
import asia.drivemate.android.screens.chatroom.ChatRoomActivity
import asia.drivemate.android.screens.chatroom.ChatRoomFragment
import asia.drivemate.android.screens.reviewlist.CarReviewActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.User
import com.pusher.client.util.HttpAuthorizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** Messages list, chat room over the realtime stand-in, notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class MessagesJobsTest {
    /**
     * Runs before every test, so the backend's data and the signed-in user are reset whatever the
     * previous test changed.
     */
    @Before
    fun reset() { standin.Backend.reset(); asia.drivemate.android.utils.UserInfo.clear() }

    /**
     * Texts reported by AppHost as visible under the window's root view, so every fragment in the
     * activity is included.
     */
    private fun texts(a: Activity) = AppHost.visibleTexts(a.window.decorView)

    /** Taps the row showing [text], as a finger on it would. */
    private fun tap(a: Activity, text: String) {
        // Depth-first search for a shown TextView whose whole text equals the target; for a
        // ViewGroup the first match among its children in order wins, and the result is null when
        // nothing matches.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View = AppHost.waitFor { find(a.window.decorView) }
        // Labels often sit inside a row whose container takes the click, so the walk climbs
        // parents until it finds a clickable view.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /**
     * Launches the app, follows it to MainActivity, lets pending work run one round, then selects
     * the tab by index; the tests pass 1 before the chat list checks and 3 before the notification
     * check.
     */
    private fun mainTab(tab: Int): MainActivity {
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        AppHost.settle(1)
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = tab
        return main
    }

    @Test
    fun notificationOpensItsPageAndIsMarkedRead() {
        // Signing in before launch makes the app start with this member's session.
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        val main = mainTab(3)
        tap(main, "How was your trip?")
        // The tap starts an activity that is not followed, so the started Intent is read from the
        // shadow; waitFor allows for a start that comes after a backend reply.
        val next = AppHost.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(CarReviewActivity::class.java.name, next.component?.className)
        // The first recipient of the first notification is held as a live JsonObject, so each
        // retry reads isRead as the backend changes it; takeIf turns false into null so the wait
        // goes on until it is true.
        val recipient = AppHost.backend.store.notifications[0].getAsJsonArray("recipients")[0].asJsonObject
        AppHost.waitFor { recipient.get("isRead").asBoolean.takeIf { it } }
    }

    @Test
    fun renterListOpensChatRoom_ownerListFromAccount() {
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        val main = mainTab(1)
        // Waits for both rows, so the list has loaded before the tap.
        AppHost.waitFor { texts(main).takeIf { "At the condo lobby, 9 am." in it && "Is the car free next weekend?" in it } }
        tap(main, "At the condo lobby, 9 am.")
        val room = AppHost.follow(main, ChatRoomActivity::class.java)
        // The tapped row passes its room id to ChatRoomActivity through EXTRA_ROOM_ID.
        assertEquals("bk24000001", room.intent.getStringExtra(ChatRoomActivity.EXTRA_ROOM_ID))
        // History pages in: the first page holds the 10 newest of the room's 11 messages.
        AppHost.waitFor { texts(room).takeIf { "At the condo lobby, 9 am." in it } }
        assertEquals(10, room.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvChatMessage).adapter!!.itemCount)

        // Signing in as the owner switches the session, and MessagesActivity is then built
        // directly with the OwnerFlow extra rather than reached through the tabs.
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        val owner = Robolectric.buildActivity(MessagesActivity::class.java, Intent(main, MessagesActivity::class.java)
            .putExtra(MessagesActivity.EXTRA_MESSAGES_FLOW, "OwnerFlow")).setup().get()
        AppHost.waitFor { texts(owner).takeIf { "Is the car free next weekend?" in it } }
    }

    @Test
    fun messageSentReachesTheOtherMemberAndIsKept() {
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        // The owner's token is saved now because the renter's sign-in on the next line replaces
        // UserInfo.accessToken.
        val ownerToken = UserInfo.accessToken
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        val main = mainTab(1)
        // The owner's side of the room: a Pusher client subscribed to the room's presence channel.
        val got = CopyOnWriteArrayList<String>()
        // A second client outside the app, using the app's key and cluster, is authorised over
        // HTTP against the backend's socket auth route with the owner's bearer token and the
        // bookingId query parameter.
        val ownerSide = Pusher(UserInfo.pusherKey, PusherOptions().setCluster(UserInfo.pusherClusterAPI).setEncrypted(true)
            .setAuthorizer(HttpAuthorizer("${UserInfo.baseURL}notification-management/messaging/socket/auth").apply {
                setQueryStringParameters(hashMapOf("bookingId" to "OPN_24000001"))
                setHeaders(hashMapOf("Authorization" to "Bearer $ownerToken"))
            }))
        ownerSide.connect()
        // Only client-message events are bound, and each payload is added to got; that list is
        // copy-on-write because events can arrive on a thread other than the test's.
        val ownerChannel = ownerSide.subscribePresence("presence-room-OPN_24000001", object : PresenceChannelEventListener {
            override fun onEvent(channelName: String?, eventName: String?, data: String?) { data?.let { got.add(it) } }
            override fun onUsersInformationReceived(channelName: String?, users: MutableSet<User>?) = Unit
            override fun userSubscribed(channelName: String?, user: User?) = Unit
            override fun userUnsubscribed(channelName: String?, user: User?) = Unit
            override fun onAuthenticationFailure(message: String?, e: Exception?) = Unit
            override fun onSubscriptionSucceeded(channelName: String?) = Unit
        }, "client-message")
        // The presence channel's me stays null until the subscription succeeds, so the renter acts
        // only once the owner is in the channel.
        AppHost.waitFor { ownerChannel.me }

        tap(main, "Is the car free next weekend?")
        // While the backend is busy (its state held here) the room's channel can't be authorised yet:
        // a send before the channel is subscribed only shows a toast and keeps the text.
        val room = synchronized(AppHost.backend.store) {
            val room = AppHost.follow(main, ChatRoomActivity::class.java)
            room.findViewById<EditText>(R.id.etMessage).setText("See you Saturday")
            room.findViewById<Button>(R.id.btnSend).performClick()
            room
        }
        val box = room.findViewById<EditText>(R.id.etMessage)
        val send = room.findViewById<Button>(R.id.btnSend)
        // The toast together with the kept text shows the early send was refused rather than lost.
        assertEquals(room.getString(R.string.connecting_chatroom), ShadowToast.getTextOfLatestToast())
        assertEquals("See you Saturday", box.text.toString())
        // An empty message can't be sent: the send button goes off.
        box.setText(" ")
        // A lone space counts as empty.
        assertFalse(send.isEnabled)

        val fragment = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().first()
        // The fragment's private channel field is read by reflection; once its me is set, the room
        // is subscribed and a send goes out.
        val channel = ChatRoomFragment::class.java.getDeclaredField("channel").apply { isAccessible = true }
        AppHost.waitFor { (channel.get(fragment) as PresenceChannel?)?.me }
        AppHost.waitFor { texts(room).takeIf { "Is the car free next weekend?" in it } }
        box.setText("See you Saturday")
        assertTrue(send.isEnabled)
        send.performClick()
        // Waits until one of the owner's collected payloads contains the sent text.
        AppHost.waitFor { got.firstOrNull { "See you Saturday" in it } }
        // The owner answers: it shows at once in the open room.
        ownerChannel.trigger("client-message", """{"_senderId": "${ownerChannel.me.id}", "contextId": "OPN_24000001", "content": "Saturday works", "contentType": "Text"}""")
        AppHost.waitFor { texts(room).takeIf { "Saturday works" in it } }
        // The owner's client is disconnected, so the owner-side check below reads the room's
        // stored history and no live event.
        ownerSide.disconnect()

        // Kept in the room: the owner's room shows it.
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        // Built directly with the room id, so the owner's room loads its history from the backend.
        val ownerRoom = Robolectric.buildActivity(ChatRoomActivity::class.java, Intent(main, ChatRoomActivity::class.java)
            .putExtra(ChatRoomActivity.EXTRA_ROOM_ID, "OPN_24000001")).setup().get()
        AppHost.waitFor { texts(ownerRoom).takeIf { "See you Saturday" in it } }
    }
}
