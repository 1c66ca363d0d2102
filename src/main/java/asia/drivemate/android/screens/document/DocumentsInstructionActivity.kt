/*
 * Shows a documents instruction screen with an action-bar title taken from a string resource. When
 * the launching intent carries a description extra, it swaps in a licence illustration and fills
 * the title and instruction text from the intent extras. A close item in the action bar goes
 * through the same back-press handling as the system back button.
 */
package asia.drivemate.android.screens.document

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

class DocumentsInstructionActivity : BaseActivity() {

    companion object {
        const val EXTRA_DOCUMENT_DESCRIPTION = "EXTRA_DOCUMENT_DESCRIPTION"
        const val EXTRA_DOCUMENT_TITLE = "EXTRA_DOCUMENT_TITLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_instruction)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.let {
            it.title = getString(R.string.documents)
        }

        // Only the description extra is checked. If the title extra is missing, getStringExtra
        // returns null and the title view ends up empty. Without the description extra, the
        // layout's default image and texts stay as they are.
        if (intent.hasExtra(EXTRA_DOCUMENT_DESCRIPTION)) {
            findViewById<ImageView>(R.id.ivDocumentInstruction)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_car_license))
            findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(EXTRA_DOCUMENT_TITLE)
            findViewById<TextView>(R.id.tvInstruction).text = intent.getStringExtra(EXTRA_DOCUMENT_DESCRIPTION)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_close, menu);
        // Returning true makes the inflated close menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                // Calling onBackPressed means closing behaves exactly like pressing back.
                onBackPressed()
                return true
            }

            else -> {
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
