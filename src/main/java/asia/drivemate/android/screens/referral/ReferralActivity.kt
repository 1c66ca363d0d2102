/*
 * Shows a referral code and lets the member share it. onCreate gets ReferralViewModel through the
 * factory and fills the code from the intent only while the view model still holds none. It then
 * shows the code and wires the share button to send it as plain text through a chooser.
 */
package asia.drivemate.android.screens.referral

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.ui.base.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_referral.*

/**
 * Refer a friend: shows the member's referral code and shares it as plain text.
 */
class ReferralActivity : BaseActivity(), Injectable {

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
    }

    // Assigned in onCreate, before the click listener can read it.
    private lateinit var viewModel: ReferralViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.refer_a_friend)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Scoped to this activity, so after recreation the same instance comes back with its code
        // already set, and the intent is not read again.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ReferralViewModel::class.java)
        // A missing extra leaves the code empty.
        if (viewModel.referralCode.isEmpty()) {
            viewModel.referralCode = intent.getStringExtra(EXTRA_USER_ID) ?: ""
        }
        tvReferralCode.text = viewModel.referralCode

        btnShareReferral.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // The code is read at click time and placed into the referral_share_text format, so
            // the shared text carries whatever the view model holds then.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, viewModel.referralCode))
            // Without an app that takes text/plain, a toast replaces the chooser.
            if (sharingIntent.resolveActivity(packageManager) != null) {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)))
            } else {
                Toast.makeText(this, R.string.not_support_share, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
