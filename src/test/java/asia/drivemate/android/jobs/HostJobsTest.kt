/*
 * Runs the car owner's jobs end to end under Robolectric: each test starts the app signed in and
 * in host mode, drives its screens by clicks, dialogs and view models, then reads the results back
 * from the backend's in-memory store. The helpers share that store, so a test can seed bookings or
 * change a car before the screens load it, and check the stored JSON after a save. The usual order
 * is to seed data, call host or editYaris or orderDetail to reach the screen, act, and then wait
 * on the store rather than the UI. The search helper posts the renter's search request so a test
 * can check what renters would find. Most assertions go through AppHost.waitFor, fed lambdas that
 * give null until the awaited state appears.
 */
package asia.drivemate.android.jobs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity
import asia.drivemate.android.screens.editcar.EditCarActivity
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverViewModel
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel
import asia.drivemate.android.screens.editcar.details.validatedata.*
import asia.drivemate.android.screens.editcar.CarInfoHostActivity
import asia.drivemate.android.screens.editcar.CarListingSummaryActivity
import asia.drivemate.android.screens.editcar.SelectListingTypeActivity
import asia.drivemate.android.screens.editcar.beforelisting.BeforeListingActivity
import asia.drivemate.android.screens.editcar.details.CarDetailsFragment
import asia.drivemate.android.screens.editcar.location.CarLocationFragment
import asia.drivemate.android.screens.editcar.owneridentity.OwnerIdentityFragment
import asia.drivemate.android.screens.editcar.photos.CarPhotosFragment
import asia.drivemate.android.screens.editcar.pricing.CarPriceFragment
import asia.drivemate.android.screens.editcar.pricing.CarPricingFragment
import asia.drivemate.android.screens.mycars.MyCarsFragment
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment
import asia.drivemate.android.screens.orderdetail.OrderViewModel
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardActivity
import asia.drivemate.android.ui.cardetails.CarDetailActivity
import asia.drivemate.android.ui.cardetails.pickupandreturn.PickupAndReturnActivity
import asia.drivemate.android.screens.orderlist.OrderListFragment
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.utils.UserInfo
import asia.drivemate.data.entities.StatusCode
import asia.drivemate.data.entities.Transmission
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonObject
import com.squareup.timessquare.CalendarPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/** The car owner's jobs, from the app's start in host mode against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class HostJobsTest {
    /**
     * Read on every access, so each helper sees the store of the backend as it is after the latest
     * reset.
     */
    private val store get() = AppHost.backend.store
    /**
     * Uses first, so it throws NoSuchElementException if no stored car has this _id.
     */
    private fun car(id: String) = store.cars.first { it["_id"].asString == id }
    /**
     * Matches on bookingId, not _id; every booking added by order() shares one bookingId, so the
     * first one added is the one returned.
     */
    private fun booking(id: String) = store.bookings.first { it["bookingId"].asString == id }

    /**
     * Runs before each test: it resets the backend's data and clears the stored user info, so no
     * sign-in, mode or booking carries over between tests.
     */
    @Before
    fun reset() { standin.Backend.reset(); asia.drivemate.android.utils.UserInfo.clear() }

    /** The page of the main screen's pager showing [cls]. */
    private fun page(main: MainActivity, cls: Class<*>): View =
        AppHost.waitFor { main.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) }?.view }

    /** Taps the row whose text contains [text], as a finger on it would. */
    private fun tap(a: Activity, text: String, root: View = a.window.decorView) {
        // Depth-first search for the first shown TextView whose text contains the target; within
        // each group it tries children in index order.
        fun find(v: View): View? = if (v is TextView && v.text.toString().contains(text) && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Waits because the list rows may not be laid out yet when tap is called.
        var v: View = AppHost.waitFor { find(root) }
        // The matching label is often not clickable itself, so the walk goes up the parents until
        // it reaches the clickable row, which gets the click.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** The owner's stored session and host mode, the app started from its launcher on [tab]. */
    private fun host(tab: Int): MainActivity {
        // Stores the owner's session before launch, so the app starts signed in.
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        // Mode 1 is set before the launch so the main screen opens in host mode.
        UserInfo.applicationMode = 1
        // follow takes the launcher activity to the MainActivity it starts.
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        // Lets the first loads run before the tab is switched.
        AppHost.settle(1)
        // Tab indexes as the tests use them: 0 is the order list, 1 the availability calendar, 2
        // My cars and 4 the screen holding the dashboard card.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = tab
        return main
    }

    /** The Yaris's edit page, opened from My cars. */
    private fun editYaris(): EditCarActivity {
        // Goes to My cars (tab 2) and taps the Yaris row there.
        val main = host(2)
        tap(main, "Yaris", page(main, MyCarsFragment::class.java))
        return AppHost.follow(main, EditCarActivity::class.java)
    }

    /** A renter's paid booking of the Yaris waiting for the owner, [days] days from now. */
    private fun pendingOrder(days: Int): String {
        // Integer division drops the time of day, giving today's UTC midnight in days; adding days
        // and then 9 hours gives 09:00 UTC. With days = 5, pickup is 09:00 UTC five days after
        // today's UTC midnight, and return is two days later.
        val start = (System.currentTimeMillis() / DAY + days) * DAY + 9 * 3600_000L
        return order(start, start + 2 * DAY, YARIS, "Car", "PendingConfirmation")
    }

    /** A renter's booking of [car] from [start] to [end] in [status]. */
    private fun order(start: Long, end: Long, car: String, category: String, status: String): String {
        // Added straight into the store, so the order list loads it from the backend as if a
        // renter had booked.
        store.bookings.add(JsonObject().apply {
            addProperty("_id", standin.Store.id()); addProperty("bookingId", "bk26000077"); addProperty("_assetId", car)
            // The renter id belongs to someone else, while the owner id is OWNER, the signed-in
            // owner, so the order shows among the owner's incoming orders.
            addProperty("_renterId", "5f0000000000000000000001"); addProperty("_ownerId", OWNER); addProperty("rentalCategoryCode", category)
            // Starts at version 2; the accept and stale-accept tests rely on that number.
            addProperty("status", status); addProperty("version", 2)
            // Times are stored as the store's date strings, built from epoch milliseconds.
            addProperty("pickupAt", standin.Store.date(start)); addProperty("returnAt", standin.Store.date(end))
        })
        // Every call returns the same id, so a test can hold only one booking made here.
        return "bk26000077"
    }

    /** The order's detail screen, opened from the orders tab. */
    private fun orderDetail(id: String): OrderDetailActivity {
        // Tab 0 holds the order list; the row is found by its booking id text.
        val main = host(0)
        tap(main, id, page(main, OrderListFragment::class.java))
        return AppHost.follow(main, OrderDetailActivity::class.java)
    }

    /** POST search/recommended-assets as the renter app sends it: the cars found around Bangkok for the dates. */
    private fun search(start: Long, end: Long): List<String> {
        // The dates and Bangkok coordinates follow the renter app's request, with the category
        // fixed to Car.
        val body = JsonObject().apply {
            addProperty("start", standin.Store.date(start)); addProperty("end", standin.Store.date(end))
            addProperty("cityLat", 13.7563); addProperty("cityLng", 100.5018); addProperty("rentalCategoryCode", "Car")
        }
        // OkHttp is called synchronously on the test thread; the request is expected to reach the
        // test backend rather than a real server.
        val res = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://uat.api.example/api/search/recommended-assets")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build()).execute()
        // Returns only the _id of each asset, so callers test whether a car is in or out of the
        // results.
        return com.google.gson.JsonParser.parseString(res.body()!!.string()).asJsonObject.getAsJsonArray("assets").map { it.asJsonObject["_id"].asString }
    }

    /**
     * The owner lists a new car from My cars: listing type, rules, details, three photos, pricing,
     * location (saving without a place is refused), identity and summary; renters then find it.
     */
    @Test
    fun listANewCarStepByStep() {
        // Camera and storage permissions are granted up front so the photo step can open the
        // gallery without a permission prompt.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = host(2)
        // Adds a car from the My cars page (tab 2).
        page(main, MyCarsFragment::class.java).findViewById<View>(R.id.btnAddCar).performClick()
        val kind = AppHost.follow(main, SelectListingTypeActivity::class.java)
        kind.findViewById<View>(R.id.btnCar).performClick()
        val rules = AppHost.follow(kind, BeforeListingActivity::class.java)
        rules.findViewById<View>(R.id.btnContinue).performClick()
        val flow = AppHost.follow(rules, CarInfoHostActivity::class.java)
        // Waits for the flow's fragment of the given class to exist and have a view; the flow
        // moves on by itself after each save, and this catches the next step.
        fun <F : Fragment> step(cls: Class<F>): F = cls.cast(AppHost.waitFor { flow.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.view != null } })
        // Types into an EditText of the fragment's view; it throws if the fragment has no view.
        fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id).setText(text)

        // Details: what the brand, model, sub-model, year, GPS and colour dialogs hand to the view model; typed fields.
        val details = step(CarDetailsFragment::class.java)
        // Same view model instance the fragment uses, because it is scoped to that fragment.
        val vm = ViewModelProvider(details).get(CarDetailsViewModel::class.java)
        // Waits until both the car and the brand list have loaded; setBrand before then would
        // search an empty list.
        AppHost.waitFor { vm.carStatus.value?.viewDataBundle?.car?.takeIf { vm.carBrands.isNotEmpty() } }
        vm.setBrand(vm.carBrands.first { it.name == "Toyota" })
        // Models load after a brand is set, so each choice waits for its list.
        vm.setModel(AppHost.waitFor { vm.carModels.firstOrNull { it.name == "Yaris" } })
        vm.setSubModel(AppHost.waitFor { vm.subModels.firstOrNull { it.subModelName == "1.2 G" } })
        // The body type is not chosen here; the test waits for it to be filled from the chosen
        // sub-model.
        AppHost.waitFor { vm.carStatus.value!!.viewDataBundle.car!!.typeId.takeIf { it == "Hatchback" } }   // from the sub-model's linkage
        vm.setYear(2022); vm.setGPSVendor(vm.gpsVendors.first { it.code == "None" }); vm.setColor(vm.carColors.first { it.code == "White" })
        type(details, R.id.etMessage, "Tidy city car."); type(details, R.id.etLicensePlate, "4GH 7788")
        type(details, R.id.etVinNumber, "MR0YARIS2022"); type(details, R.id.etMileage, "12000")
        // Saving the details moves the flow on to the photos step.
        details.requireView().findViewById<View>(R.id.btnSave).performClick()

        // Photos: three chosen in the gallery, uploaded to the blob store.
        val photos = step(CarPhotosFragment::class.java)
        // The upload menu item starts the gallery for a result.
        shadowOf(flow).clickMenuItem(R.id.action_upload_photo)
        val pick = AppHost.waitFor { shadowOf(flow).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(flow).nextStartedActivity.action)      // the gallery
        // Writes three small 60x40 JPEGs to the cache dir, so the picked URIs point at real image
        // files.
        val shots = (0..2).map { i -> Uri.fromFile(java.io.File(app.cacheDir, "car$i.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }) }
        // Several picks come back as one ClipData with one item for each URI, here 3.
        val clip = ClipData.newRawUri("photos", shots[0]).apply { addItem(ClipData.Item(shots[1])); addItem(ClipData.Item(shots[2])) }
        shadowOf(flow).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Waits until all three photos are in the view model before saving; fewer than three is
        // refused, as unlistAndListAgain_photosNeedThree shows.
        AppHost.waitFor { photos.viewModel.status.value?.viewDataBundle?.photoItems?.takeIf { it.size == 3 } }
        photos.requireView().findViewById<View>(R.id.btnSave).performClick()

        // Pricing: the suggested prices are filled in; the owner asks less per day.
        val pricing = step(CarPricingFragment::class.java)
        // Save is waited on because it shows only after the suggested prices have loaded.
        val save = AppHost.waitFor { pricing.requireView().findViewById<View>(R.id.btnSave).takeIf { it.isShown } }
        // Each price is its own CarPriceFragment; the daily one is picked by its title text.
        type(pricing.childFragmentManager.fragments.filterIsInstance<CarPriceFragment>().first {
            it.view?.findViewById<TextView>(R.id.tvTitle)?.text == flow.getString(R.string.daily_price) }, R.id.etPrice, "1000")
        save.performClick()

        // Location: saving without a place is refused; then a place of the list.
        val location = step(CarLocationFragment::class.java)
        // Save is pressed first with no place chosen.
        val saveLocation = AppHost.waitFor { location.requireView().findViewById<View>(R.id.btnSave).takeIf { it.isShown } }
        saveLocation.performClick()
        // The refusal comes as a toast with the please-fill text.
        assertEquals(flow.getString(R.string.please_fill_information), ShadowToast.getTextOfLatestToast())
        // The place list under the search field: a city's row opens its places, a place's row picks it.
        location.requireView().findViewById<View>(R.id.tvLocation).performClick()
        // Two taps: the city row opens its places, then the place row picks it.
        tap(flow, "Bangkok", location.requireView())
        tap(flow, "Sukhumvit", location.requireView())
        saveLocation.performClick()

        // Identity: the owner's names come from the profile.
        val identity = step(OwnerIdentityFragment::class.java)
        // Waits until the first name has been filled from the profile before typing the document
        // numbers.
        AppHost.waitFor { identity.requireView().findViewById<EditText>(R.id.etFirstName).text.toString().takeIf { it == "Somchai" } }
        type(identity, R.id.etDriverLicense, "DL-55001234"); type(identity, R.id.etIdOrPassport, "3100500123456")
        // This save ends the flow and opens the summary activity.
        identity.requireView().findViewById<View>(R.id.btnSave).performClick()
        val summary = AppHost.follow(flow, CarListingSummaryActivity::class.java)
        // The name is brand, model and year, joined by spaces.
        AppHost.waitFor { summary.findViewById<TextView>(R.id.tvCarName).text.toString().takeIf { it == "Toyota Yaris 2022" } }
        summary.findViewById<View>(R.id.btnDone).performClick()

        // Found by plate and by Published status, so the wait lasts until the listing is both
        // stored and published.
        val car = AppHost.waitFor { store.cars.firstOrNull { it["licensePlateNumber"].asString == "4GH 7788" && it["registrationStatus"].asString == "Published" } }
        // The daily price is stored as a number, so its string form reads 1000.0.
        assertEquals(listOf("Sukhumvit", "1000.0", "DL-55001234"), listOf(car["locationName"].asString, car["dailyPrice"].asString,
            car.getAsJsonObject("individualOwner")["drivingLicenseId"].asString))
        // Counts the stored pictures whose blob is in the store under the vehicle path; all 3 have
        // to be there.
        assertEquals(3, car.getAsJsonArray("pictures").count { store.blobs.containsKey("drivemate/vehicle/" + it.asJsonObject["name"].asString) })
        // A renter's search 20 to 21 days ahead finds the new car.
        assertTrue(car["_id"].asString in search(System.currentTimeMillis() + 20 * DAY, System.currentTimeMillis() + 21 * DAY))
    }

    /**
     * A copy of the Yaris, with a new id and a different owner id, is added; the owner's list
     * still shows 3 cars, so cars of other owners are left out.
     */
    @Test
    fun myCarsListsTheOwnersCars() {
        store.cars.add(car(YARIS).deepCopy().apply { addProperty("_id", "6100000000000000000000d9"); addProperty("_ownerId", "5f0000000000000000000001") })
        val main = host(2)
        val cars = page(main, MyCarsFragment::class.java)
        val list = cars.findViewById<RecyclerView>(R.id.rv_my_cars)
        for ((i, name) in listOf("Yaris", "Civic", "Camry").withIndex()) {
            // Scrolls each row in so its text is laid out before it is checked.
            list.scrollToPosition(i)
            AppHost.waitFor { AppHost.visibleTexts(cars).takeIf { t -> t.any { name in it } } }
        }
        assertEquals(3, list.adapter!!.itemCount)          // the renter's car is not among them
    }

    /**
     * Accepting a waiting order goes through the confirm button and the dialog's positive action;
     * the stored booking becomes Confirmed and its version goes from 2 to 3.
     */
    @Test
    fun ownerAcceptsAnIncomingOrder() {
        val id = pendingOrder(5)
        val detail = orderDetail(id)
        val confirm = AppHost.waitFor { detail.findViewById<View>(R.id.mLinearBtnConfirmOrder)?.takeIf { it.isShown } }
        confirm.performClick()
        (AppHost.waitFor { ShadowDialog.getLatestDialog() as? MaterialDialog }).getActionButton(DialogAction.POSITIVE).performClick()
        AppHost.waitFor { booking(id).takeIf { it["status"].asString == "Confirmed" } }
        assertEquals(3, booking(id)["version"].asInt)
    }

    /** A trip with a driver needs no inspection photos: the owner confirms pickup and return, then completes it. */
    @Test
    fun withDriverTripPickedUpReturnedAndCompleted() {
        val now = System.currentTimeMillis()
        // Pickup a day ago and return an hour ahead, in the CarWithDriver category, for CAMRY.
        val id = order(now - DAY, now + 3600_000L, CAMRY, "CarWithDriver", "Confirmed")
        val detail = orderDetail(id)
        // The order view model is scoped to OrderDetailFragment, so the test gets the instance the
        // screen uses.
        val vm = ViewModelProvider(AppHost.waitFor { detail.supportFragmentManager.fragments.firstOrNull { it is OrderDetailFragment } }).get(OrderViewModel::class.java)
        // Three steps in order, each a dialog title and the status it leads to: PickedUp, then
        // DroppedOff, then Completed.
        for ((title, next) in listOf(R.string.confirm_pickup_owner to "PickedUp", R.string.confirm_return_owner to "DroppedOff", R.string.confirm_return to "Completed")) {
            // Before each click, waits until the loaded order status equals the stored one, so the
            // button acts on the current step and not the last.
            AppHost.waitFor { (vm.myOrderStatus.value as? OrderViewModel.Status.Success)?.takeIf { it.viewDataBundle.order?.status?.name == booking(id)["status"].asString } }
            AppHost.waitFor { detail.findViewById<View>(R.id.mLinearBtnConfirmOrder)?.takeIf { it.isShown } }.performClick()
            // Checks the dialog's title so a dialog left from the last step is not confirmed.
            val dialog = AppHost.waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing && it.titleView.text == detail.getString(title) } }
            dialog.getActionButton(DialogAction.POSITIVE).performClick()
            AppHost.waitFor { booking(id).takeIf { it["status"].asString == next } }
        }
    }

    /** Accept and decline rest on the order's version: a stale accept is refused; the reason dialog declines a waiting order, keeping its reason. */
    @Test
    fun rules_staleAcceptRefused_declineKeepsReason() {
        // The booking is created with version 2.
        val id = pendingOrder(6)
        val detail = orderDetail(id)
        val fragment = AppHost.waitFor { detail.supportFragmentManager.fragments.firstOrNull { it is OrderDetailFragment } }
        val vm = ViewModelProvider(fragment).get(OrderViewModel::class.java)
        // The order has to be loaded, at version 2, before the store changes.
        AppHost.waitFor { vm.myOrderStatus.value as? OrderViewModel.Status.Success }
        // The store now holds version 3 while the view model still has 2.
        booking(id).addProperty("version", 3)            // the renter changed the booking meanwhile
        vm.confirmOrder()
        // The confirm carries the old version, so the view model gets an Error and the stored
        // status stays as it was.
        AppHost.waitFor { vm.myOrderStatus.value as? OrderViewModel.Status.Error }
        assertEquals("PendingConfirmation", booking(id)["status"].asString)
        // Setting orderId again makes the view model load the order, this time at version 3.
        vm.orderId = id                                   // reloaded: version 3
        AppHost.waitFor { (vm.myOrderStatus.value as? OrderViewModel.Status.Success)?.viewDataBundle?.order?.takeIf { it.version == 3 } }
        AppHost.waitFor { detail.findViewById<View>(R.id.btnCancelOrder)?.takeIf { it.isShown } }.performClick()
        // The reason dialog is the latest shown dialog holding an etReason field.
        val reason = AppHost.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.etReason) }
        reason.setText("Car is in the garage")
        // The submit button is found from the field's root view, the dialog's window.
        reason.rootView.findViewById<View>(R.id.btnSubmit).performClick()
        // A waiting order is declined, not canceled; the stored reason is the text typed.
        AppHost.waitFor { booking(id).takeIf { it["status"].asString == "Declined" } }
        assertEquals("Car is in the garage", booking(id)["cancelReason"].asString)
    }

    /**
     * Blocks a day ten days ahead in the calendar tab (1) and checks the stored date and that
     * renter searches leave the car out only around that day.
     */
    @Test
    fun blockedDatesAreStoredAndLeaveTheCarOutOfSearch() {
        // Seeds a pending order so the car already has dates taken when the calendar opens.
        pendingOrder(5)                                   // the calendar opens on a car with dates taken
        val main = host(1)
        val calendar = AppHost.waitFor { main.findViewById<CalendarPickerView>(R.id.calendarView)?.takeIf { it.isShown } }
        val spinner = main.findViewById<AppCompatSpinner>(R.id.spinnerCar)
        // Uses the spinner's position as an index into store.cars, so this assumes both list the
        // cars in the same order.
        val carId = store.cars[spinner.selectedItemPosition]["_id"].asString
        // Local midnight ten days from now, the time the calendar uses for one day.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        calendar.selectDate(day.time)
        main.findViewById<View>(R.id.btnSave).performClick()
        // Formats the local day with a literal midnight Z suffix, the form the stored
        // unAvailableDates entries take.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'").apply { timeZone = TimeZone.getDefault() }.format(day.time)
        AppHost.waitFor { car(carId).getAsJsonArray("unAvailableDates").map { it.asString }.takeIf { iso in it } }
        // The same string read back as UTC milliseconds.
        val dayUtc = standin.Store.millis(iso)
        // From 10:00 on that day to 10:00 the next day, a window on the blocked day, so the car is
        // not found.
        assertFalse(carId in search(dayUtc + 10 * 3600_000L, dayUtc + 34 * 3600_000L))
        // Three to four days later the window is clear and the car is found again.
        assertTrue(carId in search(dayUtc + 3 * DAY, dayUtc + 4 * DAY))
    }

    /** Edit a car: unlist and list again from its page; saving the photos with fewer than three is refused. */
    @Test
    fun unlistAndListAgain_photosNeedThree() {
        // The switch is checked and enabled once the published car has loaded.
        val edit = editYaris()
        val sw = AppHost.waitFor { edit.findViewById<Switch>(R.id.swPublishCar).takeIf { it.isChecked && it.isEnabled } }
        // Turning it off unlists the car, and a search 20 to 21 days ahead no longer finds it.
        sw.performClick()
        AppHost.waitFor { car(YARIS).takeIf { it["isUnlist"]?.asBoolean == true } }
        assertFalse(YARIS in search(System.currentTimeMillis() + 20 * DAY, System.currentTimeMillis() + 21 * DAY))
        // Turning it on again sets isUnlist false with isActive true.
        AppHost.waitFor { edit.findViewById<Switch>(R.id.swPublishCar).takeIf { !it.isChecked && it.isEnabled } }.performClick()
        AppHost.waitFor { car(YARIS).takeIf { it["isUnlist"].asBoolean == false && it["isActive"].asBoolean } }

        edit.findViewById<View>(R.id.llPhoto).performClick()
        val photos = AppHost.follow(edit, CarInfoHostActivity::class.java)
        // Lets the two stored photos load before saving.
        AppHost.settle(2)
        photos.findViewById<View>(R.id.btnSave).performClick()
        // The Yaris has only two pictures, so saving is refused with the empty-photos toast and
        // the stored count stays at 2.
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == photos.getString(R.string.car_photos_empty) } }
        assertEquals(2, car(YARIS).getAsJsonArray("pictures").size())
    }

    /** The Yaris's details (VIN, mileage, insurance) and its daily price, each saved from its page. */
    @Test
    fun detailsAndPriceSaved() {
        val edit = editYaris()
        AppHost.waitFor { edit.findViewById<View>(R.id.llDetail).takeIf { it.isShown } }.performClick()
        val details = AppHost.follow(edit, CarInfoHostActivity::class.java)
        // Waits until the stored mileage has been filled in before overwriting it.
        val mileage = AppHost.waitFor { details.findViewById<EditText>(R.id.etMileage)?.takeIf { it.text.isNotEmpty() } }
        mileage.setText("")
        mileage.setText("45000")
        details.findViewById<EditText>(R.id.etVinNumber).setText("MR0YARIS2019")
        // The click flips the insurance switch; the stored value afterwards is true.
        details.findViewById<Switch>(R.id.switchInsuranceRequired).performClick()
        AppHost.waitFor { details.findViewById<View>(R.id.btnSave).takeIf { it.isShown } }.performClick()
        // The success toast is formatted with the section's name, details here and pricing below.
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == details.getString(R.string.update_car_success, details.getString(R.string.details)) } }
        // Mileage is read back with asString, so its number form has to print as 45000.
        assertEquals(listOf("MR0YARIS2019", "45000", "true"), listOf("vinNumber", "mileage", "isInsuranceRequired").map { car(YARIS)[it].asString })

        edit.findViewById<View>(R.id.llPricing).performClick()
        val pricing = AppHost.follow(edit, CarInfoHostActivity::class.java)
        // The price fragments are children of the flow's fragments, hence the flatMap over
        // childFragmentManager.
        val daily = AppHost.waitFor { pricing.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CarPriceFragment>().firstOrNull {
            it.view?.findViewById<TextView>(R.id.tvTitle)?.text == pricing.getString(R.string.daily_price) } }
        daily.requireView().findViewById<EditText>(R.id.etPrice).setText("1050")
        AppHost.waitFor { pricing.findViewById<View>(R.id.btnSave).takeIf { it.isShown } }.performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == pricing.getString(R.string.update_car_success, pricing.getString(R.string.pricing)) } }
        // Zero tolerance: the stored double has to equal 1050.0.
        assertEquals(1050.0, car(YARIS)["dailyPrice"].asDouble, 0.0)

        // Location: the listed place of the car's own name, at other coordinates than the car's, is a change.
        car(YARIS).getAsJsonObject("location").add("coordinates", com.google.gson.JsonParser.parseString("[100.53, 13.74]"))
        // The car's coordinates in the store were just changed, so picking the place of its own
        // name again differs from the car's values.
        edit.findViewById<View>(R.id.llLocation).performClick()
        val location = AppHost.follow(edit, CarInfoHostActivity::class.java)
        // The location field shows the car's place, Siam, once loaded; tapping it opens the list.
        AppHost.waitFor { location.findViewById<TextView>(R.id.tvLocation)?.takeIf { it.text.toString() == "Siam" } }.performClick()
        tap(location, "Bangkok", location.findViewById(R.id.rvLocation))
        tap(location, "Siam", location.findViewById(R.id.rvLocation))
        AppHost.waitFor { location.findViewById<View>(R.id.btnSave).takeIf { it.isShown } }.performClick()
        // The screen finishes after a successful save.
        AppHost.waitFor { location.isFinishing.takeIf { it } }
        // The stored coordinates are those of the listed place, replacing the ones set above.
        assertEquals("[100.5347,13.7459]", car(YARIS)["location"].asJsonObject["coordinates"].toString())
    }

    /**
     * The published places near the Yaris are offered for delivery; the owner turns delivery off,
     * then on to two places at his prices; they are kept, shown again and offered to renters. A tall
     * phone shows the four places at once.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    fun deliveryOptionsFromNearbyPlaces() {
        // The h1400dp qualifier gives a tall screen, so the four places are bound as RecyclerView
        // children at once; row() only sees rows that are laid out.
        val edit = editYaris()
        fun options(): DeliveryOptionsActivity {
            AppHost.waitFor { edit.findViewById<View>(R.id.llDeliveryOption).takeIf { it.isShown } }.performClick()
            return AppHost.follow(edit, DeliveryOptionsActivity::class.java)
        }
        // Finds the laid-out row whose place name equals the text exactly.
        fun row(a: Activity, place: String): View = AppHost.waitFor { a.findViewById<RecyclerView>(R.id.rvDeliveryLocations).children
            .firstOrNull { it.findViewById<TextView>(R.id.tvLocation).text == place } }
        val options = options()
        // Places near the Yaris, such as Sukhumvit, are offered; Chiang Mai, not nearby, is not.
        val shown = AppHost.waitFor { AppHost.visibleTexts(options.window.decorView).takeIf { t -> t.any { "Sukhumvit" in it } } }
        assertFalse(shown.any { "Chiang Mai" in it })
        options.findViewById<View>(R.id.btnDontDeliver).performClick()
        options.findViewById<View>(R.id.btnUpdate).performClick()
        // Turning delivery off stores isDeliveryServiceAvailable as false with an empty
        // deliveryLocations list.
        AppHost.waitFor { car(YARIS).takeIf { !it["isDeliveryServiceAvailable"].asBoolean && it["deliveryLocations"].asJsonArray.size() == 0 } }

        val on = options()
        AppHost.waitFor { on.findViewById<View>(R.id.card_delivery_options).takeIf { it.isShown } }
        on.findViewById<View>(R.id.btnDeliver).performClick()
        // Two places and the prices typed for them; they are also what the stored active places
        // must match.
        val prices = mapOf("Don Mueang Airport" to "250", "Siam" to "420")
        for ((place, price) in prices) {
            // A row's price field becomes editable only after the row is clicked.
            row(on, place).performClick()
            AppHost.waitFor { row(on, place).findViewById<EditText>(R.id.etPrice).takeIf { it.isEnabled } }.setText(price)
        }
        on.findViewById<View>(R.id.btnUpdate).performClick()
        // Only the active locations are compared, mapped name to price, against the entered map.
        AppHost.waitFor { car(YARIS)["deliveryLocations"].asJsonArray.map { it.asJsonObject }.filter { it["isActive"].asBoolean }
            .associate { it["name"].asString to it["price"].asString }.takeIf { it == prices } }
        val again = options()
        // Reopening the screen shows the stored prices again.
        for ((place, price) in prices) AppHost.waitFor { row(again, place).findViewById<EditText>(R.id.etPrice).text.toString().takeIf { it == price } }

        // A renter's pickup choices on the car's page: the owner's places at his prices, nothing else.
        UserInfo.clear()
        val renter = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        tap(renter, "Toyota Yaris 2019")
        val detail = AppHost.follow(renter, CarDetailActivity::class.java)
        AppHost.waitFor { detail.findViewById<View>(R.id.tvChange)?.takeIf { it.isShown } }.performClick()
        // The change link starts the pickup screen for a result, and that intent is used to build
        // it directly.
        val request = AppHost.waitFor { shadowOf(detail).nextStartedActivityForResult }
        val pickup = org.robolectric.Robolectric.buildActivity(PickupAndReturnActivity::class.java, request.intent).setup().get()
        val choices = AppHost.waitFor { AppHost.visibleTexts(pickup.window.decorView).takeIf { "420.00 THB" in it } }
        // The owner's places show with their prices in two decimals and THB; a place he did not
        // pick, Suvarnabhumi Airport, is not offered.
        assertTrue(choices.toString(), choices.containsAll(listOf("Don Mueang Airport", "250.00 THB", "Siam")) && "Suvarnabhumi Airport" !in choices)
    }

    /** The Yaris becomes a car with driver, its driver speaking English, from its edit page. */
    @Test
    fun carWithDriverAndLanguagesSaved() {
        val edit = editYaris()
        AppHost.waitFor { edit.findViewById<View>(R.id.llWithDriver).takeIf { it.isShown } }.performClick()
        val driver = AppHost.follow(edit, CarWithDriverActivity::class.java)
        // The screen loads the rental categories alongside the car; saving writes the one chosen from them.
        val categories = CarWithDriverViewModel::class.java.getDeclaredField("bookingsList").apply { isAccessible = true }
        // Waits until the categories have loaded, since saving writes one chosen from them.
        AppHost.waitFor { (categories.get(driver.viewModel) as com.google.gson.JsonArray).takeIf { it.size() > 0 } }
        // The switch is waited on unchecked, so this click turns with-driver on.
        AppHost.waitFor { driver.findViewById<Switch>(R.id.swWithDriver).takeIf { it.isShown && !it.isChecked } }.performClick()
        AppHost.waitFor { driver.findViewById<View>(R.id.llSpokenLanguage).takeIf { it.isShown } }.performClick()
        // The languages dialog is a fragment found by its tag.
        val dialog = AppHost.waitFor { driver.supportFragmentManager.findFragmentByTag("spokenLanguagesDialog")?.view }
        val rows = dialog.findViewById<RecyclerView>(R.id.rvLanguages)
        AppHost.waitFor { rows.findViewHolderForAdapterPosition(0)?.itemView }.performClick()   // English
        dialog.findViewById<View>(R.id.btnDone).performClick()
        AppHost.waitFor { driver.findViewById<View>(R.id.btnSave).takeIf { it.isShown } }.performClick()
        // Waits until the stored category becomes CarWithDriver.
        val car = AppHost.waitFor { car(YARIS).takeIf { it["rentalCategoryCode"].asString == "CarWithDriver" } }
        assertEquals(listOf("en"), car["driverSpokenLanguages"].asJsonArray.map { it.asJsonObject["code"].asString })
        // Once saved, going back to the languages first loaded is a change that can be saved.
        AppHost.waitFor { driver.findViewById<View>(R.id.btnSave).takeIf { !it.isShown } }
        driver.findViewById<View>(R.id.llSpokenLanguage).performClick()
        val again = AppHost.waitFor { driver.supportFragmentManager.findFragmentByTag("spokenLanguagesDialog")?.view }
        // Clicking the first row again turns English off, going back to the languages first
        // loaded; the test waits for save to show again.
        AppHost.waitFor { again.findViewById<RecyclerView>(R.id.rvLanguages).findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        again.findViewById<View>(R.id.btnDone).performClick()
        AppHost.waitFor { driver.findViewById<View>(R.id.btnSave).takeIf { it.isShown } }
    }

    /** The owner cancels a confirmed order from its detail screen, giving a reason. */
    @Test
    fun ownerCancelsAConfirmedOrderWithAReason() {
        // A waiting order set to Confirmed in the store before the screen loads it.
        val id = pendingOrder(9)
        booking(id).addProperty("status", "Confirmed")
        val detail = orderDetail(id)
        AppHost.waitFor { detail.findViewById<View>(R.id.btnCancelOrder)?.takeIf { it.isShown } }.performClick()
        val reason = AppHost.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.etReason) }
        reason.setText("The car needs a repair")
        reason.rootView.findViewById<View>(R.id.btnSubmit).performClick()
        // A confirmed order is canceled, unlike the waiting one that is declined, and canceledBy
        // is stored as Owner.
        AppHost.waitFor { booking(id).takeIf { it["status"].asString == "Canceled" } }
        assertEquals(listOf("The car needs a repair", "Owner"), listOf("cancelReason", "canceledBy").map { booking(id)[it].asString })
    }

    /**
     * The dashboard WebView's last loaded URL is fetched with OkHttp and its HTML is checked for
     * figures drawn from the store's bookings and cars.
     */
    @Test
    fun ownerDashboardShowsFiguresFromTheBookings() {
        pendingOrder(5)
        val main = host(4)
        // Tab 4 holds the dashboard card that opens the dashboard screen.
        AppHost.waitFor { main.findViewById<View>(R.id.cardDashboard)?.takeIf { it.isShown } }.performClick()
        val dash = AppHost.follow(main, OwnerDashboardActivity::class.java)
        // Robolectric does not render the page, so the URL the WebView loaded is read from its
        // shadow.
        val web = AppHost.waitFor { dash.findViewById<WebView>(R.id.webviewDashboard)?.let { shadowOf(it).lastLoadedUrl } }
        // The body is read as a string and checked for each line of figures.
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(web).build()).execute().body()!!.string()
        // Cars 3; the seeded 3-day Yaris trip is completed (3 x 1200 THB); the new order waits.
        for (f in listOf("Cars: 3", "Waiting for confirmation: 1", "Completed trips: 1", "Earnings: 3600.00 THB")) assertTrue(page, f in page)
    }

    /** CarDetailRuleFactory: the first rule a car breaks names the missing field, in the factory's order. */
    @Test
    fun carDetailRules_inOrder() {
        // Built with the required fields empty, so every rule has something missing at the start.
        val car = CarDetailsViewModel.Car("c", "", "", "", "", "", "", emptyList(), "", "", " ", " ", "", "", null, " ", "", 0, 0,
            emptyList(), "", "", null, Transmission.AUTOMATIC, 0, StatusCode.Incomplete, null, null, null, null, emptyList(), false)
        // Runs the factory's rules in order and returns the class of propertyName from the first
        // CarDetailBrokenException, or null when all pass.
        fun broken(withDriver: Boolean = false) = try {
            CarDetailRuleFactory.carDetailRule.forEach { it.validate(car, withDriver) }; null
        } catch (e: CarDetailBrokenException) { e.propertyName::class }
        // Each pair is the rule expected to fail next and the change that makes it pass, listed in
        // the order the factory checks them.
        val steps = listOf<Pair<kotlin.reflect.KClass<*>, () -> Unit>>(
            BrandEmptyRule::class to { car.brandId = "a1" }, ModelEmptyRule::class to { car.modelId = "b1" },
            SubModelEmptyRule::class to { car.subModelId = "f1" }, YearEmptyRule::class to { car.year = 2019 },
            TypeEmptyRule::class to { car.typeId = "Sedan" }, DescriptionEmptyRule::class to { car.description = "Clean" },
            LicensePlateEmptyRule::class to { car.licensePlate = "1AB 1234" }, CountryEmptyRule::class to { car.country = "TH" },
            VinNumberRule::class to { car.vinNumber = "VIN1" }, MileageEmptyRule::class to { car.mileage = 1000 },
            GPSEmptyRule::class to { car.gpsVendorId = "None" }, ColorEmptyRule::class to { car.colorId = "White" })
        // Each turn checks that the expected rule is the first to fail, then fills its field so
        // the next rule is the one that fails.
        for ((rule, fill) in steps) {
            assertEquals(rule, broken()); fill()
            // Once the type is filled, a with-driver check fails next on SpokenLanguageRule, since
            // the car has no spoken languages.
            if (rule == TypeEmptyRule::class) assertEquals(SpokenLanguageRule::class, broken(withDriver = true))
        }
        // With all twelve fields filled, no rule fails.
        assertEquals(null, broken())
    }

    companion object {
        /**
         * One day in milliseconds: 24 x 3,600,000 = 86,400,000.
         */
        const val DAY = 24 * 3600_000L
        const val YARIS = "6100000000000000000000c1"
        const val OWNER = "5f0000000000000000000002"
        const val CAMRY = "6100000000000000000000c3"
    }
}
