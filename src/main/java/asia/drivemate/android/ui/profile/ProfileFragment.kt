/*
 * Shows one user's profile, whose ID comes from the fragment arguments set by newInstance. The
 * presenter is asked to load that profile and pushes the results back through the many setters and
 * show methods. Each setter writes one view, or one single-row list adapter. Once the profile
 * loads, document configuration and both review summaries are requested with the same ID.
 * setDocumentVerification must run before setDocumentConfiguration, because only the configuration
 * step turns the stored verifications into visible rows.
 */
package asia.drivemate.android.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.extensions.roundHalf
import asia.drivemate.android.extensions.toLocalDateTime
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.DocumentVerification
import asia.drivemate.android.service.model.ProfileResponse
import asia.drivemate.android.service.model.RenterReviewsSummary
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.home.CarListByHostAdapter
import asia.drivemate.data.entities.DocumentConfigType
import asia.drivemate.data.entities.OwnerMyAsset
import java.util.Date
import kotlinx.android.synthetic.main.fragment_profile.*
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.jetbrains.anko.internals.AnkoInternals

internal class ProfileFragment : BaseMvpFragment<ProfileContract.View, ProfileContract.Presenter>(), ProfileContract.View {
    /**
     * Holds the verifications until setDocumentConfiguration filters them. Null or empty here
     * yields an empty document list, because the filter reads it through orEmpty.
     */
    var documentVerfiyList: List<DocumentVerification>? = emptyList()
    override fun onUnKnowError() {
    }
    /**
     * Builds the car summary from the profile's last registered asset. The first picture becomes
     * the cover image, so the asset is expected to have at least one picture and a non-null model
     * year. Both prices are converted to Double.
     */
    override fun openCarDetail(car: ProfileResponse, profileImage: String, profileName: String) {
        startActivity(
            Intent(context!!, CarDetailActivity::class.java).putExtra(
                "EXTRA_CAR", AssetMini(
                    car.memberAssetsInfo.lastRegisteredAsset._assetId.toString(),
                    car.renterReviewsSummary?._ownerId.toString(),
                    profileName,
                    car.memberAssetsInfo.lastRegisteredAsset.pictures[0].name.orEmpty(),
                    car.memberAssetsInfo.lastRegisteredAsset.makeName.toString(),
                    car.memberAssetsInfo.lastRegisteredAsset.assetModelName.toString(),
                    "","",
                    car.memberAssetsInfo.lastRegisteredAsset?.modelYear!!,
                    car.memberAssetsInfo.lastRegisteredAsset.dailyPrice.toDouble(),car.memberAssetsInfo.lastRegisteredAsset.pictures,car.memberAssetsInfo.lastRegisteredAsset.avgStarRating,0.0,false,car.memberAssetsInfo.lastRegisteredAsset.rentalCategoryCode,car.memberAssetsInfo.lastRegisteredAsset.rentalCategoryDisplayName,car.memberAssetsInfo.lastRegisteredAsset.monthlyPrice.toDouble()
                )
            )
        )
    }

    /**
     * Owner and traveller reviews open the same activity and differ only in EXTRA_MODE: 1 here, 0
     * for traveller reviews.
     */
    override fun openOwnerReview(userID: String) {
        AnkoInternals.internalStartActivity(requireActivity(), ReviewListActivity::class.java, arrayOf<Pair<String, Any?>>("EXTRA_MEMBER_ID" to userID, "EXTRA_MODE" to 1))
    }

    override fun openTravellerReview(userID: String) {
        AnkoInternals.internalStartActivity(requireActivity(), ReviewListActivity::class.java, arrayOf<Pair<String, Any?>>("EXTRA_MEMBER_ID" to userID, "EXTRA_MODE" to 0))
    }

    /**
     * If the throwable carries a parsable server error, its error code is mapped to a localized
     * message and shown through onError. Any other failure is shown as a lost connection, whose
     * reload button calls loadProfile again.
     */
    override fun onLoadProfileFail(e: Throwable) {
        (OTOZErrorResponse.getErrorResponse(e)?.let {
            onError(OTOZErrorResponse.getLocatizedMessgeFromErrorCode(context!!, OTOZErrorResponse.getErrorCodeFromJson(it)))
        } ?: run {
            emptyView.showNoConnection()
        })
    }

    /**
     * Reads the user ID from the arguments again rather than keeping the one used in
     * onViewCreated. All three follow-up requests share that ID.
     */
    override fun onLoadProfileSuccess() {
        emptyView.showContent()
        val userID = arguments!!.getString(ARGS_USER_ID)
        mPresenter.loadDocumentConfiguration()
        mPresenter.loadRenterReviews(userID.toString())
        mPresenter.loadOwnerReviews(userID.toString())
    }

    override fun openCarList(name: String, userID:String) {
        AnkoInternals.internalStartActivity(requireActivity(), CarListActivity::class.java, arrayOf<Pair<String, Any?>>("EXTRA_MEMBER_ID" to userID, "EXTRA_OWNER_NAME" to name))
    }

    override fun setReviewsFromTraveller(review: RenterReviewsSummary) {
        // The summary is wrapped in a one-item list, so the section adapter draws a single review
        // row.
        rvReviewsFromTravellerAdapter.setList(listOf(review))
    }

    override fun setReviewsFromCarOwner(review: RenterReviewsSummary) {
        rvReviewsFromCarOwnerAdapter.setList(listOf(review))
    }

    override fun setDocumentVerification(documentVerification: List<DocumentVerification>?) {
        documentVerfiyList = documentVerification
    }
    /**
     * Walks the configured types in configuration order, so rows follow the configuration and not
     * the server's verification order. For example, config [A, B] with verifications [B1, A1, A2]
     * gives [A1, B1]. A2 is skipped, and a verification whose code has no config entry never
     * appears.
     */
    override fun setDocumentConfiguration(documentConfig: List<DocumentConfigType>) {
        val list = arrayListOf<DocumentVerification>()

        // keep only the first verification matching each configured type
        documentConfig.forEach { config ->
            for (verification in documentVerfiyList.orEmpty()) {
                if(config.code == verification.code){
                    // Copies the verification so the stored list keeps its original display name,
                    // and the row shows the configuration's name instead.
                    list.add(verification.copy(displayName = config.displayName))
                    break
                }
            }
        }

        documentAdapter.setList(list)
    }

    override fun setCar(car: OwnerMyAsset) {
        getCarAdapter().setList(listOf(car))
    }

    override fun setJoinDate(date: Date) {
        // Shows the join date as an abbreviated month and a four-digit year inside the joined
        // string.
        tvJoinDate.text = getString(R.string.joined, date.toLocalDateTime().toString("MMM yyyy"))
    }

    override fun setLives(lives: String) {
    }

    // The profile shows only whether the phone number is verified, not the number itself.
    override fun setPhoneNumber(phoneNumber: String) {
    }

    override fun setAge(age: Int) {
        // An age of 0 is treated as unknown and shown as a dash instead of a year count.
        tvAge.text = if (age != 0) getString(R.string.year_old, age) else "-"
    }
    override fun setSuperHostBadge(isSuperhost: Boolean) {
        // GONE rather than INVISIBLE, so a non-superhost leaves no empty space for the badge.
        if(isSuperhost){
            ivSuperHostBadge.visibility = VISIBLE
        }
        else{
            ivSuperHostBadge.visibility = GONE
        }
    }

    override fun onError(message: String) {
        emptyView.showError(message)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun showAbout() {
        llAbout.visibility = VISIBLE
    }

    private fun getCarAdapter(): SectionRecyclerViewAdapter {
        // Casts whatever adapter onViewCreated installed. This getter and the three adapter
        // properties below only work after that setup has run.
        return rvCars.adapter as SectionRecyclerViewAdapter
    }

    override fun showCarList() {
        llAllCars.visibility = VISIBLE
    }

    private val rvReviewsFromTravellerAdapter: SectionRecyclerViewAdapter
        get() = rvReviewsFromTraveller.adapter as SectionRecyclerViewAdapter

    private val rvReviewsFromCarOwnerAdapter: SectionRecyclerViewAdapter
        get() = rvReviewsFromCarOwner.adapter as SectionRecyclerViewAdapter

    private val documentAdapter: SectionRecyclerViewAdapter
        get() = rvDocumentVerifications.adapter as SectionRecyclerViewAdapter

    override fun showDocumentsVerification() {
        llDocumentsVerification.visibility = VISIBLE
    }

    override fun showReviewsFromCarOwner() {
        llReviewFromCarOwner.visibility = VISIBLE
    }

    override fun showReviewsFromTraveller() {
        llReviewFromTraveller.visibility = VISIBLE
    }

    override fun setTravellerRating(rating: Float) {
        reviewFromTraveller.findViewById<MaterialRatingBar>(R.id.reviewRatingBar).rating = roundHalf(rating)
    }

    override fun setOwnerRating(rating: Float) {
        reviewFromCarOwner.findViewById<MaterialRatingBar>(R.id.reviewRatingBar).rating = roundHalf(rating)
    }

    override fun setOwnerReviews(count: Int) {
        // getQuantityString picks the plural form from count and also formats count into the text,
        // so count is passed twice.
        reviewFromCarOwner.findViewById<TextView>(R.id.tvReviews).text = context!!.resources.getQuantityString(R.plurals.review, count, count)
    }

    override fun setTravellerReviews(count: Int) {
        reviewFromTraveller.findViewById<TextView>(R.id.tvReviews).text = context!!.resources.getQuantityString(R.plurals.review, count, count)
    }

    /**
     * Makes the approval row visible but hides the trip status text, the reverse of what setTrips
     * leaves visible.
     */
    override fun showApprovalStatusAndTrip() {
        viewApprovalStatus.visibility = VISIBLE
        tvTripStatus.visibility = GONE
    }

    override fun setEmailVerification(status: Boolean) {
        // The verification icon is drawn at the end of the text, with no drawables on the other
        // three sides.
        tvEmailStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, getDrawableVerification(status), 0)
    }

    override fun setPhoneNumberVerification(status: Boolean) {
        tvPhoneNumberStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, getDrawableVerification(status), 0)
    }

    override fun setProfileName(name: String) {
        tvProfileName.text = name
    }

    override fun setProfileImage(url: String) {
        ivProfileImage.setImageURI(url)
    }

    override fun setApproveStatus(status: Boolean) {
        tvApproveStatus.text = if (status) getString(R.string.drive_approved) else getString(R.string.drive_not_approved)
        // The same valid or invalid check icon used for email and phone also marks approval.
        ivApproveStatus.setImageResource(getDrawableVerification(status))
    }

    private fun getDrawableVerification(status: Boolean): Int {
        return if (status) R.drawable.check_icon_valid else R.drawable.check_icon_invalid
    }

    override fun setTrips(trips: Int) {
        // Zero trips uses a dedicated string, because the plural resource is only used for counts
        // above zero. For example, 3 gives the plural "trip" form with 3 inserted.
        tvTrips.text = if (trips == 0) context!!.getString(R.string.no_trip) else context!!.resources.getQuantityString(R.plurals.trip, trips, trips)
        // Turns the approval row into a trip row: it hides the approval text and icon and shows
        // the trip count. A later setApproveStatus changes only their content, so they stay
        // hidden.
        tvApproveStatus.visibility = GONE
        viewApprovalStatus.visibility = VISIBLE
        ivApproveStatus.visibility = GONE
        tvTrips.visibility = VISIBLE
    }

    override fun setWork(work: String) {
        tvWork.text = if (work.isNotEmpty()) work else "-"
    }

    override fun setAbout(about: String) {
        tvAbout.text = about
    }

    override fun setMoreCarText(owner:String, car: Int) {
        tvCarsTitle.text = getString(R.string.owner_cars,owner , car)
    }

    /**
     * The presenter is created with the fragment itself. BaseMvpFragment is expected to connect it
     * to this view.
     */
    override var mPresenter: ProfileContract.Presenter = ProfilePresenter()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user ID argument, no list gets an adapter and no listener is set, so the
        // adapter getters above must not be reached.
        if (!arguments!!.containsKey(ARGS_USER_ID)) return
        val userID = arguments!!.getString(ARGS_USER_ID)
        // The load is requested before the lists below get their adapters. The captured userID is
        // reused by the reload button.
        userID?.let { mPresenter.loadProfile(it) }
        llCars.setOnClickListener { mPresenter.onMoreCarClicked() }
        rvDocumentVerifications.layoutManager = LinearLayoutManager(context)
        // Each list uses a section adapter that maps one model class to one row adapter. Items
        // passed to setList must match that class.
        rvDocumentVerifications.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(DocumentVerification::class,DocumentVerificationAdapter(context!!))
        }
        rvCars.layoutManager = LinearLayoutManager(context)
        rvCars.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(OwnerMyAsset::class, CarListByHostAdapter(context!!, { car -> }))
        }
        reviewFromTraveller.setOnClickListener { mPresenter.onReviewFromTravellerClicked() }
        reviewFromCarOwner.setOnClickListener { mPresenter.onReviewFromCarOwnerClicked() }

        rvReviewsFromCarOwner.layoutManager = LinearLayoutManager(context)
        rvReviewsFromTraveller.layoutManager = LinearLayoutManager(context)
        rvReviewsFromTraveller.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(RenterReviewsSummary::class, ProfilePageMemberReviewAdapter())
        }
        rvReviewsFromCarOwner.adapter = SectionRecyclerViewAdapter().apply {
            addSectionViewAdapter(RenterReviewsSummary::class, ProfilePageMemberReviewAdapter())
        }
        // Disabling nested scrolling on each list and the content container lets the outer scroll
        // view scroll them as one page.
        ViewCompat.setNestedScrollingEnabled(rvDocumentVerifications, false)
        ViewCompat.setNestedScrollingEnabled(rvReviewsFromCarOwner, false)
        ViewCompat.setNestedScrollingEnabled(rvReviewsFromTraveller, false)
        ViewCompat.setNestedScrollingEnabled(rvCars, false)
        ViewCompat.setNestedScrollingEnabled(llContent, false)
        // Reload shows the loading state first, then repeats the same profile request, whose
        // success or failure handlers replace that state.
        emptyView.setOnReloadClickListenner {
            emptyView.showLoading()
            userID?.let { mPresenter.loadProfile(it) }
        }
    }

    companion object {
        private const val ARGS_USER_ID = "ARGS_USER_ID"
        /**
         * Stores the user ID under ARGS_USER_ID. Both onViewCreated and onLoadProfileSuccess read
         * it back from there.
         */
        fun newInstance(userID: String): ProfileFragment {
            val profileFragment = ProfileFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_USER_ID, userID)
            profileFragment.arguments = bundle
            return profileFragment
        }
    }
}
