/*
 * Shows the screen where the user enters the SMS verification code for a new phone number and
 * submits it from the toolbar's done action. Submission goes to ChangePhoneViewModel.verifyCode,
 * and the activity reacts only through the observed status LiveData: Loading hides the done item,
 * Success returns RESULT_OK and closes the screen, and Error shows a toast and re-enables input. A
 * 30-second CountDownTimer started in onCreate sets isCanSendAgain when it finishes. onDestroy
 * cancels the timer and binds a null SmsReceiver listener.
 */
package asia.drivemate.android.screens.editprofile.phone

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.showKeyboard
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.SmsReceiver

class ChangePhoneVerifyActivity : BaseActivity(), Injectable {
    companion object {
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
    }

    /**
     * Countdown length in milliseconds: 30 * 1000 = 30000 ms, which is 30 ticks at the 1000 ms
     * interval used below.
     */
    private var timeRemain: Long = 30 * 1000
    private lateinit var countDown: CountDownTimer
    private var isCanSendAgain = false
    /**
     * Stays null until onCreateOptionsMenu finds the done item, so every use goes through a safe
     * call.
     */
    private var saveMenu: MenuItem? = null

    private lateinit var viewModel: ChangePhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone_verify)

        // The provider is scoped to this activity, so a configuration change returns the same
        // ViewModel and its last status.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChangePhoneViewModel::class.java)
        viewModel.status.observe(this, Observer {
            when (it) {
                is ChangePhoneViewModel.Status.Loading -> {
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                    saveMenu?.isVisible = false
                }
                is ChangePhoneViewModel.Status.Success -> onVerifyPhoneSuccess()
                is ChangePhoneViewModel.Status.Error -> {
                    // When getErrorResponse yields a body, its error code picks the localized
                    // message; a null result falls back to NetworkError's classification.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errorResponse != null) {
                        val errorCodeFromJson = OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                        Toast.makeText(this, OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCodeFromJson), Toast.LENGTH_SHORT).show()
                    } else {
                        val appErrorState = NetworkError(it.error).appErrorState
                        when (appErrorState) {
                            // Error states other than DEFAULT and NO_CONNECTION show no toast, but
                            // still reach the input reset below.
                            NetworkError.ErrorState.DEFAULT -> Toast.makeText(this, R.string.invalid_code, Toast.LENGTH_SHORT).show()
                            NetworkError.ErrorState.NO_CONNECTION -> Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
                            else -> {
                            }
                        }
                    }
                    // After any error the keyboard returns to the code field and the done item
                    // reappears, so the user can retry.
                    findViewById<EditText>(R.id.etCode).showKeyboard()
                    findViewById<EmptyView>(R.id.emptyView).showContent()
                    saveMenu?.isVisible = true
                }
            }
        })

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.verification_code)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // onTick is empty because only completion matters; after 30000 ms onFinish flips
        // isCanSendAgain to true.
        countDown = object :
                CountDownTimer(timeRemain, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                isCanSendAgain = true
            }
        }.start()

    }

    private fun onVerifyPhoneSuccess() {
        // RESULT_OK tells the launching screen that the new number was verified.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        SmsReceiver.bindListener(null)
        // Cancelling stops onFinish from running after the activity is destroyed.
        countDown.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is hidden for every menu action, including Up navigation.
        hideKeyboard()
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_done -> {
                // The raw text is sent as typed, and verifyCode checks whether it is a number.
                viewModel.verifyCode(findViewById<EditText>(R.id.etCode).text.toString())
            }
        }
        // Items handled above still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        // Keeps the done item so the status observer can hide it while loading and show it again
        // after errors.
        menu?.findItem(R.id.action_done)?.let {
            saveMenu = it
        }
        return true
    }
}
