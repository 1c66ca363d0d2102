package asia.drivemate.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.beforeRent.BeforeRentActivity
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment
import asia.drivemate.android.screens.orderdetail.OrderViewModel
import asia.drivemate.android.screens.orderlist.OrderListFragment
import asia.drivemate.android.screens.payment.PaymentActivity
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.home.CarListAirportTransferFragment
import asia.drivemate.android.ui.home.HomeFragment
import asia.drivemate.android.ui.home.LocationAreaModalDialog
import asia.drivemate.android.ui.home.LocationPickerModalDialog
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.picker.CalendarPickerActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonObject
import com.squareup.timessquare.CalendarPickerView
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.Store

/**
 * Airport transfer (the "Airport transfer" category): the renter searches
 * from an airport, opens the car, books and pays; the car's owner confirms and drives it, or declines it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class], qualifiers = "w360dp-h1400dp")
class AirportTransferJobsTest {
    private val store get() = AppHost.backend.store

    @Before
    fun setUp() {
        standin.Backend.reset()
        UserInfo.clear()
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
    }

    // ---- what a person sees and taps ----

    private fun View.shows(text: String) = AppHost.visibleTexts(this).any { it.contains(text) }

    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /** Taps the shown row or button whose text contains [text]: its nearest clickable ancestor. */
    private fun View.tap(text: String) {
        var v: View? = AppHost.waitFor { all().firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.contains(text) } }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun <F : Fragment> FragmentActivity.fragment(cls: Class<F>): F =
        AppHost.waitFor { supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance(cls).lastOrNull { it.view != null } }

    /** The airport transfer search of the home tab. */
    private fun airportSearch(main: MainActivity): HomeFragment {
        main.findViewById<View>(R.id.llAirportTransfer).performClick()
        return main.fragment(HomeFragment::class.java)
    }

    /** Picks [airport] of [city] in the airport list that the search panel's [field] opens. */
    private fun airport(search: HomeFragment, field: Int, city: String, airport: String) {
        search.requireView().findViewById<View>(field).performClick()
        val picker = AppHost.waitFor { search.parentFragmentManager.fragments.filterIsInstance<LocationPickerModalDialog>().firstOrNull()?.view }
        AppHost.waitFor { if (picker.shows(city)) true else null }
        if (!picker.shows(airport)) picker.tap(city)
        picker.tap(airport)
        AppHost.waitFor { search.requireView().findViewById<TextView>(field).text.toString().takeIf { it == airport } }
        AppHost.waitFor { if (search.parentFragmentManager.fragments.none { it is LocationPickerModalDialog }) true else null }
    }

    /** Types [place] in the address picker that the search panel's [field] opens and takes the place found. */
    private fun area(search: HomeFragment, field: Int, place: String) {
        search.requireView().findViewById<View>(field).performClick()
        val picker = AppHost.waitFor { search.parentFragmentManager.fragments.filterIsInstance<LocationAreaModalDialog>().firstOrNull()?.view }
        picker.findViewById<EditText>(R.id.etAddress).setText(place)
        picker.tap(place)
        AppHost.waitFor { search.requireView().findViewById<TextView>(field).text.toString().takeIf { it == place } }
        AppHost.waitFor { if (search.parentFragmentManager.fragments.none { it is LocationAreaModalDialog }) true else null }
    }

    /** Picks the day [inDays] from today in the calendar the screen opened (at the time it shows), and hands it back. */
    private fun pickDay(screen: Activity, inDays: Int) {
        val request = AppHost.waitFor { shadowOf(screen).nextStartedActivityForResult }
        shadowOf(screen).nextStartedActivity
        val picker = Robolectric.buildActivity(CalendarPickerActivity::class.java, request.intent).setup().get()
        picker.findViewById<CalendarPickerView>(R.id.calendarView).selectDate(LocalDate.now().plusDays(inDays).toDate())
        picker.findViewById<View>(R.id.btnDone).performClick()
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Searches and waits for the results: the Suvarnabhumi car, not the Chiang Mai one. */
    private fun searchFindsTheSuvarnabhumiCar(main: MainActivity, search: HomeFragment) {
        search.requireView().findViewById<View>(R.id.btnAirportSearch).performClick()
        val list = main.fragment(CarListAirportTransferFragment::class.java).requireView()
        AppHost.waitFor {
            val state = list.findViewById<EmptyView>(R.id.emptyView).state
            if (state != EmptyView.State.LOADING && list.shows("Toyota Camry 2022") && !list.shows("Honda Civic 2021")) true else null
        }
    }

    /**
     * Opens the found car, whose price is the stand-in's quotation of the trip ([price]); Rent, the rules,
     * the booking form with a message, Next; pays with the card saved earlier or by bank transfer; the trip
     * summary opens. The booking made.
     */
    private fun bookAndPay(main: MainActivity, price: String, byCard: Boolean, form: (BookingActivity) -> Unit = {}): JsonObject {
        main.window.decorView.tap("Toyota Camry 2022")
        val detail = AppHost.follow(main, CarDetailActivity::class.java)
        AppHost.waitFor { detail.findViewById<TextView>(R.id.tvPrice).text.toString().takeIf { it == price } }
        AppHost.waitFor { detail.findViewById<View>(R.id.btnRentCar).takeIf { it.isEnabled } }.performClick()
        val rules = AppHost.follow(detail, BeforeRentActivity::class.java)
        rules.findViewById<View>(R.id.btnContinue).performClick()
        val booking = AppHost.follow(rules, BookingActivity::class.java)
        AppHost.waitFor { booking.findViewById<View>(R.id.llContent).takeIf { it.isShown && booking.findViewById<EditText>(R.id.etFirstName).text.isNotEmpty() } }
        form(booking)
        booking.findViewById<EditText>(R.id.etMessage).setText("Flight TG 661, two bags")
        AppHost.settle(1)  // Next takes one tap a second
        booking.findViewById<View>(R.id.btnSubmit).performClick()
        val pay = AppHost.follow(booking, PaymentActivity::class.java)
        // The card list loads once the owner's payment modes have come.
        val cards = AppHost.waitFor { pay.findViewById<RecyclerView>(R.id.rvCard).takeIf { pay.findViewById<Button>(R.id.btnAddCreditCard).text == pay.getString(R.string.add_new_card) } }
        if (byCard) AppHost.waitFor { cards.getChildAt(0) }.performClick() else pay.findViewById<View>(R.id.mBtnPaymentBankTransfer).performClick()
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        val summary = AppHost.follow(pay, BookingSummaryActivity::class.java)
        val made = store.bookings.last()
        AppHost.waitFor { AppHost.visibleTexts(summary.window.decorView).takeIf { t -> t.any { it.contains(made["bookingId"].asString, ignoreCase = true) } } }
        return made
    }

    /** The owner of the airport cars, in host mode from the app's start, opens the order from the orders tab. */
    private fun ownerOrder(id: String): Pair<OrderDetailActivity, OrderViewModel> {
        AppHost.signIn("transfer@drivemate.example", "Transfer#2024")
        UserInfo.applicationMode = 1
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        AppHost.settle(1)
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 0
        main.fragment(OrderListFragment::class.java).requireView().tap(id)
        val detail = AppHost.follow(main, OrderDetailActivity::class.java)
        return detail to ViewModelProvider(detail.fragment(OrderDetailFragment::class.java)).get(OrderViewModel::class.java)
    }

    /** Waits until the order screen shows the order in its stored status. */
    private fun shown(vm: OrderViewModel, booking: JsonObject) = AppHost.waitFor {
        (vm.myOrderStatus.value as? OrderViewModel.Status.Success)?.takeIf { it.viewDataBundle.order?.status?.name == booking["status"].asString }
    }

    /** The owner confirms the waiting order on its screen. */
    private fun confirm(detail: OrderDetailActivity, vm: OrderViewModel, booking: JsonObject) {
        shown(vm, booking)
        AppHost.waitFor { detail.findViewById<View>(R.id.mLinearBtnConfirmOrder)?.takeIf { it.isShown } }.performClick()
        (AppHost.waitFor { ShadowDialog.getLatestDialog() as? MaterialDialog }).getActionButton(DialogAction.POSITIVE).performClick()
    }

    // ---- jobs ----

    /**
     * One way, later than the default return time: from Suvarnabhumi in three days, to Silom; the car
     * (1,500 THB a transfer and 7% VAT), two of them booked and paid by card; its owner confirms it, and on the day
     * picks the passenger up, drops off and completes it.
     */
    @Test
    fun oneWayTransferBookedPaidConfirmedAndDriven() {
        // A card the renter saved earlier.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://uat.api.example/api/payment-management/cards/create")
            .header("Authorization", "Bearer " + UserInfo.accessToken).post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                """{"tokenId": "tokn_test_saved", "_userId": "${UserInfo.memberID}"}"""))
            .build()).execute().close()
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        val search = airportSearch(main)
        airport(search, R.id.tvAirportPickupLocation, "Bangkok", "Suvarnabhumi Airport")
        area(search, R.id.tvAirportDropoffLocation, "Silom Complex")
        search.requireView().findViewById<View>(R.id.tvOneWayTripDate).performClick()
        pickDay(main, 3)
        searchFindsTheSuvarnabhumiCar(main, search)

        val booking = bookAndPay(main, "1,605", byCard = true) { form ->
            // Two cars, chosen in the form's count list: the form shows their price before Next.
            form.findViewById<View>(R.id.llNoOfCars).performClick()
            form.findViewById<View>(R.id.rvNoOfCars).tap("2")
            AppHost.waitFor<Boolean> { if (form.window.decorView.shows("3,210")) true else null }
        }
        assertEquals(listOf("AirportTransfer", "PendingConfirmation", "CreditCard", "Suvarnabhumi Airport", "Silom Complex", "1", "2"),
            listOf("rentalCategoryCode", "status").map { booking[it].asString } + booking.getAsJsonObject("paymentMode")["code"].asString +
                listOf("pickupAddress", "dropOffAddress", "pickNDropsCount", "numberOfAssets").map { booking[it].asString })
        assertTrue(booking["pickupAt"].asString.startsWith(LocalDate.now().plusDays(3).toString()))
        assertEquals(3210.0, booking.getAsJsonObject("invoice")["totalPrice"].asDouble, 0.001)

        val id = booking["bookingId"].asString
        val (detail, vm) = ownerOrder(id)
        confirm(detail, vm, booking)
        AppHost.waitFor { booking.takeIf { it["status"].asString == "Confirmed" } }

        // The day has come: the transfer is within the hour, when the owner's screen offers the pickup.
        val soon = Store.date(System.currentTimeMillis() + 3600_000L)
        booking.addProperty("pickupAt", soon); booking.addProperty("returnAt", soon)
        val (today, todayVm) = ownerOrder(id)
        for (next in listOf("PickedUp", "DroppedOff", "Completed")) {
            shown(todayVm, booking)
            AppHost.waitFor { today.findViewById<View>(R.id.mLinearBtnConfirmOrder)?.takeIf { it.isShown } }.performClick()
            AppHost.waitFor { booking.takeIf { it["status"].asString == next } }
        }
        shown(todayVm, booking)
    }

    /**
     * Round trip: from Suvarnabhumi to Silom, back from Siam Paragon to Suvarnabhumi the next day;
     * two transfers priced, the return leg in the booking form, booked and paid by bank transfer; the owner confirms it.
     */
    @Test
    fun roundTripTransferBookedPaidAndConfirmed() {
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        val search = airportSearch(main)
        search.requireView().findViewById<View>(R.id.rbRoundTrip).performClick()
        airport(search, R.id.tvAirportPickupLocation, "Bangkok", "Suvarnabhumi Airport")
        area(search, R.id.tvAirportDropoffLocation, "Silom Complex")
        // Typed in, then closed before the places found come back: the picker still opens again.
        search.requireView().findViewById<View>(R.id.tvAirportRoundPickupLocation).performClick()
        val closed = AppHost.waitFor { search.parentFragmentManager.fragments.filterIsInstance<LocationAreaModalDialog>().firstOrNull { it.view != null } }
        closed.requireView().findViewById<EditText>(R.id.etAddress).setText("Siam")
        closed.dismiss()
        search.parentFragmentManager.executePendingTransactions()
        area(search, R.id.tvAirportRoundPickupLocation, "Siam Paragon")
        airport(search, R.id.tvAirportRoundDropoffLocation, "Bangkok", "Suvarnabhumi Airport")
        searchFindsTheSuvarnabhumiCar(main, search)

        val booking = bookAndPay(main, "3,210", byCard = false) { form ->
            assertTrue(form.findViewById<CheckBox>(R.id.cbAirportRoundTrip).isChecked)
            assertEquals("Siam Paragon", form.findViewById<TextView>(R.id.mTvPickupLocationValue).text.toString())
        }
        assertEquals(listOf("Cash", "2", "Siam Paragon", "Suvarnabhumi Airport"), listOf(booking.getAsJsonObject("paymentMode")["code"].asString) +
            listOf("pickNDropsCount", "returnPickupAddress", "returnDropOffAddress").map { booking[it].asString })
        assertEquals(3210.0, booking.getAsJsonObject("invoice")["totalPrice"].asDouble, 0.001)

        val (detail, vm) = ownerOrder(booking["bookingId"].asString)
        confirm(detail, vm, booking)
        // Paid by bank transfer: confirmed, the renter's transfer is awaited.
        AppHost.waitFor { booking.takeIf { it["status"].asString == "PendingPayment" } }
        shown(vm, booking)
    }
}
