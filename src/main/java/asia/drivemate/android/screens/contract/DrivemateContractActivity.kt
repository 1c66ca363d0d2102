package asia.drivemate.android.screens.contract

import android.os.Bundle
import android.view.View

import asia.drivemate.android.R
import asia.drivemate.android.screens.eSignature.EsignatureActivity
import asia.drivemate.android.ui.base.activity.BaseActivity

import kotlinx.android.synthetic.main.activity_drivemate_contract.*

import org.jetbrains.anko.startActivity

/**
 * Shows a booking's e-contract from its contractURL. Unless EXTRA_READ_CONTRACT is set, a button
 * leads on to EsignatureActivity to sign it.
 */
class DrivemateContractActivity : BaseActivity() {

    companion object {
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_READ_CONTRACT = "EXTRA_READ_CONTRACT"
        const val EXTRA_CONTRACT_URL = "EXTRA_CONTRACT_URL"
        const val EXTRA_IS_RENTER = "EXTRA_IS_RENTER"
        const val EXTRA_OWNER_SIGNED = "EXTRA_OWNER_SIGNED"
        const val EXTRA_RENTER_SIGNED = "EXTRA_RENTER_SIGNED"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drivemate_contract)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.e_contract_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        val isRenter = intent.getBooleanExtra(EXTRA_IS_RENTER, false)
        val ownerSigned = intent.getBooleanExtra(EXTRA_OWNER_SIGNED, false)
        val renterSigned = intent.getBooleanExtra(EXTRA_RENTER_SIGNED, false)

        wvContract.loadUrl(intent.getStringExtra(EXTRA_CONTRACT_URL) ?: "")

        if (!intent.getBooleanExtra(EXTRA_READ_CONTRACT, false)) {
            btnSignContract.visibility = View.VISIBLE
            btnSignContract.setOnClickListener {
                // The renter signs for themself. On the owner's phone the owner signs first, and
                // once the owner has signed the same phone takes the renter's signature.
                val signatureType = if (isRenter || ownerSigned) {
                    EsignatureActivity.Companion.SignatureType.RENTER
                } else {
                    EsignatureActivity.Companion.SignatureType.OWNER
                }
                startActivity<EsignatureActivity>(
                    EsignatureActivity.EXTRA_SIGNATURE_TYPE to signatureType.name,
                    EsignatureActivity.EXTRA_ORDER_ID to orderId,
                    EsignatureActivity.EXTRA_OWNER_SIGNED to ownerSigned,
                    EsignatureActivity.EXTRA_RENTER_SIGNED to renterSigned
                )
                // The booking screen underneath reloads on the ESignatureEvent that signing posts.
                finish()
            }
        }
    }
}
