/*
 * Shows a screen with a toolbar titled with the delivery info string and a WebView that loads the
 * delivery-service page, passing UserInfo.languageLocale as the lang query value.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import asia.drivemate.android.R
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.utils.UserInfo

class DeliveryServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_delivery_service)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.delivery_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<WebView>(R.id.webView).apply {
            loadUrl("https://www.rental.example/mobile/delivery-service?lang=${UserInfo.languageLocale}")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The up arrow enabled in onCreate triggers back navigation; every item, handled or
            // not, still goes to the superclass, whose result is returned.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
