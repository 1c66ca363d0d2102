/*
 * Shows and edits whether a car is offered with a driver, and which languages that driver speaks.
 * The activity gets a CarWithDriverViewModel from viewModelFactory, gives it the car id from the
 * intent, and renders every carStatus value. Loading shows a spinner state, Success fills the
 * switch, language text, language row and save button, Error shows an error view, and
 * UpdateWithDriverStatusSuccess closes the screen with a toast. User actions go back to the view
 * model. Toggling the switch calls changeSwitch and saving sends the switch state. The language
 * row opens a dialog whose callback calls changeDriverLanguage.
 */
package asia.drivemate.android.screens.editcar.carwithdriver

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.EmptyView

class CarWithDriverActivity : BaseActivity(), Injectable {
    companion object {
        const val EXTRA_CAR_ID: String = "EXTRA_CAR_ID"
    }

    lateinit var viewModel: CarWithDriverViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_with_driver)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.limo)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CarWithDriverViewModel::class.java)
        viewModel.carId = intent.getStringExtra(EXTRA_CAR_ID)
        viewModel.carStatus.observe(this, Observer { status ->
            when (status) {
                is CarWithDriverViewModel.Status.Loading -> {
                    findViewById<EmptyView>(R.id.emptyView).showLoading()
                }
                is CarWithDriverViewModel.Status.Success -> {
                    // The observer runs only once the activity is started, after the
                    // checked-change listener below is registered. So setting a new value here
                    // also calls viewModel.changeSwitch.
                    findViewById<Switch>(R.id.swWithDriver).isChecked = status.viewDataBundle.car?.withDriver ?: false
                    // Throws a NullPointerException if the bundle's car or its language list is
                    // null.
                    val spokenLanguage = status.viewDataBundle.car?.driverSpokenLanguages!!
                    if (spokenLanguage.isNotEmpty()) {
                        var spokenLanguages = ""
                        spokenLanguage.forEach {
                            spokenLanguages = "$spokenLanguages${it.displayName}\n"
                        }
                        // Drops the trailing newline, so English and Thai become "English\nThai"
                        // rather than ending in a blank line. The non-empty check keeps the length
                        // at least one. With an empty list, the text view keeps whatever it showed
                        // before.
                        spokenLanguages = spokenLanguages.substring(0, spokenLanguages.length - 1)
                        findViewById<TextView>(R.id.tvSpokenLanguage).text = spokenLanguages
                    }

                    if (status.viewDataBundle.car!!.withDriver) {
                        findViewById<LinearLayout>(R.id.llSpokenLanguage).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llSpokenLanguage).visibility = View.GONE
                    }
                    // The save button shows only while the bundle reports a change.
                    findViewById<Button>(R.id.btnSave).visibility = if (status.viewDataBundle.isChange) View.VISIBLE else View.GONE
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                is CarWithDriverViewModel.Status.Error -> {
                    // Only DEFAULT and NO_CONNECTION update the empty view; any other state leaves
                    // it as it is.
                    when (status.networkError.appErrorState) {
                        NetworkError.ErrorState.DEFAULT -> findViewById<EmptyView>(R.id.emptyView).showUnKnowError()
                        NetworkError.ErrorState.NO_CONNECTION -> findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                        else -> {}
                    }
                }
                is CarWithDriverViewModel.Status.UpdateWithDriverStatusSuccess -> {
                    finish()
                    val toast = Toast.makeText(this, getString(R.string.update_with_driver_status_success), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
        findViewById<Switch>(R.id.swWithDriver).setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeSwitch(isChecked)
        }

        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Sends the switch's current on-screen state, not a value held by the view model.
            viewModel.updateWithDriver(findViewById<Switch>(R.id.swWithDriver).isChecked)
        }

        findViewById<LinearLayout>(R.id.llSpokenLanguage).setOnClickListener {
            val driverLanguageDialogFragment = DriverLanguageDialogFragment()
            driverLanguageDialogFragment.onSaveLanguages = {languages ->
                viewModel.changeDriverLanguage(languages)
            }
            // Preselects languages from the latest status value. It throws if no status has
            // arrived yet or if the car or its list is null.
            driverLanguageDialogFragment.selectedLanguages = viewModel.carStatus.value?.viewDataBundle?.car?.driverSpokenLanguages!!
            driverLanguageDialogFragment.show(supportFragmentManager, "spokenLanguagesDialog")
        }
    }
}
