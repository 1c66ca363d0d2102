/*
 * Settings screen with an up-enabled toolbar titled from R.string.settings; tapping the language
 * card opens LanguageListActivity.
 */
package asia.drivemate.android.screens.account.settings

import android.os.Bundle

import androidx.cardview.widget.CardView

import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity

import org.jetbrains.anko.internals.AnkoInternals

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings)

        findViewById<CardView>(R.id.cardLanguage).setOnClickListener {
            // The empty array gives Anko no key-value pairs, so the activity starts without
            // extras.
            AnkoInternals.internalStartActivity(this, LanguageListActivity::class.java, emptyArray())
        }
    }
}
