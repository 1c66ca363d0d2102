/*
 * Shows a static smart match information screen with a toolbar titled from R.string.smart_match
 * and a close menu item that leaves the screen the same way the back button does.
 */
package asia.drivemate.android.screens.booking

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

class SmartMatchInformationActivity :  BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_match_information)



        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.smart_match)
    }

    /**
     * Returning true makes the inflated menu_close menu appear in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
            menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_close) {
            onBackPressed()
            return true
        }
        // Any item other than the close action falls through to the base class.
        return super.onOptionsItemSelected(item)
    }
}
