/*
 * Lets a signed-in user replace their email address. The screen fills the field from the launching
 * intent and checks the edited value when the save menu item is tapped. A changed address goes to
 * ChangeEmailViewModel, and the activity watches that view model's status LiveData. On success it
 * shows a confirmation dialog that cannot be skipped, then clears the stored session, logs out of
 * Facebook login, clears OneSignal notifications and reopens MainActivity. onCreate must assign
 * the view model before the menu can call changeEmail, because that field is lateinit.
 */
package asia.drivemate.android.screens.editprofile.email

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.isEmail
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.login.LoginManager
import com.onesignal.OneSignal
import org.jetbrains.anko.internals.AnkoInternals

class ChangeEmailActivity : BaseActivity(), Injectable {

    companion object {
        /**
         * Intent key for the current address; it fills the field and decides whether the entered
         * address counts as a change.
         */
        const val EXTRA_EMAIL = "EXTRA_EMAIL"
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ChangeEmailViewModel

    /**
     * Indeterminate progress dialog that the user cannot cancel, built only on first access.
     */
    val dialog by lazy {
        MaterialDialog.Builder(this)
                .content(R.string.loading)
                .progress(true, 100)
                .cancelable(false)
                .backgroundColorRes(R.color.colorPrimary)
                .contentColor(Color.WHITE)
                .widgetColor(Color.WHITE)
                .contentGravity(GravityEnum.CENTER)
                .build()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                if (findViewById<EditText>(R.id.etEmail).text.toString().isEmail()) {
                    if (intent.getStringExtra(EXTRA_EMAIL) != findViewById<EditText>(R.id.etEmail).text.toString()) {
                        viewModel.changeEmail(findViewById<EditText>(R.id.etEmail).text.toString())
                    } else {
                        finish()
                    }
                } else {
                    Toast.makeText(
                            this,
                            getString(R.string.invalid, getString(R.string.email_address)),
                            Toast.LENGTH_SHORT
                    )
                            .show()
                }

                // Runs after each of the three outcomes, so the keyboard closes even when the
                // address is rejected; returning true marks the item as handled.
                hideKeyboard()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_email)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.change_email)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If the extra is absent, getStringExtra returns null and the field starts empty.
        findViewById<EditText>(R.id.etEmail).setText(intent.getStringExtra(EXTRA_EMAIL))

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChangeEmailViewModel::class.java)

        // The observer is bound to this activity's lifecycle, so statuses are delivered only while
        // it is at least started.
        viewModel.status.observe(this, Observer { status ->
            when (status) {
                is ChangeEmailViewModel.Status.Loading -> {
                    loadingDialog.show()
                }
                is ChangeEmailViewModel.Status.Success -> {
                    loadingDialog.dismiss()
                    // Back presses and outside touches cannot close this dialog, so Proceed, which
                    // ends the session, is the only way on.
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage("Email verification link email to your account.").setCancelable(false)
                            .setPositiveButton("Proceed") { _, _ ->
                                finish()
                                logout()
                                finish()
                            }
                    val alert = builder.create()
                    alert.setTitle("Change Email")
                    alert.show()
                }
                is ChangeEmailViewModel.Status.Error -> {
                    loadingDialog.dismiss()
                    // If the error cannot be parsed into a response, no message is shown.
                    // Otherwise the error code from the JSON is turned into a localized message.
                    val response = OTOZErrorResponse.getErrorResponse(status.error)
                    if (response != null) {
                        showDialogMessage(
                                getString(R.string.error_default),
                                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this,
                                        OTOZErrorResponse.getErrorCodeFromJson(response)),
                                {})
                    }
                }
            }
        })
    }

    private fun logout() {
        // Blanks every stored session field here, so no old token or email stays cached after the
        // address changes.
        UserInfo.accessToken = ""
        UserInfo.refreshToken = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.memberID = ""
        UserInfo.emailAddress = ""
        UserInfo.registeredOneSignal = false

        SearchFilter.clearFilter()
        LoginManager.getInstance().logOut()
        OneSignal.clearOneSignalNotifications()

        // EXTRA_PAGE is passed as 4 to MainActivity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // MainActivity to the front and finishes the activities above it.
        val intent: Intent = AnkoInternals.createIntent(this, MainActivity::class.java, arrayOf(Pair("EXTRA_PAGE", 4)))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
