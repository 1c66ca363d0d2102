package asia.drivemate.android.ui.cardetails

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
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
import asia.drivemate.android.ui.cardetails.reviews.ReviewsCarDetailAdapter
import asia.drivemate.android.ui.cardetails.reviews.ReviewsFragment
import asia.drivemate.android.ui.home.CarImagesAdapter
import asia.drivemate.android.ui.home.CarListAdapter
import asia.drivemate.android.ui.home.ReviewModalDialog
import asia.drivemate.android.ui.onboarding.OnBoardingActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.utils.DateTimeUtils
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.hwangjr.rxbus.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToLong

import kotlinx.android.synthetic.main.fragment_car_detail_airport_transfer.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * The generic arguments tie the base date-time picker fragment to the same View and Presenter
 * contract that this class implements.
 */
class CarDetailAirportTransferFragment: BaseDateTimePickerFragment<CarDetailContract.View, CarDetailContract.Presenter>(), CarDetailContract.View {


    /**
     * Set to true in setPhotos. While it is true, onViewCreated does not request the car details
     * or reviews again, so a view recreated on the same fragment instance triggers no second load.
     */
    private var mDataLoaded = false
    private var isGuestUserSignedUp = false
    /**
     * The presenter is created together with the fragment and lives as long as this instance does.
     */
    override var mPresenter: CarDetailContract.Presenter = CarDetailPresenter()

    /**
     * Id of the car from the arguments, used for loadReviews and for every availability check.
     */
    private var carID = ""
    /**
     * The car parcel from the arguments. Its id and ownerId feed the chat request, and its rating
     * feeds the reviews header and ReviewsFragment.
     */
    var carDetail : AssetMini? = null

    private var reviewsCarDetailAdapter: ReviewsCarDetailAdapter? = null

    /**
     * Depth of this detail page in a chain of taps on similar cars. Each tap passes pageCount + 1
     * to the next page.
     */
    private var pageCount = 0
    companion object {
        const val EXTRA_CAR = "EXTRA_CAR"
        const val EXTRA_PAGE_COUNT = "EXTRA_PAGE_COUNT"
        /**
         * Once pageCount reaches this value, the similar-cars section is hidden and setSimilarCars
         * ignores its input. For example, a page opened from page 15 receives 16 and shows no
         * similar cars.
         */
        const val MAX_PAGE_CAR_DETAIL = 16

        /**
         * Both values go into the fragment's arguments. onViewCreated dereferences those arguments
         * with !!, so the fragment must be built through this method or given equivalent
         * arguments.
         */
        fun newInstance(car: AssetMini, pageCount: Int): CarDetailAirportTransferFragment {
            val fragment = CarDetailAirportTransferFragment()
            val bundle = Bundle()
            bundle.apply {
                putParcelable(EXTRA_CAR, car)
                putInt(EXTRA_PAGE_COUNT, pageCount)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_car_detail_airport_transfer, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments

        // A missing key defaults to 0, the first page of the chain.
        pageCount = bundle!!.getInt(EXTRA_PAGE_COUNT,0)

        // Similar cars are no longer offered once the chain of opened detail pages gets too deep
        if(pageCount >= MAX_PAGE_CAR_DETAIL) {
            flTitleSimilarCar.visibility = View.GONE
            rvSimilarCars.visibility = View.GONE
        }


        if (bundle.containsKey(EXTRA_CAR)){
            if (!mDataLoaded){
                val car: AssetMini? = bundle.getParcelable(EXTRA_CAR)
                carDetail = car
                carID = car?.id.toString()
                // The car is handed over before the detail and review load requests are issued.
                mPresenter.setCarDetail(car!!)
                mPresenter.loadCarDetailForAirport(car.id)
                mPresenter.loadReviews(carID)

                // A retry repeats only the detail load; reviews are not requested again.
                emptyView.setOnReloadClickListenner {
                    emptyView.showLoading()
                    mPresenter.loadCarDetailForAirport(car.id)
                }
            }
        }

        btnRentCar.setOnClickListener {
            // A null or empty hand-over bound becomes null, which skips the hours check below. A
            // non-empty value must parse as a Joda LocalTime, such as "08:00", or parse throws.
            val canProvidedFromTime = mPresenter.getCanProvidedFrom()?.let { if(it.isNotEmpty())LocalTime.parse(it) else null }
            val canProvidedToTime = mPresenter.getCanProvidedTo()?.let { if(it.isNotEmpty())LocalTime.parse(it) else null }
            // The pick-up time is shifted by the default time zone's offset at the current
            // instant. An offset of +7 hours is 25,200,000 ms, so 03:00 becomes 10:00. Joda
            // LocalTime arithmetic wraps past midnight, so 20:00 becomes 03:00.
            val mPickUpTime = mPresenter.getPickUpTime().plusMillis(TimeZone.getDefault().getOffset(Date().time))
            when {
                // A non-empty access token counts as signed in. Without one, the user is sent to
                // OnBoardingActivity instead of renting.
                UserInfo.accessToken.isNotEmpty() -> {
                    // Outside the owner's hand-over hours the car can't be rented unless it is available any time
                    if(!mPresenter.getCanProvidedAnytime() && canProvidedFromTime != null && canProvidedToTime != null && (mPickUpTime.isBefore(canProvidedFromTime) || mPickUpTime.isAfter(canProvidedToTime)) ) {
                        toast(getString(R.string.asset_available_only_from,mPresenter.getCanProvidedFrom(),mPresenter.getCanProvidedTo()))
                    }else{
                        mPresenter.onRentCarClickedForAirport()
                    }

                }
                else -> {
                    startActivity<OnBoardingActivity>()
                }
            }
        }

        // Each tapped similar car opens CarDetailActivity with the same extra keys this fragment
        // reads, carrying the current depth plus one.
        rvSimilarCars.layoutManager = LinearLayoutManager(context)
        rvSimilarCars.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(Asset::class, CarListAdapter(context!!) { car ->
                startActivity(Intent(context!!, CarDetailActivity::class.java).putExtra(EXTRA_CAR, AssetMini.fromAsset(car)).putExtra(
                    EXTRA_PAGE_COUNT,pageCount + 1))
            })
        }

        rvFeature.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        rvFeature.adapter = FeatureListAdapter(context!!)

        // Nested scrolling is turned off on the content container and on all three lists.
        ViewCompat.setNestedScrollingEnabled(llContentScroll,false)
        ViewCompat.setNestedScrollingEnabled(rvFeature, false)
        ViewCompat.setNestedScrollingEnabled(rvSimilarCars, false)
        ViewCompat.setNestedScrollingEnabled(rvReviews, false)

        mPresenter.onFetchCarLoction()

        // A count of 1 shows only the outbound date row and 2 shows both date rows. Any other
        // value leaves the visibility set by the layout.
        when(SearchFilter.pickAndDropCount) {

            1 -> {
                llAirportDate.visibility = View.VISIBLE
                llAirportReturnDate.visibility = View.GONE
            }

            2 -> {
                llAirportDate.visibility = View.VISIBLE
                llAirportReturnDate.visibility = View.VISIBLE
            }

        }
        // Signed-in users request the owner's chat id for this car; ownerChatIDForChatRoom is the
        // callback that opens the chat with a returned id. Everyone else goes to onboarding.
        btnContactOwner.setOnClickListener {
            if (UserInfo.accessToken.isNotEmpty()){
                carDetail?.let { mPresenter.getOwnerChatId(it.id,it.ownerId) }
            } else startActivity<OnBoardingActivity>()
        }

        ivBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }




    /**
     * The cast holds only because onViewCreated installs a SectionRecyclerViewAdapter on
     * rvSimilarCars. Calling this before onViewCreated has no adapter to cast.
     */
    private fun getAdapter () = rvSimilarCars.adapter as SectionRecyclerViewAdapter



    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers this instance with RxBus. onDestroy unregisters the same instance.
        RxBus.get().register(this)
    }

    override fun getLocationDetail(latitude: Double, longitude: Double) {
        // Looks up at most one address on the io scheduler and delivers the result on the main
        // thread to the presenter as "locality, country". No address yields the none text with the
        // coordinates, and an error passes only the none text. The none string is read before
        // switching threads, so the background callable does not touch fragment resources.
        val geocoder = Geocoder(context!!, Locale.getDefault())
        val none = getString(R.string.none)
        Observable.fromCallable {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]
                for(i in 0..address.maxAddressLineIndex) {
                    address.getAddressLine(i)
                }
                CarDetailPresenter.CarLocation(
                    latitude,
                    longitude,
                    "${address.locality}, ${address.countryName}"
                )
            } else CarDetailPresenter.CarLocation(
                latitude,
                longitude,
                none
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ location ->
                mPresenter.onChangeLocation(location.name, location.latitude, location.longitude)
            }, {
                mPresenter.onChangeLocation(none)
            })
    }


    override fun showShareButton(slug: String, rentalCategory: String, isInstantBookingAvailable: Boolean, ownerSegmentation: String, startDate: String,endDate: String) {
        // The shared link is the base filters URL, then the language locale, the airport-transfer
        // reservation path and the slug. The chooser opens only if some app can handle a
        // plain-text ACTION_SEND; otherwise a toast is shown.
        ivShareCar.setOnClickListener { v ->
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Sharing Asset")
                putExtra(Intent.EXTRA_TEXT, "${UserInfo.baseFiltersURL}${UserInfo.languageLocale}/asset-booking/airport-transfer/reservation/"+ slug)

            }
            if (sendIntent.resolveActivity(activity!!.packageManager) != null) {
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)))
            } else {
                Toast.makeText(requireActivity(), R.string.not_support_share, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_share, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The share item is consumed here, and every other item falls through to the default
            // handling.
            R.id.action_share -> {
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun showLoading() {
        // The rent button stays disabled while loading; hideLoading enables it again.
        emptyView.showLoading()
        btnRentCar.isEnabled = false
    }


    override fun removeLoading() {

    }

    override fun showCalendarPicker(pickUpTime: Long, returnTime: Long, advanceNotice: Double, tabType: String) {

    }

    override fun onChangeTripDate() {

    }

    override fun onChangeAirportTripDate() {
        // A new trip date reruns the availability check with the current pick-and-drop count.
        mPresenter.checkCarIsAvailableOnAirportTransfer(carID, SearchFilter.pickAndDropCount)
    }

    override fun showLoadingCheckCarAvailableCheck() {
        // Clears any unavailable styling before a new check: the dates turn black, the badge
        // hides, the spinner shows and renting is disabled.
        btnRentCar.isEnabled = false
        tvAirportReturnDate.setTextColor(Color.BLACK)
        tvAirportDate.setTextColor(Color.BLACK)
        tvTripDateBadge.visibility = View.GONE
        pbTripDate.visibility = View.VISIBLE
    }

    override fun hideLoadingCarAvailableCheck() {
        pbTripDate.visibility = View.GONE
    }

    override fun onCanNotCheckAvailable() {
        toast(getString(R.string.check_available_error))
    }

    override fun onCarIsDelivery() {
        tvPickupLocation.setTextColor(Color.BLACK)
        // Reassigning the text as a plain String drops the strikethrough span that
        // onCarIsNotDelivery added, leaving only the colour change.
        tvPickupLocation.text = tvPickupLocation.text.toString()
    }

    override fun onCarIsNotDelivery() {
        tvPickupLocation.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        val pickupText = SpannableString(tvPickupLocation.text.toString())
        // The span covers the whole text, from index 0 to its length.
        pickupText.setSpan(StrikethroughSpan(), 0, pickupText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvPickupLocation.text = pickupText
    }

    override fun onCarIsNotAvailable() {
        // Marks both trip dates as unavailable with the primary colour, a strikethrough and the
        // badge. Either onCarIsAvailable or showLoadingCheckCarAvailableCheck resets the colour
        // and badge.
        tvAirportReturnDate.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        tvAirportDate.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        tvTripDateBadge.visibility = View.VISIBLE
        val returnDateText = SpannableString(tvAirportReturnDate.text.toString())
        returnDateText.setSpan(StrikethroughSpan(), 0, returnDateText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAirportReturnDate.text = returnDateText
        val pickupDateText = SpannableString(tvAirportDate.text.toString())
        pickupDateText.setSpan(StrikethroughSpan(), 0, pickupDateText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAirportDate.text = pickupDateText
    }

    override fun onCarIsAvailable() {
        // Reassigning each date text as a plain String removes the strikethrough spans set by
        // onCarIsNotAvailable.
        val returnDateText = tvAirportReturnDate.text
        tvAirportReturnDate.setTextColor(Color.BLACK)
        tvAirportReturnDate.text = returnDateText.toString()
        tvAirportDate.setTextColor(Color.BLACK)
        tvAirportDate.text = tvAirportDate.text.toString()
        tvTripDateBadge.visibility = View.GONE
    }

    override fun showWithDriverMode() {

    }

    override fun hideLoading() {
        // Every finished load shows the content, enables renting and starts an availability check,
        // so the date rows are restyled after each load.
        emptyView.showContent()
        btnRentCar.isEnabled = true
        mPresenter.checkCarIsAvailableOnAirportTransfer(carID, SearchFilter.pickAndDropCount)
    }

    override fun onCarDetailsError(e: Throwable) {
        // An error with a server error body is shown as the localized message for its code.
        // Otherwise the network error state decides the view, and states other than DEFAULT and
        // NO_CONNECTION leave the empty view as it is.
        val errorResponse = OTOZErrorResponse.getErrorResponse(e)
        if (errorResponse != null) {
            onError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(
                errorResponse)))
        } else {
            when (NetworkError(e).appErrorState) {
                NetworkError.ErrorState.DEFAULT -> {
                    onUnKnowError()
                }
                NetworkError.ErrorState.NO_CONNECTION -> {
                    onNoConnection()
                }
                else -> {
                }
            }
        }
    }


    override fun showSuperHostBadge(isSuperHost: Boolean) {
        if(isSuperHost) {
            tvSuperHostOwnerCard.visibility = View.VISIBLE
            tvOwnerSuperHost.visibility = View.VISIBLE
            tvOwnerSuperHostDescription.visibility = View.VISIBLE
        }
        else  {
            tvSuperHostOwnerCard.visibility = View.GONE
            tvOwnerSuperHost.visibility = View.GONE
            tvOwnerSuperHostDescription.visibility = View.GONE
        }
    }

    override fun setCarLocation(latitude: Double, longitude: Double) {

    }

    override fun openGooglePlacePicker(latitude: Double, longitude: Double) {

    }

    override fun openPlacePicker(
        name: String,
        latitude: Double,
        longitude: Double,
        carLocationName: String,
        carlatitude: Double,
        carlongitude: Double
    ) {

    }

    override fun ownerChatIDForChatRoom(chatID: String) {

        // Opens the chat room for the given id with the trip icon hidden.
        requireActivity().startActivity<ChatRoomActivity>("EXTRA_ROOM_ID" to chatID,
            "EXTRA_SHOW_TRIP_ICON" to false)


    }
    override fun setCarQuotation(price: Double) {
        // The price is rounded, then formatted with grouping: 1234.5 becomes 1235 and shows as
        // "1,235" in a locale that groups with commas. roundToLong throws for NaN.
        tvPrice.text = String.format("%,d",price.roundToLong())
    }

    override fun setOwnerProfileImage(url: String) {

    }

    override fun setOwnerType(ownerType: String) {

    }

    override fun showInstantBookingBadge(isInstantBookingAvailable: List<DeliveryLocation>) {

    }

    override fun setCarNameText(brand: String, model: String, year: String) {
        tvBrandModel.text = "$brand $model $year"
    }

    override fun setCarLicensePlate(licenseNo: String) {

    }

    override fun setOwnerName(name: String) {

    }

    override fun setPickUp(text: LocalDateTime) {

    }

    override fun setReturn(text: LocalDateTime) {

    }

    override fun setAirportPickup(text: LocalDateTime) {
        tvAirportDate.text = DateTimeUtils.formatCarDetailDate(text)
    }

    override fun setAirportReturn(text: LocalDateTime) {
        tvAirportReturnDate.text = DateTimeUtils.formatCarDetailDate(text)
    }


    override fun setLocation(name: String) {

    }

    override fun setPickupLocation(name: String) {
        if(name.isNotEmpty()) {
            tvPickupLocation.text = name
            llPickupLocation.visibility = View.VISIBLE
            tvPickupLocationTitle.visibility = View.VISIBLE
            tvPickupLocation.setTextColor(Color.BLACK)
        } else llPickupLocation.visibility = View.GONE
    }

    override fun setDropOffLocation(name: String) {
        if(name.isNotEmpty()) {
            tvATDropoffLocation.text = name
            tvATDropoffLocation.setTextColor(Color.BLACK)
            llDropOffLocation.visibility = View.VISIBLE
            tvDropOffLocationTitle.visibility = View.VISIBLE
        } else llDropOffLocation.visibility = View.GONE
    }

    override fun setRoundPickupLocation(name: String) {
        if(name.isNotEmpty()) {
            tvRoundPickupLocation.text = name
            tvRoundPickupLocation.setTextColor(Color.BLACK)
            llRoundPickup.visibility = View.VISIBLE
            tvRoundPickUpLocationTitle.visibility = View.VISIBLE

        } else llRoundPickup.visibility = View.GONE

    }

    override fun setRoundDropOffLocation(name: String) {
        if(name.isNotEmpty()) {
            tvRoundDropOffLocation.text = name
            llRoundDropoff.visibility = View.VISIBLE
            tvRoundDropOffLocationTitle.visibility = View.VISIBLE
            tvRoundDropOffLocation.setTextColor(Color.BLACK)
        } else llRoundDropoff.visibility = View.GONE

    }

    override fun setOwner(firstName: String, lastName: String, rating: Float?, responseRate: Double, responseTime: ResponseTime, profileImage: String, acceptanceRate: Double, ownerIsVerified: Boolean, totalReviews: Int, joiningDate: String) {
        // The owner card shows the full name and avatar, and the response and acceptance rates
        // rounded to whole percents (87.6 shows as " 88%"). It also sets the review count label
        // and shows the verification badge only for verified owners. An empty joiningDate hides
        // the joining line.
        tvOwnerName.text = String.format("%s %s", firstName,lastName)
        ciOwnerAvatar.setImageURI(profileImage)

        tvViewMoreDetail.setOnClickListener {
            mPresenter.openProfileClicked()
        }

        tvResponseRate.text = " ${responseRate.roundToLong()}%"
        tvResponseTime.text = " ${responseTime.time} ${responseTime.unit}"
        tvAcceptanceRate.text = " ${acceptanceRate.roundToLong()}%"

        tvOwnerSuperHost.text = "${String.format("%s %s", firstName,lastName)} ${getString(R.string.is_a_superhost)}"

        ownerRatingBar.text = if(totalReviews == 0) "0 Review" else "$totalReviews Reviews"
        if(ownerIsVerified) {
            tvIdentifyVerification.visibility = View.VISIBLE
        } else tvIdentifyVerification.visibility = View.GONE

        if (joiningDate != ""){
            tvJoiningDate.text = "Joined in ${DateTimeUtils.formatJoiningDate(joiningDate)}"
        } else {
            tvJoiningDate.visibility = View.GONE
        }
    }

    override fun openProfile(memberID: String) {
        requireActivity().startActivity<ProfileActivity>("EXTRA_USER_ID" to memberID)
    }

    override fun onNoConnection() {
        emptyView.showNoConnection()
    }

    override fun onError(message: String) {
        emptyView.showError(message)
    }

    override fun onUnKnowError() {
        emptyView.showUnKnowError()
    }

    override fun setRating(rating: Float) {
        // The rating uses two decimals, so 4.5 shows as "4.50".
        tvRating.text = String.format("%.2f",rating)
    }



    override fun setTripCount(trip: Int) {
        // Zero trips use a dedicated string. Other counts use the plural resource, with the count
        // as both the quantity and the format argument.
        if (trip == 0) {
            tvTrips.text = context!!.getString(R.string.no_trip)
        } else {
            tvTrips.text = context!!.resources.getQuantityString(R.plurals.trip, trip, trip)
        }
    }

    override fun setPhotos(photoItems: List<Photo>) {
        // The flag is set even for an empty photo list, so any response here counts as loaded for
        // onViewCreated.
        mDataLoaded = true
        if (photoItems.isEmpty()){
            rvAirportCarImages.visibility = View.GONE
        } else {
            // The snap helper settles the horizontal list on one image at a time. The page
            // indicator is attached after the adapter is set.
            val snapHelper = LinearSnapHelper()
            rvAirportCarImages.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)

            snapHelper.attachToRecyclerView(rvAirportCarImages)
            rvAirportCarImages.adapter = CarImagesAdapter(context!!, photoItems) {

            }
            siAirportCarImages.attachToRecyclerView(rvAirportCarImages)
        }

    }

    override fun setDescription(text: String) {
        tvDescription.text = text

        // Only empty text changes visibility, hiding the description block and its divider.
        // Non-empty text relies on the layout's default visibility.
        if(text.isEmpty()) {
            lineDescription.visibility = View.GONE
            llDescription.visibility = View.GONE
        }
    }

    override fun setSpecificationForAirport(
        year: Int,
        fuelType: List<AssetSpecs>,
        fuel: String,
        mileage: Int,
        doors: Int,
        seats: Int,
        noOfBaggage: String
    ) {
        // Only the year, the seat count (shown as passengers) and the baggage text are displayed.
        // The fuel, mileage, transmission, doors and seats rows are hidden.
        tvYear.text = year.toString()
        llFuelType.visibility = View.GONE
        llMileage.visibility = View.GONE
        llTransmission.visibility = View.GONE
        llDoorsLayout.visibility = View.GONE
        llSeatsLayout.visibility = View.GONE
        tvPassenger.text = seats.toString()
        tvNoOfBaggage.text = noOfBaggage
    }

    override fun setCarFeature(features: List<Feature>) {

        if (features.isEmpty()) {
            lineFeature.visibility = View.GONE
            tvFeaturesTitle.visibility = View.GONE
            rvFeature.visibility = View.GONE
        } else {
            // The adapter installed in onViewCreated receives the whole list and is refreshed in
            // full.
            val adapter = rvFeature.adapter as FeatureListAdapter
            adapter.featureItems = features
            adapter.notifyDataSetChanged()
            val snapHelper = GravitySnapHelper(Gravity.START)
            snapHelper.attachToRecyclerView(rvFeature)

            // With four or fewer features, the over-scroll effect is turned off.
            if (features.size <= 4){
                rvFeature.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

    }

    override fun setSimilarCars(cars: List<Asset>) {

        // Mirrors the hiding in onViewCreated, so pages at the depth limit never fill the
        // similar-cars list.
        if(pageCount >= MAX_PAGE_CAR_DETAIL)
            return

        if(cars.isEmpty()) flTitleSimilarCar.visibility = View.GONE else flTitleSimilarCar.visibility = View.VISIBLE
        getAdapter().setList(cars)
    }


    override fun setCarCover(url: String) {

    }

    override fun setSpecification(
        year: Int,
        fuelType: List<AssetSpecs>,
        fuel: String,
        mileage: Int,
        doors: Int,
        seats: Int,
        transmission: String
    ) {

    }

    override fun setReviewsList(reviews: List<Review>) {
        // Reviews are ordered by rating, highest first. The carousel gets the first four, while
        // counts use the full list: 7 reviews give four cards, "Show all 7 reviews" and " (7)".
        val sortedReviews = reviews.sortedByDescending { it.rating }

        rvReviews.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvReviews)
        val listOfReviewToCarDetail = sortedReviews.take(4)
        val totalCountReviews = sortedReviews.size
        // The first callback opens ReviewModalDialog with the tapped review, passing null picture,
        // rating or comment as empty strings. The second adds ReviewsFragment into fmContent on
        // the back stack, with the car's rating and the full sorted list.
        reviewsCarDetailAdapter = ReviewsCarDetailAdapter(context!!, listOfReviewToCarDetail, totalCountReviews, { b ->
            val modal = ReviewModalDialog()
            val args = Bundle().apply {
                putString("ARGS_REVIEW_IMAGE", b.profilePicture ?: "")
                putString("ARGS_REVIEW_NAME", b.fullName)
                putString("ARGS_REVIEW_STRING_RATING", b.rating ?: "")
                putString("ARGS_REVIEW_COMMENT", b.reviewComment ?: "")
                putString("ARGS_REVIEW_DATE", b.dateOfReview.toString())
                putString("ARGS_REVIEW_MODAL_TYPE", ReviewModalDialog.ModalType.CarDetail.value)
            }
            modal.arguments = args
            modal.show(childFragmentManager, ReviewModalDialog.javaClass.name)
        }, { _ ->
            if(sortedReviews.isNotEmpty()) {
                fragmentManager!!.beginTransaction().apply {
                    // carDetail must be set at this point; the !! throws otherwise.
                    add(R.id.fmContent, ReviewsFragment.newInstance(Reviews(carDetail!!.rating.toString(),sortedReviews)), "javaClass")
                    addToBackStack("javaClass")
                }.commit()
            }
        })
        rvReviews.adapter = reviewsCarDetailAdapter
        val totalReviews = sortedReviews.size

        tvReviews.text = if (totalReviews == 0) context!!.getString(R.string.no_review) else context!!.resources.getQuantityString(R.plurals.review, totalReviews, totalReviews)
        // With no reviews, the show-all link and the carousel are hidden and the count reads "
        // (0)".
        if (totalReviews == 0) {
            tvAirportAllReviews.visibility = View.GONE
            tvNoOfReviews.text = " (${0})"
            rvReviews.visibility = View.GONE
        } else {
            tvAirportAllReviews.text = "Show all ${totalReviews} reviews"
            tvNoOfReviews.text = " (${totalReviews})"
        }
        // Uses the same navigation as the adapter's second callback.
        tvAirportAllReviews.setOnClickListener {
            if(sortedReviews.isNotEmpty()) {
                fragmentManager!!.beginTransaction().apply {
                    add(R.id.fmContent, ReviewsFragment.newInstance(Reviews(carDetail!!.rating.toString(),sortedReviews)), "javaClass")
                    addToBackStack("javaClass")
                }.commit()
            }
        }
    }

    override fun setReviews(reviews: Reviews) {
        // Shows carDetail's rating with two decimals. Nothing changes while carDetail is null.
        carDetail?.let {
            tvTotalReviews.text = String.format("%.2f",it.rating)
        }
    }

    override fun enableRentButton() {
        btnRentCar.isEnabled = true
    }

    override fun disableRentButton() {
        btnRentCar.isEnabled = false
    }

    override fun setPriceCar(price: Double, discountPercentage: Double, originalPrice: Double) {
        // Only a positive discount shows the original price, with two decimals and struck through;
        // for example, 1500 shows as "1500.00". The strike flag is OR-ed into the existing paint
        // flags so they stay set.
        if (discountPercentage > 0.0) {
            tvDiscountedPrice.text = String.format("%.2f",originalPrice)
            tvDiscountedPrice.paintFlags =
                tvDiscountedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            llDiscountedPrice.visibility = View.VISIBLE
        } else
            llDiscountedPrice.visibility = View.GONE
    }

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

    }


    override fun onRentACarOnAirport(
        car: AssetMini,
        pickUpDate: LocalDate,
        pickUpTime: LocalTime,
        returnDate: LocalDate?,
        returnTime: LocalTime?,
        locationName: String,
        locationLat: Double,
        locationLong: Double,
        dropoffLocationName: String,
        dropoffLocationLat: Double,
        dropoffLocationLong: Double,
        roundPickupLocationName: String?,
        roundPickupLocationLat: Double?,
        roundPickupLocationLong: Double?,
        roundDropOffLocationName: String?,
        roundDropOffLocationLat: Double?,
        roundDropOffLocationLong: Double?,
        bookingCategoryCode: String,
        bookingCategoryDisplayName: String,
        carType: String,
        pickDropCount: Int

    ) {

        // The Joda values are converted to ThreeTen values field by field, which drops seconds and
        // milliseconds (09:30:45 becomes 09:30). Joda's monthOfYear uses 1–12, matching
        // LocalDate.of.
        val pickUpLocalTime =  org.threeten.bp.LocalTime.of(pickUpTime.hourOfDay,pickUpTime.minuteOfHour)
        val pickUpLocalDate =  org.threeten.bp.LocalDate.of(pickUpDate.year,pickUpDate.monthOfYear,pickUpDate.dayOfMonth)
        // Return date and time must be non-null here; the !! operators throw a
        // NullPointerException otherwise.
        val returnLocalTime =  org.threeten.bp.LocalTime.of(returnTime!!.hourOfDay,returnTime.minuteOfHour)
        val returnLocalDate =  org.threeten.bp.LocalDate.of(returnDate!!.year,returnDate.monthOfYear,returnDate.dayOfMonth)

        val order = with(OrderRecipe.Companion){
            OrderRecipe(
                car,
                pickUpLocalTime,pickUpLocalDate,returnLocalTime,returnLocalDate,
                locationName, locationLat, locationLong,dropoffLocationName, dropoffLocationLat, dropoffLocationLong,
                roundPickupLocationName,roundPickupLocationLat,roundPickupLocationLong,roundDropOffLocationName,roundDropOffLocationLat,roundDropOffLocationLong,"","",
                bookingCategoryCode, bookingCategoryDisplayName, carType,pickDropCount = pickDropCount
            )
        }

        // The order travels to BeforeRentActivity as an extra under its EXTRA_ORDER key.
        startActivity(requireActivity().intentFor<BeforeRentActivity>().putExtra(BeforeRentActivity.EXTRA_ORDER, order))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the RxBus registration in onActivityCreated.
        RxBus.get().unregister(this)
    }

}
