/*
 * Hosts car detail screens in one frame and chooses the fragment from the launching intent, both
 * on first creation and on each new intent. A car passed as an extra selects either the
 * airport-transfer fragment or the regular detail fragment. A URI selects the regular detail
 * fragment for a car id taken from its path.
 */
package asia.drivemate.android.ui.cardetails

import android.content.Intent
import android.os.Bundle

import asia.drivemate.android.R
import asia.drivemate.android.extensions.replaceFragment
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.ui.base.activity.BaseActivity

class CarDetailActivity : BaseActivity() {

    companion object {
        const val EXTRA_CAR = "EXTRA_CAR"
        const val EXTRA_PAGE_COUNT = "EXTRA_PAGE_COUNT"
        const val EXTRA_ASSET_LAT = "EXTRA_ASSET_LAT"
        const val EXTRA_ASSET_LONG = "EXTRA_ASSET_LONG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_detail)
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent!!)
    }

    private fun handleIntent(intent: Intent) {
        // Not called for a restored activity, so its restored fragment is kept rather than
        // replaced.
        if (intent.hasExtra(EXTRA_CAR)) {
            val car = intent.getParcelableExtra<AssetMini>(EXTRA_CAR)
            val pageCount = intent.getIntExtra(EXTRA_PAGE_COUNT, 0)
            val assetLat = intent.getDoubleExtra(EXTRA_ASSET_LAT, 0.0)
            val assetLong = intent.getDoubleExtra(EXTRA_ASSET_LONG, 0.0)
            car?.run {
                // An exact, case-sensitive match on the booking category decides the fragment, and
                // the airport fragment gets no coordinates.
                if (bookingCategoryId == "AirportTransfer") {
                    replaceFragment(context = this@CarDetailActivity, targetFragment = CarDetailAirportTransferFragment.newInstance(car = car, pageCount = pageCount), frameId = R.id.mainFrameLayout)
                } else {
                    replaceFragment(context = this@CarDetailActivity,
                            targetFragment = CarDetailFragment.newInstance(car = car, pageCount = pageCount, assetLat = assetLat, assetLong = assetLong),
                            frameId = R.id.mainFrameLayout)
                }
            }
        }
        // Runs independently of the extra branch, so an intent carrying both a car extra and a URI
        // replaces the fragment twice, and the URI's fragment ends up shown.
        intent.data?.run {
            val carPath = pathSegments.getOrNull(1).orEmpty()
            if (carPath.isNotEmpty()) {
                // The id is the last dash-separated part of the second path segment without its
                // first three characters and its last character. For example, abc1234z gives 1234.
                // A part shorter than four characters ends the block with no fragment.
                val carId = carPath.split("-").last().run {
                    if (length < 4) return@run null
                    return@run this.substring(3, length - 1)
                } ?: return@run
                // Only the id comes from the URI; every other car field is a fixed value, and the
                // page count and coordinates are zero.
                replaceFragment(context = this@CarDetailActivity,
                        targetFragment = CarDetailFragment.newInstance(car = AssetMini(carId,
                                "ownerId",
                                "Owner",
                                "",
                                "Other",
                                "Other",
                                "local",
                                "local",
                                2018,
                                0.0,
                                null,
                                0.0f,
                                0.0,
                                true,
                                "",
                                "",
                                0.0
                        )
                        , pageCount = 0, assetLat = 0.0, assetLong = 0.0),
                        frameId = R.id.mainFrameLayout)
            }
        }
    }
}
