/*
 * Shows a support menu in which the contact and terms cards load bundled HTML pages into a
 * JavaScript-enabled WebView inside this activity. The FAQ card opens FaqCategoriesActivity
 * instead. Opening a page shows the WebView and hides mainLayout, and back press reverses that
 * swap before any normal back navigation. The page is chosen from currentLocale.
 */
package asia.drivemate.android.screens.account.contact

import android.os.Bundle
import android.view.View
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_contact_support.*
import org.jetbrains.anko.startActivity

class ContactSupportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_support)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.contact_support)
        helpCenterWebView.settings.javaScriptEnabled = true
        cardContact.setOnClickListener {
            // Any language code containing "en" gets the English page; every other language gets
            // the Thai page.
            if (currentLocale.language.toLowerCase().contains("en")) {
                helpCenterWebView.loadUrl("file:///android_asset/contact.html")
            } else {
                helpCenterWebView.loadUrl("file:///android_asset/contact_thai.html")
            }
            helpCenterWebView.visibility = View.VISIBLE
            mainLayout.visibility = View.GONE
        }
        cardFaq.setOnClickListener {
            startActivity<FaqCategoriesActivity>()
        }
        cardTermAndCon.setOnClickListener {
            if (currentLocale.language.toLowerCase().contains("en")) {
                helpCenterWebView.loadUrl("file:///android_asset/terms and conditions.html")
            } else {
                helpCenterWebView.loadUrl("file:///android_asset/terms and conditions_thai.html")
            }
            helpCenterWebView.visibility = View.VISIBLE
            mainLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        if (helpCenterWebView.visibility == View.VISIBLE) {
            // Blanks the WebView so the last page does not stay loaded while hidden; back only
            // leaves the activity once the WebView is already gone.
            helpCenterWebView.loadDataWithBaseURL("", "<HTML></HTML>", "text/html", "utf-8", "")
            helpCenterWebView.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }
}
