/*
 * Shows a full-screen guest sign-up dialog that collects email, first and last name, a phone
 * number through a country code picker, and a Line ID. It checks the input locally before sending
 * a guest sign-up request. If an access token is already stored, it skips the request and calls
 * onGuestLogin. A successful sign-up writes tokens and profile fields into the shared UserInfo
 * store. It then either hands off through onGuestLogin or locks the form and shows the
 * forgot-password link. Each network call shows the loading overlay first and hides it again in
 * both its success and error handlers.
 */
package asia.drivemate.android.ui.register

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import asia.drivemate.android.R
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.isEmail
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.service.source.remote.AuthRemoteDataSource
import asia.drivemate.android.utils.UserInfo

import com.google.gson.JsonObject
import com.hbb20.CountryCodePicker

import javax.inject.Inject

class GuestSignupDialogFragment : DialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set by the owner. It is called when a token already exists, when a first-time guest signs
     * up, or when a reset request succeeds. While it is null, those events only show their toasts.
     */
    var onGuestLogin: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_guest_signup, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press calls dismiss() directly instead of taking the default cancel path. context!!
        // throws if the fragment is not attached when the dialog is built.
        return object : Dialog(context!!, theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
               dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the phone field to the picker so that fullNumberWithPlus and isValidFullNumber
        // reflect the typed digits. This has to happen before any sign-up click reads them.
        requireView().findViewById<CountryCodePicker>(R.id.ccp).registerCarrierNumberEditText(requireView().findViewById(R.id.etPhoneNumber))

        requireView().findViewById<Button>(R.id.btnSignUp).setOnClickListener {
            // An empty token means nobody is signed in. After a returning-user sign-up in this
            // same dialog the token is set, so a second tap skips the request and only calls the
            // callback.
            if(UserInfo.accessToken.isEmpty()) {
                val email = requireView().findViewById<EditText>(R.id.etEmail).text.toString()
                val firstName = requireView().findViewById<EditText>(R.id.etFirstName).text.toString()
                val lastName = requireView().findViewById<EditText>(R.id.etLastName).text.toString()
                // Removes spaces from the number, so "+66 812 345" becomes "+66812345".
                val phoneNumber = requireView().findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus.trim().replace(" ", "")
                val lineId = requireView().findViewById<EditText>(R.id.etLineId).text.toString()

                signUpGuest(email, firstName, lastName, phoneNumber, lineId)
            } else {
                onGuestLogin?.invoke()
            }
        }

        requireView().findViewById<TextView>(R.id.tvForgotPass).setOnClickListener {
            forgotPassword(requireView().findViewById<EditText>(R.id.etEmail).text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is in place before onCreateDialog passes theme to the
        // Dialog constructor.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is showing. A transparent background plus
        // MATCH_PARENT in both directions lets the layout fill the screen.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun forgotPassword(email: String) {
        hideKeyboard()
        if (!email.isEmail()) {
            Toast.makeText(requireActivity(), String.format(getString(R.string.invalid), getString(R.string.email_address)),
                    Toast.LENGTH_SHORT).show()
            return
        }

        showLoading()

        AuthRemoteDataSource.instance.requestResetPassword(email)
            .subscribe({ response: JsonObject ->
                if (response["email"].asString == email) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.reset_password_success) + " " + getString(R.string.reset_password_instruction),
                        Toast.LENGTH_SHORT
                    ).apply {
                        // The duration is switched to LONG before show(), so the SHORT passed to
                        // makeText never applies.
                        duration = Toast.LENGTH_LONG
                        show()
                    }

                    onGuestLogin?.invoke()
                }

                hideLoading()
            }, { t: Throwable ->
                hideLoading()
                // The same error-to-toast handling is repeated for the sign-up request.
                val errorMessage: String = OTOZErrorResponse.GetErrorMessageFromResponse(t)
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                t.printStackTrace()
            })
    }
    /**
     * Checks run in this order: email, first name, last name, phone validity. The first failure
     * shows a toast and returns before the overlay appears or any request is sent.
     */
    private fun signUpGuest(email: String = "",
                       firstName: String,
                       lastName: String,
                       phone: String,
                       lineId: String) {
        hideKeyboard()

        if (!email.isEmail()) {
            Toast.makeText(requireActivity(), String.format(getString(R.string.invalid), getString(R.string.email_address)),
                    Toast.LENGTH_SHORT).show()
            return
        }

        when {
            // A name must be 1 to 50 characters long. For example, 50 characters pass and 51 are
            // rejected. Last name follows the same rule.
            firstName.isEmpty() || firstName.length > 50 -> {
                Toast.makeText(requireActivity(), String.format(getString(R.string.invalid), getString(R.string.first_name)), Toast.LENGTH_SHORT).show()
                return
            }

            else -> when {
                lastName.isEmpty() || lastName.length > 50 -> {
                    Toast.makeText(requireActivity(), String.format(getString(R.string.invalid), getString(R.string.last_name)), Toast.LENGTH_SHORT).show()
                    return
                }
                else -> {
                    // Validity comes from the picker's own state, not from the phone argument.
                    if (!requireView().findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber) {
                        Toast.makeText(
                                requireActivity(), String.format(getString(R.string.invalid), getString(R.string.contact_number)),
                                Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            }
        }

        showLoading()
        AccountRemoteDataSource.instance.signUpGuest(SignupGuestRequest(email, firstName, lastName, phone, lineId))
                .subscribe({ response: JsonObject ->
                    hideLoading()
                    // A response without accessToken stores nothing and shows a generic error.
                    if (response.has("accessToken")) {
                        val userId = response["userID"].asString
                        val userData: JsonObject = response.getAsJsonObject("userData")
                        // The shared UserInfo fields are overwritten here. The first and last name
                        // come from the typed input, while the email comes from the response.
                        UserInfo.memberID = userId
                        UserInfo.firstname = firstName
                        UserInfo.lastname = lastName
                        UserInfo.refreshToken = response["refreshToken"].asString
                        UserInfo.accessToken = response["accessToken"].asString
                        UserInfo.ownerTypeCode = userData["type"].asString
                        UserInfo.isGuestSignUp = true
                        UserInfo.emailAddress = response["email"].asString
                        // First-time users continue through the callback. Returning users get a
                        // read-only form, the policy text hidden and the forgot-password link
                        // shown, so they can reset their password instead.
                        if (userData["firstTimeUser"].asBoolean) {
                            onGuestLogin?.invoke()
                        } else {
                            requireView().findViewById<EditText>(R.id.etEmail).isEnabled = false
                            requireView().findViewById<EditText>(R.id.etFirstName).isEnabled = false
                            requireView().findViewById<EditText>(R.id.etLastName).isEnabled = false
                            requireView().findViewById<EditText>(R.id.etPhoneNumber).isEnabled = false
                            requireView().findViewById<EditText>(R.id.etLineId).isEnabled = false

                            requireView().findViewById<TextView>(R.id.tvPolicy).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tvForgotPass).visibility = View.VISIBLE
                            requireView().findViewById<CountryCodePicker>(R.id.ccp).setCcpClickable(false)
                        }
                    } else {
                        Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }, { t: Throwable ->
                    hideLoading()
                    val errorMessage: String = OTOZErrorResponse.GetErrorMessageFromResponse(t)
                    Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                    t.printStackTrace()
                })
    }

    /**
     * Both overlay helpers use requireView(), so they must run while the fragment's view still
     * exists.
     */
    fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.flLoading).visibility = View.VISIBLE
    }

    fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.flLoading).visibility = View.GONE
    }

}
