/*
 * Hosts the chat room screen: it sets up the toolbar, adds a ChatRoomFragment for the room ID
 * taken from the intent, and offers a detail menu action plus up and back navigation. The detail
 * action reads tripId, a public field this class never assigns, so it only opens a booking summary
 * once some other caller has filled it in. Up and back share the same rule: rebuild the parent
 * stack when needed, otherwise pop normally.
 */
package asia.drivemate.android.screens.chatroom

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.ui.base.activity.BaseActivity
import org.jetbrains.anko.startActivity

class ChatRoomActivity : BaseActivity() {

    /**
     * Empty means no trip is known; an ID containing OPN_ has no summary screen.
     */
    var tripId: String = ""
    var roomID: String = ""

    companion object {
        const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
        const val EXTRA_SHOW_TRIP_ICON = "EXTRA_SHOW_TRIP_ICON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_message)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // add fragment to view if not exist
        if (supportFragmentManager.findFragmentById(R.id.containerMessage) == null) {
            // Read only when the fragment is first added, so after recreation roomID keeps its
            // empty default.
            roomID = intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
            var fragment = ChatRoomFragment.newInstance(roomID)
            supportFragmentManager.beginTransaction().add(R.id.containerMessage, fragment, "javaClass").commit()
        }
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Defaults to true, so the detail menu appears unless the caller passes false.
        if(intent.getBooleanExtra(EXTRA_SHOW_TRIP_ICON,true)) {
            menuInflater.inflate(R.menu.menu_details, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent != null) {
                // Starts the parent stack fresh when this is the task root or up needs a new task;
                // otherwise it defers to onBackPressed, which repeats this check.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities()
                } else {
                    onBackPressed()
                }
            }
            // A null parent intent leaves the screen open, yet the item is still reported as
            // handled.
            return true
        }
        else if (item.itemId == R.id.action_detail) {
                hideKeyboard()
                // For example, "OPN_42" shows the toast, "42" opens BookingSummaryActivity, and ""
                // shows the no-chat-room message.
                if (tripId!= "" ) {
                    if(tripId.contains("OPN_"))  {
                        val toast = Toast.makeText(this, "No Trip Detail Available", Toast.LENGTH_SHORT)
                        toast.show()
                    }  else {
                        startActivity<BookingSummaryActivity>(
                                "EXTRA_TRIP_ID" to tripId,
                                "EXTRA_HIDE_MESSAGE_ICON" to true)
                    }
                } else {
                    val toast = Toast.makeText(this, getString(R.string.not_have_chat_room), Toast.LENGTH_SHORT)
                    toast.show()

                }

        }
        // The detail action also ends up here and returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val upIntent = NavUtils.getParentActivityIntent(this)
        // With no parent intent declared, back does nothing and the activity stays open.
        if (upIntent != null) {
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities()
            } else {
                super.onBackPressed()
            }
        }
    }
}
