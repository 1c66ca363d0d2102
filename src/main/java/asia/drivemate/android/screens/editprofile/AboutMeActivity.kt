/*
 * Lets the user edit an "about me" text handed in through the launching intent and returns the
 * edited text as the activity result. The EditText is filled from the intent extra. The done menu
 * action sends the text back under the same key with RESULT_OK and then closes the screen.
 */
package asia.drivemate.android.screens.editprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.ui.base.activity.BaseActivity

class AboutMeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.about_me)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without the extra the screen finishes at once, though the rest of onCreate still runs
        // because finish() only schedules closing.
        if (intent.hasExtra(EXTRA_ABOUT_ME)) {
            val aboutMe = intent.getStringExtra(EXTRA_ABOUT_ME)
            findViewById<EditText>(R.id.etAboutMe).setText(aboutMe)
        } else {
            finish()
        }

        findViewById<EditText>(R.id.etAboutMe).requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_done) {
            val intent = Intent()
            // The result reuses EXTRA_ABOUT_ME as its key, so the caller reads the edited text
            // back with the constant it used to send it.
            intent.putExtra(EXTRA_ABOUT_ME, findViewById<EditText>(R.id.etAboutMe).text.toString())
            setResult(Activity.RESULT_OK, intent)
            findViewById<EditText>(R.id.etAboutMe).hideKeyboard()
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back leaves without calling setResult, so the caller gets the default canceled result and
     * the edit is discarded.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        findViewById<EditText>(R.id.etAboutMe).hideKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    companion object {
        const val EXTRA_ABOUT_ME = "EXTRA_ABOUT_ME"
    }
}
