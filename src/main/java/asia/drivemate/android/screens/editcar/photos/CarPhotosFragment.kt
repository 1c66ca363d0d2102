/*
 * Shows and edits a car's photo list: it reads the car id and create-or-edit flag from its
 * arguments, then renders whatever status the view model publishes. Success statuses refill one
 * mutable list of PhotoItem in place. That same list backs the Epoxy controller, the drag
 * callbacks and the touch callback, so all of them work on the current photos. New photos come
 * from the Matisse picker once camera and storage permissions are granted; the chosen URIs are
 * copied to files and handed to the view model for upload. Saving sends the sorted order, and its
 * success either moves a create flow to the next page or closes an edit.
 */
package asia.drivemate.android.screens.editcar.photos

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import asia.drivemate.android.R
import asia.drivemate.android.events.UpdatedCarEvent
import asia.drivemate.android.screens.editcar.OnChangePageListener
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.Glide4Engine
import asia.drivemate.data.android.models.PhotoParcel

import com.airbnb.epoxy.EpoxyTouchHelper
import com.hwangjr.rxbus.RxBus
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

import kotlinx.android.synthetic.main.fragment_car_photos.*

import org.jetbrains.anko.internals.AnkoInternals
import org.parceler.Parcels

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest

class CarPhotosFragment : BaseFragment() {

    /**
     * Holds the URIs from the most recent picker result; it is replaced on each successful return.
     */
    private var mSelected: List<Uri> = emptyList()

    lateinit var viewModel: CarPhotosViewModel

    /**
     * Stays null when the host activity does not implement OnChangePageListener, so the
     * create-flow page change after saving the order does nothing.
     */
    private var changeToNextPageListener: OnChangePageListener? = null


    private var imagesSize = 0
    /**
     * Read from arguments in onViewCreated; it decides whether a saved order advances a page or
     * finishes the activity, and whether the save button may be hidden.
     */
    private var isCreateCarFlow = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is OnChangePageListener) {
            changeToNextPageListener = activity as OnChangePageListener
        }
    }

    companion object {
        private const val ARGS_CAR_ID = "ARGS_CAR_ID"
        private const val ARGS_IS_CREATE_CAR = "ARGS_IS_CREATE_CAR"

        /**
         * isCreateCar defaults to false, so callers that omit it get the edit flow.
         */
        fun newInstance(carId: String, isCreateCar: Boolean = false) = CarPhotosFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_CAR_ID, carId)
                putBoolean(ARGS_IS_CREATE_CAR, isCreateCar)
            }
        }

        /**
         * Matched in onActivityResult so that only results from this picker are handled.
         */
        private const val REQUEST_CODE_CHOOSE = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // fragment.
        RxBus.get().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CarPhotosViewModel::class.java)
        return inflater.inflate(R.layout.fragment_car_photos, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment is not asked for onCreateOptionsMenu, and the upload
        // action would not appear.
        this.setHasOptionsMenu(true)
        // Shared by reference with the controller and both touch callbacks; the observer clears
        // and refills it instead of replacing it, so they keep seeing the current items.
        val androidPhotoItems = mutableListOf<PhotoItem>()

        viewModel = ViewModelProvider(this, viewModelFactory).get(CarPhotosViewModel::class.java)

        arguments?.let {
            viewModel.carId = it.getString(ARGS_CAR_ID)
            isCreateCarFlow = it.getBoolean(ARGS_IS_CREATE_CAR)
        }
        btnSave.visibility = View.VISIBLE
        btnSave.text = getString(R.string.save)
        tvUploadLeastThree.visibility = View.VISIBLE
        val controller = CarPhotosController()
        val layoutManager =
            LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        rv_photos.adapter = controller.adapter
        rv_photos.layoutManager = layoutManager
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // view model outlives it.
        viewModel.status.observe(viewLifecycleOwner, { status ->
            when (status) {
                is CarPhotosViewModel.Status.Loading -> {
                    emptyView.showLoading()
                }
                is CarPhotosViewModel.Status.Success -> {
                    androidPhotoItems.clear()
                    // An empty result resets the picker cap to the full 20 and shows the empty
                    // view, whose click opens the picker.
                    if (status.viewDataBundle.photoItems.isEmpty()) {
                        imagesSize = 0
                        emptyView.showEmpty()
                    } else {
                        status.viewDataBundle.photoItems.map {
                            androidPhotoItems.add(
                                PhotoItem(
                                    it.name,
                                    it.tagId,
                                    it.tagname,
                                    it.order,
                                    it.url
                                )
                            )
                        }
                        controller.set(androidPhotoItems)
                        // Reassigned on every Success so that a tap opens the viewer with this
                        // list's names and the tapped position.
                        controller.onClick = { position: Int? ->
                            val photoParcels =
                                androidPhotoItems.map { PhotoParcel(it.name) }
                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                PhotoViewerActivity::class.java,
                                arrayOf(
                                    "EXTRA_PHOTO_ITEMS" to Parcels.wrap(photoParcels),
                                    "EXTRA_CURRENT_POSITION" to position
                                )
                            )
                        }
                        // Caps how many more photos the picker allows; an empty Success resets it
                        // to 0.
                        imagesSize = androidPhotoItems.size
                        // Scrolls to the newest entry; with 5 photos this is position 4.
                        rv_photos.scrollToPosition(androidPhotoItems.size - 1)
                        emptyView.showContent()
                    }
                }
                is CarPhotosViewModel.Status.UploadPhotoFail -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.upload_photo_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is CarPhotosViewModel.Status.Error -> {
                    // The content is shown first, then the error overlay: a localized message when
                    // the error parses into a response, otherwise the no-connection view.
                    emptyView.showContent()
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null) {
                        emptyView.showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                            )
                        )
                    } else {
                        emptyView.showNoConnection()
                    }
                }


                is CarPhotosViewModel.Status.ChangePhotoOrderSuccess -> {
                    // Create flow: move on to the next page. Edit flow: close the screen, tell
                    // subscribers the car changed, then confirm with a toast.
                    if (isCreateCarFlow) {
                        changeToNextPageListener?.changeToNextPage()
                    } else {
                        this.activity?.finish()
                        RxBus.get().post(UpdatedCarEvent())
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.update_car_success, getString(R.string.photos)),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    emptyView.showContent()
                }

                is CarPhotosViewModel.Status.DeletePhotoSuccess -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.delete_photo_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    emptyView.showContent()
                }

                is CarPhotosViewModel.Status.UploadPhotoSuccess -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.upload_photo_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    emptyView.showContent()
                }

                is CarPhotosViewModel.Status.CheckPhotoOrderSuccess -> {
                    // The button is hidden only when editing an existing car whose order is
                    // unchanged; in the create flow it always stays visible, so the user can
                    // continue.
                    btnSave.visibility =
                        if (!isCreateCarFlow && !status.viewDataBundle.isPhotoOrderChange) View.GONE else View.VISIBLE
                }
                is CarPhotosViewModel.Status.DataIsNotValid -> {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.car_photos_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is CarPhotosViewModel.Status.PhotoUploadLoading -> {
                    emptyView.showLoading()
                }

                else -> {}
            }
        })
        rv_photos.addItemDecoration(CarPhotosItemDecoration())
        // Lets CarPhotoModel rows be dragged vertically, with CarPhotosDragCallbacks acting on the
        // shared list.
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(rv_photos)
            .forVerticalList()
            .withTarget(CarPhotoModel::class.java)
            .andCallbacks(
                CarPhotosDragCallbacks(
                    androidPhotoItems,
                    this
                )
            )
        // A second ItemTouchHelper on the same RecyclerView, wired to the shared list, the
        // controller and this fragment.
        val callback: SimpleItemTouchHelper.SimpleTouchCallBack = CarPhotosTouchCallback(
            androidPhotoItems, controller, this
        )
        val touchHelper = ItemTouchHelper(SimpleItemTouchHelper(callback))
        touchHelper.attachToRecyclerView(rv_photos)
        controller.set(androidPhotoItems)
        btnSave.setOnClickListener {
            // Sends the current sorted order through the view model; the outcome returns as a
            // status to the observer above.
            viewModel.updateSortedItem()
        }
        emptyView.setOnEmptyClickListener {
            // Goes through the permission-check wrapper so that the picker opens only after CAMERA
            // and READ_EXTERNAL_STORAGE are granted.
            openImagePickerWithPermissionCheck()
        }
    }

    /**
     * Reached through PermissionsDispatcher's WithPermissionCheck wrapper, which runs this only
     * once both permissions are held.
     */
    @NeedsPermission(CAMERA, READ_EXTERNAL_STORAGE)
    fun openImagePicker() {
        // The remaining room under the 20-photo limit; with 17 photos loaded the picker allows 3,
        // and with 20 it shows a toast instead.
        val maximumImage = 20 - imagesSize
        if (maximumImage > 0) {
            // Allows images only, numbers the selections, enables camera capture through the given
            // file provider authority, and returns to onActivityResult with REQUEST_CODE_CHOOSE.
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .captureStrategy(CaptureStrategy(true, "asia.drivemate.android.provider"))
                .capture(true)
                .maxSelectable(maximumImage)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(Glide4Engine())
                .theme(R.style.Matisse_Zhihu_Drivemate)
                .forResult(REQUEST_CODE_CHOOSE)
        } else {
            Toast.makeText(
                requireActivity(),
                "Photo car up to 20",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    @OnShowRationale(CAMERA, READ_EXTERNAL_STORAGE)
    fun showRationaleForCamera(request: PermissionRequest) {
        // request.proceed() continues to the system permission prompt, and request.cancel() drops
        // this request.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.permission_camera_rationale))
            .setPositiveButton(R.string.allow) { _, _ -> request.proceed() }
            .setNegativeButton(R.string.deny) { _, _ -> request.cancel() }
            .show()
    }

    /**
     * Denial and never-ask-again show the same toast, and the picker does not open.
     */
    @OnPermissionDenied(CAMERA, READ_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        Toast.makeText(context!!, R.string.permission_storage_denied, Toast.LENGTH_SHORT)
            .show()
    }

    @OnNeverAskAgain(CAMERA, READ_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        Toast.makeText(context!!, R.string.permission_storage_denied, Toast.LENGTH_SHORT)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results from other requests are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            mSelected = Matisse.obtainResult(data)
            val files = arrayListOf<File>()
            // Each URI is copied to a file named by its index, such as document0.jpg, and URIs
            // that yield no file are skipped. With 3 picks where the second fails, 2 files are
            // uploaded.
            for (position in 0 until mSelected.size) {
                FileUtils.getAssetFileFromUri(
                    context!!,
                    mSelected[position],
                    "document$position.jpg"
                )?.let { file ->
                    files.add(file)
                }
            }
            // Nothing is sent when every copy failed.
            if (files.isNotEmpty()) {
                viewModel.uploadPhoto(files)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_photo, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar action uses the same permission-checked path as tapping the empty view.
            R.id.action_upload_photo -> {
                openImagePickerWithPermissionCheck()
            }
        }
        // The super result is returned even after the upload action is handled here.
        return super.onOptionsItemSelected(item)
    }
}
