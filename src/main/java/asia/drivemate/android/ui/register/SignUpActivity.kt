/*
 * Runs the sign-up screen, which serves both a normal sign-up and a Facebook sign-up. Which one
 * runs is set in onCreate by whether the intent carries EXTRA_FB_ID. The activity gathers the form
 * input and passes it to mPresenter, and the presenter reports back through the SignUpView
 * callbacks, which show errors, toggle the loading overlay or open ConsentFormActivity.
 * userPhotoFile is the photo shared by the two flows: a crop result fills it in the normal flow,
 * and a Fresco download of the Facebook picture fills it in the Facebook flow.
 */
package asia.drivemate.android.ui.register

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import asia.drivemate.android.R
import asia.drivemate.android.extensions.createImageFile
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.setPolicyString
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseMvpActivity
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.UserInfo
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.hbb20.CountryCodePicker
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.activity_sign_up.*
import org.jetbrains.anko.startActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

class SignUpActivity : BaseMvpActivity<SignUpContract.SignUpView, SignUpContract.SignUpPresenter>(),
  SignUpContract.SignUpView {

  /**
   * The photo handed to the presenter on sign-up. It stays null until a crop succeeds or the
   * Facebook picture is saved to disk.
   */
  var userPhotoFile: File? = null
  /**
   * A non-null value selects the Facebook flow: presenter onRegister, no password fields and no
   * customer-type choice. Null selects the password flow.
   */
  var fbId: String? = null
  /**
   * Read from EXTRA_TOKEN only in the Facebook flow and passed to onRegister.
   */
  var token: String? = null

  /**
   * Set only by the customer-type radio group, which is hidden in the Facebook flow, so that flow
   * keeps false.
   */
  var isCorporateUser: Boolean = false

  override var mPresenter: SignUpContract.SignUpPresenter = SignUpPresenter()

  /**
   * The result is only meaningful because onCreate registers etPhoneNumber as the picker's carrier
   * number field.
   */
  override fun checkPhoneNumber(): Boolean {
    return findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber
  }

  override fun onLoginSuccess(token: String) {
    UserInfo.accessToken = token
  }

  override fun onRegisterAndSignUpSuccess(email: String) {
    changeToVerifyPhone(email)
  }

  /**
   * Picks the consent flow from fbId. The Facebook branch forwards the token and no password. The
   * other branch forwards password and rePassword instead.
   */
  override fun onImageUploadSuccess(
    fbId: String?,
    email: String,
    firstName: String,
    lastName: String,
    countryCode: String,
    phoneNumber: String,
    password: String,
    rePassword: String,
    photoFile: String?,
    isCorporate: Boolean,
    token: String
  ) {
    if (fbId != null) startActivity<ConsentFormActivity>(
      "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.FBSignUpFlow.value,
      "EXTRA_USER_ID" to fbId,
      "EXTRA_EMAIL_ADDRESS" to email,
      "EXTRA_FIRST_NAME" to firstName,
      "EXTRA_LAST_NAME" to lastName,
      "EXTRA_PHONE_NUMBER" to phoneNumber,
      "EXTRA_CORPORATE_USER" to isCorporate,
      "EXTRA_USER_TOKEN" to token,
      "EXTRA_USER_COUNTRY_CODE" to countryCode,
      "EXTRA_USER_PHOTO" to photoFile
    ) else startActivity<ConsentFormActivity>(
      "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.SignUpFlow.value,
      "EXTRA_USER_ID" to fbId,
      "EXTRA_EMAIL_ADDRESS" to email,
      "EXTRA_FIRST_NAME" to firstName,
      "EXTRA_LAST_NAME" to lastName,
      "EXTRA_PHONE_NUMBER" to phoneNumber,
      "EXTRA_CORPORATE_USER" to isCorporate,
      "EXTRA_USER_PASSWORD" to password,
      "EXTRA_USER_REPASSWORD" to rePassword,
      "EXTRA_USER_COUNTRY_CODE" to countryCode,
      "EXTRA_USER_PHOTO" to photoFile
    )
  }

  /**
   * An empty message, e.g. for an error code with no localized text, falls back to the generic
   * register_fail string.
   */
  override fun onRegisterError(errorMessage: String) {
    if (errorMessage.isEmpty()) showMessage(getString(R.string.register_fail))
    else showMessage(errorMessage)
  }

  override fun onUnKnowError() {
    showMessage(getString(R.string.unknow_error))
  }

  /**
   * One error code has its own email-exists message. Every other code is turned into localized
   * text and then goes through onRegisterError's empty-string fallback.
   */
  override fun onRegisterAndSignUpFailed(errorCode: String) {
    if (errorCode == "00020006_EMAIL_ALREADY_EXIST") {
      onEmailReadyExist()
    } else {
      onRegisterError(
        OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode)
      )
    }
  }

  override fun onUploadProfileImageFail() {
    showMessage(getString(R.string.can_upload_profile_image))
  }

  override fun onNoConnection() {
    showMessage(getString(R.string.no_connection))
  }

  override fun showPickPhotoError(enable: Boolean) {
    if (enable) {
      vAvatarError.visibility = View.VISIBLE
      showMessage(getString(R.string.pick_user_profile))
    } else vAvatarError.visibility = View.GONE
  }

  /**
   * The error text is set on every call, and only isErrorEnabled decides whether it shows. The
   * first-name, last-name and password helpers below follow the same pattern.
   */
  override fun showEmailError(enable: Boolean) {
    tilEmail.error = String.format(
      getString(R.string.invalid),
      getString(R.string.email_address)
    )
    tilEmail.isErrorEnabled = enable
  }

  override fun showFirstNameError(enable: Boolean) {
    tilFirstName.error = String.format(
      getString(R.string.invalid),
      getString(R.string.first_name)
    )
    tilFirstName.isErrorEnabled = enable
  }

  /**
   * Uses tilFirstName, because the corporate option reuses the first-name field for the company
   * name.
   */
  override fun showCompanyNameError(enable: Boolean) {
    tilFirstName.error = String.format(
      getString(R.string.invalid),
      getString(R.string.company_name)
    )
    tilFirstName.isErrorEnabled = enable
  }

  override fun showLastNameError(enable: Boolean) {
    tilLastName.error = String.format(
      getString(R.string.invalid),
      getString(R.string.last_name)
    )
    tilLastName.isErrorEnabled = enable
  }

  /**
   * The phone field is a plain EditText with no text input layout, so the error is cleared by
   * setting it to null.
   */
  override fun showContactNumberError(enable: Boolean) {
    if (enable) etPhoneNumber.error = String.format(
      getString(R.string.invalid),
      getString(R.string.contact_number)
    )
    else etPhoneNumber.error = null
  }

  override fun showPasswordError(enable: Boolean) {
    tilPassword.error = String.format(
      getString(R.string.invalid),
      getString(R.string.password)
    )
    tilPassword.isErrorEnabled = enable
  }

  override fun showRepeatPasswordError(enable: Boolean) {
    tilRePassword.error = String.format(
      getString(R.string.invalid),
      getString(R.string.password)
    )
    tilRePassword.isErrorEnabled = enable
  }

  override fun showLoading() {
    flLoading.visibility = View.VISIBLE
  }

  override fun hideLoading() {
    flLoading.visibility = View.GONE
  }

  override fun onEmailReadyExist() {
    showMessage(getString(R.string.email_ready_exit))
  }

  override fun onFacebookReadyExist() {
    showMessage(getString(R.string.facebook_account_ready_exit))
  }

  /**
   * Runs only in the Facebook flow. Hiding both password fields makes the phone field the last
   * input, which is why it gets IME_ACTION_DONE.
   */
  private fun onRegisterWithFacebook() {
    tilPassword.visibility = View.GONE
    tilRePassword.visibility = View.GONE
    etPhoneNumber.imeOptions = EditorInfo.IME_ACTION_DONE

    val photoRef = intent.getStringExtra(EXTRA_PICTURE)

    // Hides the keyboard on Enter or Done. The listener returns true, so it consumes every editor
    // action.
    etPhoneNumber.setOnEditorActionListener { v, actionId, event ->
      if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
        etPhoneNumber.hideKeyboard()
      }
      true
    }
    cvAvatar.setImageURI(Uri.parse(photoRef).toString())

    // FULL_FETCH lets the pipeline go to the network if the picture is not cached. The callback
    // runs on the thread that delivers the result, because of CallerThreadExecutor.
    Fresco.getImagePipeline().fetchDecodedImage(
      ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(photoRef))
        .setRequestPriority(Priority.HIGH)
        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
        .build(),
      this
    ).subscribe(object : BaseBitmapDataSubscriber() {
      override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap == null) return
        val photo = createImageFile()
        saveBitmapToFile(photo, bitmap)
        // saveBitmapToFile deletes the file on failure, so exists() tells whether the save worked.
        // On failure, or on a null bitmap, userPhotoFile stays null.
        if (photo.exists()) userPhotoFile = photo
      }

      // A failed fetch is ignored, so the avatar keeps whatever setImageURI showed and no photo
      // file is set.
      override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {}
    }, CallerThreadExecutor.getInstance())
  }

  /**
   * Writes through use, which closes the stream on both the success and the failure path.
   */
  private fun saveBitmapToFile(file: File, bitmap: Bitmap) {
    try {
      val out: OutputStream = FileOutputStream(file)
      // JPEG at quality 100. On any write error the file is deleted.
      out.use {
        // compress reports failure by returning false, so throwing here sends that case down the
        // same delete path as a real write error.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw IOException()
        out.flush()
      }
    } catch (e: Exception) {
      file.delete()
    }
  }

  /**
   * Intent keys read in onCreate. Only the presence of EXTRA_FB_ID changes the flow, and the
   * others prefill fields.
   */
  companion object {
    const val EXTRA_FB_ID = "EXTRA_FB_ID"
    const val EXTRA_EMAIL = "EXTRA_EMAIL"
    const val EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME"
    const val EXTRA_LAST_NAME = "EXTRA_LAST_NAME"
    const val EXTRA_PICTURE = "EXTRA_PICTURE"
    const val EXTRA_TOKEN = "EXTRA_TOKEN"
  }

  /**
   * Back is ignored while the loading overlay is visible, so the screen cannot be left during a
   * pending request.
   */
  override fun onBackPressed() {
    if (flLoading.visibility != View.VISIBLE)
      super.onBackPressed()
  }

  /**
   * Builds the number as plus sign, code, dash, local number, with every space removed. For
   * example, code 66 and local number 81 234 5678 give +66-812345678. The picker and phone views
   * are still read after finish(), because finish() only schedules the activity to close.
   */
  private fun changeToVerifyPhone(email: String) {
    finish()

    val countryCode = findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode
    val contactNumber = findViewById<EditText>(R.id.etPhoneNumber).text.toString()
    val mobileNumber = "+$countryCode-$contactNumber".trim().replace(" ", "")
    startActivity<ConsentFormActivity>(
      "EXTRA_EMAIL_ADDRESS" to email,
      "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.SignUpFlow.value,
      "EXTRA_PHONE_NUMBER" to mobileNumber
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sign_up)

    // Links the phone field to the country picker, so that isValidFullNumber in checkPhoneNumber
    // validates the typed number against the selected country.
    findViewById<CountryCodePicker>(R.id.ccp).registerCarrierNumberEditText(findViewById(R.id.etPhoneNumber))

    // Reuses a fragment found by tag after recreation, e.g. on rotation, so a second copy is not
    // added.
    val photoPickerFragment =
      supportFragmentManager.findFragmentByTag("photoPickerFragment") as? PhotoHelperFragment
        ?: run {
          PhotoHelperFragment().also {
            supportFragmentManager.beginTransaction()
              .add(it, "photoPickerFragment")
              .commit()
          }
        }

    // A picked photo goes to a 1:1 crop, and the cropped result returns through onActivityResult.
    photoPickerFragment.setOnPhotoSelected { uri ->
      CropImage
        .activity(uri)
        .setAspectRatio(1, 1)
        .start(this@SignUpActivity)
    }

    tilFirstName.hint = resources.getString(R.string.first_name)
    radio0.text = resources.getString(R.string.individual)
    radio1.text = resources.getString(R.string.corporate)
    // Switching the type clears both name fields and hides or shows the last name. It also clears
    // the visible errors, but not the repeat-password error. Only the corporate branch sets the
    // company-name hint.
    customerTypeRadioGroup.setOnCheckedChangeListener { _, i ->
      when (i) {
        R.id.radio0 -> {
          tilLastName.visibility = View.VISIBLE
          isCorporateUser = false
          etLastName.setText("")
          etFirstName.setText("")
          tilFirstName.hint = resources.getString(R.string.first_name)
          radio0.setTextColor(Color.parseColor("#FFFFFF"))
          radio1.setTextColor(Color.parseColor("#000000"))
          showEmailError(false)
          showFirstNameError(false)
          showLastNameError(false)
          showContactNumberError(false)
          showPasswordError(false)
        }
        R.id.radio1 -> {
          tilLastName.visibility = View.GONE
          etLastName.setText("")
          etFirstName.setText("")
          isCorporateUser = true
          tilFirstName.hint = resources.getString(R.string.company_name)
          radio0.setTextColor(Color.parseColor("#000000"))
          radio1.setTextColor(Color.parseColor("#FFFFFF"))
          showEmailError(false)
          showCompanyNameError(false)
          showLastNameError(false)
          showContactNumberError(false)
          showPasswordError(false)
        }
      }
    }
    etRePassword.setOnEditorActionListener { v, actionId, event ->
      if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
        etRePassword.hideKeyboard()
      }
      true
    }
    etEmail.setText(intent.getStringExtra(EXTRA_EMAIL))
    etFirstName.setText(intent.getStringExtra(EXTRA_FIRST_NAME))
    etLastName.setText(intent.getStringExtra(EXTRA_LAST_NAME))
    // Presence of the key, not a non-null value, selects the Facebook setup. The avatar
    // click-to-pick is wired only in the other branch.
    if (intent.hasExtra(EXTRA_FB_ID)) {
      fbId = intent.getStringExtra(EXTRA_FB_ID)
      token = intent.getStringExtra(EXTRA_TOKEN)
      onRegisterWithFacebook()
    } else {
      fbId = null
      cvAvatar.setOnClickListener { photoPickerFragment.openGetPhotoChoice() }
    }
    if (fbId != null) {
      customerTypeRadioGroup.visibility = View.GONE
    }
    // Substitutes the device language code into the policy address, e.g. en, and opens the result
    // in a browser tab.
    tvPolicy.setPolicyString {
      val devicePolicyLang = Locale.getDefault().language
      val policyLink = "https://www.carsharing.example/%s/privacy-policy".replace("%s", devicePolicyLang)

      openChromeTab(policyLink)
    }



    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(R.string.sign_up)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // Reads all fields at click time. contactNumber carries the plus sign and the dash, while
    // countryCode is passed without the plus sign, e.g. 66 alongside +66-812345678.
    btnSignUp.setOnClickListener {
      hideKeyboard()
      val email = etEmail.text.toString()
      val lastName = etLastName.text.toString()
      val firstName = etFirstName.text.toString()
      val password = etPassword.text.toString()
      val rePassword = etRePassword.text.toString()
      val countryCode = "+" + findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode
      val contactNumber = "$countryCode-${findViewById<EditText>(
        R.id.etPhoneNumber
      ).text}".trim().replace(" ", "")
      // The Facebook branch passes no password or corporate flag. The other branch passes both
      // passwords and isCorporateUser, so the presenter can check them.
      if (fbId != null) mPresenter.onRegister(
        fbId = fbId,
        email = email,
        firstName = firstName,
        lastName = lastName,
        phoneNumber = contactNumber,
        countryCode = findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode,
        photoFile = userPhotoFile,
        token = token!!
      ) else mPresenter.onOTOZRegister(
        fbId = fbId,
        email = email,
        firstName = firstName,
        lastName = lastName,
        countryCode = findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode,
        phoneNumber = contactNumber,
        password = password,
        rePassword = rePassword,
        photoFile = userPhotoFile,
        isCorporate = isCorporateUser
      )
    }
  }

  /**
   * Only crop results are handled. A cancelled crop, or any other result code, leaves
   * userPhotoFile and the avatar unchanged.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
        val result = CropImage.getActivityResult(data)
        when (resultCode) {
          Activity.RESULT_OK -> {
            val resultUri = result.uri
            // Takes the cropped image's path as the upload file and replaces any earlier photo,
            // including a saved Facebook picture.
            userPhotoFile = File(resultUri.path)
            cvAvatar.setImageURI(resultUri.toString())
          }
          CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
            logError(result.error)
          }
        }
      }
    }
  }
}
