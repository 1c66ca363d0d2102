package asia.drivemate.android.screens.chatlist

import android.os.Bundle

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

/**
 * Hosts MessagesFragment outside the main tabs, for the flow given in EXTRA_MESSAGES_FLOW (the
 * owner's list, opened from AccountFragment). The fragment brings its own toolbar.
 */
class MessagesActivity : BaseActivity() {

    companion object {
        const val EXTRA_MESSAGES_FLOW = "EXTRA_MESSAGES_FLOW"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)

        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (supportFragmentManager.findFragmentById(R.id.flMessages) == null) {
            // A missing extra becomes "", which the fragment treats as the renter flow.
            val messagesFlow = intent.getStringExtra(EXTRA_MESSAGES_FLOW) ?: ""
            supportFragmentManager.beginTransaction()
                .add(R.id.flMessages, MessagesFragment.newInstance(messagesFlow))
                .commit()
        }
    }
}
