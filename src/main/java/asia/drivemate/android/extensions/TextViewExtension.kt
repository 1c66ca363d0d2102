/*
 * Turns the privacy-policy agreement sentence into text in which only the inserted policy phrase
 * can be tapped.
 */
package asia.drivemate.android.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import asia.drivemate.android.R

/**
 * Shows the privacy-policy agreement line; tapping the "privacy policy" words runs onPolicyClick.
 */
fun TextView.setPolicyString(onPolicyClick: () -> Unit) {
    val policy = context.getString(R.string.privacy_policy)
    val text = context.getString(R.string.privacy_policy_agreement, policy)
    // The span is placed where the policy phrase was inserted into the formatted sentence, so it
    // covers exactly those words.
    val start = text.indexOf(policy)
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onPolicyClick()
        }
    }, start, start + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = spannable
    // LinkMovementMethod passes taps on the ClickableSpan to its onClick; without it the phrase
    // would show but not respond.
    movementMethod = LinkMovementMethod.getInstance()
}
