/*
 * Shows the edit screen for one car. The car id is taken from the launching intent and handed to
 * the view model, and each status emitted by its carStatus LiveData is drawn onto the publish
 * switch, car image, name and delivery-option row. Tapping a row opens a detail screen with the
 * same car id, and CarInfoHostActivity also gets a page value. The bus registration in onCreate is
 * paired with the unregister in onDestroy, and while registered, an UpdatedCarEvent reassigns
 * carId. Back goes to the declared parent activity.
 */
package asia.drivemate.android.screens.editcar

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.UpdatedCarEvent
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.EmptyView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import org.jetbrains.anko.startActivity

class EditCarActivity : BaseActivity(), Injectable {

    private lateinit var viewModel: EditCarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_car)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.edit_car)

        // Registration here is undone in onDestroy, so events stop once the activity is destroyed.
        RxBus.get().register(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[EditCarViewModel::class.java]
        // getStringExtra returns null when the launching intent has no such extra.
        viewModel.carId = intent.getStringExtra(EXTRA_CAR_ID)

        viewModel.carStatus.observe(this, Observer { status ->
            if (status is EditCarViewModel.Status.Loading) {
                showLoading()
            } else if (status is EditCarViewModel.Status.Success) {
                status.viewDataBundle.car?.run {
                    // The listener is removed before isChecked is set, because setting it by code
                    // fires OnCheckedChangeListener and would call changePublish with the value
                    // just loaded.
                    findViewById<Switch>(R.id.swPublishCar).setOnCheckedChangeListener(null)
                    findViewById<Switch>(R.id.swPublishCar).isChecked = isPublish
                    findViewById<SimpleDraweeView>(R.id.ivCar).setImageURI(Uri.parse(imageUrl).toString())
                    findViewById<TextView>(R.id.tvCarName).text = name

                    findViewById<Switch>(R.id.swPublishCar).setOnCheckedChangeListener { _, isChecked ->
                        viewModel.changePublish(isChecked)
                    }
                    // Publishing can be toggled only when the car is not banned and is approved;
                    // for example, an approved but banned car gets a disabled switch.
                    findViewById<Switch>(R.id.swPublishCar).isEnabled = !isBan && isApproved

                    // Airport-transfer cars hide the delivery-option row, and every other car
                    // shows it.
                    if (isAirportTransfer) {
                        findViewById<LinearLayout>(R.id.llDeliveryOption).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.llDeliveryOption).visibility = View.VISIBLE
                    }
                }

                hideLoading()
                // The publishing dialog opened in the Publishing branch is hidden here and in the
                // Error branch.
                loadingDialog.hide()
            } else if(status is EditCarViewModel.Status.Error) {
                // A snackbar is shown only when the error parses into a response;
                // LENGTH_INDEFINITE keeps it on screen until dismissed or replaced.
                val errorResponse =
                        OTOZErrorResponse.getErrorResponse(status.error)
                errorResponse?.let {
                    val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, OTOZErrorResponse.getErrorCodeFromJson(it))
                    Snackbar.make(findViewById<Switch>(R.id.swPublishCar), errorMessage, Snackbar.LENGTH_INDEFINITE).show()
                }
                // When the error still carries a car, the switch is reset to that car's isPublish,
                // with the same listener detach and reattach as the success branch.
                status.viewDataBundle?.car?.let { car ->
                    findViewById<Switch>(R.id.swPublishCar).setOnCheckedChangeListener(null)
                    findViewById<Switch>(R.id.swPublishCar).isChecked = car.isPublish
                    findViewById<Switch>(R.id.swPublishCar).setOnCheckedChangeListener { _, isChecked ->
                        viewModel.changePublish(isChecked)
                    }
                }
                hideLoading()
                loadingDialog.hide()
            } else if (status is EditCarViewModel.Status.Publishing) {
                // Only the dialog is shown here; no views are changed until Success or Error
                // arrives.
                loadingDialog.show()
            }
        })

        findViewById<LinearLayout>(R.id.llWithDriver).setOnClickListener {
            startActivity<CarWithDriverActivity>(EXTRA_CAR_ID to viewModel.carId)
        }

        findViewById<LinearLayout>(R.id.llDetail).setOnClickListener{
            // This reads the latest emitted status, so it is null when no car has loaded yet, and
            // null is then passed as EXTRA_WITH_DRIVER.
            val isWithDriver = viewModel.carStatus.value?.viewDataBundle?.car?.isWithDriver
            startActivity<CarInfoHostActivity>(
                    EXTRA_CAR_ID to viewModel.carId,
                    "EXTRA_PAGE" to CarInfoHostActivity.Page.Detail.page,
                    "EXTRA_WITH_DRIVER" to isWithDriver
            )
        }

        findViewById<LinearLayout>(R.id.llLocation).setOnClickListener {
            startActivity<CarInfoHostActivity>(
                    EXTRA_CAR_ID to viewModel.carId,
                    "EXTRA_PAGE" to CarInfoHostActivity.Page.Location.page
            )
        }

        findViewById<LinearLayout>(R.id.llPricing).setOnClickListener {
            startActivity<CarInfoHostActivity>(
                    EXTRA_CAR_ID to viewModel.carId,
                    "EXTRA_PAGE" to CarInfoHostActivity.Page.Pricing.page
            )
        }

        findViewById<LinearLayout>(R.id.llPhoto).setOnClickListener {
            startActivity<CarInfoHostActivity>(
                    EXTRA_CAR_ID to viewModel.carId,
                    "EXTRA_PAGE" to CarInfoHostActivity.Page.Photos.page
            )
        }

        findViewById<LinearLayout>(R.id.llOwnerIdentity).setOnClickListener {
            startActivity<CarInfoHostActivity>(
                    EXTRA_CAR_ID to viewModel.carId,
                    "EXTRA_PAGE" to CarInfoHostActivity.Page.Identity.page
            )
        }

        findViewById<LinearLayout>(R.id.llDocuments).setOnClickListener {
            startActivity<DocumentsActivity>(EXTRA_CAR_ID to viewModel.carId)
        }

        findViewById<LinearLayout>(R.id.llDeliveryOption).setOnClickListener {
            startActivity<DeliveryOptionsActivity>(EXTRA_CAR_ID to viewModel.carId)
        }

        // The image height is two thirds of the device width by integer division; for example, a
        // width of 1080 gives 720 and a width of 1000 gives 666.
        val width = getDeviceWidth(this)
        findViewById<SimpleDraweeView>(R.id.ivCar).layoutParams.height = width * 2 / 3
    }

    private fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    private fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    /**
     * Called by RxBus while this activity is registered.
     */
    @Subscribe
    fun updateCarSuccessEvent(event: UpdatedCarEvent) {
        // carId is assigned its own value, which runs the view model's carId setter again with the
        // same id.
        viewModel.carId = viewModel.carId
    }

    override fun onBackPressed() {
        // When no parent activity is declared, the intent is null and neither branch runs, so the
        // press leaves this screen open.
        val upIntent = NavUtils.getParentActivityIntent(this)

        if (upIntent != null) {
            // The parent stack is rebuilt when up navigation needs a new task or when this
            // activity is the task root, so back opens the parent instead of leaving the app.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        RxBus.get().unregister(this)
    }

    companion object {
        /**
         * This key is used both to read the incoming car id and to pass it to every child screen.
         */
        const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
    }
}
