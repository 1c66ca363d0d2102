// Stand-in for Omise Android SDK's co.omise.android.ui.AuthorizingPaymentActivity (3-D Secure),
// written for this project because the SDK is not served. Billing: while Client.paid is false
// (default) it refuses at once with RESULT_CANCELED. When paid it loads the authorize URL in a
// WebView and, when the page navigates to a URL starting with one of the expected return URL
// patterns, finishes with RESULT_OK and that URL, under the SDK's extra keys.
package co.omise.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.omise.android.api.Client

class AuthorizingPaymentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authorizedUrl = intent.getStringExtra(EXTRA_AUTHORIZED_URL)
        val returnPatterns = intent.getStringArrayExtra(EXTRA_EXPECTED_RETURN_URL_PATTERNS).orEmpty()
        if (!Client.paid || authorizedUrl == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                if (returnPatterns.none { url.startsWith(it) }) return false
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RETURNED_URL, url))
                finish()
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(authorizedUrl)
    }

    private companion object {
        const val EXTRA_AUTHORIZED_URL = "AuthorizingPaymentURLVerifier.authorizedURL"
        const val EXTRA_EXPECTED_RETURN_URL_PATTERNS = "AuthorizingPaymentURLVerifier.expectedReturnURLPatterns"
        const val EXTRA_RETURNED_URL = "AuthorizingPaymentURLVerifier.returnedURL"
    }
}
