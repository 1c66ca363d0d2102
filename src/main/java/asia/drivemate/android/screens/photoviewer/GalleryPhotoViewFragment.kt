/*
 * Shows the photos of one car-checkpoint photo category as a grid, where the user can take a
 * camera photo that is compressed and uploaded, open a full-screen viewer, or delete photos.
 * Photos reach the screen through an RxBus SendGalleryPhotoEvent, which sets the category, filters
 * photos by type code into a local list and into the view model's photosPickup, and rebuilds the
 * adapter. Upload results return through the view model's myOrderStatus LiveData, which replaces
 * both the local list and the grid. Back navigation posts ChangePageEvent(0) and a
 * ReturnGalleryPhotoEvent carrying the current list. The handlers dereference the view and the
 * status value with !!, so events must arrive only after the view exists and the status holds a
 * value.
 */
package asia.drivemate.android.screens.photoviewer

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.events.ChangePageEvent
import asia.drivemate.android.events.DeletePhotoByPositionEvent
import asia.drivemate.android.events.ReturnGalleryPhotoEvent
import asia.drivemate.android.events.SendGalleryPhotoEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel.Photo
import asia.drivemate.android.screens.carcheckpoint.PhotoViewModel
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.ui.views.GridSpacesItemDecoration
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.android.models.PhotoParcel

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals
import org.parceler.Parcels

class GalleryPhotoViewFragment : BaseFragment(), View.OnKeyListener {

    /**
     * Photos of the current category, or null until the first SendGalleryPhotoEvent; that null
     * also marks that the one-time RecyclerView setup has not run yet.
     */
    private var mPhotoGallery: ArrayList<Photo>? = null
    /**
     * Replaced with a new adapter on every SendGalleryPhotoEvent.
     */
    private var mAdapterFuelAndGauge: AddGalleryPhotoAdapter? = null

    /**
     * Nullable, but the adapter and upload code read it with !!, so it must be non-null once the
     * event handler has set it.
     */
    var isPickup : Boolean? = false
    private var mIsOwner = false
    private var mOrderID: String? = null
    /**
     * Type id of the category on screen; it is the filter key and is sent with uploads and with
     * ReturnGalleryPhotoEvent.
     */
    var mPhotoType: String = ""
    /**
     * Besides being shown as the toolbar title, it is compared with "Mileage and fuel gauge" to
     * cap that category at 3 photos.
     */
    var mPhotoTypeName: String = ""

    lateinit var mViewModel: CarCheckPointViewModel

    companion object {
        const val ARGS_GALLERY_HAS_DRIVER = "ARGS_GALLERY_HAS_DRIVER"
        /**
         * onViewCreated reads the flag through checkNotNull(arguments), so an instance created
         * without arguments throws IllegalStateException.
         */
        fun newInstance(mHasDriver: Boolean) = GalleryPhotoViewFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_GALLERY_HAS_DRIVER, mHasDriver)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy, so bus events can arrive while no view exists,
        // and the handlers then fail on view!!.
        RxBus.get().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so each instance gets its own view model.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CarCheckPointViewModel::class.java)
        return inflater.inflate(R.layout.activity_gallery_photo_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<View>(R.id.mGalleryPhotoViewToolBar) as Toolbar
        val activity = this.activity as AppCompatActivity?
        activity!!.setSupportActionBar(toolbar)
        // Mode 0 picks the renter pickup or drop-off title by isPickup, which is still false here
        // unless it was set earlier; any other mode uses the owner title. SendGalleryPhotoEvent
        // later replaces it with the category name.
        activity.supportActionBar!!.title = if(UserInfo.applicationMode == 0) {
            if(isPickup == true) getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Renter_Pickup)
            else getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Renter_Dropof)
        } else {
            getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Owner)
        }
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar!!.setHomeButtonEnabled(true)

        // Does the same as the back key in onKey, so both exits hand the list back.
        toolbar.setNavigationOnClickListener {
            RxBus.get().post(ChangePageEvent(0))
            RxBus.get().post(ReturnGalleryPhotoEvent(mPhotoGallery ?: listOf(),mPhotoType))
        }

        // The root view must hold focus for onKey to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)

        mIsOwner = checkNotNull(arguments).getBoolean(ARGS_GALLERY_HAS_DRIVER)

        // Loading shows the spinner, UploadPhotoSuccess refreshes the photos, and Error shows a
        // localized message when the error body parses or a no-connection view otherwise; other
        // states are ignored.
        mViewModel.myOrderStatus.observe(viewLifecycleOwner, { state ->
            when (state) {
                is CarCheckPointViewModel.Status.Loading -> view.findViewById<EmptyView>(R.id.emptyView).showLoading()
                is CarCheckPointViewModel.Status.UploadPhotoSuccess -> {
                    // Clearing and refilling keeps the same list instance; if no event has arrived
                    // yet, the list is null and nothing changes.
                    mPhotoGallery?.clear()
                    mPhotoGallery?.addAll(state.viewDataBundle.photosPickup)
                    mAdapterFuelAndGauge?.setList(state.viewDataBundle.photosPickup.map {
                        PhotoViewModel(it.name,it.typeCode,it.isOwner,it.isVerified,it.path)
                    })
                    Toast.makeText(requireActivity(), getString(R.string.upload_photo_success), Toast.LENGTH_SHORT).show()
                    view.findViewById<EmptyView>(R.id.emptyView).showContent()
                }
                is CarCheckPointViewModel.Status.Error -> {
                    val errorResponse = OTOZErrorResponse.getErrorResponse(state.error)
                    if(errorResponse != null) {
                        view.findViewById<EmptyView>(R.id.emptyView).showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!,OTOZErrorResponse.getErrorCodeFromJson(errorResponse)))
                    } else {
                        view.findViewById<EmptyView>(R.id.emptyView).showNoConnection()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Re-encodes as JPEG at quality 40, then with the size constraint retries in quality steps of
     * 30, up to 10 times, to bring the file within 1024 bytes. Needs an attached context.
     */
    suspend fun compressFile(file: File): File {
        return Compressor.compress(context!!, file) {
            quality(40)
            size(1024, 30, 10)
            format(Bitmap.CompressFormat.JPEG)
        }
    }

    private fun initRcvFuelGauge(mType: Int) {
        // Reuses the picker by tag so that repeated setups do not add duplicates; commit runs
        // asynchronously, so the lookup finds it only after the transaction has executed.
        val photoPickerFragment = fragmentManager?.findFragmentByTag("GalleryPhotoPickerFragment") as? PhotoHelperFragment
                ?: PhotoHelperFragment().also {
                    fragmentManager?.beginTransaction()?.add(it,"GalleryPhotoPickerFragment")?.commit()
                }
        // Resolves the picked URI to a file and shows loading, then compresses in the background,
        // returns to the UI thread to hide loading, and uploads only if compression succeeded.
        photoPickerFragment.setOnPhotoSelected { mUri ->
            FileUtils.getFileFromUri(context!!, mUri)?.also { file ->
                view!!.findViewById<EmptyView>(R.id.emptyView).showLoading()

                // GlobalScope outlives the fragment, which is why the UI-thread block reaches
                // activity and view through safe calls.
                GlobalScope.launch {
                    // Any compression error becomes null, so that photo is not uploaded and no
                    // message is shown.
                    val compressedFile = try { compressFile(file) } catch (e: Exception) { null }
                    activity?.runOnUiThread {
                        view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()
                        if (compressedFile != null) {
                            // The result comes back through the myOrderStatus observer as
                            // UploadPhotoSuccess.
                            mViewModel.uploadPhotoToAzure(compressedFile,mPhotoType,mPhotoTypeName,isPickup!!)
                        }
                    }
                }
            }
        }
        // Position 0 is the add tile and photos start at 1, so tapping position 3 opens the viewer
        // at index 2.
        mAdapterFuelAndGauge =
                AddGalleryPhotoAdapter(isPickup!!, itemClick = { position ->
                    if (position == 0) {
                        // The 3-photo cap applies only to that category name; every other category
                        // can add without limit.
                        if (mPhotoTypeName == "Mileage and fuel gauge" && mPhotoGallery?.size == 3) {
                            Toast
                                .makeText(requireActivity(), getString(R.string.can_not_add_photo), Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            photoPickerFragment.takePhotoWithCamera()
                        }
                    } else{
                        // The viewer is fed from the view model's photosPickup, not from
                        // mPhotoGallery; if the status has no value, nothing opens.
                        mViewModel.myOrderStatus.value?.viewDataBundle?.photosPickup?.also { photosPickup ->
                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                PhotoViewerActivity::class.java,
                                arrayOf(
                                    "EXTRA_IS_DELETABLE" to true,
                                    "EXTRA_PHOTO_ITEMS" to Parcels.wrap(photosPickup.map { PhotoParcel(it.path,it.name) }),
                                    "EXTRA_CURRENT_POSITION" to (position - 1),
                                    "EXTRA_PHOTO_TYPE" to PhotoViewerType.CAR_CHECK_POINT.ordinal,
                                    "EXTRA_CURRENT_PAGE" to 1
                                )
                            )
                        }
                    }
                })

        view!!.findViewById<RecyclerView>(R.id.mRvGalleryPhoto).adapter = mAdapterFuelAndGauge
    }

    /**
     * Each event switches the screen to a new category: one-time grid setup, category fields,
     * toolbar title, a new adapter, then the filtered photos.
     */
    @Subscribe
    fun onSendGalleryPhotoEvent(mPhoto: SendGalleryPhotoEvent) {
        view!!.findViewById<EmptyView>(R.id.emptyView).showContent()

        // The layout manager and decoration are added only once, because a second decoration would
        // stack the spacing.
        if(mPhotoGallery==null) {
            ViewCompat.setNestedScrollingEnabled(
                view!!.findViewById<RecyclerView>(R.id.mRvGalleryPhoto),
                false
            )
            view!!.findViewById<RecyclerView>(R.id.mRvGalleryPhoto).layoutManager =
                GridLayoutManager(context, 5)
            // A 5-column grid with 5dp gaps and false for the edge-spacing flag.
            view!!.findViewById<RecyclerView>(R.id.mRvGalleryPhoto).addItemDecoration(
                GridSpacesItemDecoration(5, context!!.pixelFromDp(5f).toInt(), false)
            )
        }
        // Throws if the event carries no type id.
        mPhotoType = mPhoto.mPhotoTypeId!!
        mPhotoTypeName = mPhoto.mPhotoTypeName
        isPickup = mPhoto.isPickup
        mOrderID = mPhoto.orderID

        view!!.findViewById<Toolbar>(R.id.mGalleryPhotoViewToolBar).setTitle(mPhoto.mPhotoTypeName)

        // Must run after isPickup is assigned, because the adapter is built with isPickup!!.
        initRcvFuelGauge(mPhoto.viewPhotoType)

        // Requires myOrderStatus to already hold a value; the view model gets its own filtered
        // copy.
        mViewModel.myOrderStatus.value!!.viewDataBundle.photosPickup = ArrayList(mPhoto.mPhoto.filter {
            it.typeCode == mPhoto.mPhotoTypeId
        })
        if (mPhoto.mPhoto.isNotEmpty()) {
            // This local list and photosPickup are separate lists holding the same photos, so the
            // delete handler syncs them.
            mPhotoGallery = mPhoto.mPhoto.filter {
                it.typeCode == mPhoto.mPhotoTypeId
            } as ArrayList<Photo>
            mAdapterFuelAndGauge?.setList(mPhoto.mPhoto.filter {
                it.typeCode == mPhoto.mPhotoTypeId
            }.map {
                PhotoViewModel(it.name,it.typeCode,it.isOwner,it.isVerified,it.path)
            })
        } else {
            mPhotoGallery = ArrayList(emptyList<Photo>())
            mAdapterFuelAndGauge?.setList(emptyList())
        }
    }

    @Subscribe
    fun onDeletePhotoByPositionEvent(param: DeletePhotoByPositionEvent) {
        // Collects the indices whose name equals photoID and removes only the first. With no match
        // it returns before touching the view model. It requires a list, because !! throws while
        // mPhotoGallery is null.
        val mDeleteIndex = mPhotoGallery?.asSequence()?.withIndex()?.filter { it.value.name == param.photoID }?.map { it.index }?.toList()?.toIntArray()!!
        mPhotoGallery?.removeAt(mDeleteIndex.firstOrNull() ?: return)

        // Copies the local list into the view model so that the viewer and upload results see the
        // deletion.
        mViewModel.myOrderStatus.value!!.viewDataBundle.photosPickup.clear()
        mViewModel.myOrderStatus.value!!.viewDataBundle.photosPickup.addAll(mPhotoGallery!!)
        mAdapterFuelAndGauge?.setList(mPhotoGallery!!.map {
            PhotoViewModel(it.name,it.typeCode,it.isOwner,it.isVerified,it.path)
        })
    }

    /**
     * Only the ACTION_UP of back is consumed, returning true; its ACTION_DOWN and all other keys
     * return false and pass through.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_UP) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    RxBus.get().post(ChangePageEvent(0))
                    RxBus.get().post(ReturnGalleryPhotoEvent(mPhotoGallery ?: listOf(),mPhotoType))
                    true
                }
                else -> false
            }
        }
        return false
    }

    /**
     * Matches the registration in onCreate so the bus stops delivering to this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
