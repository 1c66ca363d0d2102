/*
 * Drives a home screen made of a horizontal top-reviews carousel, a horizontal promotion-banner
 * carousel with a page indicator, a tabbed recommended-cars pager, and shortcut tiles that start a
 * listing search. onCreateView gets the view model and onViewCreated sets up both carousels before
 * calling viewModel.getTopReviews and getPromotionBanner. The single promotionStatus observer then
 * fills or hides each section. Every search shortcut first resets the shared SearchFilter object
 * through clearFilter, may override its location, and then posts an OpenSearchListingEvent on
 * RxBus, so whatever reacts to that event sees the reset filter.
 */
package asia.drivemate.android.screens.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.OpenSearchListingEvent
import asia.drivemate.android.events.SwitchToListCar
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseFragment
import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.home.ReviewModalDialog
import asia.drivemate.android.ui.onboarding.OnBoardingActivity
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.response.promotions.PromotionBannerResponse
import asia.drivemate.data.response.promotions.ReviewsResponse
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_promotion.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class PromotionFragment : BaseFragment(), Injectable {

    private lateinit var viewModel: PromotionViewModel
    private var compositeDisposable : CompositeDisposable? = null

    companion object {
        /**
         * The arguments Bundle is empty, so a new instance carries no parameters.
         */
        fun newInstance() : PromotionFragment {
            return PromotionFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    /**
     * The cast only holds after initializeRecyclerView has set the adapter; requireView also
     * throws if the fragment has no view yet.
     */
    private fun getAdapter() : SectionRecyclerViewAdapter {
        return requireView().rvReviews.adapter as SectionRecyclerViewAdapter
    }

    /**
     * Same precondition as getAdapter, but the adapter is set by initializePromotionRecyclerview.
     */
    private fun getPromotionAdapter() : SectionRecyclerViewAdapter {
        return requireView().rvPromotionBanner.adapter as SectionRecyclerViewAdapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The provider is scoped to this fragment, and viewModel must be assigned here because
        // onViewCreated uses it right away.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PromotionViewModel::class.java)
        return inflater.inflate(R.layout.fragment_promotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both adapters must exist before the observer below runs, since its Success branches cast
        // them through getAdapter and getPromotionAdapter.
        initializeRecyclerView()
        initializePromotionRecyclerview()
        viewModel.getTopReviews()
        viewModel.getPromotionBanner()
        requireView().vpRecommendedCars.adapter = RecommendedCarAdapter(requireContext(), childFragmentManager)
        requireView().vpRecommendedCars.swipeable = false
        // The pager's adapter is set first, so the tabs are built from that adapter's pages.
        requireView().tabRecommendedCars.setupWithViewPager(requireView().vpRecommendedCars)
        // The observer is bound to viewLifecycleOwner, so requireView inside it only runs while
        // the view exists; Error, Loading and other states leave the screen as it is.
        viewModel.promotionStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                is PromotionViewModel.Status.Error -> { }
                is PromotionViewModel.Status.Loading -> { }
                is PromotionViewModel.Status.Success -> {
                    val bundle = it.viewDataBundle
                    // A null reviews list leaves the section unchanged; an empty list hides the
                    // header, description and carousel; a non-empty list shows them and hands the
                    // items to the adapter.
                    bundle.reviews?.let {
                        if(it.isNotEmpty()) {
                            requireView().tvCustomerReviews.visibility = View.VISIBLE
                            requireView().tvCustomerDescription.visibility = View.VISIBLE
                            requireView().rvReviews.visibility = View.VISIBLE
                            getAdapter().setList(it)
                        } else {
                            requireView().tvCustomerReviews.visibility = View.GONE
                            requireView().tvCustomerDescription.visibility = View.GONE
                            requireView().rvReviews.visibility = View.GONE
                        }
                    }
                }
                is PromotionViewModel.Status.PromotionSuccess -> {
                    val bundle = it.viewDataBundle
                    // The indicator and the promotions block are shown and hidden together with
                    // the banner list, under the same null/empty rules as the reviews.
                    bundle.promotionBanner?.let {
                        if(it.isNotEmpty()) {
                            requireView().rvPromotionBanner.visibility = View.VISIBLE
                            requireView().indicatorRVPromotion.visibility = View.VISIBLE
                            requireView().promotions.visibility = View.VISIBLE
                            getPromotionAdapter().setList(it)
                        } else {
                            requireView().rvPromotionBanner.visibility = View.GONE
                            requireView().indicatorRVPromotion.visibility = View.GONE
                            requireView().promotions.visibility = View.GONE
                        }
                    }
                }
                else -> { }
            }
        })

        requireView().llCarRentals.setOnClickListener {
            // The filter is reset before the event is posted, and the string passed to
            // OpenSearchListingEvent picks the listing category.
            clearFilter()
            RxBus.get().post(OpenSearchListingEvent("Car"))
        }

        requireView().llLimoService.setOnClickListener {
            clearFilter()
            RxBus.get().post(OpenSearchListingEvent("CarWithDriver"))
        }

        requireView().llAirportTransfer.setOnClickListener {
            clearFilter()
            RxBus.get().post(OpenSearchListingEvent("AirportTransfer"))
        }

        requireView().cardBangkok.setOnClickListener {
            clearFilter()
            // clearFilter already sets Bangkok, so the location is assigned after it; swapping the
            // two lines would reset every city card back to Bangkok.
            SearchFilter.location = Location(13.7563309, 100.50176510000006, "Bangkok")
            RxBus.get().post(OpenSearchListingEvent("Car"))
        }
        requireView().cardChiangMai.setOnClickListener {
            clearFilter()
            SearchFilter.location = Location(18.7677488597, 98.9640089124, "Chiang Mai")
            RxBus.get().post(OpenSearchListingEvent("Car"))
        }
        requireView().cardKrabi.setOnClickListener {
            clearFilter()
            SearchFilter.location = Location(8.0862997, 98.90628349999997, "Krabi")
            RxBus.get().post(OpenSearchListingEvent("Car"))
        }
        requireView().cardPhuket.setOnClickListener {
            clearFilter()
            SearchFilter.location = Location(7.8804479, 98.39225039999997, "Phuket")
            RxBus.get().post(OpenSearchListingEvent("Car"))
        }
        requireView().btnListACar.setOnClickListener {
            // Signed-in users in renter mode switch to listing a car; others go to onboarding
            if (!UserInfo.accessToken.isNullOrEmpty()) {
                // A signed-in user whose mode is not RENTER gets no action from this tap; only a
                // null or empty token opens onboarding.
                if(UserInfo.applicationMode == MainActivity.ApplicationMode.RENTER.id) {
                    RxBus.get().post(SwitchToListCar(true))
                }
            } else {
                // Starts OnBoardingActivity with an empty extras array.
                AnkoInternals.internalStartActivity(requireActivity(), OnBoardingActivity::class.java, arrayOf<Pair<String, Any?>>())
            }
        }

    }

    private fun initializeRecyclerView() {
        requireView().rvReviews.apply {
            // LinearSnapHelper settles the nearest review card into place after a fling.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            LinearSnapHelper().attachToRecyclerView(this)
            adapter = SectionRecyclerViewAdapter().apply {
                // Only ReviewsResponse items are bound here, and a tap passes the tapped review to
                // this lambda.
                addSectionViewAdapter(ReviewsResponse::class, TopReviewsListAdapter(requireContext()) {
                    val modal = ReviewModalDialog()
                    val args = Bundle()
                    // Missing renter or review fields fall back to empty strings or a 0 rating, so
                    // the dialog always gets every key; for example, firstName "Ann" with a null
                    // lastName gives the name "Ann ".
                    args.putString("ARGS_REVIEW_IMAGE", it.renter?.profilePicture ?: "")
                    args.putString("ARGS_REVIEW_NAME", (it.renter?.firstName ?: "") + " " + (it.renter?.lastName ?: ""))
                    args.putInt("ARGS_REVIEW_RATING", it.renterReviews?.starRating ?: 0)
                    args.putString("ARGS_REVIEW_COMMENT", it.renterReviews?.reviewComment ?: "")
                    args.putString("ARGS_REVIEW_DATE", it.renterReviewDate ?: "")
                    args.putString("ARGS_REVIEW_MODAL_TYPE", ReviewModalDialog.ModalType.Promotion.value)
                    modal.arguments = args
                    // The dialog is shown on childFragmentManager, so it belongs to this fragment.
                    modal.show(childFragmentManager, ReviewModalDialog.javaClass.name)
                })
            }
        }
    }

    private fun initializePromotionRecyclerview() {
        requireView().rvPromotionBanner.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            LinearSnapHelper().attachToRecyclerView(this)
            adapter = SectionRecyclerViewAdapter().apply {
                addSectionViewAdapter(PromotionBannerResponse::class, PromotionBannerListAdapter(requireContext()))
            }
            // The indicator is attached after the layout manager and snap helper are in place.
            requireView().indicatorRVPromotion.attachToRecyclerView(requireView().rvPromotionBanner)
        }
    }

    /**
     * Puts every SearchFilter field used by the listing search back to a default, and is called by
     * each search shortcut before its event is posted.
     */
    private fun clearFilter() {
        SearchFilter.sortBy = 0
        SearchFilter.minPrice = 0
        SearchFilter.brand = ""
        SearchFilter.model = ""
        SearchFilter.transmission = 0
        SearchFilter.minYear = 0
        // maxYear is the current year minus 1950, so it grows each year instead of staying fixed.
        SearchFilter.maxYear = LocalDate.now().year - 1950
        SearchFilter.typeSelected.clear()
        SearchFilter.featureSelected.clear()
        SearchFilter.colorSelected.clear()
        SearchFilter.instantBooking = false
        SearchFilter.ownerSegmentation = false
        SearchFilter.maxPrice = 20000
        SearchFilter.paymentOptions = 0

        // The default location is Bangkok, and all four airport locations are cleared to null.
        SearchFilter.location = Location(13.7563309, 100.50176510000006, "Bangkok")
        SearchFilter.airportPickUpLocation = null
        SearchFilter.airportDropoffLocation = null
        SearchFilter.airportRoundPickUpLocation = null
        SearchFilter.airportRoundDropoffLocation = null


        // Pick-up is now plus noticeCar hours, minus offset hours, plus getMinutesToAdd minutes;
        // with noticeCar 2, offset 1 and 15 minutes this gives now + 1h15m.
        SearchFilter.pickUpDate = LocalDateTime.now().plusHours(SearchFilter.noticeCar).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
        // Return uses the same shift plus UserInfo.daysForCar days, so daysForCar 1 puts it about
        // one day after pickUpDate; each line calls now() and getMinutesToAdd again, so the two
        // can differ slightly.
        SearchFilter.returnDate = LocalDateTime.now().plusDays(UserInfo.daysForCar).plusHours(SearchFilter.noticeCar).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
        // The with-driver dates repeat the same pattern, using noticeCarDriver and
        // daysForCarDriver.
        SearchFilter.pickUpDateDriver = LocalDateTime.now().plusHours(SearchFilter.noticeCarDriver).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
        SearchFilter.returnDateDriver = LocalDateTime.now().plusDays(UserInfo.daysForCarDriver).plusHours(SearchFilter.noticeCarDriver).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
        // The one-way airport time uses noticeAirport, and the round-trip time on the next line is
        // the same shift one day later.
        SearchFilter.airportTimeDate = LocalDateTime.now().plusHours(SearchFilter.noticeAirport).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
        SearchFilter.airportRoundTimeDate = LocalDateTime.now().plusDays(1).plusHours(SearchFilter.noticeAirport).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd())
    }

}
