/*
 * Shows a full-screen, translucent dialog where a renter rates a trip with a star bar and a
 * written message, then submits the rating through ReviewDialogViewModel. The host sets reviewObj,
 * and optionally onSubmitReview, before the view is created. onViewCreated fills the header from
 * reviewObj, starts loading rating factors into ratingList, and wires the submit, more-option and
 * rating-bar listeners. The view model's reviewStatus drives the screen: Loading shows the
 * spinner, GetReviewSuccess refills the header by review type, ReviewSuccess freezes the form into
 * a thank-you state, and Error shows a toast. The rating-factor subscription is disposed in
 * onDestroyView through cancelRatingFactor.
 */
package asia.drivemate.android.screens.reviewdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.screens.createreview.CreateReviewActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.ReviewType
import asia.drivemate.data.response.car.RatingRequestFactor
import asia.drivemate.data.response.car.RatingReviewFactor
import asia.drivemate.data.response.myreviews.RateTripResponse

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

import java.text.SimpleDateFormat

import javax.inject.Inject

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.jetbrains.anko.startActivity

/**
 * The view model is built from viewModelFactory in onViewCreated, so the factory must be injected
 * before the view is created.
 */
class ReviewDialogFragment : DialogFragment(), Injectable {

    /**
     * Reading this lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ReviewDialogViewModel

    /**
     * carId and userId are written only by the GetReviewSuccess branch: carId for CAR reviews and
     * userId for any other review type.
     */
    var carId: String? = null
    var userId: String? = null
    var reviewId: String = ""

    /**
     * Source of the pre-filled header and of every ID sent by submit and by the more-option
     * extras; when it is null, those IDs fall back to "".
     */
    var reviewObj: RateTripResponse? = null

    /**
     * Replaced only when the rating-factor request returns a non-empty list; otherwise it stays
     * empty and submit sends an empty factor list.
     */
    var ratingList: List<RatingReviewFactor> = emptyList()

    /**
     * Holds a closure that disposes the rating-factor subscription; it stays null until
     * getRatingFactor runs.
     */
    private var cancelRatingFactor: (() -> Unit)? = null

    /**
     * Indexed by star count minus one, so the five entries map to one through five stars; for
     * example a rating of 4.0 gives index 3, which is rating_four.
     */
    private val reviewText = listOf(R.string.rating_one, R.string.rating_two, R.string.rating_three,
            R.string.rating_four, R.string.rating_five)

    /**
     * Runs after dismiss() when the user taps the root view in the thank-you state.
     */
    var onSubmitReview: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_review, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous Dialog overrides onBackPressed with an empty body, so the back key does
        // not close it; it uses the theme set by setStyle in onCreate.
        return object : Dialog(context!!, theme) {
            override fun onBackPressed() {
                // Back press is ignored
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProvider(this, viewModelFactory)[ReviewDialogViewModel::class.java]

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // branches below only touch a live view.
        viewModel.reviewStatus.observe(viewLifecycleOwner, { status ->
            when (status) {
                is ReviewDialogViewModel.Status.Loading -> {
                    showLoading()
                }
                is ReviewDialogViewModel.Status.Init -> {}
                is ReviewDialogViewModel.Status.GetReviewSuccess -> {
                    hideLoading()

                    // When the bundle has no review, this branch only hides the loading state.
                    status.viewDataBundle.review?.let {

                        view.findViewById<TextView>(R.id.tvBookingID).text =
                                StringUtils.formatBookID(context!!, it.orderName.toString())

                        // CAR reviews get a thumbnail with 5dp rounded corners, the owner name as
                        // subtitle and the car name as title; other types get a circular customer
                        // picture, the renter label as subtitle and the owner name as title.
                        when (it.type) {
                            ReviewType.CAR -> {
                                view.findViewById<TextView>(R.id.tvHeadTitle).text = getString(R.string.rate_your_last_trip)
                                view.findViewById<TextView>(R.id.tvSubTitle).text = reviewObj?.ownerName.toString()

                                view.findViewById<TextView>(R.id.tvTitle).text = StringUtils.formatCarName(context!!, it.carBrand, it.carModel, it.carYear)

                                // pixelFromDp converts the 5dp radius to pixels for the device
                                // density.
                                view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).hierarchy = GenericDraweeHierarchyBuilder(resources).setRoundingParams(
                                        RoundingParams.fromCornersRadius(pixelFromDp(context!!, 5f))
                                ).build()
                                view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI(it.carThumbnail)

                                carId = it.carId
                            }
                            else -> {
                                view.findViewById<TextView>(R.id.tvHeadTitle).text = getString(R.string.rate_your_last_order)
                                view.findViewById<TextView>(R.id.tvSubTitle).text = getString(R.string.renter)
                                view.findViewById<TextView>(R.id.tvTitle).text = reviewObj?.ownerName.toString()

                                view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).hierarchy = GenericDraweeHierarchyBuilder(resources).setRoundingParams(
                                        RoundingParams.asCircle()
                                ).build()
                                view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI(it.customerProfilePicture)

                                userId = it.customerId
                            }
                        }
                    }
                }
                is ReviewDialogViewModel.Status.ReviewSuccess -> {
                    // Animates the text, lock and visibility changes that follow inside rootView.
                    TransitionManager.beginDelayedTransition(view.findViewById<LinearLayout>(R.id.rootView))
                    view.findViewById<TextView>(R.id.tvHeadTitle).text = getString(R.string.thank_you_for_feedback)

                    // Locks the bar and the message field so the submitted values stay visible but
                    // can no longer be edited.
                    view.findViewById<MaterialRatingBar>(R.id.ratingBar).setIsIndicator(true)
                    view.findViewById<EditText>(R.id.etMessage).isEnabled = false

                    view.findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
                    view.findViewById<Button>(R.id.btnMoreOption).visibility = View.GONE
                    view.findViewById<EditText>(R.id.etMessage).visibility = View.GONE
                    // In the thank-you state, a tap anywhere on the root closes the dialog and
                    // then runs the host callback.
                    view.findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
                        dismiss()
                        onSubmitReview?.invoke()
                    }
                    hideLoading()
                }
                is ReviewDialogViewModel.Status.Error -> {
                    // The error is first parsed as a server error response; when that succeeds,
                    // its error code picks a localized message.
                    val otozErrorResponse = OTOZErrorResponse.getErrorResponse(status.error)
                    if (otozErrorResponse != null) {
                        val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!,
                                OTOZErrorResponse.getErrorCodeFromJson(otozErrorResponse)
                        )
                        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                    } else {
                        // Otherwise NetworkError classifies the failure: DEFAULT shows
                        // review_fail, NO_CONNECTION shows no_connection, and any other state
                        // shows no toast.
                        val error = NetworkError(status.error)
                        when (error.appErrorState) {
                            NetworkError.ErrorState.DEFAULT -> {
                                val str = getString(R.string.review_fail)
                                Toast.makeText(requireActivity(), str, Toast.LENGTH_SHORT).show()
                            }
                            NetworkError.ErrorState.NO_CONNECTION -> {
                                Toast.makeText(requireActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show()
                            }
                            else -> {}
                        }
                    }
                    hideLoading()
                }
            }
        })

        // Pre-fills the header from reviewObj before any status arrives, and starts the "Renter"
        // factor request only when reviewObj is set.
        if (reviewObj != null) {
            getRatingFactor("Renter")
            view.findViewById<TextView>(R.id.tvHeadTitle).text = getString(R.string.rate_your_last_trip)
            view.findViewById<TextView>(R.id.tvSubTitle).text = "${reviewObj?.ownerName} 's"
            view.findViewById<TextView>(R.id.tvBookingID).text = StringUtils.formatBookID(context!!, reviewObj!!.bookingId)
            // reviewObj.asset and its make and model names must be non-null here because of the !!
            // operators; the model year goes through toString.
            view.findViewById<TextView>(R.id.tvTitle).text = StringUtils.formatCarName(context!!,
                    reviewObj?.asset?.makeName!!,
                    reviewObj?.asset?.assetModelName!!,
                    reviewObj?.asset?.modelYear.toString())

            view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).hierarchy = GenericDraweeHierarchyBuilder(resources).setRoundingParams(
                    RoundingParams.fromCornersRadius(pixelFromDp(context!!, 5f))
            ).build()
            // Uses the thumbnail of the first picture, or "" when the asset has no pictures.
            val thumbnail = reviewObj?.asset?.pictures?.firstOrNull()?.imagePaths?.thumbnail ?: ""
            view.findViewById<SimpleDraweeView>(R.id.ivThumbnail).setImageURI(thumbnail)
        }

        // Submit starts disabled and is enabled by the watcher below only while the message is
        // non-empty.
        view.findViewById<Button>(R.id.btnSubmit).isEnabled = false

        view.findViewById<EditText>(R.id.etMessage).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<Button>(R.id.btnSubmit).isEnabled = s!!.isNotEmpty()
            }

        })

        // Builds one RatingRequestFactor per factor: the main factor carries the message and the
        // current bar rating, the others carry "" and their own starRating. For example, with
        // factors [main, clean rated 4], a bar at 5 and the message "Great", the list is [(true,
        // id, name, "Great", 5), (false, id, name, "", 4)].
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {

            val _ratingList = mutableListOf<RatingRequestFactor>()

            for (i in ratingList) {
                if (i.isMainFactor) {
                    _ratingList.add(RatingRequestFactor(
                            i.isMainFactor,
                            i._id,
                            i.ratingFactorName,
                            view.findViewById<EditText>(R.id.etMessage).text.toString(),
                            view.findViewById<MaterialRatingBar>(R.id.ratingBar).rating))


                } else {
                    _ratingList.add(RatingRequestFactor(
                            i.isMainFactor,
                            i._id,
                            i.ratingFactorName,
                            "",
                            i.starRating,))
                }
                print(i.starRating)
            }

            // Missing reviewObj values are sent as "" rather than null, and the reviewer role is
            // fixed to "Renter".
            val productId: String = reviewObj?._assetId ?: ""
            val customerRole: String = "Renter"
            val bookingId: String = reviewObj?.bookingId ?: ""
            val ownerId: String = reviewObj?.asset?._ownerId ?: ""
            val customerId: String = reviewObj?._memberId ?: ""
            viewModel.createReview(
                    assetId = productId,
                    reviewrType = customerRole,
                    bookingId = bookingId,
                    ownerId = ownerId,
                    renterId = customerId,
                    ratingList = _ratingList)
        }

        // Switches to the thank-you state, closes the dialog and opens CreateReviewActivity with
        // the booking, people and formatted trip dates.
        view.findViewById<Button>(R.id.btnMoreOption).setOnClickListener {

            TransitionManager.beginDelayedTransition(view.findViewById<LinearLayout>(R.id.rootView))
            view.findViewById<TextView>(R.id.tvHeadTitle).text = getString(R.string.thank_you_for_feedback)

            view.findViewById<MaterialRatingBar>(R.id.ratingBar).setIsIndicator(true)
            view.findViewById<EditText>(R.id.etMessage).isEnabled = false

            view.findViewById<Button>(R.id.btnSubmit).visibility = View.GONE
            view.findViewById<Button>(R.id.btnMoreOption).visibility = View.GONE
            view.findViewById<EditText>(R.id.etMessage).visibility = View.GONE

            dismiss()

            view.findViewById<LinearLayout>(R.id.rootView).setOnClickListener {
                dismiss()
                onSubmitReview?.invoke()
            }
            hideLoading()
            // pickupAt and returnAt must be non-null and match this pattern; otherwise !! throws
            // or parse throws ParseException.
            val pickUpdate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(reviewObj?.pickupAt!!)
            val pickupDate: String = DateTimeUtils.format(context!!, pickUpdate)

            val returnUpdate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(reviewObj?.returnAt!!)
            val returnDate: String = DateTimeUtils.format(context!!, returnUpdate)

            // Open the full review screen
            context?.startActivity<CreateReviewActivity>(
                    "EXTRA_REVIEW" to (reviewObj?.bookingId ?: ""),
                    "EXTRA_Name" to (reviewObj?.ownerName ?: ""),
                    "EXTRA_Customer_Type" to "Renter",
                    "EXTRA_AssetId" to  (reviewObj?._assetId ?: ""),
                    "EXTRA_OwnerId" to  (reviewObj?.asset?._ownerId ?: ""),
                    "EXTRA_RenterId" to  (reviewObj?._memberId ?: ""),
                    "EXTRA_PickUpDate" to  pickupDate,
                    "EXTRA_ReturnDate" to  returnDate)
        }

        // The label starts at reviewText[2], the three-star text, whatever the bar's initial value
        // in the layout.
        view.findViewById<TextView>(R.id.tvStar).text = context!!.getString(reviewText[2])

        // Ratings below 1 are reset to 1f; otherwise the rating is truncated to choose the label,
        // so 3.5 gives index 2, which is rating_three.
        view.findViewById<MaterialRatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { ratingBar, rating, _ ->
            if (rating < 1) {
                ratingBar.rating = 1f
            } else {
                view.findViewById<TextView>(R.id.tvStar).text = context!!.getString(reviewText[rating.toInt() -1])
            }
        }

    }

    /**
     * Success replaces ratingList only with a non-empty result; errors are ignored, so ratingList
     * keeps its previous value.
     */
    private fun getRatingFactor(customerType: String) {
        val memberService: MemberRemoteDataSource = MemberRemoteDataSource.instance
        val ratingFactorRequest = memberService.getRatingFactor(customerType).subscribe(
                {
                    if (it != null && it.isNotEmpty()) {
                        ratingList = it
                    }
                },
                {})
        // Keeps the disposable reachable so onDestroyView can cancel a request that is still
        // pending.
        cancelRatingFactor = { ratingFactorRequest.dispose() }
    }

    /**
     * Blanks the submit text while the progress bar shows; requireView throws if the view is gone.
     */
    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.pbBooking).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btnSubmit).text = ""
    }

    /**
     * Hides the progress bar and puts back the submit label.
     */
    private fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.pbBooking).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnSubmit).text = getString(R.string.submit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog with this translucent
        // full-screen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its background and full-screen size are set here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        // Disposes the factor request before the view is torn down, then clears the closure so a
        // second call does nothing.
        cancelRatingFactor?.invoke()
        cancelRatingFactor = null
        super.onDestroyView()
    }

}
