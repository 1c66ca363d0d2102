/*
 * Shows a member's required documents, or a car's documents when a car id is passed, and lets the
 * user upload or view them. onCreate reads the launching intent's extras to pick the mode, wires a
 * sectioned adapter to the view model's status LiveData, and asks the view model for document
 * configs, or for read-only mode. Status updates drive the list, the empty or error view, the
 * blocking progress dialog and the Done button. Picked photos come back through a retained
 * PhotoHelperFragment and go to the view model for upload; the view model's carId also decides
 * whether back navigation posts a car-updated event.
 */
package asia.drivemate.android.screens.document

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.UpdatedOriginalCarEvent
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.android.models.PhotoParcel
import asia.drivemate.data.android.models.UserStatusParcel
import asia.drivemate.data.entities.Document
import asia.drivemate.data.entities.DocumentConfigType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.hwangjr.rxbus.RxBus
import kotlinx.android.synthetic.main.activity_documents.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.parceler.Parcels

class DocumentsActivity : BaseActivity(), Injectable {

    companion object {
        const val EXTRA_USER_STATUS = "EXTRA_USER_STATUS"
        const val EXTRA_SKIP_MODE = "EXTRA_SKIP_MODE"
        const val EXTRA_DOCS_ARRAY = "EXTRA_DOCS_ARRAY"
        const val EXTRA_VIEW_ONLY = "EXTRA_VIEW_ONLY"
        const val EXTRA_FROM_PAYMENT = "EXTRA_FROM_PAYMENT"
        const val EXTRA_FROM_SIGNUP = "EXTRA_FROM_SIGNUP"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_RENTAl_CATEGORY = "EXTRA_RENTAl_CATEGORY"
        const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
    }

    /**
     * Built lazily, so it exists only once a status needs it. It has indeterminate progress and
     * cannot be cancelled, so the user is blocked while an upload runs. ActionLoading shows it,
     * and Error or ActionSuccess dismisses it.
     */
    val dialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this).title(R.string.documents).content(R.string.loading).progress(true, 100).cancelable(false).build()
    }

    private lateinit var viewModel: DocumentsViewModel

    private var photoPickerFragment: PhotoHelperFragment? = null

    /**
     * Casts on every read, so it is only valid after onCreate has assigned the
     * SectionRecyclerViewAdapter below; the status observer relies on this order.
     */
    private val adapter
        get() = documentsRecyclerView.adapter as SectionRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(getString(R.string.documents))
        RxBus.get().register(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DocumentsViewModel::class.java)
        documentsRecyclerView.adapter = SectionRecyclerViewAdapter().apply {
            val hasCarId = intent.hasExtra(DocumentsActivity.EXTRA_CAR_ID)
            val hasViewOnly = intent.hasExtra(DocumentsActivity.EXTRA_VIEW_ONLY)
            // Car documents are flagged when EXTRA_CAR_ID is present, and view-only when
            // EXTRA_VIEW_ONLY is present; only the key's presence counts, not its value.
            val sectionAdapter = DocumentsTypeListAdapter(
                applicationContext,
                itemClick = { documentType ->
                    if (intent.hasExtra(DocumentsActivity.EXTRA_VIEW_ONLY)) {
                        // In view-only mode a tap opens the stored file in the photo viewer;
                        // missing path or name fall back to empty strings.
                        val items = arrayListOf(
                            PhotoParcel(
                                documentType.document?.path ?: "",
                                documentType.document?.name ?: ""
                            )
                        )
                        val itemsParcelable = Parcels.wrap(items)
                        startActivity<PhotoViewerActivity>(
                            "EXTRA_PHOTO_ITEMS" to itemsParcelable
                        )
                    } else {
                        // Any other tap goes to the upload or view flow; false selects the
                        // photo-choice path rather than the camera.
                        photoActionSelector(false, null, documentType)
                    }
                },
                viewInstructions = {
                    openDocumentInstruction(it)
                },
                isAssetDocuments = hasCarId,
                isViewOnly = hasViewOnly
            )
            // Rows whose items are DocumentConfigType are rendered by the section adapter above.
            addSectionViewAdapter(DocumentConfigType::class, sectionAdapter)
        }
        documentsRecyclerView.layoutManager = LinearLayoutManager(this)
        // Registered before any load is requested, so the first status the view model emits is not
        // missed.
        viewModel.documentsStatus.observe(this) {
            when (it) {
                is DocumentsViewModel.Status.Loading -> {
                    emptyView.showLoading()
                }

                is DocumentsViewModel.Status.ReadOnly -> {
                    // Read-only content comes only from documents passed in the intent; without
                    // EXTRA_DOCS_ARRAY this status leaves the view unchanged.
                    if (intent.hasExtra(DocumentsActivity.EXTRA_DOCS_ARRAY)) {
                        supportActionBar?.setTitle(getString(R.string.document_only))
                        val list = intent.getSerializableExtra(DocumentsActivity.EXTRA_DOCS_ARRAY) as List<Document>

                        adapter.setList(
                            list.map {
                                // Each passed document is wrapped as a non-required config, with
                                // missing code or name turned into empty strings, so the Done
                                // rules never apply here.
                                DocumentConfigType(
                                    code = it.code ?: "",
                                    displayName = it.displayName ?: "",
                                    isRequired = false,
                                    document = it
                                )
                            }
                        )

                        // Hidden because read-only mode has nothing to complete.
                        btnDone.visibility = View.GONE

                        emptyView.showContent()
                    }
                }

                is DocumentsViewModel.Status.Success -> {
                    adapter.setList(it.viewDataBundle.documentTypes)

                    showDoneButton(it.viewDataBundle.documentTypes)

                    emptyView.showContent()
                }

                is DocumentsViewModel.Status.Error -> {
                    // A body that parses as a server error is shown as a localized message for its
                    // code; any other failure is classed by NetworkError.
                    val otozError = OTOZErrorResponse.getErrorResponse(it.error)
                    if (otozError != null) {
                        emptyView.showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                this,
                                OTOZErrorResponse.getErrorCodeFromJson(otozError)
                            )
                        )
                    } else {
                        val networkError = NetworkError(it.error)
                        when (networkError.appErrorState) {
                            NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                            // Error states other than these two leave the empty view as it is.
                            NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                            else -> {}
                        }
                    }
                    // Dismissed in case the error ends an upload that showed the dialog.
                    dialog.dismiss()
                }

                is DocumentsViewModel.Status.ActionLoading -> {
                    dialog.show()
                }

                is DocumentsViewModel.Status.ActionSuccess -> {
                    dialog.dismiss()
                    adapter.setList(it.viewDataBundle.documentTypes)

                    showDoneButton(it.viewDataBundle.documentTypes)

                    emptyView.showContent()
                }

                is DocumentsViewModel.Status.ConfigDocumentsSuccess -> {
                    adapter.setList(it.viewDataBundle.documentTypes)

                    showDoneButton(it.viewDataBundle.documentTypes)

                    emptyView.showContent()
                }
            }

        }

        // Looks up the fragment by tag first, so after a recreation the one already attached is
        // reused rather than a second being added.
        photoPickerFragment = supportFragmentManager?.findFragmentByTag("photoPickerFragment") as? PhotoHelperFragment
        if (photoPickerFragment == null) {
            photoPickerFragment = PhotoHelperFragment()
            supportFragmentManager?.beginTransaction()?.add(photoPickerFragment as Fragment, "photoPickerFragment")?.commit()
        }

        // A car id switches the view model to car documents and hides Done for now.
        if (intent.hasExtra(DocumentsActivity.EXTRA_CAR_ID)) {
            val carId = intent.getStringExtra(DocumentsActivity.EXTRA_CAR_ID)
            btnDone.visibility = View.GONE
            viewModel.carId = carId
        } else {
            viewModel.carId = null
        }

        if (!intent.hasExtra(DocumentsActivity.EXTRA_VIEW_ONLY)) {
            // Retry reloads the configs with the same signup flag as the first load; view-only
            // mode has no retry.
            emptyView.setOnReloadClickListenner {
                viewModel.getDocumentsConfigs(UserInfo.memberID, intent.getBooleanExtra(EXTRA_FROM_SIGNUP, false))
            }
        }

        // Runs after the car-id branch, so without skip mode Done is made visible even for car
        // documents until a status recomputes it.
        if (!intent.getBooleanExtra(DocumentsActivity.EXTRA_SKIP_MODE, false)) {
            btnDone.visibility = View.VISIBLE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        if (intent.hasExtra(DocumentsActivity.EXTRA_USER_STATUS)) {
            // The user status comes as a Parceler-wrapped parcel and must be unwrapped before it
            // is compared.
            if (Parcels.unwrap<UserStatusParcel>(intent.getParcelableExtra(DocumentsActivity.EXTRA_USER_STATUS)) == UserStatusParcel.PROFESSIONAL) {
                // Remove Selfie and Additional for professional

                // Remove Selfie
                selfie.visibility = View.GONE
                // Remove Additional
                additional.visibility = View.GONE
            }
        }

        // Exactly one load path runs: remote configs normally, or the intent's documents in
        // view-only mode.
        if (!intent.hasExtra(DocumentsActivity.EXTRA_VIEW_ONLY)) {
            viewModel.getDocumentsConfigs(
                UserInfo.memberID,
                intent.getBooleanExtra(DocumentsActivity.EXTRA_FROM_SIGNUP, false)
            )
        } else {
            viewModel.showReadOnly()
        }

    }

    /**
     * Shows Done only when each required type has an uploaded document with a non-blank name;
     * non-required types always pass. Example: one required type whose document has name "" gives
     * false, so Done is hidden. An empty list gives true.
     */
    private fun showDoneButton(list: List<DocumentConfigType>) {
        val isHavingAllRequiredUploaded = list.all {
            val isUploaded = it.document != null && it.document?.name?.isNotBlank() == true
            it.isRequired && isUploaded || !it.isRequired
        }

        if (isHavingAllRequiredUploaded) {
            btnDone.visibility = View.VISIBLE
        } else {
            btnDone.visibility = View.GONE
        }

        // The listener is set again on every status, replacing the one set before.
        btnDone.setOnClickListener {
            // Disabled while the navigation call runs, then enabled again at the end of the
            // listener.
            btnDone.isEnabled = false
            btnDone.isClickable = false
            if (intent.getBooleanExtra(EXTRA_SKIP_MODE, false)) {
                // In skip mode the user goes to MainActivity; CLEAR_TOP drops the screens above an
                // existing MainActivity.
                val intent = intentFor<MainActivity>().apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            } else {
                if (intent.hasExtra(EXTRA_ORDER_ID)) {
                    // With an order id the user continues to that trip's summary.
                    startActivity<BookingSummaryActivity>(
                        "EXTRA_TRIP_ID" to intent.getStringExtra(EXTRA_ORDER_ID),
                        "EXTRA_SUMMARY_MODE" to true
                    )
                } else {
                    if (intent.hasExtra(EXTRA_CAR_ID)) {
                        onBackPressed()
                    } else {

                        onBackPressed()
                    }
                }
            }

            btnDone.isEnabled = true
            btnDone.isClickable = true
        }
    }

    private fun openDocumentInstruction(documentConfigType: DocumentConfigType) {
        // Request code 100 opens the instructions screen; the display name is passed as both title
        // and description.
        startActivityForResult<DocumentsInstructionActivity>(
            100,
            "EXTRA_DOCUMENT_DESCRIPTION" to documentConfigType.displayName,
            "EXTRA_DOCUMENT_TITLE" to documentConfigType.displayName
        )
    }

    /**
     * Turns the picked URI into a file and hands it to the view model for upload with its document
     * type; if no file can be made, nothing is uploaded.
     */
    internal fun addWaterMaskToPhoto(imageUri: Uri, documentType: DocumentConfigType) {
        FileUtils.getFileFromUri(this, imageUri)?.apply {
            viewModel.uploadDocument(this, documentType)
        }
    }

    /**
     * A type with no document goes straight to picking a photo; a type that has one first asks
     * whether to replace it or view it.
     */
    private fun photoActionSelector(cameraMode: Boolean = true, document: Document?, documentType: DocumentConfigType) {
        if (documentType.document == null) {
            // The callback is set before the picker starts, so the picked photo goes to this
            // document type.
            photoPickerFragment?.setOnPhotoSelected { photoFileUri ->
                photoFileUri?.let {
                    addWaterMaskToPhoto(it, documentType)
                }
            }
            if (cameraMode) {
                photoPickerFragment?.takePhotoWithCamera()
            } else {
                photoPickerFragment?.openGetPhotoChoice()
            }
        } else {
            // Item 0 of the image_action array replaces the photo and item 1 views it.
            MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.upload_image_title)
                .items(R.array.image_action)
                .itemsCallback { dialog, itemView, which, text ->
                    if (which == 0) {
                        photoPickerFragment?.setOnPhotoSelected { photoFileUri ->
                            photoFileUri?.let {
                                addWaterMaskToPhoto(it, documentType)
                            }
                        }
                        if (cameraMode) {
                            photoPickerFragment?.takePhotoWithCamera()
                        } else {
                            photoPickerFragment?.openGetPhotoChoice()
                        }
                    }
                    if (which == 1) {
                        // Only the stored path is passed; the name is left empty here.
                        val itemsParcelable = if (intent.hasExtra(EXTRA_CAR_ID)) {
                            val items = arrayListOf(
                                PhotoParcel(
                                    documentType.document!!.path ?: "",
                                    ""
                                )
                            )
                            Parcels.wrap(items)
                        } else {
                            val items = arrayListOf(
                                PhotoParcel(
                                    documentType.document!!.path ?: "",
                                    ""
                                )
                            )
                            Parcels.wrap(items)
                        }
                        startActivity<PhotoViewerActivity>(
                            "EXTRA_PHOTO_ITEMS" to itemsParcelable
                        )
                    }
                }
                .show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Null when the manifest declares no parent for this screen.
        val upIntent = NavUtils.getParentActivityIntent(this)

        if (viewModel.carId != null) {
            // Posted before navigating whenever a car id is set, so listeners for car updates hear
            // about document changes.
            RxBus.get().post(UpdatedOriginalCarEvent())
        }

        if (upIntent != null) {
            // Builds the parent's back stack when Up needs a new task or this screen is the only
            // one in its task.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities()
            } else {
                // Opened from payment, back only shows a toast and the user stays on this screen.
                if (intent.getBooleanExtra(EXTRA_FROM_PAYMENT, false)) {
                    Toast.makeText(this, getString(R.string.can_not_change_payment), Toast.LENGTH_LONG).show()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the RxBus registration made in onCreate.
        RxBus.get().unregister(this)
    }
}
