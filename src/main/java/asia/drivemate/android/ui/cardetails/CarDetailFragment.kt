/*
 * Shows the detail screen for one car: photos, specs, features, owner card, reviews, price, a map
 * and a list of similar cars, plus trip-date and location controls and a rent button. It is the
 * View half of an MVP pair. onViewCreated reads the car and coordinates from the arguments and
 * asks the presenter to load details and reviews, and the presenter then calls back into the many
 * set, show and on methods to fill the layout. Pick-up and return dates come from SearchFilter,
 * and each change of date or location ends in checkCarIsAvailable, whose answer strikes through or
 * restores the date or title text. Date and place pickers are opened with startActivityForResult
 * and their results go back to the presenter in onActivityResult. The embedded MapView gets every
 * lifecycle callback, and because the GoogleMap and the car position can arrive in either order,
 * both are kept and the marker is drawn when the second one arrives.
 */
package asia.drivemate.android.ui.cardetails

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper

import asia.drivemate.android.R
import asia.drivemate.android.extensions.getDeviceWidth
import asia.drivemate.android.extensions.isZero
import asia.drivemate.android.screens.beforeRent.BeforeRentActivity
import asia.drivemate.android.screens.chatroom.ChatRoomActivity
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.AssetSpecs
import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.service.model.ResponseTime
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerFragment
import asia.drivemate.android.ui.cardetails.adapter.FeatureListAdapter
import asia.drivemate.android.ui.cardetails.pickupandreturn.PickupAndReturnActivity
import asia.drivemate.android.ui.cardetails.reviews.ReviewsCarDetailAdapter
import asia.drivemate.android.ui.cardetails.reviews.ReviewsFragment
import asia.drivemate.android.ui.home.CarImagesAdapter
import asia.drivemate.android.ui.home.CarListAdapter
import asia.drivemate.android.ui.home.ReviewModalDialog
import asia.drivemate.android.ui.onboarding.OnBoardingActivity
import asia.drivemate.android.ui.picker.CalendarPickerActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.register.GuestSignupDialogFragment
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToLong

import kotlinx.android.synthetic.main.fragment_car_detail.*
import kotlinx.android.synthetic.main.fragment_car_detail.view.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Implements OnMapReadyCallback so the getMapAsync call in onResume can hand back the GoogleMap
 * that setMapLocation draws on.
 */
class CarDetailFragment : BaseDateTimePickerFragment<CarDetailContract.View, CarDetailContract.Presenter>(), CarDetailContract.View, OnMapReadyCallback {

    /**
     * A new CarDetailPresenter is created for each fragment instance, and every user action in
     * this class is forwarded to it.
     */
    public override var mPresenter: CarDetailContract.Presenter = CarDetailPresenter()

    companion object {

        // Bundle keys shared by newInstance and onViewCreated; EXTRA_CAR and EXTRA_PAGE_COUNT are
        // also put on the Intent that opens CarDetailActivity for a similar car.
        const val EXTRA_CAR = "EXTRA_CAR"
        const val EXTRA_PAGE_COUNT = "EXTRA_PAGE_COUNT"
        const val EXTRA_ASSET_LAT = "EXTRA_ASSET_LAT"
        const val EXTRA_ASSET_LONG = "EXTRA_ASSET_LONG"
        // Request codes matched in onActivityResult: 1 for the Places autocomplete screen, 2 for
        // PickupAndReturnActivity; the calendar picker uses the literal 201 instead.
        const val PLACE_PICKER_REQUEST = 1
        const val LOCATION_PICKER_REQUEST = 2
        // Limit on how many detail screens can be chained through the similar-cars list; at or
        // above it the similar-cars section is hidden and setSimilarCars drops its data.
        const val MAX_PAGE_CAR_DETAIL = 16

        // Packs the arguments that onViewCreated reads. pageCount is the depth in the chain of
        // detail screens; assetLat and assetLong are preferred over the chosen location in
        // onRentACar unless they are zero.
        fun newInstance(car: AssetMini, pageCount: Int, assetLat: Double, assetLong: Double): CarDetailFragment {
            val fragment = CarDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_CAR, car)
            bundle.putInt(EXTRA_PAGE_COUNT, pageCount)
            bundle.putDouble(EXTRA_ASSET_LAT, assetLat)
            bundle.putDouble(EXTRA_ASSET_LONG, assetLong)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Casts the similar-cars list's adapter, so it is only usable after onViewCreated has
     * installed a SectionRecyclerViewAdapter and while the view exists.
     */
    private fun getAdapter() = requireView().rvSimilarCars.adapter as SectionRecyclerViewAdapter
    private var reviewsCarDetailAdapter: ReviewsCarDetailAdapter? = null
    /**
     * Set in onMapReady and cleared in onDestroy; while null, setMapLocation does nothing.
     */
    private var mMap: GoogleMap? = null
    /**
     * Remembers the last car position so a map that becomes ready later can still get its marker.
     */
    private var mCarLocation: LatLng? = null
    /**
     * Set when photos arrive; onViewCreated skips loading from the arguments when this is already
     * true on the same instance.
     */
    private var mDataLoaded = false
    /**
     * car.id as a string, taken from the arguments in onViewCreated and passed to every
     * availability check and picker.
     */
    private var carID: String = ""
    /**
     * Coordinates from the arguments; when isZero holds for one of them, onRentACar uses the
     * matching coordinate of the chosen location instead.
     */
    private var assetLat: Double = 0.0
    private var assetLong: Double = 0.0
    /**
     * The car from the arguments; its bookingCategoryId decides which SearchFilter date pair and
     * which date-picker flow are used.
     */
    var carDetail: AssetMini? = null
    /**
     * Depth of this screen in the chain of similar-car hops, read from EXTRA_PAGE_COUNT with a
     * default of 0.
     */
    private var pageCount = 0
    var isGuestUserSignedUp = false

    /**
     * Only installs the click listener; the share text is built on tap from the parameters
     * captured now and from assetLat, assetLong and SearchFilter.location as they are at tap time.
     * Example: slug "abc" gives a link whose path ends in /about-asset/abc, followed by the query.
     */
    override fun showShareButton(slug: String, rentalCategory: String, isInstantBookingAvailable: Boolean, ownerSegmentation: String, startDate: String, endDate: String) {
        requireView().ivShareCar.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Asset")
            // The location name must be non-null when the icon is tapped, otherwise !! throws.
            // Reserved characters in it are percent-encoded, spaces as %20, before it is put into
            // the query.
            sharingIntent.putExtra(
                    Intent.EXTRA_TEXT, UserInfo.baseFiltersURL + UserInfo.languageLocale + "/about-asset/$slug" +
                    "?cityLat=$assetLat&cityLng=$assetLong&location=" + Uri.encode(SearchFilter.location!!.name) +
                    "&startDate=" + startDate +
                    "&endDate=" + endDate +
                    "&rentCategoryCode=" + rentalCategory +
                    "&isInstantBookingAvailable=" + isInstantBookingAvailable +
                    "&OwnerSegmentation=" + ownerSegmentation
            )

            // resolveActivity returns null when no installed app handles ACTION_SEND with
            // text/plain, and then a toast replaces the chooser.
            if (sharingIntent.resolveActivity(activity!!.packageManager) != null) {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)))
            } else {
                Toast.makeText(requireActivity(), R.string.not_support_share, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun enableRentButton() {
        requireView().btnRentCar.isEnabled = true
    }

    override fun disableRentButton() {
        requireView().btnRentCar.isEnabled = false
    }

    /**
     * Opens the full-screen Places autocomplete, asking for id, name, coordinates and address; the
     * chosen place comes back in onActivityResult under PLACE_PICKER_REQUEST.
     */
    override fun openGooglePlacePicker(latitude: Double, longitude: Double) {
        val fields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)

        val intent: Intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(context!!)
        startActivityForResult(intent, PLACE_PICKER_REQUEST)
    }

    /**
     * Opens the in-app pickup and return picker with the presenter's delivery locations, the
     * currently chosen place and the car's own place; it answers with RESULT_LAT, RESULT_LNG and
     * RESULT_NAME, which onActivityResult reads.
     */
    override fun openPlacePicker(name: String, latitude: Double, longitude: Double, carLocationName: String, carlatitude: Double, carlongitude: Double) {
        startActivityForResult(requireActivity().intentFor<PickupAndReturnActivity>("EXTRA_CAR_ID" to carID,
                "EXTRA_DELIVERY_LOCATIONS" to mPresenter.getDeliveryLocations(),
                "EXTRA_LAT" to latitude,
                "EXTRA_NAME" to name,
                "EXTRA_LNG" to longitude,
                "EXTRA_CAR_LAT" to carlatitude,
                "EXTRA_CAR_NAME" to carLocationName,
                "EXTRA_CAR_LNG" to carlongitude), LOCATION_PICKER_REQUEST)
    }

    /**
     * Bookings whose category is "CarWithDriver" keep their own date pair in SearchFilter; every
     * other category, null included, uses pickUpDate and returnDate. hideLoading and
     * onActivityResult make the same choice.
     */
    override fun onChangeTripDate() {
        if (carDetail?.bookingCategoryId == "CarWithDriver") mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDateDriver, SearchFilter.returnDateDriver)
        else {
            mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDate, SearchFilter.returnDate)
        }
    }

    /**
     * Puts the date row into a neutral state before a check: rent disabled, text black, badge
     * hidden, spinner shown. hideLoadingCarAvailableCheck hides the spinner, and onCarIsAvailable
     * or onCarIsNotAvailable then sets the date look.
     */
    override fun showLoadingCheckCarAvailableCheck() {

        requireView().btnRentCar.isEnabled = false
        requireView().tvReturn.setTextColor(Color.BLACK)
        requireView().tvPickUp.setTextColor(Color.BLACK)
        requireView().tvTripDateBadge.visibility = View.GONE
        requireView().pbTripDate.visibility = View.VISIBLE
    }

    override fun hideLoadingCarAvailableCheck() {

        requireView().pbTripDate.visibility = View.GONE
    }

    override fun onCanNotCheckAvailable() {
        Toast.makeText(requireActivity(), getString(R.string.check_available_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Undoes onCarIsNotDelivery; assigning the plain String copy drops the strikethrough span.
     */
    override fun onCarIsDelivery() {
        tvTitle.setTextColor(Color.BLACK)
        tvTitle.text = tvTitle.text.toString()
        tvPickUpReturnBadge.visibility = View.GONE
    }

    /**
     * Marks the chosen place as one the car is not delivered to: primary colour, badge shown, and
     * a strikethrough span over the whole title from index 0 to its length.
     */
    override fun onCarIsNotDelivery() {

        tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        tvPickUpReturnBadge.visibility = View.VISIBLE
        val title = SpannableString(requireView().tvTitle.text.toString())
        title.setSpan(StrikethroughSpan(), 0, title.length, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE)
        tvTitle.text = title
    }

    /**
     * Applies the same treatment to both dates. The spans sit on copies of the current text, so a
     * later setPickUp or setReturn replaces them with plain text while the colour stays until
     * onCarIsAvailable.
     */
    override fun onCarIsNotAvailable() {

        tvReturn.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        tvPickUp.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        tvTripDateBadge.visibility = View.VISIBLE
        val returnSpan = SpannableString(requireView().tvReturn.text.toString())
        returnSpan.setSpan(StrikethroughSpan(), 0, returnSpan.length, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE)
        tvReturn.text = returnSpan
        val pickup = SpannableString(requireView().tvPickUp.text.toString())
        pickup.setSpan(StrikethroughSpan(), 0, pickup.length, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE)
        tvPickUp.text = pickup
    }

    /**
     * Setting each text to its String form removes the strikethrough spans left by
     * onCarIsNotAvailable.
     */
    override fun onCarIsAvailable() {
        tvReturn.setTextColor(Color.BLACK)
        tvPickUp.setTextColor(Color.BLACK)
        tvReturn.text = tvReturn.text.toString()
        tvPickUp.text = tvPickUp.text.toString()
        tvTripDateBadge.visibility = View.GONE
    }

    /**
     * Opens the calendar with the car's unavailable and booked dates, its provision window and its
     * advance notice; its result goes only through super.onActivityResult, because 201 matches
     * neither request code checked there.
     */
    override fun showCalendarPicker(pickUpTime: Long, returnTime: Long, advanceNotice: Double, tabType: String) {
        val timeZone = TimeZone.getDefault()
        timeZone.getOffset(pickUpTime)
        startActivityForResult(
                requireActivity().intentFor<CalendarPickerActivity>(
                        "EXTRA_ORDER_ID" to carID,
                        "EXTRA_CAR_UNAVAILABLE_DATES" to mPresenter.getUnavailableAndBookedDates(),
                        "EXTRA_PICKUP_DATE_TIME" to pickUpTime,
                        "EXTRA_RETURN_DATE_TIME" to returnTime,
                        "ASSET_PROVIDED_ANYTIME" to mPresenter.getCanProvidedAnytime(),
                        "ASSET_PROVIDED_FROM" to mPresenter.getCanProvidedFrom(),
                        "ASSET_PROVIDED_TO" to mPresenter.getCanProvidedTo(),
                        "ASSET_ADVANCE_NOTICE" to advanceNotice,
                        "ASSET_TYPE_FLOW" to tabType
                ), 201)
    }

    /**
     * Both date setters format through DateTimeUtils.formatCarDetailDate and replace any
     * strikethrough span with plain text.
     */
    override fun setReturn(text: LocalDateTime) {
        requireView().tvReturn.text = DateTimeUtils.formatCarDetailDate(text)
    }

    override fun setPickUp(text: LocalDateTime) {
        requireView().tvPickUp.text = DateTimeUtils.formatCarDetailDate(text)
    }

    /**
     * In with-driver mode the owner heading is relabelled as driver.
     */
    override fun showWithDriverMode() {
        requireView().tvOwnerBy.text = getString(R.string.driver)
    }

    /**
     * The three error methods switch the shared empty view, and onCarDetailsError chooses among
     * them.
     */
    override fun onNoConnection() {
        requireView().emptyView.showNoConnection()
    }

    override fun onError(message: String) {
        requireView().emptyView.showError(message)
    }

    override fun onUnKnowError() {
        requireView().emptyView.showUnKnowError()
    }

    /**
     * Reached through presenter.openProfileClicked, which is bound to the owner card's view-more
     * link in setOwner.
     */
    override fun openProfile(memberID: String) {
        requireActivity().startActivity<ProfileActivity>("EXTRA_USER_ID" to memberID)
    }

    /**
     * getMapAsync is requested on every onResume, so this can run more than once; if
     * setCarLocation already ran, the stored position is drawn now.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        mCarLocation?.let { setMapLocation(it.latitude, it.longitude) }
    }

    /**
     * Stores the position before drawing, because mMap stays null until onMapReady and
     * setMapLocation skips drawing until then.
     */
    override fun setCarLocation(latitude: Double, longitude: Double) {
        mCarLocation = LatLng(latitude, longitude)
        setMapLocation(latitude, longitude)
    }

    /**
     * Clears earlier markers, centres at zoom 12 and turns off all gestures, so the map is a fixed
     * preview that still shows zoom buttons.
     */
    private fun setMapLocation(latitude: Double, longitude: Double) {
        val location = LatLng(latitude, longitude)
        mMap?.let {
            it.clear()
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12F))
            it.uiSettings.isZoomControlsEnabled = true
            it.uiSettings.setAllGesturesEnabled(false)
            it.addMarker(MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_cardetail_pin)))
        }
    }

    /**
     * The same name fills the header title and the caption under the map; the delivery callbacks
     * later strike or restore the title.
     */
    override fun setLocation(name: String) {


        requireView().tvTitle.text = name
        requireView().tvMapLocation.text = name
    }

    /**
     * The rent button stays disabled while loading; hideLoading turns it back on and starts an
     * availability check for the current dates right away.
     */
    override fun showLoading() {
        requireView().emptyView.showLoading()
        requireView().btnRentCar.isEnabled = false
    }

    override fun hideLoading() {
        requireView().emptyView.showContent()
        requireView().btnRentCar.isEnabled = true
        if (carDetail?.bookingCategoryId == "CarWithDriver") mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDateDriver, SearchFilter.returnDateDriver)
        else {
            mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDate, SearchFilter.returnDate)
        }
    }

    /**
     * Returns before touching the adapter once the chain limit is reached, matching onViewCreated,
     * which hides the section. An empty list hides only the title, and the adapter still receives
     * the empty list.
     */
    override fun setSimilarCars(cars: List<Asset>) {
        if (pageCount >= MAX_PAGE_CAR_DETAIL) return;
        if (cars.isEmpty()) requireView().flTitleSimilarCar.visibility = View.GONE
        else {
            requireView().flTitleSimilarCar.visibility = View.VISIBLE
        }
        getAdapter().setList(cars)
    }

    /**
     * Reviews are sorted newest first. The horizontal strip shows the first four, and the adapter
     * also gets the full count; for example, 10 reviews give 4 cards and a count of 10. The first
     * lambda opens a modal for one review, and the second opens the full list screen.
     */
    override fun setReviewsList(reviews: List<Review>) {
        val displayReview = reviews.sortedByDescending { it.dateOfReview }

        requireView().rvReviews.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // setting the snap helper
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireView().rvReviews)

        val listItems = displayReview.take(4)

        val fullList = displayReview.size
        reviewsCarDetailAdapter = ReviewsCarDetailAdapter(context!!,
                listItems,
                fullList,
                { review ->
                    val reviewDialog = ReviewModalDialog()
                    // Nullable review fields are sent as empty strings; fullName and the date's
                    // toString form are put as they are.
                    val bunch = Bundle().apply {
                        putString("ARGS_REVIEW_IMAGE", review.profilePicture ?: "")
                        putString("ARGS_REVIEW_NAME", review.fullName)
                        putString("ARGS_REVIEW_STRING_RATING", review.rating ?: "")
                        putString("ARGS_REVIEW_COMMENT", review.reviewComment ?: "")
                        putString("ARGS_REVIEW_DATE", review.dateOfReview.toString())
                        putString("ARGS_REVIEW_MODAL_TYPE", ReviewModalDialog.ModalType.CarDetail.value)
                    }
                    reviewDialog.arguments = bunch
                    // Shown with childFragmentManager, so the dialog belongs to this fragment.
                    reviewDialog.show(childFragmentManager, ReviewModalDialog.javaClass.name)

                },
                { _ ->
                    if (reviews.isNotEmpty()) {
                        // Adds ReviewsFragment on top of R.id.container and onto the back stack,
                        // so Back returns here; it reads carDetail's rating, so carDetail must be
                        // set by then.
                        fragmentManager!!.beginTransaction().add(R.id.container, ReviewsFragment.newInstance(Reviews(carDetail!!.rating.toString(), displayReview)), "javaClass").addToBackStack("javaClass").commit()
                    }
                }
        )
        requireView().rvReviews.adapter = reviewsCarDetailAdapter
        val reviewDate = reviews.size
        // Zero has its own string; any other count goes through the plural resource with the count
        // as its argument, so 1 gives the singular form and 3 the plural.
        requireView().tvReviews.text = when {
            reviewDate == 0 -> context!!.getString(R.string.no_review)
            else -> context!!.resources.getQuantityString(R.plurals.review, reviewDate, reviewDate)
        }
        when {
            // With no reviews, the show-all link and the strip are hidden and the count reads "
            // (0)".
            reviewDate == 0 -> {
                requireView().tvAllReviews.visibility = View.GONE
                requireView().tvNoOfReviews.text = " (0)"
                requireView().rvReviews.visibility = View.GONE
            }
            else -> {
                requireView().tvAllReviews.text = "Show all $reviewDate reviews"
                requireView().tvNoOfReviews.text = " ($reviewDate)"

            }
        }

        // Does the same as the adapter's second callback, but is bound to the show-all text.
        requireView().tvAllReviews.setOnClickListener {
            if (reviews.isNotEmpty()) {
                fragmentManager!!.beginTransaction().add(R.id.container, ReviewsFragment.newInstance(Reviews(carDetail!!.rating.toString(), displayReview)), "javaClass").addToBackStack("javaClass").commit()
            }
        }
    }

    /**
     * Shows carDetail's rating with two decimals, for example 4.5 as 4.50, using the default
     * locale's decimal separator; nothing changes while carDetail is null.
     */
    override fun setReviews(reviews: Reviews) {
        val assets = carDetail
        if (assets != null) {
            requireView().tvTotalReviews.text = String.format("%.2f", assets.rating)
        }
    }

    /**
     * Fuel names are joined with one name per line, and the last newline is cut when the joined
     * text is longer than two characters. Example: "petrol" and "hybrid" give "petrol\nhybrid\n",
     * trimmed to "petrol\nhybrid"; capitalize then uppercases only the first letter.
     */
    override fun setSpecification(year: Int, fuelType: List<AssetSpecs>, fuel: String, mileage: Int, doors: Int, seats: Int, transmission: String) {

        requireView().tvYear.text = year.toString()
        var fuelName = ""
        for (fuel in fuelType) {
            fuelName += fuel.displayName + "\n"
        }
        if (fuelName.length > 2) fuelName = fuelName.substring(0, fuelName.length - 1)
        requireView().tvFuelType.text = fuelName.capitalize()
        requireView().tvMileage.text = String.format(getString(R.string.mileage_format), mileage)
        requireView().tvDoor.text = doors.toString()
        requireView().tvSeats.text = seats.toString()
        requireView().tvTransmission.text = transmission.capitalize()
        // The passenger and bag-capacity rows are hidden every time specifications are set.
        requireView().llPassenger.visibility = View.GONE
        requireView().llBagCapacity.visibility = View.GONE
    }


    /**
     * Rates are rounded to whole percent, so 87.6 becomes " 88%", with a leading space to sit
     * after a label. The super-host sentence is always filled in here; showSuperHostBadge decides
     * whether it is visible.
     */
    override fun setOwner(firstName: String, lastName: String, rating: Float?, responseRate: Double, responseTime: ResponseTime, profileImage: String, acceptanceRate: Double, ownerIsVerified: Boolean, totalReviews: Int, joiningDate: String) {
        requireView().tvOwnerName.text = String.format("%s %s", firstName, lastName)
        requireView().ciOwnerAvatar.setImageURI(profileImage)
        requireView().tvViewMoreDetail.setOnClickListener {
            mPresenter.openProfileClicked()
        }
        requireView().tvResponseRate.text = " " + responseRate.roundToLong() + "%"
        requireView().tvResponseTime.text = " " + responseTime.time + " " + responseTime.unit
        requireView().tvAcceptanceRate.text = " " + acceptanceRate.roundToLong() + "%"
        requireView().ownerRatingBar.text = if (totalReviews == 0) "0 Review" else "$totalReviews Reviews"
        requireView().tvOwnerSuperHost.text = String.format("%s %s", firstName, lastName) + " " + getString(R.string.is_a_superhost)

        if (ownerIsVerified) {
            requireView().tvIdentifyVerification.visibility = View.VISIBLE
        } else {
            requireView().tvIdentifyVerification.visibility = View.GONE
        }
        // An empty joining date hides the row; otherwise DateTimeUtils formats it after the
        // "Joined in " prefix.
        if (joiningDate != "") {
            requireView().tvJoiningDate.text = "Joined in " + DateTimeUtils.formatJoiningDate(joiningDate)
        } else {
            requireView().tvJoiningDate.visibility = View.GONE
        }

    }


    /**
     * Marks the data as loaded first, so onViewCreated on the same instance does not reload it.
     * Photos get a horizontal, snapping strip with siCarImages attached to it, and an empty list
     * hides the strip.
     */
    override fun setPhotos(photoItems: List<Photo>) {
        mDataLoaded = true
        if (photoItems.isEmpty()) {
            requireView().rvCarImages.visibility = View.GONE
        } else {
            val snapHelper: SnapHelper = LinearSnapHelper()
            requireView().rvCarImages.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
            snapHelper.attachToRecyclerView(requireView().rvCarImages)
            val adapter = CarImagesAdapter(context!!, photoItems) {
            }
            requireView().rvCarImages.adapter = adapter
            requireView().siCarImages.attachToRecyclerView(requireView().rvCarImages)
        }
    }

    /**
     * The adapter created in onViewCreated gets the new list and is fully redrawn. An empty list
     * hides only the separator line. With four or fewer items the overscroll effect is turned off.
     */
    override fun setCarFeature(features: List<Feature>) {
        if (features.isEmpty()) {
            requireView().lineFeature.visibility = View.GONE

        } else {
            val adapter = requireView().rvFeature.adapter as FeatureListAdapter
            adapter.featureItems = features
            adapter.notifyDataSetChanged()
            val snapHelper: SnapHelper = GravitySnapHelper(Gravity.START) // Snap to start
            snapHelper.attachToRecyclerView(requireView().rvFeature)
            if (features.size <= 4) {
                requireView().rvFeature.overScrollMode = ViewCompat.OVER_SCROLL_NEVER
            }
        }
    }

    /**
     * The text is set first; an empty description then hides both the section and its separator
     * line.
     */
    override fun setDescription(text: String) {
        requireView().tvDescription.text = text
        if (text.isEmpty()) {
            requireView().lineDescription.visibility = View.GONE
            requireView().llDescription.visibility = View.GONE
        }

    }

    /**
     * Zero trips has its own string; other counts go through the plural resource with the count as
     * its argument.
     */
    override fun setTripCount(trip: Int) {
        val tripCount = trip
        requireView().tvTrips.text =
                when {
                    tripCount == 0 -> context!!.getString(R.string.no_trip)
                    else -> context!!.resources.getQuantityString(R.plurals.trip, tripCount, tripCount)
                }
    }

    /**
     * Shown with two decimals, so 4.8 displays as 4.80.
     */
    override fun setRating(rating: Float) {
        requireView().tvRating.text = String.format("%.2f", rating)
    }

    /**
     * The parts are joined with spaces; brand "A", model "B" and year "2020" give "A B 2020".
     */
    override fun setCarNameText(brand: String, model: String, year: String) {
        val carName = "$brand $model $year"
        requireView().tvBrandModel.text = carName
    }

    /**
     * Last step before booking. It rejects pickups that fall inside the advance-notice window,
     * then packs the trip into an OrderRecipe and opens BeforeRentActivity.
     */
    override fun onRentACar(
            car: AssetMini,
            pickUpDate: LocalDate,
            returnDate: LocalDate,
            pickUpTime: LocalTime,
            returnTime: LocalTime,
            locationName: String,
            locationLat: Double,
            locationLong: Double,
            bookingCategoryCode: String,
            bookingCategoryDisplayName: String,
            carType: String,
            advanceNotice: Double
    ) {
        // The earliest allowed pickup is now plus the notice hours minus SearchFilter.offset
        // hours, with seconds and millis zeroed. Both values become whole hours through toInt, so
        // a notice of 2.5 counts as 2. Example: now 10:17:42, notice 3, offset 0 gives 13:17:00.
        val serverDate = LocalDateTime.now().plusHours(advanceNotice.toInt()).minusHours(SearchFilter.offset.toInt()).withSecondOfMinute(0).withMillisOfSecond(0)
        // The pickup date and time are truncated the same way, so equal minutes do not count as
        // before.
        val pickupTime = pickUpDate.toLocalDateTime(pickUpTime).withSecondOfMinute(0).withMillisOfSecond(0)
        if (pickupTime.isBefore(serverDate)) {
            // A notice of a day or more is reported in whole days, so 50 hours shows as 2 days;
            // shorter notices are reported in hours.
            if (advanceNotice >= 24) {
                val day = (advanceNotice / 24).toInt()
                val formatDay = resources.getQuantityString(R.plurals.advance_notice_days, day, day)

                Toast.makeText(requireActivity(), formatDay, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireActivity(), resources.getQuantityString(R.plurals.advance_notice_hours, advanceNotice.toInt(), advanceNotice.toInt()), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Converts the Joda date and time into the threeten types that OrderRecipe takes, keeping
        // only the hour and minute.
        val pickUpAPILocalTime = org.threeten.bp.LocalTime.of(pickUpTime.hourOfDay, pickUpTime.minuteOfHour)
        val pickUpAPILocalDate = org.threeten.bp.LocalDate.of(pickUpDate.year, pickUpDate.monthOfYear, pickUpDate.dayOfMonth)

        val returnAPILocalTime = org.threeten.bp.LocalTime.of(returnTime.hourOfDay, returnTime.minuteOfHour)
        val returnAPILocalDate = org.threeten.bp.LocalDate.of(returnDate.year, returnDate.monthOfYear, returnDate.dayOfMonth)

        // Each axis is chosen on its own; the argument coordinate wins unless isZero holds for it.
        val lat = if (assetLat.isZero()) locationLat else assetLat
        val lng = if (assetLong.isZero()) locationLong else assetLong

        // Only the car, the dates and times, the pickup place and the booking category and type
        // carry data here; the remaining positional arguments are empty strings, zeros or nulls.
        val orderRecipe = OrderRecipe(
                car,
                pickUpAPILocalTime,
                pickUpAPILocalDate,
                returnAPILocalTime,
                returnAPILocalDate,
                locationName,
                lat,
                lng,
                "",
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                "",
                bookingCategoryCode,
                bookingCategoryDisplayName,
                carType)
        // The whole recipe travels as one extra under BeforeRentActivity.EXTRA_ORDER.
        startActivity(requireActivity().intentFor<BeforeRentActivity>().putExtra(BeforeRentActivity.EXTRA_ORDER, orderRecipe))
    }


    /**
     * MapView needs each lifecycle call forwarded to it. Here the map view is resumed, the Maps
     * SDK is initialised, and the map is requested again, which leads to onMapReady.
     */
    override fun onResume() {
        super.onResume()
        requireView().mapLocation.onResume()
        MapsInitializer.initialize(getActivity())
        requireView().mapLocation.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        requireView().mapLocation.onStart()
    }

    override fun onStop() {
        super.onStop()
        requireView().mapLocation.onStop()
    }

    /**
     * Forwarded before super, the reverse of the order used in onResume.
     */
    override fun onPause() {
        requireView().mapLocation.onPause()
        super.onPause()
    }

    /**
     * The MapView is destroyed before super, while requireView can still return the view.
     */
    override fun onDestroyView() {
        requireView().mapLocation.onDestroy()
        super.onDestroyView()
    }

    /**
     * Drops the map reference together with the bus registration, so setMapLocation stops drawing
     * after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        mMap = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().mapLocation.onLowMemory()
    }

    /**
     * Map state goes into the same bundle that onViewCreated later passes to mapLocation.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().mapLocation.onSaveInstanceState(outState)
    }

    /**
     * A positive discount shows the original price struck through with a paint flag and two
     * decimals. The current price is rounded to a whole number with grouping, so 1234.6 shows as
     * 1,235.
     */
    override fun setPriceCar(price: Double, discountPercentage: Double, originalPrice: Double) {

        if (discountPercentage > 0) {
            requireView().llDiscountedPrice.visibility = View.VISIBLE
            requireView().tvDiscountedPrice.text = String.format("%.2f", originalPrice)
            requireView().tvDiscountedPrice.paintFlags = requireView().tvDiscountedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().tvDiscountedPrice.visibility = View.VISIBLE
        } else {
            requireView().llDiscountedPrice.visibility = View.GONE
        }
        requireView().tvPrice.text = String.format("%,d", price.roundToLong())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_car_detail, container, false)
    }


    /**
     * Sets up the map, its size, listeners and adapters, and starts loading when the arguments
     * carry a car.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView must get the saved state through onCreate before any other MapView call.
        requireView().mapLocation.onCreate(savedInstanceState)
        val layoutParams = requireView().mapLocation.layoutParams as LinearLayout.LayoutParams
        // The map height is two thirds of the device width, so 1080 px gives 720 px.
        layoutParams.height = (getDeviceWidth(context!!) * 2 / 3)
        requireView().mapLocation.layoutParams = layoutParams
        requireView().tvChange.setOnClickListener {
            mPresenter.onChangeLocationClicked()
        }
        // At the chain limit both the similar-cars title and list are hidden; setSimilarCars also
        // returns early.
        this.pageCount = arguments!!.getInt(EXTRA_PAGE_COUNT, 0)
        if (pageCount >= MAX_PAGE_CAR_DETAIL) {
            requireView().flTitleSimilarCar.visibility = View.GONE
            requireView().rvSimilarCars.visibility = View.GONE
        }

        /**
         * for change trip date clicked
         */
        requireView().tvChangeTripDate.setOnClickListener {
            // Only a category of exactly "Car" uses the self-drive flow; any other value, null
            // included, is sent as "CarWithDriver".
            if (carDetail?.bookingCategoryId == "Car")
                mPresenter.onChangeTripDateClick(mPresenter.getAdvanceNotice(), "Car")
            else
                mPresenter.onChangeTripDateClick(mPresenter.getAdvanceNotice(), "CarWithDriver")
        }

        // Loads only once per instance, guarded by mDataLoaded from setPhotos. carDetail and carID
        // are set before the presenter calls, because hideLoading and the date logic read them.
        if (arguments!!.containsKey(EXTRA_CAR)) {
            if (!mDataLoaded) {
                val car = arguments!!.getParcelable<AssetMini>(EXTRA_CAR)
                this.assetLat = arguments!!.getDouble(EXTRA_ASSET_LAT)
                this.assetLong = arguments!!.getDouble(EXTRA_ASSET_LONG)
                this.carDetail = car
                // A null car would give the string "null" here, but the next line requires a
                // non-null car through !!.
                this.carID = car?.id.toString()
                mPresenter.setCarDetail(car!!)
                mPresenter.loadCarDetail(car.id, assetLat, assetLong)
                mPresenter.loadReviews(carID)
                // A reload retries only the car detail, not the reviews.
                requireView().emptyView.setOnReloadClickListenner {
                    requireView().emptyView.showLoading()
                    mPresenter.loadCarDetail(car.id, assetLat, assetLong)
                }
            }
        }

        /**
         * for rent car
         */
        requireView().btnRentCar.setOnClickListener {
            // The provision window strings are parsed as Joda LocalTime; a null or empty string
            // means that bound is missing.
            val canProvidedFrom = if (!mPresenter.getCanProvidedFrom().isNullOrEmpty()) {
                LocalTime.parse(mPresenter.getCanProvidedFrom())
            } else {
                null
            }

            val canProvidedTo = if (!mPresenter.getCanProvidedTo().isNullOrEmpty()) {
                LocalTime.parse(mPresenter.getCanProvidedTo())

            } else {
                null
            }

            val pickUpTime = mPresenter.getPickUpTime()
            // This is the default zone's current offset in millis; for example, +7 hours gives
            // 25,200,000. Both presenter times are shifted by it before being compared with the
            // window, so 02:00 becomes 09:00.
            val differentTime = TimeZone.getDefault().getOffset(Date().time)
            val pickUpHour = pickUpTime.plusMillis(differentTime)

            val returnTime = mPresenter.getReturnTime()
            val returnHour = returnTime.plusMillis(differentTime)

            // A signed-in user must have both pickup and return inside the window, unless the car
            // can be provided anytime or a bound is missing. The bounds are inclusive because
            // isBefore and isAfter are strict. Example: with a window of 08:00 to 20:00, a shifted
            // pickup of 21:00 shows the toast.
            if (UserInfo.accessToken.isNotEmpty()) { // signed in
                when {
                    !mPresenter.getCanProvidedAnytime()
                            && canProvidedFrom != null
                            && canProvidedTo != null
                            && (pickUpHour.isBefore(canProvidedFrom)
                            || pickUpHour.isAfter(canProvidedTo)
                            || returnHour.isBefore(canProvidedFrom)
                            || returnHour.isAfter(canProvidedTo)) -> {
                        // The message receives the raw window strings from the presenter as its
                        // two arguments.
                        Toast.makeText(requireActivity(), getString(R.string.asset_available_only_from, mPresenter.getCanProvidedFrom(), mPresenter.getCanProvidedTo()), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        mPresenter.onRentCarClicked()
                    }
                }

            } else {
                // A guest renting from an owner of type "Local" has only the pickup time checked,
                // then goes through the guest sign-up dialog. Guests renting from any other owner
                // type are sent to onboarding.
                if (mPresenter.getOwnerType() == "Local") {
                    when {
                        !mPresenter.getCanProvidedAnytime()
                                && canProvidedFrom != null
                                && canProvidedTo != null
                                && (pickUpHour.isBefore(canProvidedFrom)
                                || pickUpHour.isAfter(canProvidedTo)
                                ) -> {
                            Toast.makeText(requireActivity(), getString(R.string.asset_available_only_from, mPresenter.getCanProvidedFrom(), mPresenter.getCanProvidedTo()), Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            // start guest signup
                            val fragment = GuestSignupDialogFragment()
                            // Dismisses the dialog, then continues on the same rent path as a
                            // signed-in user.
                            fragment.onGuestLogin = {
                                fragment.dismiss()
                                mPresenter.onRentCarClicked()
                            }

                            fragment.show(parentFragmentManager, "guestLoginDialog")
                        }
                    }
                } else {
                    requireActivity().startActivity<OnBoardingActivity>()
                }
            }
        }

        // Similar cars are listed vertically; tapping one opens a new detail activity instead of
        // replacing this fragment.
        requireView().rvSimilarCars.layoutManager = LinearLayoutManager(context)

        requireView().rvSimilarCars.adapter = SectionRecyclerViewAdapter().apply {
            // Asset is the only item class with a section adapter registered here, so
            // setSimilarCars feeds it lists of Asset.
            addSectionViewAdapter(Asset::class, CarListAdapter(context!!) { car ->
                val intent = Intent(context!!, CarDetailActivity::class.java)
                        .putExtra(EXTRA_CAR, AssetMini.fromAsset(car))
                // The opened screen receives one more than this one had, so the cap is reached
                // after enough hops.
                startActivity(intent.putExtra(EXTRA_PAGE_COUNT, this@CarDetailFragment.pageCount + 1))
            })
        }
        // Nested scrolling is turned off so these lists move with the outer content instead of
        // scrolling on their own.
        requireView().rvFeature.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        requireView().rvFeature.adapter = FeatureListAdapter(context!!)
        ViewCompat.setNestedScrollingEnabled(requireView().llContentScroll, false)
        ViewCompat.setNestedScrollingEnabled(requireView().rvFeature, false)
        ViewCompat.setNestedScrollingEnabled(requireView().rvSimilarCars, false)
        ViewCompat.setNestedScrollingEnabled(requireView().rvReviews, false)
        // A signed-in user asks the presenter for the owner's chat id, and ownerChatIDForChatRoom
        // opens the chat once the id arrives. Guests go to onboarding. Nothing happens while
        // carDetail is null.
        requireView().btnContactOwner.setOnClickListener {
            if (UserInfo.accessToken.isNotEmpty()) {
                if (carDetail != null) {
                    mPresenter.getOwnerChatId(carDetail!!.id, carDetail!!.ownerId)
                }
            } else {
                requireActivity().startActivity<OnBoardingActivity>()
            }
        }

        requireView().ivBackButton.setOnClickListener { activity?.onBackPressed() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pairs with the unregister in onDestroy, so the fragment receives bus events between
        // these two points.
        RxBus.get().register(this)
    }


    /**
     * Reverse-geocodes on the io scheduler and passes the result to the presenter on the main
     * thread. Only the first address is used, shown as "locality, country". When there is no
     * address, the "none" text goes with the given coordinates; on error, only the "none" text is
     * passed.
     */
    override fun getLocationDetail(latitude: Double, longitude: Double) {
        val geocoder = Geocoder(context!!, Locale.getDefault())
        // Read on the main thread before the work moves, so the background callable and the error
        // path do not touch the fragment's resources.
        val none = getString(R.string.none)
        Observable.fromCallable {
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (!addressList.isNullOrEmpty()) {
                val address = addressList[0]
                for (i in 0..address.maxAddressLineIndex) {
                    address.getAddressLine(i)
                }
                val city = address.locality + ", " + address.countryName
                CarDetailPresenter.CarLocation(latitude, longitude, city)
            } else {
                CarDetailPresenter.CarLocation(latitude, longitude, none)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mPresenter.onChangeLocation(it.name, it.latitude, it.longitude)
                }) {
                    mPresenter.onChangeLocation(none)
                }

    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Missing coordinates default to 0.0 and a missing name to an empty string.
                val longitude = data.getDoubleExtra("RESULT_LNG", 0.0)
                val latitude = data.getDoubleExtra("RESULT_LAT", 0.0)
                val name = data.getStringExtra("RESULT_NAME")
                mPresenter.onChangeLocation(name ?: "", latitude, longitude)

                if (carDetail?.bookingCategoryId == "CarWithDriver") mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDateDriver, SearchFilter.returnDateDriver)
                else {
                    mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDate, SearchFilter.returnDate)
                }
            }
        }
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (requestCode == PLACE_PICKER_REQUEST) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // On RESULT_OK the data Intent must be present, since !! throws otherwise;
                        // coordinates fall back to 0.0 when the place has none.
                        val place = Autocomplete.getPlaceFromIntent(data!!)

                        mPresenter.onChangeLocation(place.name.toString(),
                                place.latLng?.latitude ?: 0.0, place.latLng?.longitude ?: 0.0
                        )
                        if (carDetail?.bookingCategoryId == "CarWithDriver") mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDateDriver, SearchFilter.returnDateDriver)
                        else {
                            mPresenter.checkCarIsAvailable(this.carID, SearchFilter.pickUpDate, SearchFilter.returnDate)
                        }
                    }
                    AutocompleteActivity.RESULT_ERROR -> {
                        Autocomplete.getStatusFromIntent(data!!)
                    }
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onCarDetailsError(e: Throwable) {
        // A parsable server error body is turned into a localized message from its code. Otherwise
        // NetworkError chooses between the unknown-error and no-connection states, and any other
        // state leaves the view as it is.
        OTOZErrorResponse.getErrorResponse(e)?.let {
            onError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(it)))
        } ?: run {
            when (NetworkError(e).appErrorState) {
                NetworkError.ErrorState.DEFAULT -> onUnKnowError()
                NetworkError.ErrorState.NO_CONNECTION -> onNoConnection()
                else -> {
                }
            }
        }
    }


    /**
     * All three super-host views share one visibility; setOwner fills in the text for the
     * owner-card line.
     */
    override fun showSuperHostBadge(isSuperHost: Boolean) {
        if (isSuperHost) {
            requireView().tvSuperHostOwnerCard.visibility = View.VISIBLE
            requireView().tvOwnerSuperHost.visibility = View.VISIBLE
            requireView().tvOwnerSuperHostDescription.visibility = View.VISIBLE
        } else {
            requireView().tvSuperHostOwnerCard.visibility = View.GONE
            requireView().tvOwnerSuperHost.visibility = View.GONE
            requireView().tvOwnerSuperHostDescription.visibility = View.GONE
        }
    }

    /**
     * Only the first delivery location decides the badge. A null flag leaves the views as they
     * are, and an empty list hides the badge row.
     */
    override fun showInstantBookingBadge(isInstantBookingAvailable: List<DeliveryLocation>) {
        if (isInstantBookingAvailable.isNotEmpty()) {
            val instantBookingAvailable = isInstantBookingAvailable[0].isInstantBookingAvailable
            if (instantBookingAvailable != null) {
                if (instantBookingAvailable) {
                    requireView().llInstantBook.visibility = View.VISIBLE
                    requireView().lineInstantBook.visibility = View.VISIBLE
                } else {
                    requireView().llInstantBook.visibility = View.GONE
                    requireView().lineInstantBook.visibility = View.GONE
                }
            }
        } else {
            requireView().llInstantBook.visibility = View.GONE
        }
    }

    /**
     * Opens the chat room for the id returned after the contact-owner tap, with the trip icon
     * hidden.
     */
    override fun ownerChatIDForChatRoom(chatID: String) {
        requireActivity().startActivity<ChatRoomActivity>("EXTRA_ROOM_ID" to chatID, "EXTRA_SHOW_TRIP_ICON" to false)
    }

    /**
     * Rounded to a whole amount with thousand separators, so 4500.4 gives "THB 4,500 total".
     */
    override fun setCarQuotation(price: Double) {
        requireView().tvTotalPrice.text = "THB ${String.format("%,d", price.roundToLong())} total"
    }

    override fun onChangeAirportTripDate() {

    }

    override fun onRentACarOnAirport(car: AssetMini, pickUpDate: LocalDate, pickUpTime: LocalTime, returnDate: LocalDate?, returnTime: LocalTime?, locationName: String, locationLat: Double, locationLong: Double, dropOffLocationName: String, dropOffLocationLat: Double, dropOffLocationLong: Double, roundPickupLocationName: String?, roundPickupLocationLat: Double?, roundPickupLocationLong: Double?, roundDropOffLocationName: String?, roundDropOffLocationLat: Double?, roundDropOffLocationLong: Double?, bookingCategoryCode: String, bookingCategoryDisplayName: String, carType: String, pickDropCount: Int) {

    }

    override fun setCarCover(url: String) {
    }

    override fun setCarLicensePlate(licenseNo: String) {
    }

    override fun setOwnerName(name: String) {
    }

    override fun setOwnerType(ownerType: String) {
    }

    override fun setPickupLocation(name: String) {
    }

    override fun setAirportPickup(text: LocalDateTime) {
    }

    override fun setRoundPickupLocation(name: String) {
    }

    override fun setDropOffLocation(name: String) {
    }

    override fun setAirportReturn(text: LocalDateTime) {
    }

    override fun setRoundDropOffLocation(name: String) {
    }

    override fun setOwnerProfileImage(url: String) {
    }

    override fun setSpecificationForAirport(year: Int, fuelType: List<AssetSpecs>, fuel: String, mileage: Int, doors: Int, seats: Int, noOfBaggage: String) {

    }

    override fun removeLoading() {

    }


}
