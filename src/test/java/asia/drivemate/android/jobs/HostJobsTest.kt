package asia.drivemate.android.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.deliveryoptions.DeliveryOptionsActivity
import asia.drivemate.android.screens.editcar.EditCarActivity
import asia.drivemate.android.screens.editcar.carwithdriver.CarWithDriverActivity
import asia.drivemate.android.screens.editcar.details.CarDetailsViewModel
import asia.drivemate.android.screens.editcar.details.validatedata.*
import asia.drivemate.android.screens.editcar.CarInfoHostActivity
import asia.drivemate.android.screens.mycars.MyCarsFragment
import asia.drivemate.android.screens.orderdetail.OrderDetailActivity
import asia.drivemate.android.screens.orderdetail.OrderDetailFragment
import asia.drivemate.android.screens.orderdetail.OrderViewModel
import asia.drivemate.android.screens.ownerdashbaord.OwnerDashboardActivity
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

/** J43-J49: the car owner's jobs, from the app's start in host mode against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class HostJobsTest {
    private val store get() = AppHost.backend.store
    private fun car(id: String) = store.cars.first { it["_id"].asString == id }
    private fun booking(id: String) = store.bookings.first { it["bookingId"].asString == id }

    @Before
    fun reset() { standin.Backend.reset(); asia.drivemate.android.utils.UserInfo.clear() }

    /** The page of the main screen's pager showing [cls]. */
    private fun page(main: MainActivity, cls: Class<*>): View =
        AppHost.waitFor { main.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) }?.view }

    /** Taps the row whose text contains [text], as a finger on it would. */
    private fun tap(a: Activity, text: String, root: View = a.window.decorView) {
        fun find(v: View): View? = if (v is TextView && v.text.toString().contains(text) && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View = AppHost.waitFor { find(root) }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** The owner's stored session and host mode, the app started from its launcher on [tab]. */
    private fun host(tab: Int): MainActivity {
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        UserInfo.applicationMode = 1
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        AppHost.settle(1)
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = tab
        return main
    }

    /** A renter's paid booking of the Yaris waiting for the owner, [days] days from now. */
    private fun pendingOrder(days: Int): String {
        val start = (System.currentTimeMillis() / DAY + days) * DAY + 9 * 3600_000L
        store.bookings.add(JsonObject().apply {
            addProperty("_id", standin.Store.id()); addProperty("bookingId", "bk26000077"); addProperty("_assetId", YARIS)
            addProperty("_renterId", "5f0000000000000000000001"); addProperty("_ownerId", OWNER); addProperty("rentalCategoryCode", "Car")
            addProperty("status", "PendingConfirmation"); addProperty("version", 2)
            addProperty("pickupAt", standin.Store.date(start)); addProperty("returnAt", standin.Store.date(start + 2 * DAY))
        })
        return "bk26000077"
    }

    /** The order's detail screen, opened from the orders tab. */
    private fun orderDetail(id: String): OrderDetailActivity {
        val main = host(0)
        tap(main, id, page(main, OrderListFragment::class.java))
        return AppHost.follow(main, OrderDetailActivity::class.java)
    }

    /** POST search/recommended-assets as the renter app sends it: the cars found around Bangkok for the dates. */
    private fun search(start: Long, end: Long): List<String> {
        val body = JsonObject().apply {
            addProperty("start", standin.Store.date(start)); addProperty("end", standin.Store.date(end))
            addProperty("cityLat", 13.7563); addProperty("cityLng", 100.5018); addProperty("rentalCategoryCode", "Car")
        }
        val res = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://uat.api.example/api/search/recommended-assets")
            .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build()).execute()
        return com.google.gson.JsonParser.parseString(res.body()!!.string()).asJsonObject.getAsJsonArray("assets").map { it.asJsonObject["_id"].asString }
    }

    @Test
    fun j46_myCarsListsTheOwnersCars() {
        store.cars.add(car(YARIS).deepCopy().apply { addProperty("_id", "6100000000000000000000d9"); addProperty("_ownerId", "5f0000000000000000000001") })
        val main = host(2)
        val cars = page(main, MyCarsFragment::class.java)
        val list = cars.findViewById<RecyclerView>(R.id.rv_my_cars)
        for ((i, name) in listOf("Yaris", "Civic", "Camry").withIndex()) {
            list.scrollToPosition(i)
            AppHost.waitFor { AppHost.visibleTexts(cars).takeIf { t -> t.any { name in it } } }
        }
        assertEquals(3, list.adapter!!.itemCount)          // the renter's car is not among them
    }

    @Test
    fun j48_ownerAcceptsAnIncomingOrder() {
        val id = pendingOrder(5)
        val detail = orderDetail(id)
        val confirm = AppHost.waitFor { detail.findViewById<View>(R.id.mLinearBtnConfirmOrder)?.takeIf { it.isShown } }
        confirm.performClick()
        (AppHost.waitFor { ShadowDialog.getLatestDialog() as? MaterialDialog }).getActionButton(DialogAction.POSITIVE).performClick()
        AppHost.waitFor { booking(id).takeIf { it["status"].asString == "Confirmed" } }
        assertEquals(3, booking(id)["version"].asInt)
    }

    /** Accept and decline rest on the order's version: a stale accept is refused, a decline keeps its reason. */
    @Test
    fun j48_rules_staleAcceptRefused_declineKeepsReason() {
        val id = pendingOrder(6)
        val detail = orderDetail(id)
        val fragment = AppHost.waitFor { detail.supportFragmentManager.fragments.firstOrNull { it is OrderDetailFragment } }
        val vm = ViewModelProvider(fragment).get(OrderViewModel::class.java)
        AppHost.waitFor { vm.myOrderStatus.value as? OrderViewModel.Status.Success }
        booking(id).addProperty("version", 3)            // the renter changed the booking meanwhile
        vm.confirmOrder()
        AppHost.waitFor { vm.myOrderStatus.value as? OrderViewModel.Status.Error }
        assertEquals("PendingConfirmation", booking(id)["status"].asString)
        vm.orderId = id                                   // reloaded: version 3
        AppHost.waitFor { (vm.myOrderStatus.value as? OrderViewModel.Status.Success)?.viewDataBundle?.order?.takeIf { it.version == 3 } }
        vm.declineOrder("Car is in the garage")
        AppHost.waitFor { booking(id).takeIf { it["status"].asString == "Declined" } }
        assertEquals("Car is in the garage", booking(id)["cancelReason"].asString)
    }

    @Test
    fun j47_blockedDatesAreStoredAndLeaveTheCarOutOfSearch() {
        pendingOrder(5)                                   // the calendar opens on a car with dates taken
        val main = host(1)
        val calendar = AppHost.waitFor { main.findViewById<CalendarPickerView>(R.id.calendarView)?.takeIf { it.isShown } }
        val spinner = main.findViewById<AppCompatSpinner>(R.id.spinnerCar)
        val carId = store.cars[spinner.selectedItemPosition]["_id"].asString
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        calendar.selectDate(day.time)
        main.findViewById<View>(R.id.btnSave).performClick()
        val iso = SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'").apply { timeZone = TimeZone.getDefault() }.format(day.time)
        AppHost.waitFor { car(carId).getAsJsonArray("unAvailableDates").map { it.asString }.takeIf { iso in it } }
        val dayUtc = standin.Store.millis(iso)
        assertFalse(carId in search(dayUtc + 10 * 3600_000L, dayUtc + 34 * 3600_000L))
        assertTrue(carId in search(dayUtc + 3 * DAY, dayUtc + 4 * DAY))
    }

    /** Edit a car: unlist and list again from its page; saving the photos with fewer than three is refused. */
    @Test
    fun j43_unlistAndListAgain_photosNeedThree() {
        val main = host(2)
        tap(main, "Yaris", page(main, MyCarsFragment::class.java))
        val edit = AppHost.follow(main, EditCarActivity::class.java)
        val sw = AppHost.waitFor { edit.findViewById<Switch>(R.id.swPublishCar).takeIf { it.isChecked && it.isEnabled } }
        sw.performClick()
        AppHost.waitFor { car(YARIS).takeIf { it["isUnlist"]?.asBoolean == true } }
        assertFalse(YARIS in search(System.currentTimeMillis() + 20 * DAY, System.currentTimeMillis() + 21 * DAY))
        AppHost.waitFor { edit.findViewById<Switch>(R.id.swPublishCar).takeIf { !it.isChecked && it.isEnabled } }.performClick()
        AppHost.waitFor { car(YARIS).takeIf { it["isUnlist"].asBoolean == false && it["isActive"].asBoolean } }

        edit.findViewById<View>(R.id.llPhoto).performClick()
        val photos = AppHost.follow(edit, CarInfoHostActivity::class.java)
        AppHost.settle(2)
        photos.findViewById<View>(R.id.btnSave).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == photos.getString(R.string.car_photos_empty) } }
        assertEquals(2, car(YARIS).getAsJsonArray("pictures").size())
    }

    /** J44: the places near the Yaris are offered for delivery; the owner turns delivery off. */
    @Test
    fun j44_deliveryOptionsFromNearbyPlaces() {
        val main = host(2)
        tap(main, "Yaris", page(main, MyCarsFragment::class.java))
        val edit = AppHost.follow(main, EditCarActivity::class.java)
        AppHost.waitFor { edit.findViewById<View>(R.id.llDeliveryOption).takeIf { it.isShown } }.performClick()
        val options = AppHost.follow(edit, DeliveryOptionsActivity::class.java)
        val shown = AppHost.waitFor { AppHost.visibleTexts(options.window.decorView).takeIf { t -> t.any { "Siam Paragon" in it } } }
        assertFalse(shown.any { "Chiang Mai" in it })
        options.findViewById<View>(R.id.btnDontDeliver).performClick()
        options.findViewById<View>(R.id.btnUpdate).performClick()
        AppHost.waitFor { car(YARIS).takeIf { !it["isDeliveryServiceAvailable"].asBoolean && it["deliveryLocations"].asJsonArray.size() == 0 } }
    }


    @Test
    fun j49_ownerDashboardShowsFiguresFromTheBookings() {
        pendingOrder(5)
        val main = host(4)
        AppHost.waitFor { main.findViewById<View>(R.id.cardDashboard)?.takeIf { it.isShown } }.performClick()
        val dash = AppHost.follow(main, OwnerDashboardActivity::class.java)
        val web = AppHost.waitFor { dash.findViewById<WebView>(R.id.webviewDashboard)?.let { shadowOf(it).lastLoadedUrl } }
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(web).build()).execute().body()!!.string()
        // Cars 3; the seeded 3-day Yaris trip is completed (3 x 1200 THB); the new order waits.
        for (f in listOf("Cars: 3", "Waiting for confirmation: 1", "Completed trips: 1", "Earnings: 3600.00 THB")) assertTrue(page, f in page)
    }

    /** CarDetailRuleFactory: the first rule a car breaks names the missing field, in the factory's order. */
    @Test
    fun carDetailRules_inOrder() {
        val car = CarDetailsViewModel.Car("c", "", "", "", "", "", "", emptyList(), "", "", " ", " ", "", "", null, " ", "", 0, 0,
            emptyList(), "", "", null, Transmission.AUTOMATIC, 0, StatusCode.Incomplete, null, null, null, null, emptyList(), false)
        fun broken(withDriver: Boolean = false) = try {
            CarDetailRuleFactory.carDetailRule.forEach { it.validate(car, withDriver) }; null
        } catch (e: CarDetailBrokenException) { e.propertyName::class }
        val steps = listOf<Pair<kotlin.reflect.KClass<*>, () -> Unit>>(
            BrandEmptyRule::class to { car.brandId = "a1" }, ModelEmptyRule::class to { car.modelId = "b1" },
            SubModelEmptyRule::class to { car.subModelId = "f1" }, YearEmptyRule::class to { car.year = 2019 },
            TypeEmptyRule::class to { car.typeId = "Sedan" }, DescriptionEmptyRule::class to { car.description = "Clean" },
            LicensePlateEmptyRule::class to { car.licensePlate = "1AB 1234" }, CountryEmptyRule::class to { car.country = "TH" },
            VinNumberRule::class to { car.vinNumber = "VIN1" }, MileageEmptyRule::class to { car.mileage = 1000 },
            GPSEmptyRule::class to { car.gpsVendorId = "None" }, ColorEmptyRule::class to { car.colorId = "White" })
        for ((rule, fill) in steps) {
            assertEquals(rule, broken()); fill()
            if (rule == TypeEmptyRule::class) assertEquals(SpokenLanguageRule::class, broken(withDriver = true))
        }
        assertEquals(null, broken())
    }

    companion object {
        const val DAY = 24 * 3600_000L
        const val YARIS = "6100000000000000000000c1"
        const val OWNER = "5f0000000000000000000002"
    }
}
