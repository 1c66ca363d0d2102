/*
 * Shows which documents the user must upload and then opens the upload screen. The user status and
 * rental category come from intent extras and pick one of three lists. Each list item is appended
 * to one SpannedString by the SpannableStringBuilder extension helpers, which each add a coloured
 * bullet span. The upload button passes the same three extras on to DocumentsActivity.
 */
package asia.drivemate.android.screens.documentonboarding

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.BulletSpanWithRadius
import asia.drivemate.data.android.models.RentalCategoryParcel
import asia.drivemate.data.android.models.UserStatusParcel
import org.jetbrains.anko.startActivity
import org.parceler.Parcels

class OnBoardingDocumentActivity : BaseActivity() {
    companion object {
        const val EXTRA_USER_STATUS = "EXTRA_USER_STATUS"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_RENTAl_CATEGORY = "EXTRA_RENTAl_CATEGORY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding_document)

        // True only when the extra is present and unwraps to PROFESSIONAL; a missing extra counts
        // as a non-professional user.
        val professional = intent.hasExtra(EXTRA_USER_STATUS) && Parcels.unwrap<UserStatusParcel>(intent.getParcelableExtra<Parcelable>(EXTRA_USER_STATUS)) == UserStatusParcel.PROFESSIONAL
        // Same pattern: a missing category extra gives false rather than failing.
        val driverOnly = if (intent.hasExtra(EXTRA_RENTAl_CATEGORY)) Parcels.unwrap<RentalCategoryParcel>(intent.getParcelableExtra<Parcelable>(EXTRA_RENTAl_CATEGORY)) == RentalCategoryParcel.DRIVER else false
        findViewById<TextView>(R.id.tvDocumentDescription).text = buildSpannedString {

            // driverOnly is tested first, so a professional user with the DRIVER category still
            // sees only the citizen ID item. Everyone else gets all four items.
            if (driverOnly) {
                citizenID()
            } else if (professional) {
                driverLicense()
                citizenID()
            } else {
                driverLicense()
                citizenID()
                idConfirm()
                additional()
            }
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.title = ""

        findViewById<Button>(R.id.btnUpload).setOnClickListener {
            // The extras are forwarded as they arrived, with the parcelables still wrapped. A
            // missing order id becomes 0.
            startActivity<DocumentsActivity>(
                EXTRA_ORDER_ID to intent.getIntExtra(EXTRA_ORDER_ID, 0),
                EXTRA_USER_STATUS to intent.getParcelableExtra<Parcelable>(EXTRA_USER_STATUS),
                EXTRA_RENTAl_CATEGORY to intent.getParcelableExtra<Parcelable>(EXTRA_RENTAl_CATEGORY)
            )
        }
    }

    /**
     * Returns true without inflating anything, so the toolbar gets no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each helper saves the builder length before appending. It then spans from that old length to
     * the new one, so the bullet covers the item text and its newline. Unlike the other helpers,
     * this one adds no blank line afterwards, since it is only called last.
     */
    private fun SpannableStringBuilder.additional() {
        val span = BulletSpanWithRadius(8, pixelFromDp(14f).toInt(), ContextCompat.getColor(this@OnBoardingDocumentActivity, R.color.colorPrimary))
        var length = length
        append(getString(R.string.payroll)).appendln()
        setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun SpannableStringBuilder.idConfirm() {
        val span = BulletSpanWithRadius(8, pixelFromDp(14f).toInt(), ContextCompat.getColor(this@OnBoardingDocumentActivity, R.color.colorPrimary))
        var length = length
        append(getString(R.string.photo_with_id)).appendln()
        setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // This second newline falls outside the span and leaves a blank line between items.
        appendln()
    }

    private fun SpannableStringBuilder.citizenID() {
        val span = BulletSpanWithRadius(8, pixelFromDp(14f).toInt(), ContextCompat.getColor(this@OnBoardingDocumentActivity, R.color.colorPrimary))
        var length = length
        append(getString(R.string.id_passport)).appendln()
        setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        appendln()
    }

    private fun SpannableStringBuilder.driverLicense() {
        val span = BulletSpanWithRadius(8, pixelFromDp(14f).toInt(), ContextCompat.getColor(this@OnBoardingDocumentActivity, R.color.colorPrimary))
        var length = length
        append(getString(R.string.driver_license)).appendln()
        setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        appendln()
    }
}
