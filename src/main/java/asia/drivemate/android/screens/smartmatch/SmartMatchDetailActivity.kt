/*
 * Shows one smart match's details and lets the user accept or decline it, driven entirely by the
 * SmartMatchViewModel status LiveData. onCreate sets up the toolbar, gets the view model from the
 * injected factory, subscribes to smartMatchStatus, and only then assigns smartMatchId from the
 * intent, which is the view model input that loads the details. Each Success rebinds every view
 * and click listener from the received details, Loading and Error drive emptyView, and
 * ActionSuccess reassigns the same id so the screen refreshes after accept or reject.
 */
package asia.drivemate.android.screens.smartmatch

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.ViewModelProviders

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.format
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.SmartMatchStatus

import kotlinx.android.synthetic.main.activity_smart_match_detail.*

import org.jetbrains.anko.startActivity

class SmartMatchDetailActivity : BaseActivity(), Injectable {

    companion object {
        /**
         * Intent key for the smart match id, read as an Int; a caller that omits it yields 0.
         */
        const val EXTRA_ID = "EXTRA_ID"
    }

    /**
     * Assigned in onCreate before the observer and click listeners can run, so those can use it
     * without a null check.
     */
    private lateinit var viewModel: SmartMatchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_match_detail)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.smart_match)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(SmartMatchViewModel::class.java)
        // Observation is tied to this activity's lifecycle, so updates stop when it is destroyed.
        viewModel.smartMatchStatus.observe(this) { status ->
            when (status) {
                is SmartMatchViewModel.Status.Success -> {
                    // A Success with null details skips all binding but still reaches showContent
                    // below, leaving views with whatever they held before.
                    status.details?.let { details ->
                        ivCar.setImageURI(details.carThumbnail)
                        // Any status outside the six listed falls back to the accepted text, while
                        // its color below falls to green.
                        tvSmartMatchStatus.setText(
                            when (details.smartMatchStatus) {
                                SmartMatchStatus.PENDING -> R.string.pending_smart_match
                                SmartMatchStatus.ACCEPT -> R.string.accepted_smart_match
                                SmartMatchStatus.REJECT -> R.string.ignore_smart_match
                                SmartMatchStatus.CANCEL -> R.string.cancel_smart_match
                                SmartMatchStatus.EXPIRED -> R.string.expired_smart_match
                                SmartMatchStatus.CONFIRM -> R.string.confirm_smart_match
                                else -> R.string.accepted_smart_match
                            }
                        )
                        // One color serves both the status label and the bullet: pending and
                        // accept share yellow, cancel and reject share the primary color, expired
                        // is gray, and confirm or anything else is green.
                        val color = ContextCompat.getColor(
                            this,
                            when (details.smartMatchStatus) {
                                SmartMatchStatus.PENDING,
                                SmartMatchStatus.ACCEPT -> R.color.yellow
                                SmartMatchStatus.CANCEL,
                                SmartMatchStatus.REJECT -> R.color.colorPrimary
                                SmartMatchStatus.EXPIRED -> R.color.gray74
                                else -> R.color.green
                            }
                        )
                        tvSmartMatchStatus.setTextColor(color)
                        ivBullet.setColorFilter(color)
                        tvOrderId.text = details.orderDisplayId
                        tvCarName.text = StringUtils.formatCarName(this, details.brand, details.model, details.year)
                        tvPickUpDate.text = DateTimeUtils.format(this, details.startDate.toDate())
                        tvReturnDate.text = DateTimeUtils.format(this, details.endDate.toDate())
                        tvLocationName.text = details.pickupLocationAddress
                        // Opens the pickup coordinates as a maps query URL through ACTION_VIEW, so
                        // whichever installed app handles that URL shows the location.
                        llLocation.setOnClickListener {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.google.com/maps?&q=loc:${details.pickupLatitude},${details.pickupLongitude}")
                                )
                            )
                        }
                        // Passes the renter's id under the "EXTRA_USER_ID" key to the profile
                        // screen.
                        llRenter.setOnClickListener {
                            startActivity<ProfileActivity>(
                                "EXTRA_USER_ID" to details.renterId
                            )
                        }
                        tvRenterName.text = details.renterName
                        // Only the formatted amount gets the primary color, 24dp text size and
                        // bold; the space and the uppercased currency word are appended outside
                        // inSpans and keep the TextView's default style.
                        tvIncome.text = buildSpannedString {
                            inSpans(
                                ForegroundColorSpan(ContextCompat.getColor(this@SmartMatchDetailActivity, R.color.colorPrimary)),
                                AbsoluteSizeSpan(this@SmartMatchDetailActivity.pixelFromDp(24f).toInt()),
                                StyleSpan(Typeface.BOLD)
                            ) {
                                append(details.totalIncome.format(2))
                            }

                            append(" ")
                            append(getString(R.string.baht).toUpperCase())
                        }
                        // Listeners are replaced on every Success, so each click uses the details
                        // from the latest emission.
                        btnDetail.setOnClickListener {
                            startActivity<OrderDetailActivity>(
                                "EXTRA_ORDER_ID" to details.orderId
                            )
                        }
                        // Neither action passes an id; the view model acts on its own current
                        // smartMatchId.
                        btnAccept.setOnClickListener {
                            viewModel.acceptSmartMatch()
                        }
                        btnDecline.setOnClickListener {
                            viewModel.rejectSmartMatch()
                        }
                        // Only a pending match offers accept and decline, only a confirmed match
                        // offers the order detail button, and every other status hides both.
                        when (details.smartMatchStatus) {
                            SmartMatchStatus.PENDING -> {
                                llAction.visibility = View.VISIBLE
                                btnDetail.visibility = View.GONE

                            }
                            SmartMatchStatus.CONFIRM -> {
                                llAction.visibility = View.GONE
                                btnDetail.visibility = View.VISIBLE
                            }
                            else -> {
                                llAction.visibility = View.GONE
                                btnDetail.visibility = View.GONE
                            }
                        }
                    }
                    // Runs after binding whether or not details were present.
                    emptyView.showContent()
                }
                is SmartMatchViewModel.Status.Loading -> {
                    emptyView.showLoading()
                }
                is SmartMatchViewModel.Status.Error -> {
                    // Error states other than these two leave emptyView unchanged.
                    when (status.networkError.appErrorState) {
                        NetworkError.ErrorState.NO_CONNECTION -> {
                            emptyView.showNoConnection()
                        }
                        NetworkError.ErrorState.DEFAULT -> {
                            emptyView.showUnKnowError()
                        }
                        else -> {
                        }
                    }
                }
                is SmartMatchViewModel.Status.ActionSuccess -> {
                    // Re-setting the id reloads the details after an accept or reject
                    viewModel.smartMatchId = viewModel.smartMatchId
                }
            }
        }
        // Assigned last so the observer above is already registered when the load this triggers
        // reports its first status.
        viewModel.smartMatchId = intent.getIntExtra(EXTRA_ID, 0)
    }

}
