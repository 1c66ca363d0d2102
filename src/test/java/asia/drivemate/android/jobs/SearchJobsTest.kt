/*
 * Drives the app's find-a-car flows end to end under Robolectric, against data held in
 * AppHost.backend's store, which each test resets and then edits (extra cars, bookings, a longer
 * review) to set up its case. Shared helpers read the visible text of a view tree, tap the control
 * around a label, find fragments once their views exist, wait for a result list to finish loading,
 * complete the calendar picker, and compute the expected quote by posting to a billing quotation
 * URL. Each test follows the order a person would: open the main screen, press an entry button,
 * wait for results, then open detail, filter, map or booking screens. AppHost.waitFor is used
 * between steps because loads answer asynchronously. SearchFilter is global and outlives a test,
 * so reset() clears it and sets fresh dates before each one.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.beforeRent.BeforeRentActivity
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.screens.payment.PaymentActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.chatroom.ChatRoomActivity
import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.cardetails.pickupandreturn.PickupAndReturnActivity
import asia.drivemate.android.ui.filter.FilterFragment
import asia.drivemate.android.ui.home.CarListFragment
import asia.drivemate.android.ui.home.HomeFragment
import asia.drivemate.android.ui.home.LocationPickerModalDialog
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.home.ReviewModalDialog
import asia.drivemate.android.ui.map.MapViewContract
import asia.drivemate.android.ui.map.MapViewModalDialog
import asia.drivemate.android.ui.map.MapViewPresenter
import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.onboarding.OnBoardingActivity
import asia.drivemate.android.ui.picker.CalendarPickerActivity
import asia.drivemate.android.ui.profile.ProfileActivity
import asia.drivemate.android.ui.register.GuestSignupDialogFragment
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.SearchFilter
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hwangjr.rxbus.RxBus
import com.squareup.timessquare.CalendarPickerView
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.Store
import java.lang.reflect.Proxy
import kotlin.math.roundToLong

/**
 * Find-a-car jobs, driven through the app against the backend stand-in, on a
 * tall phone so that a result list shows several cars at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class], qualifiers = "w360dp-h1400dp")
class SearchJobsTest {
    /**
     * A getter, not a stored value, so every use reads the store the backend holds at that moment
     * rather than one captured when the test object was made.
     */
    private val store get() = AppHost.backend.store
    /**
     * Car ids as the store knows them; they are passed as _assetId to booking() and quote(), and
     * the two names fit the cars tapped by their shown names.
     */
    private val yaris = "6100000000000000000000c1"
    private val camry = "6100000000000000000000c3"
    /**
     * Written as _ownerId of every booking made by booking(), and expected as the user id extra
     * when the detail screen opens the owner's profile.
     */
    private val owner = "5f0000000000000000000002"

    @Before
    fun reset() {
        // The read's result is unused; it is evaluated only for what its getter does, before the
        // backend is reset.
        AppHost.backend
        standin.Backend.reset()
        asia.drivemate.android.utils.UserInfo.clear()
        SearchFilter.clearFilter()
        // Self-drive trip: pick-up a day from now and return three days after it. If now is day 0
        // at 10:00, the trip runs from day 1 at 10:00 to day 4 at 10:00.
        SearchFilter.pickUpDate = LocalDateTime.now().plusDays(1)
        // Derived from pickUpDate, so it must be set after the line above.
        SearchFilter.returnDate = SearchFilter.pickUpDate.plusDays(3)
        // The driver service keeps its own pair of dates, one day long by default.
        SearchFilter.pickUpDateDriver = LocalDateTime.now().plusDays(1)
        SearchFilter.returnDateDriver = SearchFilter.pickUpDateDriver.plusDays(1)
    }

    // ---- what a person sees and taps ----

    private fun View.texts() = AppHost.visibleTexts(this)
    /**
     * A substring match, so "Silom Complex" is found inside "Silom Complex (1.92 km)".
     */
    private fun View.shows(text: String) = texts().any { it.contains(text) }
    /**
     * Gives AppHost.waitFor null while the text is absent and true once it shows, which ends the
     * wait.
     */
    private fun View.waitShows(text: String) = AppHost.waitFor { if (shows(text)) true else null }

    /** Taps the shown row or button holding [text]: its nearest clickable ancestor, or the check box in it. */
    private fun View.tap(text: String) {
        // The label must be shown and its trimmed text must equal text exactly; the first one in
        // pre-order wins.
        val label = AppHost.waitFor { all().firstOrNull { it is TextView && it.isShown && it.text.toString().trim() == text } }
        var v: View? = label
        while (v != null) {
            // Walks from the label up through its parents: the first one with a click listener is
            // clicked.
            if (v.hasOnClickListeners()) { v.performClick(); return }
            (v as? ViewGroup)?.all()?.firstOrNull { it is CompoundButton }?.let { it.performClick(); return }
            // Otherwise, any compound button anywhere inside that group is clicked, so a check box
            // row whose label has no listener is toggled.
            v = v.parent as? View
        }
        // Reached only when the walk passes the root without finding a listener or a compound
        // button.
        error("nothing to tap at $text")
    }

    /**
     * Lazy pre-order walk: the view itself, then each child's subtree in child order.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /**
     * Launches the app and follows its start-up screens until the main screen is shown.
     */
    private fun mainScreen(): MainActivity = AppHost.follow(AppHost.launch(), MainActivity::class.java)

    /** Taps an entry button of the home tab and waits for its search screen. */
    private fun search(main: MainActivity, button: Int): HomeFragment {
        // The entry buttons on the main screen open the search tab; the wait below ends when a
        // HomeFragment has a view.
        main.findViewById<View>(button).performClick()
        return main.fragment(HomeFragment::class.java)
    }

    /**
     * Searches the activity's fragments and one level of their child fragments, keeping the last
     * match in that order that already has a view; fragments nested deeper are not found.
     */
    private fun <F : Fragment> FragmentActivity.fragment(cls: Class<F>): F =
        AppHost.waitFor { supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance(cls).lastOrNull { it.view != null } }

    /** The result list, once its (re)load has answered. */
    private fun results(main: MainActivity): RecyclerView {
        // requireView() throws if the fragment's view is gone, but fragment() only returns one
        // whose view exists.
        val view = main.fragment(CarListFragment::class.java).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvCars)
        AppHost.waitFor {
            val state = view.findViewById<EmptyView>(R.id.emptyView).state
            // An EMPTY state ends the wait at once; any other state ends it only when it is not
            // LOADING and the list has no pending layout, so the rows reflect the answer.
            if (state == EmptyView.State.EMPTY || state != EmptyView.State.LOADING && !list.isLayoutRequested) true else null
        }
        return list
    }

    /**
     * The owner's name is waited for on the detail screen as the sign that the car has loaded.
     */
    private fun carDetail(main: MainActivity, name: String, owner: String = "Somchai Wongsa"): CarDetailActivity {
        main.window.decorView.tap(name)
        val detail = AppHost.follow(main, CarDetailActivity::class.java)
        detail.window.decorView.waitShows(owner)
        return detail
    }

    /** Picks the days [from] and [from] + [days] (from today) in the calendar the screen opened, and hands the result back. */
    private fun pickDates(screen: Activity, from: Int, days: Int) {
        // The screen is expected to have started the calendar for a result before this is called.
        val request = AppHost.waitFor { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(CalendarPickerActivity::class.java.name, request.intent.component!!.className)
        // Taking the start from the plain list too keeps later nextStartedActivity reads, such as
        // the profile and chat checks, from getting this calendar intent.
        shadowOf(screen).nextStartedActivity // the same start, also kept among the plain ones
        // The picker is built with the very intent the screen sent, so it sees whatever range or
        // extras the screen put there.
        val picker = Robolectric.buildActivity(CalendarPickerActivity::class.java, request.intent).setup().get()
        val calendar = picker.findViewById<CalendarPickerView>(R.id.calendarView)
        // Two taps give a range. pickDates(main, 9, 4) picks day 9 and day 13 from today, which
        // the search test then reads back from SearchFilter.
        calendar.selectDate(LocalDate.now().plusDays(from).toDate())
        calendar.selectDate(LocalDate.now().plusDays(from + days).toDate())
        picker.findViewById<View>(R.id.btnDone).performClick()
        // Done must have finished the picker, so its result code and intent are set before they
        // are handed on.
        assertTrue(picker.isFinishing)
        // Delivers the picker's result to the screen as the system would, with the original
        // request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The stand-in's quotation total for the trip (what the car screen must show). */
    private fun quote(carId: String, start: LocalDateTime, end: LocalDateTime): String {
        val body = JsonObject().apply {
            addProperty("_assetId", carId)
            // The local time is written with a literal Z and no zone conversion; the same format
            // is used for both ends.
            addProperty("startDate", start.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
            addProperty("endDate", end.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        }
        val call = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://uat.api.example/api/billing/tripquotation")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build())
        // Reads totalPrice as a double, and fails if the response has no body.
        val total = JsonParser.parseString(call.execute().body()!!.string()).asJsonObject.get("totalPrice").asDouble
        // Rounds to whole baht and groups thousands in the default locale: 4567.5 gives "THB 4,568
        // total".
        return "THB ${String.format("%,d", total.roundToLong())} total"
    }

    /**
     * Adds a Confirmed booking for carId between the two times, renting to a fixed renter from
     * owner, so searches and the detail screen treat those days as taken.
     */
    private fun booking(carId: String, from: LocalDateTime, to: LocalDateTime) = store.bookings.add(JsonObject().apply {
        // A fresh id each call; bookingId is "bk99" followed by the first six characters of
        // another fresh id.
        addProperty("_id", Store.id()); addProperty("bookingId", "bk99" + Store.id().take(6)); addProperty("_assetId", carId)
        addProperty("_renterId", "5f0000000000000000000001"); addProperty("_ownerId", owner); addProperty("status", "Confirmed")
        // Store.date is given epoch milliseconds of the local times.
        addProperty("pickupAt", Store.date(from.toDate().time)); addProperty("returnAt", Store.date(to.toDate().time))
    })

    // ---- jobs ----

    /** The home tab shows the stand-in's banners, reviews and recommended cars; they lead on. */
    @Test
    fun homeTabShowsPromotionsAndLeadsToSearchAndCar() {
        // A comment long enough to be cut short on the home tab, so its Read more link appears;
        // the assertion below only needs its first sentence.
        store.reviews[0].addProperty("reviewComment", "Spotless car and an easy handover at Siam. The owner showed me every switch and the tank was full.")
        val main = mainScreen()
        val home = main.window.decorView
        home.waitShows("Toyota Yaris 2019")
        assertTrue(home.shows("Spotless car and an easy handover at Siam."))
        // A long review reads on in a dialog, under the renter's full name.
        main.findViewById<RecyclerView>(R.id.rvReviews).findViewById<View>(R.id.tvReadMore).performClick()
        // The review dialog is found among the activity's fragments once its view exists.
        val review = main.fragment(ReviewModalDialog::class.java).requireView()
        assertEquals("Ploy Srisuk", review.findViewById<TextView>(R.id.tvReviewerName).text.toString())
        // The expired banner is left out.
        assertEquals(2, main.findViewById<RecyclerView>(R.id.rvPromotionBanner).adapter!!.itemCount)

        // Opening the car from its card on the home tab.
        val detail = carDetail(main, "Toyota Yaris 2019")
        assertTrue(detail.window.decorView.shows("Toyota Yaris 2019"))

        // The driver-service entry: its results hold the driver car but not the self-drive one.
        main.findViewById<View>(R.id.llLimoService).performClick()
        val list = results(main)
        list.waitShows("Toyota Camry 2020")
        assertFalse(list.shows("Toyota Yaris 2019"))
    }

    /** A place from the picker and dates from the calendar give the cars found there, page by page. */
    @Test
    fun searchByPlaceAndDatesListsTheFoundCarsPageByPage() {
        // Eleven more cars parked at Don Mueang, so the results (with the shop's car) take two pages of ten.
        repeat(11) { store.cars.add(store.cars[1].deepCopy().apply { addProperty("_id", Store.id()) }) }
        // With eleven copies of the second stored car, each under a new id, the Bangkok airport
        // search holds enough cars for a second page.
        val main = mainScreen()
        val search = search(main, R.id.llCarRentals)
        search.requireView().findViewById<View>(R.id.tvPickupLocation).performClick()
        // The location picker is a dialog added to the search fragment's child manager under its
        // class name as tag.
        val picker = AppHost.waitFor { search.childFragmentManager.findFragmentByTag(LocationPickerModalDialog::class.java.name)?.view }
        picker.waitShows("Chiang Mai")
        assertFalse(picker.shows("Hua Hin"))
        // The city is tapped first; the airport row is then tapped inside it.
        picker.tap("Bangkok")
        picker.tap("Don Mueang Airport")
        assertEquals("Don Mueang Airport", search.requireView().findViewById<TextView>(R.id.tvPickupLocation).text.toString())

        // The Yaris is booked from day 10 to day 12 of the chosen days.
        booking(yaris, LocalDateTime.now().plusDays(10), LocalDateTime.now().plusDays(12))
        search.requireView().findViewById<View>(R.id.tvTripDates).performClick()
        pickDates(main, 9, 4)
        assertEquals(LocalDate.now().plusDays(9), SearchFilter.pickUpDate.toLocalDate())
        assertEquals(LocalDate.now().plusDays(13), SearchFilter.returnDate.toLocalDate())
        search.requireView().findViewById<View>(R.id.btnSearch).performClick()

        // Page 1: ten cars and the row that asks for the next page; page 2: the last three.
        val list = results(main)
        // 11 rows: ten cars and the next-page row.
        AppHost.waitFor { if (list.adapter!!.itemCount == 11) true else null }
        // Position 10 is that next-page row; bringing it into view is what the test relies on to
        // request page two, after which the count grows from 11 to 13.
        list.scrollToPosition(10)
        AppHost.waitFor { if (list.adapter!!.itemCount == 13) true else null }
        list.waitShows("Honda Civic 2021")
        assertFalse(list.shows("Toyota Yaris 2019"))
    }

    /**
     * Robolectric has no Google map (the map screen shows the Play services notice), so no
     * marker can be drawn or tapped: here the map screen's search gives the cars, and its card list,
     * filled as a marker tap fills it, opens the car.
     */
    @Test
    fun mapSearchGivesCarCardsThatOpenTheCar() {
        val main = mainScreen()
        val search = search(main, R.id.llCarRentals)
        // The first search must have answered before the map is opened.
        results(main)
        search.requireView().findViewById<View>(R.id.tvLocation).performClick()
        search.requireView().findViewById<View>(R.id.tvMap).performClick()
        // The map sheet is a dialog among the search fragment's child fragments; the first with a
        // view is used.
        val sheet = AppHost.waitFor { search.childFragmentManager.fragments.filterIsInstance<MapViewModalDialog>().firstOrNull { it.view != null } }
        val map = sheet.requireView()
        val found = ArrayList<Asset>()
        // A dynamic proxy stands in for the map view: every method returns null, and only
        // loadCarListSuccess records its list.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapViewContract.View::class.java)) { _, m, args ->
            @Suppress("UNCHECKED_CAST")
            if (m.name == "loadCarListSuccess") found.addAll(args[0] as List<Asset>)
            null
        } as MapViewContract.View
        // A separate presenter with its own category, attached to the proxy and asked for cars
        // with the argument 10.0; its answer lands in found.
        MapViewPresenter().apply { setRentCategory("Car"); attachView(view); loadCarList(10.0) }
        // Waits until the presenter's answer has added at least one car.
        AppHost.waitFor { found.takeIf { it.isNotEmpty() } }
        // The order of cars in the answer is part of what is checked.
        assertEquals(listOf("Toyota Yaris", "Honda Civic", "Honda City"), found.map { "${it.makeName} ${it.assetModelName}" })
        (map.findViewById<RecyclerView>(R.id.rvCarCard).adapter as SectionRecyclerViewAdapter).setList(found)
        map.tap("Honda Civic 2021")
        // The detail screen is started from the main activity's context, so its start is read
        // there.
        assertEquals(CarDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Cancelling the dialog and waiting for its view to go leaves no sheet behind for later
        // steps.
        sheet.requireDialog().cancel()
        AppHost.waitFor { if (sheet.view == null) true else null }
    }

    /** Makes and models from the stand-in, the lookups as tiles; saving narrows the results. */
    @Test
    fun filterByMakeAndModelNarrowsTheResults() {
        val main = mainScreen()
        val search = search(main, R.id.llCarRentals)
        results(main).waitShows("Honda Civic 2021")
        search.requireView().findViewById<View>(R.id.ivFilter).performClick()
        // The first FilterFragment with a view in the search fragment's child manager.
        val filter = AppHost.waitFor { search.childFragmentManager.fragments.filterIsInstance<FilterFragment>().firstOrNull()?.view }
        filter.waitShows("Hatchback")
        assertTrue(filter.shows("Sedan") && filter.shows("Silver") && filter.shows("Bluetooth"))
        // Waits for the three makes to arrive before the make list is opened, so the list is
        // complete when it is shown.
        AppHost.waitFor { if (SearchFilter.brandItems.size == 3) true else null }
        filter.findViewById<View>(R.id.llBrand).performClick()
        filter.tap("Toyota")
        // Models are loaded for the tapped make; both models of that make must show.
        filter.waitShows("Yaris")
        assertTrue(filter.shows("Camry"))
        filter.tap("Yaris")
        // An emptied year is refused, not parsed.
        val fromYear = filter.findViewById<EditText>(R.id.etFromYear)
        // The year is kept so it can be restored after the empty value is refused.
        val year = fromYear.text.toString()
        fromYear.setText("")
        filter.findViewById<View>(R.id.tvDone).performClick()
        assertEquals("Invalid Year", ShadowToast.getTextOfLatestToast())
        fromYear.setText(year)
        // The second Done, with the year back, saves the filter and reloads the results.
        filter.findViewById<View>(R.id.tvDone).performClick()

        val list = results(main)
        list.waitShows("Toyota Yaris 2019")
        assertFalse(list.shows("Honda Civic 2021"))
    }

    /** The car detail and the quote for a changed date range: the car, its quote, owner, chat and Rent as a member. */
    @Test
    fun carDetailQuotesChangedDatesAndLeadsToOwnerChatAndRent() {
        // Signed in, so the detail screen offers renting as a member rather than the guest paths.
        AppHost.signIn("renter@drivemate.example", "Renter#2024")
        val main = mainScreen()
        val detail = carDetail(main, "Toyota Yaris 2019")
        val screen = detail.window.decorView
        // The review count is waited for before the rest of the screen is checked.
        screen.waitShows("1 review")
        assertTrue(screen.shows("Bluetooth") && screen.shows("Siam"))
        // The default trip dates from reset() must give the same total as the quotation endpoint.
        screen.waitShows(quote(yaris, SearchFilter.pickUpDate, SearchFilter.returnDate))

        // A range over a booked day can't be had; a free one is quoted again.
        booking(yaris, LocalDateTime.now().plusDays(21), LocalDateTime.now().plusDays(22))
        detail.findViewById<View>(R.id.tvChangeTripDate).performClick()
        pickDates(detail, 20, 4)
        // The trip date badge appears for the range that overlaps a booking, and Rent is then
        // disabled.
        AppHost.waitFor { detail.findViewById<View>(R.id.tvTripDateBadge).takeIf { it.isShown } }
        assertFalse(detail.findViewById<View>(R.id.btnRentCar).isEnabled)
        detail.findViewById<View>(R.id.tvChangeTripDate).performClick()
        // Days 30 to 36 are free; the new quote is checked below, and the return date is day 36.
        pickDates(detail, 30, 6)
        screen.waitShows(quote(yaris, SearchFilter.pickUpDate, SearchFilter.returnDate))
        assertEquals(LocalDate.now().plusDays(36), SearchFilter.returnDate.toLocalDate())

        detail.findViewById<View>(R.id.tvViewMoreDetail).performClick()
        // The profile start is recorded on the detail activity, with the owner's id as an extra.
        val profile = shadowOf(detail).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(owner, profile.getStringExtra("EXTRA_USER_ID"))
        detail.findViewById<View>(R.id.btnContactOwner).performClick()
        // Waited for, since the chat room is started only after the room id is known.
        val chat = AppHost.waitFor { shadowOf(detail).nextStartedActivity }
        assertEquals(ChatRoomActivity::class.java.name, chat.component!!.className)
        assertEquals("OPN_24000001", chat.getStringExtra("EXTRA_ROOM_ID"))

        // Rent is enabled again for the free range chosen above.
        assertTrue(detail.findViewById<View>(R.id.btnRentCar).isEnabled)
        detail.findViewById<View>(R.id.btnRentCar).performClick()
        assertEquals(BeforeRentActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** The delivery fee from distance: an address beyond the car's range is refused, one within it costs the fee. */
    @Test
    fun deliveryAddressIsPricedByItsDistanceFromTheCar() {
        val main = mainScreen()
        val detail = carDetail(main, "Toyota Yaris 2019")
        // Opens the pick-up and return screen for a result.
        detail.findViewById<View>(R.id.tvChange).performClick()
        val request = AppHost.waitFor { shadowOf(detail).nextStartedActivityForResult }
        // The screen is built with the request intent so it gets the car's delivery data.
        val pickup = Robolectric.buildActivity(PickupAndReturnActivity::class.java, request.intent).setup().get()
        val rows = pickup.window.decorView
        // The fee row is waited for as the sign that the screen has loaded.
        rows.waitShows("300.00 THB")
        assertTrue(rows.shows("Suvarnabhumi Airport") && !rows.shows("Don Mueang Airport"))

        // Taps the address row, then types place into the places activity, picks its first
        // suggestion and returns its result to the pick-up screen.
        fun deliverTo(place: String) {
            rows.tap("Enter a delivery address")
            val places = AppHost.waitFor { shadowOf(pickup).nextStartedActivityForResult }
            val autocomplete = Robolectric.buildActivity(AutocompleteActivity::class.java, places.intent).setup().get()
            autocomplete.window.decorView.all().filterIsInstance<EditText>().first().setText(place)
            val list = autocomplete.window.decorView.all().filterIsInstance<ListView>().first()
            list.performItemClick(null, 0, 0)
            shadowOf(pickup).receiveResult(places.intent, shadowOf(autocomplete).resultCode, shadowOf(autocomplete).resultIntent)
        }
        // The toast count before the attempt, so a new toast can be told apart from older ones.
        val toasts = ShadowToast.shownToastCount()
        deliverTo("Don Mueang International")
        AppHost.waitFor { if (ShadowToast.shownToastCount() > toasts) true else null }
        // The refusal names the car's range limit.
        assertEquals("This address is too far from the car (max 10 km).", ShadowToast.getTextOfLatestToast())

        deliverTo("Silom Complex")
        // The accepted address shows with its distance from the car.
        rows.waitShows("Silom Complex (1.92 km)")
        // The back icon must finish the screen with the chosen address as its result.
        pickup.findViewById<View>(R.id.ivBackIcon).performClick()
        assertTrue(pickup.isFinishing)
        // Hands that result to the detail screen, which then shows the address with its distance.
        shadowOf(detail).receiveResult(request.intent, shadowOf(pickup).resultCode, shadowOf(pickup).resultIntent)
        detail.window.decorView.waitShows("Silom Complex (1.92 km)")
    }

    // ---- rules ----

    /** The category and the dates of SearchFilter decide what is found; stale dates move to the earliest allowed. */
    @Test
    fun searchFilterDatesAndCategoryDecideWhatIsFound() {
        // A driver pick-up date already past, to show it is moved forward when the search opens.
        SearchFilter.pickUpDateDriver = LocalDateTime.now().minusDays(1)
        val main = mainScreen()
        val search = search(main, R.id.llLimoService)
        // Earliest allowed pick-up: now plus noticeCarDriver hours, minus offset hours, with
        // seconds cut. With a notice of 24, an offset of 7 and a time of 10:30:45, it is 03:30:00
        // the next day.
        val earliest = LocalDateTime.now().plusHours(SearchFilter.noticeCarDriver).minusHours(SearchFilter.offset).withSecondOfMinute(0)
        assertFalse(SearchFilter.pickUpDateDriver.isBefore(earliest))
        // The return date follows the moved pick-up by one day.
        assertEquals(SearchFilter.pickUpDateDriver.plusDays(1).toLocalDate(), SearchFilter.returnDateDriver.toLocalDate())
        val list = results(main)
        list.waitShows("Toyota Camry 2020")
        assertFalse(list.shows("Honda Civic 2021") || list.shows("Toyota Yaris 2019"))

        // Booked on the driver dates: the search finds nothing.
        booking(camry, SearchFilter.pickUpDateDriver.minusHours(1), SearchFilter.returnDateDriver)
        search.requireView().findViewById<View>(R.id.btnSearch).performClick()
        assertFalse(results(main).shows("Toyota Camry 2020"))
    }

    /** Each filter field narrows the self-drive results of Bangkok (Yaris: white hatchback, Civic: black sedan, card only). */
    @Test
    fun eachFilterFieldNarrowsTheResults() {
        // Self-drive results, where both compared cars are shown before any filter field is set.
        val main = mainScreen()
        search(main, R.id.llCarRentals)
        val list = results(main)
        list.waitShows("Honda Civic 2021")
        // Each case starts from a cleared filter, so only the one field set by change is in force.
        fun found(change: () -> Unit): List<String> {
            SearchFilter.clearFilter(); change()
            // Posts the same event the filter screen's save sends, so the list reloads without
            // opening that screen.
            RxBus.get().post(FilterSaveChangeEvent())
            results(main)
            // Lists which of the two cars are shown, in a fixed order, so each case is compared as
            // a list.
            return listOf("Toyota Yaris 2019", "Honda Civic 2021").filter { list.shows(it) }
        }
        assertEquals(listOf("Honda Civic 2021"), found { SearchFilter.typeSelected.add(Type("Sedan", "Sedan", "Sedan", "", null, true, "", "")) })
        assertEquals(listOf("Toyota Yaris 2019"), found { SearchFilter.colorSelected.add(Color("White", "White", "White", "", null, true, "", "")) })
        assertEquals(listOf("Honda Civic 2021"), found { SearchFilter.featureSelected.add(Feature("CarPlay", "CarPlay", "Apple CarPlay", "", null, true, "", "")) })
        // The numeric fields below are set as the filter holds them; only the car left in the
        // results is checked.
        assertEquals(listOf("Toyota Yaris 2019"), found { SearchFilter.maxPrice = 3 })
        assertEquals(listOf("Honda Civic 2021"), found { SearchFilter.minYear = 70 })
        assertEquals(listOf("Toyota Yaris 2019"), found { SearchFilter.paymentOptions = 3 })
        assertEquals(emptyList<String>(), found { SearchFilter.transmission = 1 })
        // With no field set, both cars are back, which shows clearFilter undid the earlier cases.
        assertEquals(listOf("Toyota Yaris 2019", "Honda Civic 2021"), found { })
    }

    /**
     * Rent (and chat) as a guest: a private owner's car sends the guest to sign up; the local shop's car opens the
     * guest dialog, and the guest signs up there, books it and pays cash at pick-up, then gives documents.
     */
    @Test
    fun guestRentGoesToOnboardingOrGuestSignUp() {
        val main = mainScreen()
        var detail = carDetail(main, "Toyota Yaris 2019")
        // Rent is enabled only after the car has loaded.
        AppHost.waitFor { detail.findViewById<View>(R.id.btnRentCar).takeIf { it.isEnabled } }
        detail.findViewById<View>(R.id.btnRentCar).performClick()
        // A guest renting a private owner's car is sent to onboarding, and so is a guest who asks
        // to chat.
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        detail.findViewById<View>(R.id.btnContactOwner).performClick()
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // The shop's car, whose detail screen shows a different owner name.
        detail = carDetail(main, "Honda City 2020", "Kanya Chaiyo")
        AppHost.waitFor { detail.findViewById<View>(R.id.btnRentCar).takeIf { it.isEnabled } }
        detail.findViewById<View>(R.id.btnRentCar).performClick()
        val guest = AppHost.waitFor { detail.supportFragmentManager.findFragmentByTag("guestLoginDialog") as? GuestSignupDialogFragment }
        // Nothing is started: the guest dialog is shown in place of onboarding.
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        val v = AppHost.waitFor { guest.view }
        // Fills the dialog's email, first name, last name and phone fields.
        fillGuestSignUp(v, "nok@example.com", "Nok", "Sukjai", "871234567")
        v.findViewById<View>(R.id.btnSignUp).performClick()

        // After sign-up the rules screen opens before the booking form.
        val rules = AppHost.follow(detail, BeforeRentActivity::class.java)
        rules.findViewById<View>(R.id.btnContinue).performClick()
        val form = AppHost.follow(rules, BookingActivity::class.java)
        // The form is ready once its content shows and the first name is filled from the sign-up.
        AppHost.waitFor { form.findViewById<View>(R.id.llContent).takeIf { it.isShown && form.findViewById<EditText>(R.id.etFirstName).text.isNotEmpty() } }
        form.findViewById<EditText>(R.id.etMessage).setText("Pick-up at ten, please")
        AppHost.settle(1)  // Next takes one tap a second
        form.findViewById<View>(R.id.btnSubmit).performClick()
        val pay = AppHost.follow(form, PaymentActivity::class.java)
        // The shop takes cash only.
        val cash = AppHost.waitFor { pay.findViewById<View>(R.id.mBtnPaymentCash).takeIf { it.isShown } }
        // Only cash is offered: card and bank transfer are hidden.
        assertEquals(listOf(false, false), listOf(R.id.mBtnPaymentCreditCard, R.id.mBtnPaymentBankTransfer).map { pay.findViewById<View>(it).isShown })
        cash.performClick()
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        val documents = AppHost.follow(pay, DocumentsActivity::class.java)
        // The last booking in the store is the one this flow made.
        val made = store.bookings.last()
        // The documents screen is opened for that booking's bookingId.
        assertEquals(made["bookingId"].asString, documents.intent.getStringExtra("EXTRA_ORDER_ID"))
        // The new member is the renter, the shop's car is booked, the status awaits confirmation
        // and the payment mode is cash.
        assertEquals(listOf(store.memberByEmail("nok@example.com")!!["userID"].asString, "6100000000000000000000c6", "PendingConfirmation", "ExternalCash"),
            listOf("_renterId", "_assetId", "status").map { made[it].asString } + made.getAsJsonObject("paymentMode")["code"].asString)
        // The documents a renter gives are listed for the guest too.
        val list = documents.findViewById<View>(R.id.documentsRecyclerView)
        // Each document kind must appear as text in the list; the wait ends once it does.
        for (kind in listOf("Citizen ID or passport", "Driving licence")) AppHost.waitFor { list.texts().firstOrNull { kind in it } }
    }
}
