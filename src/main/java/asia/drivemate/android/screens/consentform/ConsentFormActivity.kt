/*
 * Shows a privacy-policy disclaimer fetched through ConsentFormViewModel and records the user's
 * agreement before a sign-up, login, general-update or profile-page flow goes on. onCreate copies
 * the flow name and user details from the intent extras into viewModel.userProfileData, requests
 * the disclaimer form (and, for the profile page, the user's saved consents), then observes one
 * status LiveData that drives every later step. The Proceed button starts a sign-up or posts the
 * consent, and each success status routes by flow to phone verification, a fresh login,
 * MainActivity or a session reset. disclaimerFormId and disclaimerVersion are filled only when the
 * form arrives, and every consent post sends whatever they hold at that moment.
 */
package asia.drivemate.android.screens.consentform

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.phoneverfiy.PhoneVerifyActivity
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * Behaviour depends on the EXTRA_CONSENT_FLOW string matching one of the ConsentFlow values; every
 * branch below compares against them.
 */
class ConsentFormActivity : BaseActivity(), Injectable {

    /**
     * Intent keys shared with the screens that start this one; EXTRA_PHONE_NUMBER is also the key
     * used when handing the phone number on to PhoneVerifyActivity.
     */
    companion object {
        const val EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME"
        const val EXTRA_LAST_NAME = "EXTRA_LAST_NAME"
        const val EXTRA_EMAIL_ADDRESS = "EXTRA_EMAIL_ADDRESS"
        const val EXTRA_USER_PHOTO = "EXTRA_USER_PHOTO"
        const val EXTRA_USER_PASSWORD = "EXTRA_USER_PASSWORD"
        const val EXTRA_USER_REPASSWORD = "EXTRA_USER_REPASSWORD"
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        const val EXTRA_USER_COUNTRY_CODE = "EXTRA_USER_COUNTRY_CODE"
        const val EXTRA_CORPORATE_USER = "EXTRA_CORPORATE_USER"
        const val EXTRA_CONSENT_FLOW = "EXTRA_CONSENT_FLOW"
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN"
    }

    private lateinit var viewModel: ConsentFormViewModel
    /**
     * Stays empty when the extra is missing; then no flow matches, so Proceed posts the consent
     * directly and Cancel opens the warning dialog.
     */
    private var consentFlow: String = ""
    /**
     * Holds 0.0 until the disclaimer form loads, so a consent posted before then carries version
     * 0.0 and an empty form id.
     */
    private var disclaimerVersion: Double = 0.0
    /**
     * Server-side agreement state read on the profile page; after a consent post it is compared
     * with the checkbox to tell a withdrawal from a confirmation.
     */
    private var hasUserAgreed: Boolean = false
    private var disclaimerFormId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent_form)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ConsentFormViewModel::class.java)

        if(intent.hasExtra(EXTRA_CONSENT_FLOW)) {
            consentFlow = intent.getStringExtra(EXTRA_CONSENT_FLOW) ?: ""
            // The email is read for every flow because every consent post and the email login use
            // it.
            viewModel.userProfileData.emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS) ?: ""

            // Only the two sign-up flows need the full profile, since they create the account from
            // these fields.
            if(consentFlow == ConsentFormViewModel.ConsentFlow.SignUpFlow.value || consentFlow == ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value) {
                viewModel.userProfileData.userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
                viewModel.userProfileData.firstName = intent.getStringExtra(EXTRA_FIRST_NAME) ?: ""
                viewModel.userProfileData.lastName = intent.getStringExtra(EXTRA_LAST_NAME) ?: ""
                viewModel.userProfileData.isCorporate = intent.getBooleanExtra(EXTRA_CORPORATE_USER, false)

                if(intent.hasExtra(EXTRA_USER_TOKEN)) {
                    viewModel.userProfileData.token = intent.getStringExtra(EXTRA_USER_TOKEN) ?: ""
                }

                // Trims and removes all spaces, so " +66 81 234 " becomes "+6681234"; a missing
                // extra gives "".
                viewModel.userProfileData.phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)?.trim()?.replace(" ", "") ?: ""
                viewModel.userProfileData.countryCode = intent.getStringExtra(EXTRA_USER_COUNTRY_CODE) ?: ""

                // When neither password extra is present, both password fields are left at
                // whatever userProfileData already held.
                if(intent.hasExtra(EXTRA_USER_PASSWORD) || intent.hasExtra(EXTRA_USER_REPASSWORD)) {
                    viewModel.userProfileData.password = intent.getStringExtra(EXTRA_USER_PASSWORD) ?: ""
                    viewModel.userProfileData.repassword = intent.getStringExtra(EXTRA_USER_REPASSWORD) ?: ""
                }

                viewModel.userProfileData.userPhoto = intent.getStringExtra(EXTRA_USER_PHOTO) ?: ""
            } else if(consentFlow == ConsentFormViewModel.ConsentFlow.LoginFlow.value) {
                // Login needs only the password, paired with the email read above for
                // loginWithEmail.
                viewModel.userProfileData.password = intent.getStringExtra(EXTRA_USER_PASSWORD) ?: ""
            }
        }

        viewModel.getDisclaimerForm()

        // Loads existing consents so the checkbox can show what the user agreed to before.
        if(consentFlow == ConsentFormViewModel.ConsentFlow.FromProfilePage.value) {
            viewModel.getUserConsentForms(UserInfo.memberID)
        }

        viewModel.consentFormStatus.observe(this, Observer { status ->
            when (status) {
                is ConsentFormViewModel.Status.Loading -> {
                    loadingDialog.show()
                }

                is ConsentFormViewModel.Status.DisclaimerFormSuccess -> {
                    status.viewDataBundle.disclaimerForm?.let { disclaimerForm ->
                        if(disclaimerForm.isNotEmpty()) {
                            // "en" uses the first content entry and any other locale the second,
                            // so the form must carry at least two content entries.
                            if (UserInfo.languageLocale == "en") {
                                initializeTextView(disclaimerForm[0].content[0].body)
                            } else {
                                initializeTextView(disclaimerForm[0].content[1].body)
                            }

                            // Kept for later consent posts, which must name the form and version
                            // that was shown.
                            disclaimerFormId = disclaimerForm[0].id
                            disclaimerVersion = disclaimerForm[0].version.toDouble()
                            loadingDialog.hide()
                        }
                    }
                }

                is ConsentFormViewModel.Status.PostConsentFormSuccess -> {
                    status.viewDataBundle.consentSuccessResponse?.let { response ->
                        loadingDialog.hide()

                        // Only an explicit false continues the flow; any other value wipes the
                        // session through clearUserData.
                        if(response.userAccountInfo.isLocked == false) {
                            if(consentFlow == ConsentFormViewModel.ConsentFlow.SignUpFlow.value) {
                                startActivity<PhoneVerifyActivity>(EXTRA_PHONE_NUMBER to viewModel.userProfileData.phoneNumber)
                            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value) {
                                startActivity<PhoneVerifyActivity>(EXTRA_PHONE_NUMBER to viewModel.userProfileData.phoneNumber)
                            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.LoginFlow.value) {
                                // After consent is stored, the login that needed it is retried
                                // with the saved email and password.
                                viewModel.loginWithEmail(viewModel.userProfileData.emailAddress ?: "", viewModel.userProfileData.password ?: "")
                            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.FBLoginFlow.value) {
                                viewModel.loginWithFacebook()
                            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.GeneralUpdateFlow.value) {
                                startActivity(intentFor<MainActivity>().apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                })
                            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.FromProfilePage.value) {
                                // A user who had agreed and has now unchecked the box has just
                                // posted a refusal through warningDialog, so the session is wiped;
                                // otherwise the page simply closes.
                                if(hasUserAgreed && !findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked) {
                                    clearUserData()
                                } else {
                                    finish()
                                }
                            }
                        } else {
                            clearUserData()
                        }
                    }
                }

                is ConsentFormViewModel.Status.LoginSuccess -> {
                    // Stores the new session in UserInfo; missing names and picture become "" and
                    // a missing language becomes "en".
                    status.viewDataBundle.loginResponse?.let { loginResponse ->
                        UserInfo.refreshToken = loginResponse.refreshToken
                        UserInfo.accessToken = loginResponse.accessToken
                        UserInfo.memberID = loginResponse.userID
                        UserInfo.firstname = loginResponse.userData.firstName ?: ""
                        UserInfo.lastname = loginResponse.userData.lastName ?: ""
                        UserInfo.userType = loginResponse.userData.type
                        UserInfo.ownerTypeCode = loginResponse.userData.ownerTypeCode ?: ""
                        UserInfo.languageLocale = loginResponse.userData.defaultLanguageCode ?: "en"
                        UserInfo.profileImage = loginResponse.userData.profilePicture ?: ""
                        UserInfo.emailAddress = loginResponse.userData.email
                        loadingDialog.hide()

                        // Sign-up flows post the consent only after login succeeds; that post's
                        // success then opens PhoneVerifyActivity.
                        if(consentFlow == ConsentFormViewModel.ConsentFlow.SignUpFlow.value || consentFlow == ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value) {
                            viewModel.postUserConsent(
                                viewModel.userProfileData.emailAddress ?: "",
                                disclaimerFormId,
                                disclaimerVersion,
                                ConsentFormViewModel.DisclaimerType.PrivacyPolicy.value,
                                true
                            )
                        } else {
                            startActivity(intentFor<MainActivity>().apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
                        }
                    }
                }

                is ConsentFormViewModel.Status.UserConsentsListSuccess -> {
                    // Only the PrivacyPolicy entry sets the state; if several match, the last one
                    // in the list wins.
                    status.viewDataBundle.consentLists?.let { consentList ->
                        if(consentList.isNotEmpty()) {
                            consentList.forEach {
                                if(it.disclaimerType == ConsentFormViewModel.DisclaimerType.PrivacyPolicy.value) {
                                    hasUserAgreed = it.hasUserAgreed
                                    findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = it.hasUserAgreed
                                }
                            }
                        }
                    }
                }

                is ConsentFormViewModel.Status.Error -> {
                    // A parsable error body is mapped to a localized message by its error code;
                    // anything else falls back to a fixed text.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)

                    if(errorResponse != null) {
                        val errorCode = OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                        Toast.makeText(this, OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode), LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "Something went wrong", LENGTH_SHORT).show()
                    }

                    // Hidden after the toast so the dialog is cleared on every failure path.
                    loadingDialog.hide()
                }
            }
        })

        findViewById<Button>(R.id.btnProceed).setOnClickListener {
            val isFromProfilePage = consentFlow == ConsentFormViewModel.ConsentFlow.FromProfilePage.value

            // The profile page lets an unchecked box go on to the withdrawal dialog, while other
            // flows refuse to continue without agreement.
            if(isFromProfilePage) {
                if(findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked) {
                    viewModel.postUserConsent(
                        viewModel.userProfileData.emailAddress ?: "",
                        disclaimerFormId,
                        disclaimerVersion,
                        ConsentFormViewModel.DisclaimerType.PrivacyPolicy.value,
                        true
                    )
                } else {
                    // Unchecked on the profile page means the user wants to withdraw, which the
                    // dialog confirms first.
                    warningDialog()
                }
            } else {
                if(findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked) {
                    loadingDialog.show()
                    if(consentFlow == ConsentFormViewModel.ConsentFlow.SignUpFlow.value) {
                        // The true argument, matching the checked box, is passed with the sign-up;
                        // what follows depends on the statuses the view model emits.
                        viewModel.signupWithOTOZ(
                            viewModel.userProfileData.emailAddress ?: "",
                            viewModel.userProfileData.password ?: "",
                            viewModel.userProfileData.repassword ?: "",
                            viewModel.userProfileData.firstName ?: "",
                            viewModel.userProfileData.lastName ?: "",
                            viewModel.userProfileData.countryCode ?: "",
                            viewModel.userProfileData.phoneNumber ?: "",
                            viewModel.userProfileData.userPhoto ?: "",
                            true,
                            viewModel.userProfileData.isCorporate
                        )
                    } else if(consentFlow == ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value) {
                        // Facebook sign-up sends the stored token and user id and passes false as
                        // the last argument, where the email sign-up passes isCorporate.
                        viewModel.signupWithFacebook(
                            viewModel.userProfileData.userId ?: "",
                            viewModel.userProfileData.token ?: "",
                            viewModel.userProfileData.emailAddress ?: "",
                            viewModel.userProfileData.firstName ?: "",
                            viewModel.userProfileData.lastName ?: "",
                            viewModel.userProfileData.countryCode ?: "",
                            viewModel.userProfileData.phoneNumber ?: "",
                            viewModel.userProfileData.userPhoto ?: "",
                            true,
                            false
                        )
                    } else {
                        // Login, Facebook login, general update and an empty flow post the consent
                        // directly; PostConsentFormSuccess then routes by flow.
                        viewModel.postUserConsent(
                            viewModel.userProfileData.emailAddress ?: "",
                            disclaimerFormId,
                            disclaimerVersion,
                            ConsentFormViewModel.DisclaimerType.PrivacyPolicy.value,
                            true
                        )
                    }
                } else {
                    Toast.makeText(this, "You need to accept the privacy policy", LENGTH_SHORT).show()
                }
            }
        }

        findViewById<Button>(R.id.btnCancelConsent).setOnClickListener {
            if(consentFlow == ConsentFormViewModel.ConsentFlow.FromProfilePage.value) {
                // From the profile page, cancelling leaves the saved consent untouched.
                onBackPressed()
            } else if (consentFlow == ConsentFormViewModel.ConsentFlow.SignUpFlow.value || consentFlow == ConsentFormViewModel.ConsentFlow.LoginFlow.value || consentFlow == ConsentFormViewModel.ConsentFlow.FBLoginFlow.value || consentFlow == ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value) {
                // In sign-up and login flows, declining consent drops any session data and returns
                // to MainActivity.
                clearUserData()
            } else {
                // The general update flow, and an empty flow, confirm through the dialog before
                // the session is dropped.
                warningDialog()
            }
        }
    }

    /**
     * Confirm dialog for refusing consent; Cancel only dismisses it and changes nothing.
     */
    private fun warningDialog() {
        MaterialDialog.Builder(this)
            .title(getString(R.string.consent_warning_message))
            .theme(Theme.LIGHT)
            .positiveText(getString(R.string.confirm))
            .negativeText(getString(R.string.cancel))
            .buttonRippleColor(Color.parseColor("#ffd6d7d7"))
            .onPositive { _, _ ->
                if(consentFlow == ConsentFormViewModel.ConsentFlow.FromProfilePage.value) {
                    // On the profile page a refusal is posted with false; its success status then
                    // sees the unchecked box and wipes the session if the user had agreed before.
                    viewModel.postUserConsent(
                        viewModel.userProfileData.emailAddress ?: "",
                        disclaimerFormId,
                        disclaimerVersion,
                        ConsentFormViewModel.DisclaimerType.PrivacyPolicy.value,
                        false
                    )
                } else {
                    // In other flows refusing is not stored; the session is simply wiped.
                    clearUserData()
                }

            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .build().show()
    }

    /**
     * Makes the policy scrollable inside its TextView and renders its HTML; API 24 and above use
     * the compact mode flag, older versions the one-argument call.
     */
    private fun initializeTextView(privacyPolicy: String) {
        findViewById<TextView>(R.id.tvPrivacyPolicy).movementMethod = ScrollingMovementMethod()
        findViewById<TextView>(R.id.tvPrivacyPolicy).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(privacyPolicy, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(privacyPolicy)
        }
    }

    /**
     * Resets the login fields of UserInfo to "" (languageLocale is kept), closes this screen and
     * reopens MainActivity.
     */
    private fun clearUserData() {
        UserInfo.memberID = ""
        UserInfo.firstname = ""
        UserInfo.lastname = ""
        UserInfo.profileImage = ""
        UserInfo.refreshToken =""
        UserInfo.accessToken = ""
        UserInfo.userType = ""
        UserInfo.ownerTypeCode = ""
        UserInfo.emailAddress = ""

        finish()
        // FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing MainActivity
        // instead of piling a new one on top.
        startActivity(intentFor<MainActivity>().apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
    }
}
