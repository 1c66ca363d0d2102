/*
 * Lets the user enter a new phone number with a country code picker, prefilled when
 * EXTRA_PHONE_NUMBER is supplied. The done action validates the number and passes it in
 * plus-prefixed form to ChangePhoneViewModel. The activity observes the view model's status to
 * switch a loading view and to hide the save item while a request runs. On success it launches
 * PhoneVerifyActivity for a result, and only a RESULT_OK reply to REQUEST_VERIFY_CODE finishes
 * this screen with a confirmation toast.
 */
package asia.drivemate.android.screens.editprofile.phone

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.phoneverfiy.PhoneVerifyActivity
import kotlinx.android.synthetic.main.activity_change_phone.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class ChangePhoneActivity : BaseActivity(), Injectable {

    /**
     * Stays null until the options menu is created, so status updates that arrive earlier skip the
     * toggle through the safe calls.
     */
    private var saveMenu: MenuItem? = null
    private lateinit var viewModel: ChangePhoneViewModel

    companion object {
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        /**
         * Matched in onActivityResult; results for any other request code are ignored.
         */
        private const val REQUEST_VERIFY_CODE = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_phone)
        viewModel = ViewModelProvider(this, viewModelFactory)[ChangePhoneViewModel::class.java]

        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.phone_number)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra(EXTRA_PHONE_NUMBER)) {
            // The picker is linked to the phone field only when the extra is present, and is then
            // given the stored full number to display.
            ccp.registerCarrierNumberEditText(etPhone)
            ccp.fullNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)
        }

        viewModel.status.observe(this, Observer {
            when (it) {

                is ChangePhoneViewModel.Status.Loading -> {
                    emptyView.showLoading()
                    // Hidden so the user cannot submit again while the request is pending.
                    saveMenu?.isVisible = false
                }
                is ChangePhoneViewModel.Status.Success -> {

                    // The verification screen gets the number as "+code-digits" with spaces
                    // removed: country code 66 and the text "81 234 5678" give "+66-812345678".
                    // This string is built separately from the value sent to changePhone.
                    startActivityForResult<PhoneVerifyActivity>(REQUEST_VERIFY_CODE, "EXTRA_PHONE_NUMBER" to "+${ccp.selectedCountryCode}-${etPhone.text}"
                            .trim()
                            .replace(" ", ""),
                            "EXTRA_FROM_Edit_PROFILE" to "PROFILE")
                    saveMenu?.isVisible = true
                    emptyView.showContent()
                }
                is ChangePhoneViewModel.Status.Error -> {
                    val errorRespone = OTOZErrorResponse.getErrorResponse(it.error)
                    if (errorRespone != null) {

                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(errorRespone)
                        Toast.makeText(this, OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode), Toast.LENGTH_SHORT).show()
                    } else {
                        val errorState = NetworkError(it.error).appErrorState

                        when (errorState) {

                            NetworkError.ErrorState.DEFAULT -> {
                                // Without a parsed server body, a generic failure is reported as
                                // an invalid code, and a lost connection as a toast rather than a
                                // separate view.
                                Toast.makeText(this, R.string.invalid_code, Toast.LENGTH_SHORT).show()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
                    // Every error path re-enables saving and restores the form.
                    saveMenu?.isVisible = true
                    emptyView.showContent()

                }
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
      val item=  menu?.findItem(R.id.action_done)
        if(item!=null)
            saveMenu=item
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.hideKeyboard()
        when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_done -> {

                // Checks run in order, first for an empty field and then for the picker's own
                // validity check, and only a number that passes both is sent.
                if (etPhone.text.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.change_phone_validation), Toast.LENGTH_SHORT).show()
                } else if (!ccp.isValidFullNumber) {
                    Toast.makeText(this, String.format(getString(R.string.invalid), getString(R.string.contact_number)), Toast.LENGTH_SHORT).show()
                } else {
                    // Spaces are removed so the request carries an unbroken number.
                    viewModel.changePhone(ccp.fullNumberWithPlus.trim().replace(" ", ""))
                }


            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Any other outcome, such as backing out of verification, leaves this screen open for
        // another attempt.
        if (requestCode == REQUEST_VERIFY_CODE && resultCode == RESULT_OK) {
            finish()
            // Shown after finish, which only schedules the close, so the toast call still runs.
            Toast.makeText(this, getString(R.string.confirm_success), Toast.LENGTH_SHORT).show()
        }

    }

}
