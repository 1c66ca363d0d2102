/*
 * Shows the pre-rental step of the booking flow. When started with an order recipe extra, it wires
 * a Continue button that forwards the recipe to BookingActivity and fills a three-step progress
 * bar. It also listens on RxBus for IncompleteBookingEvent, keeps that event's booking id in
 * bookingId, and writes it into the recipe when Continue is pressed. The activity registers with
 * RxBus in onCreate and unregisters in onDestroy, so events arrive only while it exists.
 */
package asia.drivemate.android.screens.beforeRent

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import asia.drivemate.android.R
import asia.drivemate.android.events.IncompleteBookingEvent
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.ui.views.ProcessBarView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import org.jetbrains.anko.intentFor
import java.util.ArrayList

class BeforeRentActivity : BaseActivity()
{
    // Set when an incomplete booking is reported over RxBus
    var bookingId: String? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_before_rent)
        RxBus.get().register(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.booking_trip)

        if(intent.hasExtra(EXTRA_ORDER))
        {
            val recipe = intent.getParcelableExtra<OrderRecipe>("EXTRA_ORDER")
            findViewById<Button>(R.id.btnContinue).setOnClickListener {
                // The id is read at click time, not at creation, so an event that arrives after
                // onCreate still reaches the recipe; if none has arrived, the recipe's id becomes
                // null.
                recipe!!.id = bookingId
                startActivity(intentFor<BookingActivity>().putExtra("EXTRA_ORDER", recipe))
            }


            val progressList = ArrayList<String>()
            progressList.add(getString(R.string.details))
            progressList.add(getString(R.string.payment))
            progressList.add(getString(R.string.done))

            findViewById<ProcessBarView>(R.id.progressBar).setProgress(progressList)
            findViewById<ProcessBarView>(R.id.progressBar).currentProgress = 1
            findViewById<ProcessBarView>(R.id.progressBar).currentIndex = 1
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home)
        {
            onBackPressed()
           return true
        }

        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun incompleteBooking(e: IncompleteBookingEvent)
    {
        bookingId = e.bookingId
    }



    companion object
    {
         // This is the key under which the launching intent carries the order recipe, and the same
         // key labels the recipe sent on to BookingActivity.
         var EXTRA_ORDER = "EXTRA_ORDER"
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
