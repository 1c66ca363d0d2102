/*
 * Hosts an order's details and, when a chat room is given, its messages, shown as swipeable tabs.
 * The order id is required. The room id is optional, and an empty one hides the tab strip, which
 * matches the adapter's single page. Pressing back posts a refresh event on RxBus so that order
 * lists can reload.
 */
package asia.drivemate.android.screens.orderdetail

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.events.RefreshOrderListEvent
import asia.drivemate.android.ui.base.activity.BaseActivity

import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus

class OrderDetailActivity : BaseActivity(), Injectable {

    companion object {
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        // A missing or blank order id throws, so the activity fails at start instead of loading an
        // empty order.
        if (orderId == null || orderId.isBlank()) {
            throw IllegalArgumentException("orderId was not sent")
        }

        val roomId = intent.getStringExtra(EXTRA_ROOM_ID)
        // Only an empty string hides the tabs; a missing extra is null here, which leaves the tabs
        // visible even though the adapter below receives "".
        if (roomId == ""){
            findViewById<TabLayout>(R.id.tlOrderDetail).visibility = View.GONE
        }

        val pagerAdapter = OrderDetailPagerAdapter(this, supportFragmentManager, orderId, roomId ?: "")
        findViewById<ViewPager>(R.id.vpOrderDetail).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tlOrderDetail).setupWithViewPager(findViewById(R.id.vpOrderDetail))

    }

    override fun onBackPressed() {
        // The event is posted before super finishes the activity.
        RxBus.get().post(RefreshOrderListEvent())
        super.onBackPressed()
    }


}
