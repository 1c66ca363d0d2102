/*
 * Hosts the car check-point flow in a two-page ViewPager. onCreate reads the order IDs and flags
 * from the launching intent, hands them to CarCheckPointPagerAdapter and starts on page 0. After
 * that the page changes only through ChangePageEvent posted on RxBus. The activity registers in
 * onCreate and unregisters in onDestroy, so it handles events only between those two calls.
 */
package asia.drivemate.android.screens.carcheckpoint

import android.os.Bundle

import asia.drivemate.android.R
import asia.drivemate.android.events.ChangePageEvent
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.NonSwipeableViewPager

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe

class CarCheckPointActivity : BaseActivity() {

    companion object {
        const val EXTRA_ORDER_ID: String = "EXTRA_ORDER_ID"
        const val EXTRA_FULL_ORDER_ID = "EXTRA_FULL_ORDER_ID"
        const val EXTRA_IS_HAS_DRIVER: String = "EXTRA_IS_HAS_DRIVER"
        const val EXTRA_IS_PICKUP = "EXTRA_IS_PICKUP"
        const val EXTRA_IS_RETURN = "EXTRA_IS_RETURN"
        const val EXTRA_IS_CONFIRM_RETURN = "EXTRA_IS_CONFIRM_RETURN"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_check_point)

        RxBus.get().register(this)
        // checkNotNull throws IllegalStateException if the activity has no intent.
        val intent = checkNotNull(getIntent())
        val orderID = intent.getStringExtra(EXTRA_ORDER_ID)
        val fullOrderID = intent.getStringExtra(EXTRA_FULL_ORDER_ID)
        val hasDriver = intent.getBooleanExtra(EXTRA_IS_HAS_DRIVER, false)
        val isReturn = intent.getBooleanExtra(EXTRA_IS_RETURN, false)
        val isPickup = intent.getBooleanExtra(EXTRA_IS_PICKUP, false)
        val isConfirmReturn = intent.getBooleanExtra(EXTRA_IS_CONFIRM_RETURN, false)

        // A missing ID extra becomes an empty string; a missing boolean extra defaults to false.
        findViewById<NonSwipeableViewPager>(R.id.vpCarCheckPoint).adapter = CarCheckPointPagerAdapter(orderID
                ?: "", fullOrderID ?: "", isReturn, isPickup, hasDriver,isConfirmReturn, supportFragmentManager)
        findViewById<NonSwipeableViewPager>(R.id.vpCarCheckPoint).swipeable = false
        findViewById<NonSwipeableViewPager>(R.id.vpCarCheckPoint).currentItem = 0
    }

    @Subscribe
    fun getPagePositon(mPosition: ChangePageEvent) {
        // Jumps straight to the position carried by the event; the adapter has only pages 0 and 1.
        findViewById<NonSwipeableViewPager>(R.id.vpCarCheckPoint).currentItem = mPosition.position
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
