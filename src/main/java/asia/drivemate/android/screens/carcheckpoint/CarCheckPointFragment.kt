/*
 * Runs the car check-point screen for one booking, in either the pickup or the return flow. It
 * reads its flags and order id from the arguments, sets up the toolbar, and builds a pickup list
 * and, for returns only, a second list of inspection configs. The lists are filled from the view
 * model's myOrderStatus. Adding photos goes over RxBus: tapping an add cell posts ChangePageEvent
 * and SendGalleryPhotoEvent, and the reply arrives as ReturnGalleryPhotoEvent, which merges photos
 * into the current status bundle. The confirm button checks required evidence, asks for
 * confirmation, then uploads. Success statuses finish the host activity and post
 * RefreshTripDetailEvent.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.events.ChangePageEvent
import asia.drivemate.android.events.DeletePhotoEvent
import asia.drivemate.android.events.FinishActivityEvent
import asia.drivemate.android.events.RefreshTripDetailEvent
import asia.drivemate.android.events.ReturnGalleryPhotoEvent
import asia.drivemate.android.events.SendGalleryPhotoEvent
import asia.drivemate.android.screens.photoviewer.PhotoViewerActivity
import asia.drivemate.android.screens.photoviewer.PhotoViewerType
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRCVCarCheckPointAdapter
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.views.PhotoHelperFragment
import asia.drivemate.android.utils.FileUtils
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.android.models.PhotoParcel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.android.volley.NetworkError
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import kotlinx.android.synthetic.main.fragment_car_check_point.*
import org.jetbrains.anko.support.v4.startActivity
import org.parceler.Parcels

/**
 * The fragment is also its own key listener, so the hardware back key can close the host activity.
 */
class CarCheckPointFragment : BaseFragment(), View.OnKeyListener {

    private var isConfirm = false
    /**
     * False selects the return layout, which shows the pickup configs that already have documents
     * above the return configs.
     */
    private var mIsPickUp = false
    /**
     * When set, the button completes the booking instead of uploading, and ConfirmSuccess opens
     * the review dialog instead of finishing at once.
     */
    private var isConfirmReturn = false
    private var mHasDriver = false
    private var mPhotoType = ""
    private lateinit var viewModel: CarCheckPointViewModel
    private var pageType = CarCheckPointType.PICKUP
    private var mFullOrderID: String? = null

    private var mItemFuelAndGaugeSize = 0
    private var mItemEarmarkAndOthersSize = 0

    /**
     * Reads and casts the adapter again on every access, so it only works after onViewCreated has
     * assigned rvPickupConfig.adapter.
     */
    private val pickupAdapter: SectionRCVCarCheckPointAdapter
        get() = rvPickupConfig.adapter as SectionRCVCarCheckPointAdapter

    /**
     * Only valid in the return flow, because rvReturnConfig gets an adapter only when mIsPickUp is
     * false; a null adapter fails the cast.
     */
    private val returnAdapter: SectionRCVCarCheckPointAdapter
        get() = rvReturnConfig.adapter as SectionRCVCarCheckPointAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the @Subscribe handlers before any view exists, so events reach this fragment
        // from here until onDestroy unregisters it.
        RxBus.get().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to this fragment, so the same view model and its myOrderStatus outlive view
        // re-creation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CarCheckPointViewModel::class.java)
        return inflater.inflate(R.layout.fragment_car_check_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created through newInstance; without arguments checkNotNull throws
        // IllegalStateException.
        val args = checkNotNull(arguments)
        isConfirm = args.getBoolean(ARGS_IS_CONFIRM)
        mIsPickUp = args.getBoolean(ARGS_IS_PICK_UP)
        mHasDriver = args.getBoolean(ARGS_IS_HAS_DRIVER)
        pageType = CarCheckPointType.from(args.getInt(ARGS_PAGE_TYPE))
        isConfirmReturn = args.getBoolean(ARGS_IS_CONFIRM_RETURN)
        viewModel.isPickup = args.getBoolean(ARGS_IS_PICK_UP)
        viewModel.orderId = args.getString(ARGS_ORDER_ID)
        mFullOrderID = args.getString(ARGS_FULL_ORDER_ID)

        val hostActivity = activity as AppCompatActivity
        (view.findViewById<View>(R.id.mCarCheckPointToolBar) as Toolbar).let {
            hostActivity!!.apply {
                setSupportActionBar(it)
                supportActionBar!!.apply {
                    // Application mode 0 gets a renter title that tells pickup from drop-off;
                    // every other mode gets the single owner title.
                    title = when {
                        UserInfo.applicationMode == 0 -> {
                            if (mIsPickUp) {
                                this@CarCheckPointFragment.getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Renter_Pickup)
                            } else {
                                this@CarCheckPointFragment.getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Renter_Dropof)
                            }
                        }
                        else -> this@CarCheckPointFragment.getString(R.string.mTitleCarCheckPointAndGalleryPhoto_Owner)
                    }
                    setDisplayHomeAsUpEnabled(true)
                    setHomeButtonEnabled(true)
                }
            }
            // The root view must take focus in touch mode, or onKey never receives the back key.
            getView()!!.apply {
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener(this@CarCheckPointFragment)
            }
            // The toolbar's up arrow finishes the host activity directly; no back stack is popped.
            it.setNavigationOnClickListener { hostActivity.finish() }
        }
        tvTitle.text =
            if (mIsPickUp) getString(R.string.mCar_check_point_title_pickup) else getString(R.string.mCar_check_point_title_return)

        if (mIsPickUp) {
            tvTitleReturn.visibility = View.GONE
            rvReturnConfig.visibility = View.GONE
        }

        rvPickupConfig.layoutManager = LinearLayoutManager(context)
        rvPickupConfig.adapter = SectionRCVCarCheckPointAdapter().apply {
            // The lambda gets the config code, its name, whether the add-image cell was tapped,
            // and the tapped position.
            addSectionViewAdapter(PickupConfig::class,
                PickupCarAdapter("asset-pickup",!mIsPickUp)
                { configId, configName , isAddImage, position ->
                    if (isAddImage) {
                        // Switches to page index 1, then sends the order id, the config and the
                        // whole current pickup photo list, which is empty before any status
                        // exists.
                        RxBus.get().post(ChangePageEvent(1))
                        RxBus.get()
                            .post(
                                SendGalleryPhotoEvent(
                                    viewModel.orderId!!,
                                    configId,
                                    configName,
                                    0,
                                    mIsPickUp,
                                    mPhoto = viewModel.myOrderStatus.value?.viewDataBundle?.photosPickup ?: emptyList())
                            )
                    } else {
                        // Finds the tapped config by code. If the status, the config or its
                        // document list is missing, the lambda returns without opening the viewer.
                        // Example: a config with three documents yields three PhotoParcel items,
                        // and position picks which one is shown first.
                        val imageUrls =
                            viewModel.myOrderStatus.value?.viewDataBundle?.listPickUpConfigs
                                ?.firstOrNull { it.code == configId }
                                ?.pickupDocuments
                                ?.map { PhotoParcel(it.url, it.name) }
                                ?: return@PickupCarAdapter
                        val parcelable = Parcels.wrap(imageUrls)
                        // The viewer opens read-only, because EXTRA_IS_DELETABLE is false.
                        startActivity<PhotoViewerActivity>(
                            "EXTRA_IS_DELETABLE" to false,
                            "EXTRA_PHOTO_ITEMS" to parcelable,
                            "EXTRA_CURRENT_POSITION" to position,
                            "EXTRA_PHOTO_TYPE" to PhotoViewerType.CAR_CHECK_POINT.ordinal,
                            "EXTRA_CURRENT_PAGE" to 1
                        )
                    }
                })
        }

        // The return list is backed by listReturnAssetConfigs and photosReturnAsset; its click
        // handler mirrors the pickup one.
        if (!mIsPickUp) {  //return
            rvReturnConfig.layoutManager = LinearLayoutManager(context)
            rvReturnConfig.adapter = SectionRCVCarCheckPointAdapter().apply {
                addSectionViewAdapter(PickupConfig::class, PickupCarAdapter("asset-return",isConfirmReturn)
                { configId, configName, isAddImage, position ->
                    if (isAddImage) {
                        // mIsPickUp is always false in this branch, and the photos sent are the
                        // return-asset photos.
                        RxBus.get().post(ChangePageEvent(1))
                        RxBus.get()
                            .post(
                                SendGalleryPhotoEvent(
                                    viewModel.orderId!!,
                                    configId,
                                    configName,
                                    0,
                                    mIsPickUp,
                                    mPhoto = viewModel.myOrderStatus.value?.viewDataBundle?.photosReturnAsset ?: emptyList())
                            )
                    } else {
                        val imageUrls =
                            viewModel.myOrderStatus.value?.viewDataBundle?.listReturnAssetConfigs
                                ?.firstOrNull { it.code == configId }
                                ?.pickupDocuments
                                ?.map { PhotoParcel(it.url, it.name) }
                                ?: return@PickupCarAdapter
                        val parcelable = Parcels.wrap(imageUrls)
                        startActivity<PhotoViewerActivity>(
                            "EXTRA_IS_DELETABLE" to false,
                            "EXTRA_PHOTO_ITEMS" to parcelable,
                            "EXTRA_CURRENT_POSITION" to position,
                            "EXTRA_PHOTO_TYPE" to PhotoViewerType.CAR_CHECK_POINT.ordinal,
                            "EXTRA_CURRENT_PAGE" to 1
                        )
                    }
                })
            }
        }

        // Bound to viewLifecycleOwner, so the observer stops with the view. LiveData delivers the
        // last status again when a new view observes.
        viewModel.myOrderStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is CarCheckPointViewModel.Status.Loading -> {
                    // The button is hidden while loading; only the PickupConfigSuccess branch
                    // shows it again.
                    emptyView.showLoading()
                    btnConfirm.visibility = View.GONE
                }

                is CarCheckPointViewModel.Status.PickupConfigSuccess -> {
                    if (mIsPickUp) {
                        pickupAdapter.setList(status.viewDataBundle.listPickUpConfigs)
                    } else {
                        // In the return flow the pickup list keeps only configs that already have
                        // documents. Example: of A (2 documents) and B (null), only A is shown.
                        pickupAdapter.setList(status.viewDataBundle.listPickUpConfigs.filter { !it.pickupDocuments.isNullOrEmpty() })
                        returnAdapter.setList(status.viewDataBundle.listReturnAssetConfigs)
                    }
                    initBtnConfirm(true)

                    emptyView.showContent()
                }
                is CarCheckPointViewModel.Status.UploadPhotoSuccess -> {
                    val toast = Toast.makeText(requireActivity(),
                        getString(R.string.upload_photo_success),
                        Toast.LENGTH_SHORT)
                    toast.show()
                    viewModel.orderId = viewModel.orderId!!
                }
                is CarCheckPointViewModel.Status.ConfirmSuccess -> {
                    val toast = Toast.makeText(requireActivity(),
                        getString(R.string.confirm_success),
                        Toast.LENGTH_SHORT)
                    toast.show()
                    // isConfirm is set true after this success.
                    isConfirm = true
                    viewModel.orderId = viewModel.orderId!!
                    // When a return is confirmed, the activity stays open only to show the review
                    // dialog, and it finishes once the review is submitted. If the bundle has no
                    // review, this branch does nothing further.
                    if (isConfirmReturn) {
                        val review = status.viewDataBundle.review
                        if (review != null) {
                            val reviewDialogFragment = ReviewDialogFragment().also {
                                it.reviewId = review.reviewId
                                it.onSubmitReview = {
                                    hostActivity.finish()
                                    RxBus.get().post(RefreshTripDetailEvent())
                                }
                                it.show(childFragmentManager, "reviewDialog")
                            }
                        }
                    } else {
                        // Every other confirmation closes the screen at once and asks the trip
                        // detail to refresh.
                        hostActivity.finish()
                        RxBus.get().post(RefreshTripDetailEvent())
                    }
                }
                is CarCheckPointViewModel.Status.CompleteBookingOrder -> {
                    hostActivity.finish()
                    RxBus.get().post(RefreshTripDetailEvent())
                }
                is CarCheckPointViewModel.Status.Error -> {
                    // Tries to parse the error as a server error body. If that works, the message
                    // comes from its error code; if not, the error is wrapped in a Volley
                    // NetworkError for its localized message.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (errorResponse != null)
                        emptyView.showError(
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                            )
                        )
                    else {
                        emptyView.showError(NetworkError(status.error).localizedMessage)
                    }
                }
                else -> {}
            }
        })
    }

    private fun initRcvFuelGauge() {
        val photoHelperFragment = (fragmentManager?.findFragmentByTag("photoPickerFragment")
            as? PhotoHelperFragment) ?: PhotoHelperFragment().also {
            fragmentManager?.beginTransaction()?.add(it, "photoPickerFragment")?.commit()
        }

        photoHelperFragment.setOnPhotoSelected { uri ->
            FileUtils.getFileFromUri(context!!, uri)
        }
    }

    private fun initRcvEarmarkOthers() {
        val photoHelperFragment = (fragmentManager?.findFragmentByTag("photoPickerFragment")
                as? PhotoHelperFragment) ?: PhotoHelperFragment().also {
            fragmentManager?.beginTransaction()?.add(it, "photoPickerFragment")?.commit()
        }

        photoHelperFragment.setOnPhotoSelected { uri ->
            FileUtils.getFileFromUri(context!!, uri)
        }
    }


    /**
     * The confirm dialog's positive button calls one of these two, depending on mIsPickUp.
     */
    private fun pickUpCar() {
        viewModel.uploadPickupPhotos()
    }

    private fun returnCar() {
        viewModel.uploadReturnPhotos()
    }

    /**
     * A true argument wires the click handler and shows the button with a label for the flow. A
     * false argument hides the button and resets its label to confirm.
     */
    private fun initBtnConfirm(isShowSubmit: Boolean) {
        btnConfirm.apply {
            if (isShowSubmit) {
                btnConfirm.setOnClickListener {
                    if (isConfirmReturn) {
                        // Confirming a return skips both the evidence check and the dialog.
                        viewModel.completeBookingOrder()
                    } else if (addedRequiredEvidence()) {
                        this@CarCheckPointFragment.context?.let {
                            MaterialDialog.Builder(it).apply {
                                title(getString(R.string.confirm))
                                content(getString(R.string.confirm_upload_evidence))
                                theme(Theme.LIGHT)
                                positiveText(getString(R.string.upload))
                                negativeText(getString(R.string.cancel))
                                buttonRippleColor(Color.parseColor("#ffd6d7d7"))
                                onPositive { _, _ ->
                                    if (mIsPickUp) {
                                        pickUpCar()
                                    } else {
                                        returnCar()
                                    }
                                }
                            }.build().show()
                        }
                    }
                }
                btnConfirm.visibility = View.VISIBLE
                // isConfirmReturn takes priority over mIsPickUp here, in the same order as in the
                // click handler.
                text = if (isConfirmReturn) {
                    getString(R.string.confirm_return)

                } else if (mIsPickUp) {
                    getString(R.string.pickup)
                } else {
                    getString(R.string.return_asset)
                }
            } else {
                btnConfirm.visibility = View.GONE
                text = getString(R.string.confirm)
            }
        }
    }

    /**
     * Walks the current flow's configs in order and stops at the first required config with no
     * documents, toasting its display name. It returns true only when every required config has at
     * least one document, and a null document list counts as zero. Example: A required with 1
     * photo, B required with none, C required with none gives a toast for B and returns false.
     */
    private fun addedRequiredEvidence(): Boolean {
        val configs =
            if (mIsPickUp) viewModel.myOrderStatus.value?.viewDataBundle?.listPickUpConfigs
            else viewModel.myOrderStatus.value?.viewDataBundle?.listReturnAssetConfigs
        // Assumes the current status carries a bundle; the button is only wired from the
        // PickupConfigSuccess branch.
        for (config in configs!!) {
            if (config.isRequired && (config.pickupDocuments?.size ?: 0) == 0) {
                val toast = Toast.makeText(requireActivity(),
                    getString(R.string.upload_photo) + " " + config.displayName,
                    Toast.LENGTH_SHORT)
                toast.show()
                return false
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreate.
        RxBus.get().unregister(this)
    }

    @Subscribe
    fun onReturnGalleryPhotoEvent(mPhotoReturn: ReturnGalleryPhotoEvent) {
        if (mIsPickUp) {
            val tmp = arrayListOf<CarCheckPointViewModel.Photo>()
            tmp.addAll(viewModel.myOrderStatus.value!!.viewDataBundle.photosPickup.filter {
                it.typeCode != mPhotoReturn.configId
            })
            tmp.addAll(mPhotoReturn.mPhoto)
            viewModel.myOrderStatus.value!!.viewDataBundle.photosPickup = tmp
        } else {
            val tmp = arrayListOf<CarCheckPointViewModel.Photo>()
            tmp.addAll(viewModel.myOrderStatus.value!!.viewDataBundle.photosReturnAsset.filter {
                it.typeCode != mPhotoReturn.configId
            })
            tmp.addAll(mPhotoReturn.mPhoto)
            viewModel.myOrderStatus.value!!.viewDataBundle.photosReturnAsset = tmp
        }
        viewModel.updateConfigs()
    }

    /**
     * Only the key-up of BACK is consumed, which finishes the host activity. Its key-down and
     * every other key return false, so they keep their default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action != KeyEvent.ACTION_UP)
            return false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                activity!!.finish()
                return true
            }
        }
        return false
    }

    enum class CarCheckPointType(val id: Int) {

        PICKUP(0), RETURN(1);

        companion object {

            /**
             * Looks up by id, not by ordinal; a value that matches no constant throws
             * NoSuchElementException.
             */
            fun from(findValue: Int): CarCheckPointType = CarCheckPointType.values().first { it.id == findValue }
        }
    }

    @Subscribe
    fun onFinishActivityEvent(f: FinishActivityEvent) {
        activity!!.finish()
    }

    @Subscribe
    fun onDeletePhoto(e: DeletePhotoEvent) {
    }

    companion object {
        const val ARGS_IS_CONFIRM = "ARGS_IS_CONFIRM"
        const val ARGS_ORDER_ID = "ARGS_ORDER_ID"
        private const val ARGS_FULL_ORDER_ID = "ARGS_FULL_ORDER_ID"
        const val ARGS_IS_PICK_UP = "ARGS_IS_PICK_UP"
        const val ARGS_IS_CONFIRM_RETURN = "ARGS_IS_CONFIRM_RETURN"
        const val ARGS_IS_HAS_DRIVER = "ARGS_IS_HAS_DRIVER"
        const val ARGS_PAGE_TYPE = "ARGS_PAGE_TYPE"

        /**
         * Builds the bundle that onViewCreated reads back. The page type is stored as its ordinal
         * and read through from, which matches on id; for PICKUP(0) and RETURN(1) the two are
         * equal.
         */
        fun newInstance(orderID: String, mFullOrderID: String, isConfirm: Boolean, isPickUp: Boolean,
                        hasDriver: Boolean, type: CarCheckPointType, isConfirmReturn: Boolean): CarCheckPointFragment {
            return CarCheckPointFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_ORDER_ID, orderID)
                    putString(ARGS_FULL_ORDER_ID, mFullOrderID)
                    putBoolean(ARGS_IS_CONFIRM, isConfirm)
                    putBoolean(ARGS_IS_PICK_UP, isPickUp)
                    putBoolean(ARGS_IS_HAS_DRIVER, hasDriver)
                    putBoolean(ARGS_IS_CONFIRM_RETURN, isConfirmReturn)
                    putInt(ARGS_PAGE_TYPE, type.ordinal)
                }
            }
        }
    }
}
