/*
 * Runs the profile-editing screen. It loads the user's profile through EditProfileViewModel and
 * fills the form when a Success status arrives. Each field edit (birthday, gender, about-me,
 * photo) goes back into the view model as it happens. The profileStatus observer switches
 * emptyView between its loading, content and error states, and a SaveProfileSuccess status closes
 * the screen and posts UserInfoDataUpdated on RxBus. A photo change passes through a
 * permission-guarded picker, a request for an upload URL, a blob upload and finally
 * viewModel.updatePhoto with the stored blob name.
 */
package asia.drivemate.android.screens.editprofile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.UserInfoDataUpdated
import asia.drivemate.android.extensions.toDate
import asia.drivemate.android.managers.ImageManager
import asia.drivemate.android.screens.consentform.ConsentFormActivity
import asia.drivemate.android.screens.consentform.ConsentFormViewModel
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.document.DocumentsViewModel
import asia.drivemate.android.screens.editprofile.email.ChangeEmailActivity
import asia.drivemate.android.screens.editprofile.password.ChangePasswordActivity
import asia.drivemate.android.screens.editprofile.phone.ChangePhoneActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.AccountRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.Glide4Engine
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.hwangjr.rxbus.RxBus
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_edit_profile.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import rx.Observable
import java.io.File

@RuntimePermissions
class EditProfileActivity : BaseActivity(), Injectable,
    DatePickerDialog.OnDateSetListener {

    lateinit var viewModel: EditProfileViewModel
    /**
     * Holds the Uris returned by the picker; it is overwritten on each REQUEST_CODE_CHOOSE result
     * and read only there.
     */
    private var mSelected = listOf<Uri>()
    /**
     * Holds the gender key as stored by setDisplayGender: "male", "female" or whatever the loaded
     * profile held. While it is empty, the Done action refuses to save.
     */
    var selectedGender: String = ""

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Runs only once both storage and camera permissions are granted. The picker allows camera
     * capture through the given FileProvider authority and caps the selection at one image, whose
     * result comes back under REQUEST_CODE_CHOOSE.
     */
    fun openImagePicker() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .captureStrategy(
                CaptureStrategy(true, "asia.drivemate.android.provider")
            )
            .theme(R.style.Matisse_Zhihu_Drivemate)
            .capture(true)
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE)

    }

    @OnShowRationale(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Lets the user decide on the pending request: Allow calls proceed and Deny calls cancel.
     */
    fun showRationaleForCamera(request: PermissionRequest) {

        AlertDialog.Builder(this)
            .setMessage(getString(R.string.permission_camera_rationale))
            .setPositiveButton(R.string.allow) { _, _ -> request.proceed() }
            .setNegativeButton(R.string.deny) { _, _ -> request.cancel() }
            .show()
    }

    @OnPermissionDenied(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * A plain denial only shows the storage message, and the picker is not opened.
     */
    fun showDeniedForCamera() {
        Toast.makeText(
            this,
            R.string.permission_storage_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Shows the same message as a plain denial; with never-ask-again set, the system will not
     * prompt again.
     */
    fun showNeverAskForCamera() {
        Toast.makeText(
            this,
            R.string.permission_storage_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {

        // The picker reports months from zero while LocalDate counts from one, so March arrives as
        // 2 and becomes month 3.
        val date = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        setBirthdayText(date)

        // The view model keeps the LocalDate, but saveProfileToServer later sends the formatted
        // label text from tvBirthday.
        viewModel.updateBirthday(date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        this.setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)

        }
        // Registering lets RxBus deliver events to this activity; onDestroy unregisters it.
        RxBus.get().register(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            EditProfileViewModel::class.java
        )

        // A single observer drives the whole screen, and each status class below maps to one view
        // state.
        viewModel.profileStatus.observe(this, Observer { status ->
            if (status is EditProfileViewModel.Status.Loading) {
                emptyView.showLoading()
            } else if (status is EditProfileViewModel.Status.Success) {
                // A Success carrying a null profile leaves emptyView in its loading state, because
                // showContent is reached only inside this block.
                status.profile?.let { profile ->
                    etFirstName.setText(profile.firstName)
                    etLastName.setText(profile.lastName)
                    etCompany.setText(profile.company)
                    etLives.setText(profile.lives)
                    setBirthdayText(profile.birthday)
                    setDisplayGender(profile.gender)

                    // A blank email keeps the layout's placeholder text and colour.
                    if (!profile.email.isBlank()) {
                        tvEmail.text = profile.email
                        tvEmail.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.dark_charcoal
                            )
                        )
                    }
                    // The badge shows only for the exact string "Verified"; any other value hides
                    // it.
                    ivEmailVerified.visibility =
                        if (profile.isEmailVerified == "Verified") View.VISIBLE else View.GONE

                    // These listeners are set here rather than in onCreate because they capture
                    // this profile's values. UpdateSuccess installs them again with the newer
                    // profile.
                    llBirthday.setOnClickListener {
                        // With no stored birthday, the calendar opens on today.
                        profile.birthday?.let { date ->
                            this.openCalendar(date.toDate())
                        } ?: run {
                            this.openCalendar(Date())
                        }
                    }

                    llEmail.setOnClickListener {
                        this.startActivityForResult<ChangeEmailActivity>(
                            REQUEST_CODE_EMAIL,
                            "EXTRA_EMAIL" to profile.email
                        )
                    }

                    llPhone.setOnClickListener {
                        this.startActivityForResult<ChangePhoneActivity>(
                            REQUEST_CODE_PHONE,
                            "EXTRA_PHONE_NUMBER" to profile.phone
                        )
                    }
                    if (!profile.phone.isBlank()) {
                        tvPhoneNumber.text = profile.phone
                        tvPhoneNumber.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.dark_charcoal
                            )
                        )
                    }
                    ivPhoneVerified.visibility =
                        if (profile.isPhoneVerified == "Verified") View.VISIBLE else View.GONE


                    // A non-blank photo is shown and also recorded through updatePhoto, the same
                    // call that a finished upload makes with the new blob name.
                    if (!profile.photo.isBlank()) {

                        ivProfilePhoto.setImageURI(profile.photo)
                        viewModel.updatePhoto(profile.photo)
                    }

                    flAbout.setOnClickListener {
                        this.startActivityForResult<AboutMeActivity>(
                            REQUEST_CODE_ABOUT_ME,
                            AboutMeActivity.EXTRA_ABOUT_ME to profile.aboutMe
                        )
                    }

                    emptyView.showContent()
                }
            } else if (status is EditProfileViewModel.Status.UpdateSuccess) {

                // UpdateSuccess only refreshes the listeners that capture profile values, so the
                // next calendar or about-me screen opens with the latest birthday and text. The
                // form fields are not rewritten.
                status.profile?.let { profile ->

                    llBirthday.setOnClickListener {
                        profile.birthday?.let { date ->
                            this.openCalendar(date.toDate())
                        }
                            ?: run {
                                this.openCalendar(Date())
                            }
                    }

                    flAbout.setOnClickListener {
                        this.startActivityForResult<AboutMeActivity>(
                            REQUEST_CODE_ABOUT_ME,
                            AboutMeActivity.EXTRA_ABOUT_ME to profile.aboutMe
                        )
                    }
                }

            } else if (status is EditProfileViewModel.Status.SaveProfileSuccess) {
                // Besides closing the screen, posting UserInfoDataUpdated lets other RxBus
                // subscribers react to the saved profile.
                finish()
                Toast.makeText(this, R.string.update_profile_success, Toast.LENGTH_SHORT)
                    .show()
                RxBus.get()
                    .post(UserInfoDataUpdated())
            } else if (status is EditProfileViewModel.Status.Error) {
                // An error body that parses is shown as the localized message for its error code.
                // Otherwise the error is classified by NetworkError into an unknown-error or
                // no-connection view.
                val errorRes = OTOZErrorResponse.getErrorResponse(status.error)
                errorRes?.let {
                    val errorCode = OTOZErrorResponse.getErrorCodeFromJson(it)
                    emptyView.showError(
                        OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                            this,
                            errorCode
                        )
                    )
                }
                    ?: kotlin.run {
                        when (NetworkError(status.error).appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                            else -> {

                            }
                        }
                    }
            }
        })

        // The first load happens after the observer is attached, so its Loading status reaches the
        // screen.
        viewModel.loadProfile()

        flChangePassword.setOnClickListener {
            startActivity<ChangePasswordActivity>()
        }

        flDocuments.setOnClickListener {
            startActivity<DocumentsActivity>(
                "EXTRA_FROM_SIGNUP" to false
            )
        }

        llGender.setOnClickListener {

            MaterialDialog.Builder(this)
                .title(R.string.gender)
                .items(R.array.gender)
                .theme(Theme.LIGHT)
                .itemsCallback { _, _, i, _ ->
                    val gender: String
                    // Item index 0 maps to "male" and every other index to "female"; picking the
                    // second entry, for example, stores "female". The label and view model are
                    // updated at once.
                    if (i == 0) {
                        gender = "male"
                    } else {
                        gender = "female"
                    }
                    setDisplayGender(gender)
                    viewModel.updateGender(gender)
                }
                .show()
        }

        // Reload repeats the same profile load, which starts again from the Loading status.
        emptyView.setOnReloadClickListenner {
            viewModel.loadProfile()
        }

        ivProfilePhoto.setOnClickListener {
            // The generated wrapper checks both permissions first. It then calls openImagePicker,
            // or the rationale or denial handlers above.
            openImagePickerWithPermissionCheck()
        }

        tvEditConsent.setOnClickListener {
            // The email passed here comes from UserInfo, not from the loaded profile.
            startActivity(
                intentFor<ConsentFormActivity>(
                    "EXTRA_CONSENT_FLOW" to ConsentFormViewModel.ConsentFlow.FromProfilePage.value,
                    "EXTRA_EMAIL_ADDRESS" to UserInfo.emailAddress
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        RxBus.get().unregister(this)
    }

    companion object {
        /**
         * These codes tell apart the results handled in onActivityResult, so each child screen
         * needs its own value.
         */
        private const val REQUEST_CODE_CHOOSE = 1000
        private const val REQUEST_CODE_ABOUT_ME = 1001
        private const val REQUEST_CODE_PLACE_AUTOCOMPLETE = 1002
        private const val REQUEST_CODE_EMAIL = 1003
        private const val REQUEST_CODE_PHONE = 1004
    }

    /**
     * Opens the date picker preset to date, limited to the range from 1 January 1900 to today.
     */
    private fun openCalendar(date: Date) {

        val calDate = Calendar.getInstance()
        calDate.time = date
        val format1 = SimpleDateFormat("yyyy/MM/dd")
        val datePickerDialog =
            DatePickerDialog.newInstance(
                this@EditProfileActivity, calDate[Calendar.YEAR], calDate[Calendar.MONTH],
                calDate[Calendar.DAY_OF_MONTH]
            )
        // calDate is reused here. After it seeds the dialog, it is reset to midnight today by
        // formatting and parsing today's date with the day-only pattern. If the parse fails,
        // calDate keeps the passed date, and that date becomes the maximum.
        val date1: Date
        try {
            // Today's date with the time of day stripped
            date1 = format1.parse(format1.format(Date()))
            calDate.timeInMillis = date1.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val day = calDate[Calendar.DAY_OF_MONTH]
        val month = calDate[Calendar.MONTH]
        val year = calDate[Calendar.YEAR]
        // Calendar.set changes only the date fields and keeps the current time of day.
        val minCal = Calendar.getInstance()
        minCal.set(1900, Calendar.JANUARY, 1)
        datePickerDialog.setMinDate(minCal)

        val maxCal = Calendar.getInstance()
        // The upper bound is the day read from calDate, normally today, so future birthdays cannot
        // be chosen.
        maxCal.set(year, month, day)
        datePickerDialog.maxDate = maxCal

        datePickerDialog.show(
            supportFragmentManager,
            "birthDay"
        )
    }

    /**
     * A null date leaves the label and its colour untouched. In an English locale, for example,
     * 1990-03-05 renders as 05/Mar/1990.
     */
    private fun setBirthdayText(date: LocalDate?) {
        date?.let {
            tvBirthday.text = it.format(
                DateTimeFormatter.ofPattern("dd/MMM/yyyy").withLocale(Locale.getDefault())
            )

            tvBirthday.setTextColor(ContextCompat.getColor(this, R.color.dark_charcoal))
        }
    }

    private fun setDisplayGender(gender: String) {

        selectedGender = gender

        // Unknown values, including an empty string, blank the label and grey it out, but they are
        // still stored in selectedGender.
        val genderText = when (gender) {

            "male" -> {
                tvGender.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_charcoal
                    )
                )
                getString(R.string.male)
            }
            "female" -> {
                tvGender.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_charcoal
                    )
                )
                getString(R.string.female)
            }
            else -> {
                tvGender.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.gray
                    )
                )
                ""
            }
        }

        tvGender.text = genderText

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        // Done is ignored while emptyView's loading indicator is visible, so a save cannot start
        // during a load or an upload.
        if (item.itemId == R.id.action_done &&
            emptyView.findViewById<ProgressBar>(R.id.loadingIndicator).visibility != View.VISIBLE
        ) {
            // With no gender chosen, a toast asks for one and nothing is sent.
            if (selectedGender == "") {
                Toast.makeText(this, R.string.update_profile_genderMessage, Toast.LENGTH_SHORT)
                    .show()
                return super.onOptionsItemSelected(item)
            }
            // Phone and birthday are read from label text, so the birthday is sent in dd/MMM/yyyy
            // form. The boolean argument is always false from this screen.
            viewModel.saveProfileToServer(
                etFirstName.text.toString(),
                etLastName.text.toString(),
                tvPhoneNumber.text.toString(),
                false,
                tvBirthday.text.toString(),
                selectedGender,
                etCompany.text.toString(),
                etLives.text.toString()
            )
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Uploads the chosen image in three steps. First it asks the account service for an upload URL
     * for a "profile" file, sending only the file name and an empty format list. It then uploads
     * the file to the returned blob path with the returned SAS token, and finally passes blobName
     * to the view model.
     */
    fun uploadPhotoAZure(file: File?) {

        // A null file or blank path does nothing and shows no loading state.
        if (file != null && file.absolutePath.isNotBlank()) {
            val realPath: String? = file.absolutePath
            val fileNames = listOf(file.name)
            val formats = mutableListOf<String>()
            emptyView.showLoading()
            AccountRemoteDataSource.instance.getUploadUrl(fileNames, formats, "profile")
                .subscribe({ response ->

                    if (response.size() > 0) {
                        // Only the first entry of the response is read, since exactly one file
                        // name was requested.
                        val blobDataAsJsonObject = response[0].asJsonObject
                        val blobPath = blobDataAsJsonObject.get("blobPath").asString
                        val storageBlobName = blobDataAsJsonObject.get("storageBlobName").asString
                        DocumentsViewModel.doAsync({

                            // The first block returns null on success or the caught exception; the
                            // second block receives that value as error.
                            try {
                                ImageManager.uploadBlobFromPath(
                                    blobPath,
                                    blobDataAsJsonObject.get("sasToken").asString,
                                    realPath
                                )
                                null
                            } catch (e: Exception) {
                                // emptyView is reset through runOnUiThread before the exception is
                                // returned.
                                runOnUiThread { emptyView.showContent() }
                                e.printStackTrace()
                                return@doAsync e
                            }
                        }, { error ->
                            emptyView.showContent()
                            // Only a successful upload changes the view model's photo. The preview
                            // set in onActivityResult stays either way.
                            if (error == null) {

                                val blodName = blobDataAsJsonObject.get("blobName").asString
                                viewModel.updatePhoto(blodName)
                            } else {
                                emptyView.showUnKnowError()
                            }
                        }).execute()
                    } else {
                        emptyView.showContent()
                    }
                }, { error ->
                    emptyView.showContent()
                    error.printStackTrace()

                    // Failures of the upload-URL request are shown as no-connection or as an
                    // unknown error.
                    when (NetworkError(error).appErrorState) {
                        NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                        else -> emptyView.showUnKnowError()
                    }

                })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled results are ignored for every request code. REQUEST_CODE_PHONE has no branch
        // below, so a phone result changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE -> {
                    // Resets the default locale to the user's language before the picker result is
                    // handled.
                    Locale.setDefault(Locale(UserInfo.languageLocale))
                    mSelected = Matisse.obtainResult(data)
                    // With maxSelectable(1) there is at most one Uri. Each Uri that resolves to a
                    // file is uploaded and previewed at once; Uris that give no file are skipped.
                    Observable.from(mSelected)
                        .subscribe({ uri ->
                            val file = FileUtils.getFileFromUri(this, uri)
                            file?.let {
                                uploadPhotoAZure(file)
                                ivProfilePhoto.setImageURI(uri.toString())
                            }
                        }, { error ->
                        })
                }
                REQUEST_CODE_ABOUT_ME -> {
                    data?.let {
                        // A missing extra becomes an empty about-me text.
                        val aboutMe = data.getStringExtra(AboutMeActivity.EXTRA_ABOUT_ME) ?: ""
                        viewModel.updateAboutMe(aboutMe)

                    }

                }

                REQUEST_CODE_PLACE_AUTOCOMPLETE -> {
                    val placesClient = Places.createClient(baseContext)
                    val request =
                        FetchPlaceRequest.builder(data.toString(), listOf()).build()
                    val response: Task<FetchPlaceResponse> =
                        placesClient.fetchPlace(request)

                    response.result?.let {
                        etLives.setText(it.place.name.toString())
                    }
                }
                REQUEST_CODE_EMAIL -> {
                    // A finished email change only shows this notice; the displayed email is not
                    // reloaded here.
                    showDialogMessage(
                        "Check Your Email", "Follow the link in the email.", { }
                    )
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // The inflated menu supplies action_done, which onOptionsItemSelected turns into a save.
        menuInflater.inflate(R.menu.menu_done, menu)

        return true
    }
}
