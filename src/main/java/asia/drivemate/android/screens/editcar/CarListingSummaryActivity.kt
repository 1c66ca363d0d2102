/*
 * Shows a summary of a listed car and lets the owner choose whether the car is for sale before
 * finishing. The activity hands the intent's car id to CarListingSummaryViewModel and reacts to
 * its carStatus stream. Loading disables Done, Success fills in the views, and Error shows a
 * toast. When the sell status has been saved, the user goes back to MainActivity. The carLoaded
 * flag decides what Done does: send the switch state, or assign the car id again.
 */
package asia.drivemate.android.screens.editcar

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import kotlinx.android.synthetic.main.activity_car_listing_summary.*
import org.jetbrains.anko.intentFor

class CarListingSummaryActivity : BaseActivity(), Injectable{

    companion object {
        const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
    }

    private lateinit var viewModel: CarListingSummaryViewModel

    private var carLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_listing_summary)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.summary))

        viewModel = ViewModelProvider(this, viewModelFactory).get(CarListingSummaryViewModel::class.java)
        viewModel.carId = intent.getStringExtra(EXTRA_CAR_ID)


        viewModel.carStatus.observe(this, Observer {
            when (it) {
                is CarListingSummaryViewModel.Status.Loading -> {
                    // Done stays disabled while a request is running.
                    btnDone.isEnabled = false
                    btnDone.isClickable = false
                }
                is CarListingSummaryViewModel.Status.Success -> {
                    btnDone.isEnabled = true
                    btnDone.isClickable = true
                    // A success with no car returns early and leaves carLoaded false even though
                    // Done is enabled, so a click then takes the branch that assigns the id again.
                    val car = it.viewDataBundle.car ?: return@Observer
                    carLoaded = true
                    ivCarPhoto.setImageURI(car.imageUrl)
                    tvCarName.text = car.name
                    tvLicensePlate.text = car.licensePlate
                    tvDailyPrice.text = formatPrice(car.dailyPrice)
                    tvMonthlyPrice.text  = formatPrice(car.monthlyPrice)
                    tvLocation.text = car.location
                    // The switch starts from the stored sale status, and Done sends whatever state
                    // the user leaves it in.
                    swSellCar.isChecked = car.sellMyCarStatus

                    if(car.withDriver)
                        tvWithDriver.visibility = View.VISIBLE
                    else
                        tvWithDriver.visibility = View.GONE
                }
                is CarListingSummaryViewModel.Status.Error -> {
                    val errorResponse = OTOZErrorResponse.getErrorResponse(it.error)
                    // A toast appears only when the error parses into a response, but Done is
                    // enabled again in both cases.
                    if (errorResponse != null) {
                        Toast.makeText(
                                this,
                                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(errorResponse)),
                                Toast.LENGTH_SHORT).show()
                    }
                    btnDone.isEnabled = true
                    btnDone.isClickable = true
                }
                is CarListingSummaryViewModel.Status.UpdateSellCarStatusSuccess -> {
                    btnDone.isEnabled = true
                    btnDone.isClickable = true
                    // This is the same return to MainActivity, EXTRA_PAGE 0 with CLEAR_TOP, that
                    // CarInfoHostActivity uses.
                    val intent = intentFor<MainActivity>("EXTRA_PAGE" to 0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
        })

        val layoutParams = ivCarPhoto.layoutParams as LinearLayout.LayoutParams
        // The photo is a square 30% of the device width, so a 1080 px wide device gives 324 × 324.
        layoutParams.width = (getDeviceWidth(this) * 0.3).toInt()
        layoutParams.height = layoutParams.width
        ivCarPhoto.layoutParams = layoutParams

        btnDone.setOnClickListener {
            // Before a car has loaded, a click assigns the intent's car id to the view model again
            // instead of sending an update.
            if (carLoaded) {
                viewModel.updateSellCar( swSellCar.isChecked )
            } else {
                viewModel.carId = intent.getStringExtra(EXTRA_CAR_ID)
            }
        }

    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun formatPrice(price: Double): SpannableString {
        val formatted = String.format(getString(R.string.price_format), price)
        val span = SpannableString(formatted)
        // Only the text before the first space gets the primary color; the rest keeps the default
        // color.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, span.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

}
