/*
 * This activity shows a booking's car and people and collects a star rating and written review,
 * then submits them through CreateReviewViewModel. onCreate reads the booking details from intent
 * extras and starts two independent remote fetches: rating factors, which fill ratingList and the
 * factor list, and car detail, which fills the header views. The submit click builds one
 * RatingRequestFactor per entry in ratingList, so it depends on the factor fetch having finished.
 * It then observes the view model's status to switch between loading, success and error states.
 * btnSubmit is made visible only after factors arrive, and it is enabled only while the message is
 * non-empty.
 */
package asia.drivemate.android.screens.createreview

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.NetworkError.ErrorState
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.MemberRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.response.car.RatingRequestFactor
import asia.drivemate.data.response.car.RatingReviewFactor
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.android.synthetic.main.activity_create_review.*

class CreateReviewActivity : BaseActivity(), Injectable {
    // Created on the first submit click rather than in onCreate; reading it before any click would
    // throw because it is lateinit.
    private lateinit var viewModel: CreateReviewViewModel

    // Casts whatever adapter is on rvRatingFactor each time it is read, so it only works after
    // onCreate has set the SectionRecyclerViewAdapter.
    private val ratingFactoryAdapter: SectionRecyclerViewAdapter
        get() = rvRatingFactor.adapter as SectionRecyclerViewAdapter

    // Indexed by star count minus one, so a rating of 3.0 reads index 2, rating_three; a
    // fractional 3.5 also truncates to index 2.
    private val reviewText = listOf(
            R.string.rating_one,
            R.string.rating_two,
            R.string.rating_three,
            R.string.rating_four,
            R.string.rating_five
    )
    // Holds every factor, the main one included, while the adapter shows only the non-main ones;
    // it stays empty until getRatingFactor succeeds, and a submit before then sends an empty
    // factor list.
    var ratingList: List<RatingReviewFactor> = emptyList()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_review)
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        supportActionBar?.title = getString(R.string.review)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        rvRatingFactor.layoutManager = LinearLayoutManager(this)
        rvRatingFactor.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(RatingReviewFactor::class, RatingReviewFactorAdapter(this@CreateReviewActivity))
        }

        // Missing extras become empty strings; only ownerProfile stays nullable and is handed to
        // getCarDetail as is.
        val assetId = intent.getStringExtra(EXTRA_AssetId) ?: ""
        val reviewType = intent.getStringExtra(EXTRA_REVIEW) ?: ""
        val customerType = intent.getStringExtra(EXTRA_Customer_Type) ?: ""
        val ownerId = intent.getStringExtra(EXTRA_OwnerId) ?: ""
        val reviewId = intent.getStringExtra(EXTRA_RenterId) ?: ""
        val carPic = intent.getStringExtra(EXTRA_Car_Pic) ?: ""
        val carName = intent.getStringExtra(EXTRA_Name) ?: ""
        val pickUpdate = intent.getStringExtra(EXTRA_PickUpDate) ?: ""
        val returnDate = intent.getStringExtra(EXTRA_ReturnDate) ?: ""
        val ownerProfile = intent.getStringExtra(EXTRA_OwnerProfilePic)
        ViewCompat.setNestedScrollingEnabled(rvRatingFactor, true)
        progressBar.visibility = View.GONE
        // Both requests run independently, so their results can arrive and update the views in
        // either order.
        getRatingFactor(customerType)
        // reviewType is passed in getCarDetail's bookingId slot, so it is the value formatted into
        // tvBookingID.
        getCarDetail(assetId, reviewType, pickUpdate, returnDate, customerType, carName, ownerProfile)
        slideUpPanel.setFadeOnClickListener { slideUpPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED }
        // A value below 1 is pushed back to 1.0, and that change runs this listener again, which
        // then sets the one-star text.
        ratingBar.setOnRatingBarChangeListener { ratingBar, ratingValue, fromUser ->
            if (ratingValue < 1.0f) {
                ratingBar.rating = 1.0f
            } else {
                tvStar.text = getString(reviewText[ratingValue.toInt() - 1])
            }
        }
        // Kept so the Error state can restore the label that CreateReviewLoading blanks.
        val submitText = btnSubmit.text
        btnSubmit.setOnClickListener {
            // ViewModelProvider gives back the same instance for this activity on later clicks.
            viewModel = ViewModelProvider(this, viewModelFactory)[CreateReviewViewModel::class.java]
            val ratingRequestFactorList = ArrayList<RatingRequestFactor>()
            for (data in ratingList) {
                // Only the main factor carries the typed message and the top rating bar's value;
                // the others send an empty message and their own starRating. A null isMainFactor
                // counts as not main.
                if (data.isMainFactor == true) {
                    ratingRequestFactorList.add(RatingRequestFactor(data.isMainFactor, data._id, data.ratingFactorName,
                            etMessage.text.toString(), ratingBar.rating))
                } else {
                    ratingRequestFactorList.add(RatingRequestFactor(data.isMainFactor, data._id, data.ratingFactorName,
                            "", data.starRating))
                }
                System.out.print(data.starRating)
            }
            // Without removing earlier observers, each extra click would add another observer and
            // every status would be handled several times.
            viewModel.getReviewStatus().removeObservers(this)
            viewModel.getReviewStatus().observe(this) { status ->
                status?.let {
                    when (it) {
                        is CreateReviewViewModel.Status.Loading -> emptyView1.showLoading()
                        is CreateReviewViewModel.Status.ReviewSuccess -> {
                            // Success locks the form: the text is read-only, the stars become an
                            // indicator and the button is removed.
                            etMessage.isEnabled = false
                            etMessage.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                            etMessage.setTextColor(ContextCompat.getColor(this, R.color.dm_black))
                            ratingBar.setIsIndicator(true)
                            btnSubmit.visibility = View.GONE
                            pbBooking.visibility = View.GONE
                            emptyView1.showContent()
                        }
                        is CreateReviewViewModel.Status.CreateReviewLoading -> {
                            // The label is cleared so only the progress bar shows on the button
                            // while the request runs.
                            pbBooking.visibility = View.VISIBLE
                            btnSubmit.text = ""
                        }
                        is CreateReviewViewModel.Status.Error ->{
                            pbBooking.visibility = View.GONE
                            btnSubmit.text = submitText
                            // A parsable error body is shown through its localized error code;
                            // otherwise the error is classified by NetworkError, and any state
                            // other than DEFAULT or NO_CONNECTION shows nothing.
                            OTOZErrorResponse.getErrorResponse(it.error)?.let { errorResponse ->
                                val errorCode =
                                    OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                                emptyView1.showError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(this, errorCode))
                            } ?: run {
                                val appErrorState =
                                    NetworkError(it.error).appErrorState
                                when (appErrorState) {
                                    ErrorState.DEFAULT -> emptyView1.showUnKnowError()
                                    ErrorState.NO_CONNECTION ->
                                        emptyView1.showNoConnection()
                                    else -> {
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            // The observer is attached before the request starts, so the statuses the request
            // produces reach it.
            viewModel.createReview(assetId, reviewType, customerType, ownerId, reviewId, ratingRequestFactorList)
        }
        // Index 2 is the three-star text, shown before the user touches the rating bar.
        tvStar.text = getString(reviewText[2])  //  Default text for rating option

        // A tap (touch without movement) on the scroll view hides the keyboard
        var startX = 0f
        var startY = 0f
        scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val endX = event.x
                    val endY = event.y
                    // A tap is movement of at most 5 px on both axes: down at (100,200) and up at
                    // (103,204) hides the keyboard, while up at (100,210) counts as a scroll.
                    if (Math.abs(startX - endX) <= 5.0f && Math.abs(startY - endY) <= 5.0f) {
                        etMessage.hideKeyboard()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls and
            // its children still get touches.
            false
        }
        etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // s is assumed non-null here; an empty message disables submit again.
                btnSubmit.isEnabled = s!!.isNotEmpty()
            }
        })
    }

    // The request is subscribed here with no scheduler set in this method. A response with a null
    // or empty id is ignored, and a failure is only printed. customerType "Owner" shows the car
    // thumbnail and the passed profile picture; any other value shows the owner's picture, the
    // large car image and customerName as the owner name.
    fun getCarDetail(carId: String, bookingId: String, pickUpdate: String, returnDate: String, customerType: String, customerName: String, profile: String? = null) {
        MemberRemoteDataSource.instance.getCarDetail(carId)
                .subscribe({
                    if (it?.id?.isNotEmpty() == true) {
                        if (customerType == "Owner") {
                            if (it.pictures.isNotEmpty()) {
                                ivCar.setImageURI(it.pictures[0].imagePaths?.thumbnail ?: "")
                            }
                            ivThumbnail.hierarchy = GenericDraweeHierarchyBuilder(resources).setRoundingParams(RoundingParams.asCircle()).build()
                            ivThumbnail.setImageURI(profile ?: "")
                            // With isCar true, setCarNameText writes the car name into
                            // tvReviewerTitle, but the next assignment to tvReviewerTitle replaces
                            // it, so the customer name is what remains.
                            setCarNameText(it.makeName, it.assetModelName, it.modelYear.toString(), true)
                            setBookingId(bookingId)
                            tvReviewerTitle.text = "$customerName 's"
                            tvReturnDate.text = returnDate
                            tvPickUpDate.text = pickUpdate
                            // A null first name leaves the owner label empty rather than showing
                            // "null 's".
                            if (it.ownerDetails.firstName != null) {
                                tvOwnerName.text = it.ownerDetails.firstName + " 's"
                            } else {
                                tvOwnerName.text = ""
                            }
                        } else {
                            val roundingParams = RoundingParams.asCircle()
                            ivThumbnail.hierarchy = GenericDraweeHierarchyBuilder(resources).setRoundingParams(roundingParams).build()
                            ivThumbnail.setImageURI(it.ownerDetails.profilePicture)
                            if (it.pictures.isNotEmpty()) {
                                ivCar.setImageURI(it.pictures[0].imagePaths?.large ?: "")
                            }
                            // isCar false hides tvReviewerSubTitle.
                            setCarNameText(it.makeName, it.assetModelName, it.modelYear.toString(), false)
                            tvReviewerTitle.text = "$customerName 's"
                            setBookingId(bookingId)
                            tvReturnDate.text = returnDate
                            tvPickUpDate.text = pickUpdate
                            tvOwnerName.text = customerName
                        }
                    }
                }, {
                    it.printStackTrace()
                })
    }

    private fun getRatingFactor(customerType: String) {
        // btnSubmit is made visible only when this returns a non-empty list. A null list, an empty
        // list or a failure leaves it as the layout sets it. A failure shows an error message.
        MemberRemoteDataSource.instance.getRatingFactor(customerType)
                .subscribe({ ratingReviewFactorList ->
                    if (ratingReviewFactorList != null && ratingReviewFactorList.isNotEmpty()) {
                        ratingList = ratingReviewFactorList
                        // The copy lets the main factor be dropped from the displayed list while
                        // ratingList keeps it for submission. If several factors are main, all are
                        // removed and tvQuestion ends with the last one's name.
                        val temp = ratingReviewFactorList.toMutableList()
                        for (data in ratingList) {
                            if (data.isMainFactor == true) {
                                tvQuestion.text = data.ratingFactorName
                                temp.remove(data)
                            }
                        }
                        ratingFactoryAdapter.setList(temp)
                        btnSubmit.visibility = View.VISIBLE
                    }
                }) {
                    // Failure only changes emptyView1; the submit button stays as the layout set
                    // it.
                    if (NetworkError(it).appErrorState == ErrorState.NO_CONNECTION) {
                        emptyView1.showNoConnection()
                    } else {
                        emptyView1.showUnKnowError()
                    }
                }
    }

    private fun setBookingId(bookingId: String) {
        // The formatting is left to StringUtils.formatBookID with this context.
        tvBookingID.text = StringUtils.formatBookID(this, bookingId)
    }

    private fun setCarNameText(brand: String, model: String, year: String, isCar: Boolean = false) {

        // Brand "A", model "B" and year "2018" give "A B 2018", and the span then covers indices 4
        // to 8. indexOf takes the first match, so a year that also appears in the brand or model
        // starts the span there, and an empty year resizes the whole text.
        val carName = SpannableString(brand + " " + model + " " + year)
        // The single-argument AbsoluteSizeSpan takes pixels, hence the conversion of 14dp.
        val fontSizeSpannable = AbsoluteSizeSpan(pixelFromDp(14f).toInt())
        carName.setSpan(fontSizeSpannable, carName.indexOf(year), carName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvBrandModel.text = carName
        if (isCar) {
            tvReviewerTitle.text = carName
            tvReviewerSubTitle.visibility = View.VISIBLE
        } else {
            tvReviewerSubTitle.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the toolbar's Up arrow is handled here; other items go to the superclass.
        if (id == android.R.id.home) {
            // Home/Up button: rebuild the parent task when needed, otherwise go back.
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent != null) {
                // The parent stack is rebuilt when the system says so or when this activity is the
                // task root, so Up never just closes the app. A null parent intent does nothing
                // but still consumes the click.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities()
                } else {
                    super.onBackPressed()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Intent extra keys that callers use to pass the booking details read in onCreate.
    companion object {
        const val EXTRA_Car_Pic = "EXTRA_Car_Pic"
        const val EXTRA_REVIEW = "EXTRA_REVIEW"
        const val EXTRA_AssetId = "EXTRA_AssetId"
        const val EXTRA_Customer_Type = "EXTRA_Customer_Type"
        const val EXTRA_OwnerId = "EXTRA_OwnerId"
        const val EXTRA_RenterId = "EXTRA_RenterId"
        const val EXTRA_Name = "EXTRA_Name"
        const val EXTRA_PickUpDate = "EXTRA_PickUpDate"
        const val EXTRA_ReturnDate = "EXTRA_ReturnDate"
        const val EXTRA_OwnerProfilePic = "EXTRA_OwnerProfilePic"
        const val EXTRA_FirstName = "EXTRA_FirstName"
        const val EXTRA_LastName = "EXTRA_LastName"
    }
}
