/*
 * Runs a five-step flow that creates or edits a car. Each step is a page that shows its own
 * fragment inside one container. currentProgress records the furthest step reached, and the
 * currentPage setter refuses any page beyond it. Every page change, whether from Next, Back or a
 * tap on the progress bar, goes through that setter, which then calls changeTo to set the title,
 * swap the fragment and move the progress bar. Moving past the last step opens
 * CarListingSummaryActivity for the current carId.
 */
package asia.drivemate.android.screens.editcar

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import asia.drivemate.android.R
import asia.drivemate.android.extensions.replaceFragment
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment
import asia.drivemate.android.screens.editcar.location.CarLocationFragment
import asia.drivemate.android.screens.editcar.owneridentity.CorporateIdentityFragment
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo
import kotlinx.android.synthetic.main.activity_create_car_flow.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class CarInfoHostActivity : BaseActivity(), OnChangePageListener {

    companion object {
        const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
        const val EXTRA_PAGE = "EXTRA_PAGE"
        const val EXTRA_WITH_DRIVER = "EXTRA_WITH_DRIVER"
        const val EXTRA_IS_CREATE_CAR = "EXTRA_IS_CREATE_CAR"
    }

    private var isCreateCarFlow: Boolean = false

    private var isWithDriver: Boolean = false

    enum class Page(val page: Int) {
        Detail(1),
        Photos(2),
        Pricing(3),
        Location(4),
        Identity(5);

        companion object {
            /**
             * Maps a step number to its page, so any number outside 1–5, such as 0 or 7, falls
             * back to Detail.
             */
            fun from(pageNumber: Int): Page {
                return when (pageNumber) {
                    Detail.page -> Detail
                    Photos.page -> Photos
                    Pricing.page -> Pricing
                    Location.page -> Location
                    Identity.page -> Identity
                    else -> Detail
                }
            }
        }
    }

    /**
     * Back moves through the steps rather than leaving the screen at once, as handled in
     * changeToPreviousPage.
     */
    override fun onBackPressed() {
        changeToPreviousPage()
    }


    // Only pages up to the reached progress can be shown; the same page is shown again only on first load
    private var currentPage: Page = Page.Detail
        set(value) {
            // isFirstLoad lets the first Detail page render even though currentPage already starts
            // as Detail. After that, asking for the page already shown does nothing, and so does
            // asking for a page above currentProgress, such as tapping step 4 while progress is 2.
            if (value.page <= currentProgress && (isFirstLoad || value != currentPage)) {
                changeTo(value)
                field = value
                this.isFirstLoad = false
            }
        }

    /**
     * The highest step number reached; only onCreate and changeToNextPage set it, and
     * changeToNextPage only ever raises it.
     */
    private var currentProgress = 1

    private var carId: String = ""

    private var isFirstLoad = true

    /**
     * carId is read when changeTo builds a fragment, so a new id reaches only the pages opened
     * after this call.
     */
    override fun changeCar(id: String) {
        this.carId = id
    }

    override fun changeToNextPage() {
        val pageNumber = currentPage.page + 1
        // Progress never drops: stepping forward from page 3 with progress 3 raises it to 4, while
        // stepping from 2 with progress 4 leaves it at 4.
        if (pageNumber > currentProgress) {
            progressBar.currentProgress = pageNumber
            currentProgress = pageNumber
        }
        // Leaving Identity gives 6, which opens the summary; currentPage stays Identity because
        // Page.from is not reached.
        if (pageNumber > 5) {
            startActivity<CarListingSummaryActivity>(
                    CarListingSummaryActivity.EXTRA_CAR_ID to carId)
        } else {
            currentPage = Page.from(pageNumber)
        }
    }

    private fun changeToPreviousPage() {
        val pageNumber = currentPage.page - 1

        // Outside the create flow, Back closes the activity from any page.
        if(isCreateCarFlow) {
            if (pageNumber <=0) {
                // On the first page, a known car id sends the user to MainActivity with CLEAR_TOP;
                // with no id, the activity just closes.
                if(carId!="") {
                    val intent = intentFor<MainActivity>("EXTRA_PAGE" to 0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } else
                    super.onBackPressed()
            } else {
                currentPage = Page.from(pageNumber)
            }
        } else
            super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_car_flow)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra(EXTRA_CAR_ID)) {
            carId = intent.getStringExtra(EXTRA_CAR_ID) ?: ""
        }
        isWithDriver = intent.getBooleanExtra(EXTRA_WITH_DRIVER, false)
        isCreateCarFlow = intent.getBooleanExtra(EXTRA_IS_CREATE_CAR, false)


        val page = Page.from(intent.getIntExtra(EXTRA_PAGE, 1))
        // Progress must be set before currentPage, or the setter would refuse a starting page
        // above 1; starting at page 3 unlocks steps 1–3.
        currentProgress = page.page
        currentPage = page

        if(isCreateCarFlow) {
            progressBar.totalProgress = 5
            progressBar.visibility = View.VISIBLE
            progressBar.showNumberIndicator = true
            progressBar.isIndicatorClickable = true
            progressBar.isNumberMode = true
        }

        // Step taps go through the currentPage setter, so the same progress limit applies to them.
        progressBar.onStepClick = { i->
            currentPage = Page.from(i)
        }

    }

    private fun changeTo(page: Page) {
        supportActionBar?.let {
            val pageString = when (page) {
                Page.Detail -> R.string.details
                Page.Photos -> R.string.photos
                Page.Pricing -> R.string.pricing
                Page.Location -> R.string.location
                Page.Identity -> R.string.identity
            }
            it.title = getString(pageString)
         }


        val nextFragment = when (page) {
            Page.Detail -> CarDetailsFragment.newInstance(carId, isWithDriver, isCreateCarFlow)
            Page.Photos -> CarPhotosFragment.newInstance(carId, isCreateCarFlow)
            Page.Pricing -> CarPricingFragment.newInstance(carId, isCreateCarFlow)
            Page.Location -> CarLocationFragment.newInstance(carId, isCreateCarFlow)
            // The fragment type follows UserInfo.userType, and the cast gives both branches the
            // common Fragment type.
            Page.Identity -> {
                (if( UserInfo.userType == "Corporate" )
                    CorporateIdentityFragment.newInstance(carId)
                else
                    OwnerIdentityFragment.newInstance(carId)) as Fragment
            }
        }
        // Every page change builds a new fragment from the current carId and flags.
        replaceFragment(nextFragment, R.id.curr_inner_fragment)

        progressBar.currentIndex = page.page
    }


}
