/*
 * Lets the user change their password: the toolbar's done action checks three fields and, if the
 * new and confirmation entries match, asks ChangePasswordViewModel to submit them. The activity
 * observes the view model's status LiveData and reacts to each state with a loading view, with a
 * dialog that closes the screen on success, or with an error message. Errors that carry a server
 * error body are shown as a localized message built from the decoded error code. Other errors are
 * classified by NetworkError into a generic invalid-password toast or a no-connection view. The
 * view model is created in onCreate, before the observer is attached and before any menu action
 * uses it.
 */
package asia.drivemate.android.screens.editprofile.password

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.validateNonEmpty
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity(), Injectable {
    // Assigned in onCreate; being lateinit, reading it before then throws.
    private lateinit var viewModel: ChangePasswordViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.change_password)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Obtained through the injected factory and scoped to this activity, so the same instance
        // and its last status survive configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ChangePasswordViewModel::class.java]

        viewModel.changePasswordStatus.observe(this, Observer {
            when (it) {
                is ChangePasswordViewModel.Status.Loading -> emptyView.showLoading()
                is ChangePasswordViewModel.Status.Success -> {
                    // The screen closes only when the dialog's callback runs, not as soon as the
                    // status arrives.
                    showDialogMessage(getString(R.string.change_password), getString(R.string.change_password_success), {
                        finish()
                    })
                }
                is ChangePasswordViewModel.Status.Error -> {

                    // A non-null result means the server returned a structured error body, so its
                    // code is mapped to a localized message and the form is shown again.
                    val errorRespone = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errorRespone != null) {

                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(errorRespone)
                        Toast.makeText(this, OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode), Toast.LENGTH_SHORT).show()
                        emptyView.showContent()
                    } else {
                        // Without a parsed body, NetworkError classifies the raw throwable
                        // instead.
                        val errorState = NetworkError(it.error).appErrorState

                        when (errorState) {

                            NetworkError.ErrorState.DEFAULT -> {
                                // A generic failure is reported as an invalid password, with the
                                // password label filled into the R.string.error_invalid template.
                                val text = getString(R.string.error_invalid,
                                        getString(R.string.password))
                                Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
                                emptyView.showContent()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                // Unlike the other error paths, showContent is not called here, so
                                // the no-connection view stays until another status arrives.
                                emptyView.showNoConnection()
                            }

                        }
                    }
                }
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs for every menu item, including up navigation.
        this.hideKeyboard()
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_done -> {

                // The && chain stops at the first empty field, so validateNonEmpty is not called
                // on the fields after it.
                if (etCurrentPassword.validateNonEmpty()
                        && etNewPassword.validateNonEmpty()
                        && etConfirmPassword.validateNonEmpty()) {

                    // Compared as plain strings: for example, "abc1" against "abc2" shows the
                    // mismatch toast and sends no request. The confirmation is still passed on, so
                    // the request carries all three values.
                    if (etNewPassword.text.toString() == etConfirmPassword.text.toString())
                        viewModel.changePassword(etCurrentPassword.text.toString(),
                                etNewPassword.text.toString(),
                                etConfirmPassword.text.toString())
                    else
                        Toast.makeText(this, R.string.password_not_same, Toast.LENGTH_SHORT).show()

                }

            }
        }
        return super.onOptionsItemSelected(item)
    }
}
