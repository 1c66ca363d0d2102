package asia.drivemate.android.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import asia.drivemate.android.R
import asia.drivemate.android.host.AppHost
import asia.drivemate.android.host.ShadowGoogleApiAvailability
import asia.drivemate.android.screens.beforeRent.BeforeRentActivity
import asia.drivemate.android.screens.booking.BookingActivity
import asia.drivemate.android.screens.bookingsummary.BookingSummaryActivity
import asia.drivemate.android.screens.carcheckpoint.CarCheckPointActivity
import asia.drivemate.android.screens.contract.DrivemateContractActivity
import asia.drivemate.android.screens.createreview.CreateReviewActivity
import asia.drivemate.android.screens.creditcard.AddCreditCardActivity
import asia.drivemate.android.screens.document.DocumentsActivity
import asia.drivemate.android.screens.eSignature.EsignatureActivity
import asia.drivemate.android.screens.orderdetail.CancelReasonDialogFragment
import asia.drivemate.android.screens.payment.PaymentActivity
import asia.drivemate.android.screens.reviewdialog.ReviewDialogFragment
import asia.drivemate.android.screens.reviewlist.CarReviewActivity
import asia.drivemate.android.screens.smartmatch.SmartMatchDetailActivity
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.OrderRecipe
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.ui.base.SmartFragmentStatePagerAdapter
import asia.drivemate.android.ui.home.MainActivity
import asia.drivemate.android.ui.views.EmptyView
import asia.drivemate.android.utils.UserInfo
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import me.zhanghai.android.materialratingbar.MaterialRatingBar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import standin.Store

/** Book and trip: the renter's jobs driven through the app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class], qualifiers = "h1200dp")
class BookingJobsTest {
    private val store get() = AppHost.backend.store

    @Before
    fun setUp() {
        standin.Backend.reset()
        asia.drivemate.android.utils.UserInfo.clear()
        co.omise.android.api.Client.paid = false
        AppHost.signIn(RENTER_EMAIL, "Renter#2024")
    }

    // ---- state the app would find: bookings made earlier ----

    /** A booking of the renter kept on the stand-in, as an earlier trip left it. */
    private fun booking(id: String, car: String, status: String, pickupInDays: Long) {
        val start = System.currentTimeMillis() / DAY * DAY + pickupInDays * DAY + 9 * HOUR
        store.bookings.add(JsonObject().apply {
            addProperty("_id", Store.id()); addProperty("bookingId", id); addProperty("_assetId", car)
            addProperty("_renterId", RENTER_ID); addProperty("_ownerId", OWNER_ID); addProperty("rentalCategoryCode", "Car")
            addProperty("status", status); addProperty("pickupAt", Store.date(start)); addProperty("returnAt", Store.date(start + 2 * DAY))
        })
    }

    private fun call(method: String, path: String, body: JsonObject? = null): JsonElement {
        val request = okhttp3.Request.Builder().url("https://uat.api.example/api/$path").header("Authorization", "Bearer " + UserInfo.accessToken)
            .method(method, body?.let { okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), it.toString()) }).build()
        okhttp3.OkHttpClient().newCall(request).execute().use { r ->
            val text = r.body()!!.string()
            check(r.isSuccessful) { "$path: $text" }
            return JsonParser.parseString(text)
        }
    }

    private fun json(vararg kv: Pair<String, Any>) = JsonObject().apply {
        kv.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }

    /** A booking made and paid by card through the stand-in's booking calls [paidDaysAgo] days ago. */
    private fun paidBooking(car: String, pickupInDays: Long, paidDaysAgo: Long,
                            start: Long = System.currentTimeMillis() / DAY * DAY + pickupInDays * DAY + 9 * HOUR): String {
        val quotation = call("POST", "billing/quotation/save", json("_assetId" to car, "startDate" to Store.date(start), "endDate" to Store.date(start + 2 * DAY)))
            .asJsonObject["quotationId"].asString
        val id = call("POST", "bookings/CreateBooking", json("_primaryAssetId" to car, "_memberId" to RENTER_ID, "_quotationId" to quotation, "message" to "Earlier trip"))
            .asJsonObject["bookingId"].asString
        val card = call("POST", "payment-management/cards/create", json("tokenId" to "tokn_test_$id", "_userId" to RENTER_ID)).asJsonObject["_id"].asString
        call("POST", "payment-management/perform-test-transaction", json("bookingId" to id, "bookingVersion" to 1, "_quotationId" to quotation,
            "_bookingUserId" to RENTER_ID, "_cardId" to card))
        stored(id).getAsJsonObject("invoice").addProperty("createdAt", Store.date(System.currentTimeMillis() - paidDaysAgo * DAY))
        return id
    }

    /** A booking made through the stand-in's booking calls and not paid yet. */
    private fun unpaidBooking(car: String, pickupInDays: Long): String {
        val start = System.currentTimeMillis() / DAY * DAY + pickupInDays * DAY + 9 * HOUR
        val quotation = call("POST", "billing/quotation/save", json("_assetId" to car, "startDate" to Store.date(start), "endDate" to Store.date(start + 2 * DAY)))
            .asJsonObject["quotationId"].asString
        return call("POST", "bookings/CreateBooking", json("_primaryAssetId" to car, "_memberId" to RENTER_ID, "_quotationId" to quotation, "message" to "Earlier form"))
            .asJsonObject["bookingId"].asString
    }

    private fun stored(id: String) = store.bookings.first { it["bookingId"].asString == id }

    /** The renter's identity documents, uploaded earlier. */
    private fun documentsUploaded() {
        store.members.getValue(RENTER_ID).add("docs", JsonParser.parseString("""[
            {"_id": "6b00000000000000000000a1", "code": "CitizenId", "displayName": "Citizen ID", "name": "id.jpg", "path": "https://storage.example/blobs/drivemate/docs/id.jpg", "isVerified": true},
            {"_id": "6b00000000000000000000a2", "code": "DriverLicense", "displayName": "Driving licence", "name": "dl.jpg", "path": "https://storage.example/blobs/drivemate/docs/dl.jpg", "isVerified": true}]"""))
    }

    // ---- driving the app ----

    private fun texts(v: View) = AppHost.visibleTexts(v)

    /** The app started from its launcher (the splash sets the app up) and showing its main screen. */
    private fun running() = AppHost.follow(AppHost.launch(), MainActivity::class.java)

    /** Starts a screen with the extras the screen before it puts in its intent. */
    private fun <A : Activity> open(cls: Class<A>, vararg extras: Pair<String, Any>): A {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
        extras.forEach { (k, v) -> when (v) { is Boolean -> intent.putExtra(k, v); is Int -> intent.putExtra(k, v); is android.os.Parcelable -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString()) } }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The order CarDetailFragment hands to BeforeRentActivity for a car, picked up in [inDays] days for [days] days. */
    private fun recipe(car: String, inDays: Long, days: Long): OrderRecipe {
        val c = store.cars.first { it["_id"].asString == car }
        val asset = AssetMini(car, OWNER_ID, "Somchai Wongsa", "", if (car == CAR_CIVIC) "Honda" else "Toyota", if (car == CAR_CIVIC) "Civic" else "Yaris",
            "Private", "Private", c["modelYear"].asInt, c["dailyPrice"].asDouble, emptyList<Photo>(), 0f, 0.0, c["isInsuranceRequired"].asBoolean, "Car", "Car rental", 0.0)
        return OrderRecipe(asset, LocalTime.of(10, 0), LocalDate.now().plusDays(inDays), LocalTime.of(10, 0), LocalDate.now().plusDays(inDays + days),
            c["locationName"].asString, 13.7459, 100.5347, "", 0.0, 0.0, null, null, null, null, null, null, "", "", "Car", "Car rental", "Hatchback")
    }

    /** The booking form of BeforeRentActivity's Continue, loaded with the quotation and the member's profile. */
    private fun bookingForm(car: String, inDays: Long = 10, days: Long = 3): BookingActivity {
        running()
        val rules = open(BeforeRentActivity::class.java, BeforeRentActivity.EXTRA_ORDER to recipe(car, inDays, days))
        rules.findViewById<Button>(R.id.btnContinue).performClick()
        val form = AppHost.follow(rules, BookingActivity::class.java)
        AppHost.waitFor { form.findViewById<View>(R.id.llContent).takeIf { it.isShown && form.findViewById<EditText>(R.id.etFirstName).text.isNotEmpty() } }
        return form
    }

    /** Taps the form's Next (it takes one tap a second) and returns the toast it shows, if any. */
    private fun submit(form: BookingActivity): String? {
        AppHost.settle(1)
        ShadowToast.reset()
        form.findViewById<Button>(R.id.btnSubmit).performClick()
        AppHost.settle(1)
        return ShadowToast.getTextOfLatestToast()
    }

    /** Opens My bookings (renter tab 2) from the app's start. */
    private fun myBookings(): MainActivity {
        val main = AppHost.follow(AppHost.launch(), MainActivity::class.java)
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(2).performClick()
        AppHost.waitFor { main.findViewById<TabLayout>(R.id.tlMyTrips) }
        return main
    }

    /** The rows of one status tab once loaded: booking number -> row. */
    private fun tab(main: MainActivity, position: Int): Map<String, View> {
        main.findViewById<TabLayout>(R.id.tlMyTrips).getTabAt(position)!!.view.performClick()
        val pager = main.findViewById<ViewPager>(R.id.vpMyTrips)
        val page = (pager.adapter as SmartFragmentStatePagerAdapter).getRegisteredFragment(position)!!
        return AppHost.waitFor {
            val list = page.view?.findViewById<RecyclerView>(R.id.rvMyTrips)
            val empty = page.view?.findViewById<EmptyView>(R.id.emptyView)?.state == EmptyView.State.EMPTY
            val rows = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvTripNumber) != null } }
            when {
                empty -> emptyMap()
                rows.isNullOrEmpty() -> null
                else -> rows.associateBy { it.findViewById<TextView>(R.id.tvTripNumber).text.toString().substringBefore(" - ") }
            }
        }
    }

    /** PaymentActivity as BookingActivity opens it for a booking, with its card list loaded. */
    private fun payment(id: String): PaymentActivity {
        running()
        val pay = open(PaymentActivity::class.java, "EXTRA_ORDER_ID" to id, "EXTRA_IS_FROM_TRIP_LIST" to false, "EXTRA_IS_AIRPORT_TRANSFER" to false)
        AppHost.waitFor { pay.findViewById<View>(R.id.pbCard).takeIf { !it.isShown && texts(pay.window.decorView).contains("Toyota") } }
        return pay
    }

    private fun cardRows(pay: PaymentActivity, count: Int) =
        AppHost.waitFor { pay.findViewById<RecyclerView>(R.id.rvCard).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.takeIf { it.size == count } }

    private fun savedCard() = call("POST", "payment-management/cards/create", json("tokenId" to "tokn_test_saved", "_userId" to RENTER_ID)).asJsonObject["_id"].asString

    /** Taps Cancel on a loaded trip summary once its cancellation fee has come, and returns the reason dialog. */
    private fun cancelDialog(summary: BookingSummaryActivity): View {
        AppHost.waitFor { summary.viewModel.bookingStatus.value?.viewDataBundle?.cancellationFee }
        summary.findViewById<Button>(R.id.btnCancelOrder).performClick()
        return AppHost.waitFor { summary.supportFragmentManager.fragments.filterIsInstance<CancelReasonDialogFragment>().firstOrNull()?.view }
    }

    /** The phone has a camera app and mounted storage, and the renter lets the app use them. */
    private fun phoneWithCamera(): android.app.Application {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val camera = ComponentName("com.example.camera", "com.example.camera.Shoot")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        return app
    }

    /** Opens a booking's trip summary from My bookings. */
    private fun summary(id: String, main: MainActivity = myBookings()): BookingSummaryActivity {
        tab(main, 0).getValue(id).performClick()
        val summary = AppHost.follow(main, BookingSummaryActivity::class.java)
        AppHost.waitFor { texts(summary.window.decorView).takeIf { t -> t.any { it.contains(id, ignoreCase = true) } } }
        return summary
    }

    // ---- jobs ----

    /** The six status tabs list the renter's bookings; a booking opens its summary, an incomplete one resumes booking. */
    @Test
    fun myBookingsListsTheStatusTabsAndOpensABooking() {
        booking("bk26000101", CAR_YARIS, "PendingConfirmation", 10)
        booking("bk26000102", CAR_CIVIC, "Confirmed", 20)
        booking("bk26000103", CAR_YARIS, "Incomplete", 30)
        booking("bk26000104", CAR_CIVIC, "PendingPayment", 40)
        val main = myBookings()
        assertEquals(setOf("bk26000101", "bk26000102", "bk26000103", "bk26000104", "bk24000001"), tab(main, 0).keys)
        assertEquals(setOf("bk26000103"), tab(main, 1).keys)
        assertEquals(setOf("bk26000101"), tab(main, 2).keys)
        assertEquals(setOf("bk26000104"), tab(main, 3).keys)
        assertEquals(setOf("bk24000001"), tab(main, 5).keys)
        val confirmed = tab(main, 4)
        assertEquals(setOf("bk26000102"), confirmed.keys)
        assertTrue(texts(confirmed.getValue("bk26000102")).any { it.startsWith("Honda Civic") })

        confirmed.getValue("bk26000102").performClick()
        val summary = AppHost.follow(main, BookingSummaryActivity::class.java)
        AppHost.waitFor { texts(summary.window.decorView).takeIf { t -> t.any { it.contains("bk26000102", ignoreCase = true) } } }
        tab(main, 1).getValue("bk26000103").performClick()
        val resumed = AppHost.follow(main, BookingActivity::class.java)
        assertEquals("bk26000103", resumed.bookingViewModel.bookingStatus.value!!.viewDataBundle.orderRecipe!!.id)
    }

    /** The trip summary shows the booking and its cancellation fee; cancelling it cancels it on the stand-in. */
    @Test
    fun tripSummaryShowsTheFeeAndCancels() {
        val id = paidBooking(CAR_YARIS, pickupInDays = 5, paidDaysAgo = 2)
        val summary = summary(id)
        val shown = texts(summary.window.decorView)
        assertTrue(shown.toString(), shown.contains(summary.getString(R.string.booking_Confirmed)))
        assertTrue(shown.toString(), shown.contains("Toyota"))

        val dialog = cancelDialog(summary)
        // 5 days before pickup, paid 2 days ago: 10% of the 2 x 1,200 THB rent
        assertEquals("240.0THB", dialog.findViewById<TextView>(R.id.cancellationFeeTxt).text.toString())
        dialog.findViewById<EditText>(R.id.etReason).setText("Plans changed")
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        AppHost.waitFor { stored(id)["status"].asString.takeIf { it == "Canceled" } }
        assertEquals("Plans changed", stored(id)["cancelReason"].asString)
        AppHost.waitFor { texts(summary.window.decorView).takeIf { it.contains(summary.getString(R.string.booking_Cancled)) } }
    }

    /** From the rules, the booking form prices the trip; Next saves the quotation, creates the booking on the stand-in and opens payment. */
    @Test
    fun bookACar() {
        val form = bookingForm(CAR_YARIS, inDays = 10, days = 3)
        assertEquals("Ploy", form.findViewById<EditText>(R.id.etFirstName).text.toString())
        form.findViewById<EditText>(R.id.etMessage).setText("I will pick the car up at Siam")
        form.findViewById<Button>(R.id.btnSubmit).performClick()
        val pay = AppHost.follow(form, PaymentActivity::class.java)
        val booking = store.bookings.last()
        assertEquals(booking["bookingId"].asString, pay.intent.getStringExtra("EXTRA_ORDER_ID"))
        assertEquals("Incomplete", booking["status"].asString)
        assertEquals("I will pick the car up at Siam", booking["message"].asString)
        assertEquals("Ploy", booking.getAsJsonObject("driver")["firstName"].asString)
        // 3 days x 1,200 THB and 7% VAT, priced by the quotation the form saved
        val quotation = call("GET", "bookings/get-booking-details/" + booking["bookingId"].asString).asJsonObject.getAsJsonObject("quotation")
        assertEquals(booking["_quotationId"].asString, quotation["_id"].asString)
        assertEquals(3852.0, quotation["totalPrice"].asDouble, 0.001)
        AppHost.waitFor { texts(pay.window.decorView).takeIf { it.contains("Toyota") } }
    }

    /** Paying by card: the owner's channels show; the renter picks a saved card; the booking is invoiced and confirmed, documents are checked, then the summary. */
    @Test
    fun payByCard() {
        documentsUploaded()
        savedCard()
        val id = unpaidBooking(CAR_YARIS, 12)
        val pay = payment(id)
        // Only the channels the private owner offers show: card and transfer, no cash.
        AppHost.waitFor { pay.findViewById<View>(R.id.mBtnPaymentCreditCard).takeIf { it.isShown } }
        assertEquals(listOf(true, false), listOf(R.id.mBtnPaymentBankTransfer, R.id.mBtnPaymentCash).map { pay.findViewById<View>(it).isShown })
        cardRows(pay, 1).single().performClick()
        pay.findViewById<Button>(R.id.btnSubmit).performClick()
        val documents = AppHost.follow(pay, DocumentsActivity::class.java)
        assertEquals(id, documents.intent.getStringExtra("EXTRA_ORDER_ID"))
        // Done shows from the start; its action is set once the documents have loaded.
        assertTrue(AppHost.waitFor { documents.findViewById<Button>(R.id.btnDone).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick())
        val summary = AppHost.follow(documents, BookingSummaryActivity::class.java)
        assertEquals("Confirmed", stored(id)["status"].asString)
        assertEquals("CreditCard", stored(id).getAsJsonObject("paymentMode")["code"].asString)
        assertTrue(stored(id).has("invoice"))
        AppHost.waitFor { texts(summary.window.decorView).takeIf { it.contains(summary.getString(R.string.mPayment_Credit_Card)) } }
    }

    /** Adding a card: Omise (billing) refuses it by default and the app shows why; once paid, the card is saved and listed. */
    @Test
    fun addACard() {
        val pay = payment(unpaidBooking(CAR_YARIS, 12))
        pay.findViewById<Button>(R.id.btnAddCreditCard).performClick()
        val add = AppHost.follow(pay, AddCreditCardActivity::class.java)
        add.findViewById<EditText>(R.id.etName).setText("PLOY SRISUK")
        add.findViewById<EditText>(R.id.etCardNumber).setText("4242424242424242")
        add.findViewById<EditText>(R.id.etSecurityCode).setText("123")
        add.findViewById<Button>(R.id.btnSubmit).performClick()
        val error = AppHost.waitFor { add.findViewById<TextView>(R.id.tvErrorMessage).takeIf { it.isShown } }
        assertTrue(error.text.toString(), error.text.contains("refused"))
        assertTrue(store.bookings.isNotEmpty() && call("GET", "payment-management/cards/get-by-user/$RENTER_ID").asJsonArray.size() == 0)

        co.omise.android.api.Client.paid = true
        AppHost.settle(1)
        add.findViewById<Button>(R.id.btnSubmit).performClick()
        AppHost.waitFor { add.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertEquals(1, call("GET", "payment-management/cards/get-by-user/$RENTER_ID").asJsonArray.size())
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        cardRows(pay, 1)
    }

    /** After a trip the app asks for a review; the renter rates it with its factors, and finds it under reviews by me. */
    @Test
    fun reviewTheLastTrip() {
        booking("bk26000201", CAR_CIVIC, "Completed", -6)
        val main = running()
        val prompt = AppHost.waitFor { main.supportFragmentManager.findFragmentByTag("reviewDialog") as ReviewDialogFragment? }
        assertTrue(texts(prompt.requireView()).toString(), texts(prompt.requireView()).any { it.contains("bk26000201", ignoreCase = true) })
        prompt.requireView().findViewById<Button>(R.id.btnMoreOption).performClick()
        val create = AppHost.follow(main, CreateReviewActivity::class.java)
        val factors = AppHost.waitFor { create.findViewById<RecyclerView>(R.id.rvRatingFactor).takeIf { it.childCount == 2 } }
        factors.getChildAt(0).findViewById<MaterialRatingBar>(R.id.ratingBar).rating = 5f
        factors.getChildAt(1).findViewById<MaterialRatingBar>(R.id.ratingBar).rating = 3f
        create.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = 4f
        create.findViewById<EditText>(R.id.etMessage).setText("Clean car, quick handover")
        create.findViewById<Button>(R.id.btnSubmit).performClick()
        val review = AppHost.waitFor { store.reviews.firstOrNull { it["bookingId"].asString == "bk26000201" } }
        assertEquals(4, review["starRating"].asInt)
        assertEquals(listOf("How was your trip overall?" to 4.0, "Cleanliness of the car" to 5.0, "Owner's communication" to 3.0),
            review.getAsJsonArray("renterReviews").map { it.asJsonObject["ratingFactorName"].asString to it.asJsonObject["starRating"].asDouble })
        AppHost.waitFor { create.findViewById<Button>(R.id.btnSubmit).takeIf { !it.isShown } }

        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        AppHost.waitFor { main.findViewById<View>(R.id.cardReview) }.performClick()
        val reviews = AppHost.follow(main, CarReviewActivity::class.java)
        AppHost.waitFor { texts(reviews.window.decorView).takeIf { it.contains("Clean car, quick handover") && it.contains("Spotless car and an easy handover at Siam.") } }
    }

    /** The Home prompt's own Submit: 2 stars and a text (the factors it does not rate go at 0) are stored, and it thanks the renter. */
    @Test
    fun reviewFromTheHomePrompt() {
        booking("bk26000202", CAR_CIVIC, "Completed", -6)
        val main = running()
        val prompt = AppHost.waitFor { main.supportFragmentManager.findFragmentByTag("reviewDialog") as ReviewDialogFragment? }
        AppHost.waitFor { prompt.ratingList.takeIf { it.isNotEmpty() } }  // its rating factors have come
        val dialog = prompt.requireView()
        dialog.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = 2f
        dialog.findViewById<EditText>(R.id.etMessage).setText("The car came late")
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        val review = AppHost.waitFor { store.reviews.firstOrNull { it["bookingId"].asString == "bk26000202" } }
        assertEquals(2 to "The car came late", review["starRating"].asInt to review["reviewComment"].asString)
        AppHost.waitFor { dialog.findViewById<TextView>(R.id.tvHeadTitle).takeIf { it.text == main.getString(R.string.thank_you_for_feedback) } }
    }

    /** The owner's reviews about me, and the card of the renter's review of the Yaris. */
    private fun reviewCard(): Pair<CarReviewActivity, View> {
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        UserInfo.applicationMode = 1
        val main = running()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        AppHost.waitFor { main.findViewById<View>(R.id.cardReview)?.takeIf { it.isShown } }.performClick()
        val reviews = AppHost.follow(main, CarReviewActivity::class.java)
        reviews.findViewById<TabLayout>(R.id.tabReview).getTabAt(1)!!.select()
        return reviews to AppHost.waitFor {
            reviews.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvReviews) }
                .flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.firstOrNull { "Spotless car and an easy handover at Siam." in texts(it) }
        }
    }

    /** The owner answers a renter's review under reviews about me; the reply is kept on the stand-in and the card shows it. */
    @Test
    fun ownerRepliesToAReview() {
        val (reviews, card) = reviewCard()
        card.findViewById<EditText>(R.id.tvReply).setText("Thank you, come again!")
        card.findViewById<Button>(R.id.btnSubmitReview).performClick()
        AppHost.waitFor { texts(reviews.window.decorView).takeIf { "Reply: Thank you, come again!" in it } }
        assertEquals("Thank you, come again!", store.reviews.first { it["bookingId"].asString == "bk24000001" }["ownerReply"].asString)
    }

    /** A reply the stand-in refuses, the review having been answered meanwhile elsewhere, is reported. */
    @Test
    fun refusedReplyIsReported() {
        val (reviews, card) = reviewCard()
        store.reviews.first { it["bookingId"].asString == "bk24000001" }.addProperty("ownerReply", "Thanks!")
        card.findViewById<EditText>(R.id.tvReply).setText("Thank you, come again!")
        card.findViewById<Button>(R.id.btnSubmitReview).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == reviews.getString(R.string.error_unknown) } }
    }

    /** The renter signs the rental contract from the trip summary; an empty pad is refused, a drawn signature is uploaded and signed on the stand-in. */
    @Test
    fun signTheContract() {
        val id = paidBooking(CAR_YARIS, pickupInDays = 3, paidDaysAgo = 1)
        val summary = summary(id)
        AppHost.waitFor { summary.findViewById<TextView>(R.id.tvBtnTitle).takeIf { it.text == summary.getString(R.string.e_sign_contract) } }
        summary.findViewById<View>(R.id.llButton).performClick()
        val contract = AppHost.follow(summary, DrivemateContractActivity::class.java)
        contract.findViewById<Button>(R.id.btnSignContract).performClick()
        val sign = AppHost.follow(contract, EsignatureActivity::class.java)
        sign.findViewById<Button>(R.id.confirm_button).performClick()
        assertEquals(sign.getString(R.string.e_signature_renter_is_empty), ShadowToast.getTextOfLatestToast())
        val pad = sign.findViewById<SignaturePad>(R.id.signature_pad)
        val t = android.os.SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20f, 40f, 0))
        (1..12).forEach { pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + it * 20L, android.view.MotionEvent.ACTION_MOVE, 20f + it * 12, 40f + (it % 3) * 10, 0)) }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 170f, 50f, 0))
        sign.findViewById<Button>(R.id.confirm_button).performClick()
        AppHost.waitFor { sign.takeIf { it.isFinishing } }
        val signature = stored(id)["renterSign"].asString
        assertTrue(store.blobs.containsKey(signature.substringAfter("/blobs/")))
        assertFalse(stored(id).has("ownerSign"))
    }

    /** At pickup time the summary opens the car check-point with the photo slots the stand-in asks for; pickup waits for the required
     *  photos; the renter takes them with the camera (uploaded to the storage stand-in) and picks the car up. */
    @Test
    fun carCheckPointAtPickup() {
        // A fresh process: FileProvider caches its roots in a static, which would still hold an earlier test's storage dirs.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val id = paidBooking(CAR_YARIS, 0, paidDaysAgo = 1, start = (System.currentTimeMillis() + HOUR) / 60000 * 60000)
        stored(id).addProperty("renterSign", "https://storage.example/blobs/drivemate/e-signatures/renter.png")
        stored(id).addProperty("ownerSign", "https://storage.example/blobs/drivemate/e-signatures/owner.png")
        val summary = summary(id)
        AppHost.waitFor { summary.viewModel.isGetPickupCalled.takeIf { it } }  // the pickup options (photos, contract) have come
        assertEquals(summary.getString(R.string.mTrip_Return_Title_Renter_IsPickUp), summary.findViewById<TextView>(R.id.tvBtnTitle).text)
        summary.findViewById<View>(R.id.llButton).performClick()
        val check = AppHost.follow(summary, CarCheckPointActivity::class.java)
        val slots = AppHost.waitFor { check.findViewById<RecyclerView?>(R.id.rvPickupConfig)?.takeIf { it.childCount == 3 } }
        assertEquals(listOf("Front", "Back", "Fuel gauge"), (0 until 3).map { slots.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        check.findViewById<Button>(R.id.btnConfirm).performClick()
        assertEquals(check.getString(R.string.upload_photo) + " Front", ShadowToast.getTextOfLatestToast())
        assertEquals("Confirmed", stored(id)["status"].asString)

        val app = phoneWithCamera()
        fun cells(slot: Int) = slots.getChildAt(slot).findViewById<RecyclerView>(R.id.rvAddPickupAndReturnPhoto)
        for (slot in 0..1) {
            cells(slot).getChildAt(0).performClick()  // the slot's add cell opens the gallery page
            AppHost.waitFor { check.findViewById<RecyclerView>(R.id.mRvGalleryPhoto).getChildAt(0) }.performClick()
            val shot = shadowOf(check).nextStartedActivityForResult
            // The camera app writes the shot into the shared file the URI names.
            java.io.File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
                .outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            shadowOf(check).receiveResult(shot.intent, Activity.RESULT_OK, Intent())
            AppHost.waitFor { check.findViewById<RecyclerView>(R.id.mRvGalleryPhoto).takeIf { it.childCount == 2 } }
            val bar = check.findViewById<Toolbar>(R.id.mGalleryPhotoViewToolBar)
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()  // back to the slots
            AppHost.waitFor { cells(slot).adapter?.takeIf { it.itemCount == 2 } }  // the slot shows its photo
        }
        check.findViewById<Button>(R.id.btnConfirm).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        AppHost.waitFor { check.takeIf { it.isFinishing } }
        assertEquals("PickedUp", stored(id)["status"].asString)
        val docs = stored(id).getAsJsonArray("carPickupDocs").map { it.asJsonObject }
        assertEquals(listOf("Front", "Back"), docs.map { it["code"].asString })
        assertTrue(docs.all { store.blobs.containsKey(it["path"].asString.substringAfter("/blobs/")) })
    }

    /** A bank-transfer booking the owner accepted waits for its slip; the renter photographs the slip from the trip summary,
     *  it goes to the storage stand-in and is kept on the booking with the document type of the payslip config. */
    @Test
    fun bankSlipUploadedFromTheTripSummary() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val id = unpaidBooking(CAR_YARIS, 12)
        call("PATCH", "bookings/CreateInvoice/$id/1", JsonObject().apply { add("paymentMode", json("code" to "Cash", "displayName" to "Cash")) })
        stored(id).addProperty("status", "PendingPayment")  // the owner accepted: the transfer's slip is awaited
        val summary = summary(id)
        val upload = AppHost.waitFor { summary.findViewById<View>(R.id.mBtnUploadBankSlip).takeIf { it.isShown } }
        val app = phoneWithCamera()
        upload.performClick()
        val choice = ShadowDialog.getLatestDialog() as MaterialDialog
        AppHost.waitFor { choice.recyclerView.getChildAt(1) }.performClick()  // "Take a photo"
        val shot = shadowOf(summary).nextStartedActivityForResult
        java.io.File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
            .outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(summary).receiveResult(shot.intent, Activity.RESULT_OK, Intent())
        val slip = AppHost.waitFor { stored(id).getAsJsonArray("payslipDocs")?.takeIf { it.size() == 1 } }[0].asJsonObject
        assertEquals("Payslip" to "Payment slip", slip["code"].asString to slip["displayName"].asString)
        assertTrue(store.blobs.containsKey(slip["path"].asString.substringAfter("/blobs/")))
        assertEquals("PaymentVerificationPending", stored(id)["status"].asString)
        AppHost.waitFor { summary.findViewById<View>(R.id.mPanelBankSlipUpload).takeIf { it.isShown } }
    }

    /** A completed trip with a tax invoice offers its download, which hands the invoice's URL to the system download manager. */
    @Test
    fun tripInvoiceDownloadedFromTheSummary() {
        val url = "https://uat.api.example/api/billing/tax-invoices/bk24000001.pdf"
        stored("bk24000001").addProperty("isTaxInvoiceRequired", true)
        stored("bk24000001").addProperty("taxInvoiceUrl", url)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val summary = summary("bk24000001")
        AppHost.waitFor { summary.findViewById<View>(R.id.btnTripInvoice).takeIf { it.isShown } }.performClick()
        val downloads = shadowOf(app.getSystemService(android.content.Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
        assertEquals(1, downloads.requestCount)
        val request = (0L..2L).mapNotNull { downloads.getRequest(it) }.single()
        assertEquals(url, shadowOf(request).uri.toString())
        assertEquals("bk24000001.pdf", shadowOf(request).title.toString())
    }

    /** The owner opens a pending smart match (nothing in the app starts the screen: opened as its EXTRA_ID asks) and accepts it on the stand-in. */
    @Test
    fun ownerAcceptsASmartMatch() {
        booking("bk26000301", CAR_CIVIC, "PendingConfirmation", 10)
        stored("bk26000301").add("smartMatches", JsonParser.parseString("""[{"id": 3101, "_assetId": "$CAR_YARIS", "status": "pending"}]"""))
        AppHost.signIn("owner@drivemate.example", "Owner#2024")
        running()
        val match = open(SmartMatchDetailActivity::class.java, SmartMatchDetailActivity.EXTRA_ID to 3101)
        AppHost.waitFor { match.findViewById<View>(R.id.llAction).takeIf { it.isShown } }
        // 2 days of the Yaris at 1,200 THB, less the platform's 15%
        assertTrue(texts(match.window.decorView).toString(), texts(match.window.decorView).containsAll(listOf("bk26000301", "Ploy Srisuk", "2040.00 BAHT")))
        match.findViewById<Button>(R.id.btnAccept).performClick()
        AppHost.waitFor { match.findViewById<TextView>(R.id.tvSmartMatchStatus).takeIf { it.text == match.getString(R.string.accepted_smart_match) } }
        assertEquals("accept", stored("bk26000301").getAsJsonArray("smartMatches")[0].asJsonObject["status"].asString)
        assertFalse(match.findViewById<View>(R.id.llAction).isShown)
    }

    // ---- the rules the jobs rest on ----

    /** Pickup needs both signatures: with only the renter's the summary offers no pickup, with the owner's too it does. */
    @Test
    fun pickupNeedsBothSignatures() {
        val id = paidBooking(CAR_YARIS, pickupInDays = 3, paidDaysAgo = 1)
        stored(id).addProperty("renterSign", "https://storage.example/blobs/drivemate/e-signatures/renter.png")
        val main = myBookings()
        val summary = summary(id, main)
        AppHost.waitFor { summary.findViewById<View>(R.id.llEContract).takeIf { it.isShown } }
        AppHost.settle(2)
        assertFalse(summary.findViewById<View>(R.id.llButton).isShown)
        stored(id).addProperty("ownerSign", "https://storage.example/blobs/drivemate/e-signatures/owner.png")
        val signed = summary(id, main)
        AppHost.waitFor { signed.findViewById<TextView>(R.id.tvBtnTitle).takeIf { it.text == signed.getString(R.string.mTrip_Return_Title_Renter_IsPickUp) } }
    }

    /** The booking form's checks, in the order the form makes them; none of them books. */
    @Test
    fun bookingFormChecks() {
        val bookings = store.bookings.size
        val civic = bookingForm(CAR_CIVIC)
        assertEquals(civic.getString(R.string.message_empty), submit(civic))
        civic.findViewById<EditText>(R.id.etMessage).setText("Airport pickup please")
        civic.findViewById<EditText>(R.id.etPhone).setText("12")
        assertEquals(String.format(civic.getString(R.string.invalid), civic.getString(R.string.contact_number)), submit(civic))
        civic.findViewById<EditText>(R.id.etPhone).setText("812345678")
        assertEquals(civic.getString(R.string.please_select_insurance), submit(civic))

        val yaris = bookingForm(CAR_YARIS)
        yaris.findViewById<EditText>(R.id.etMessage).setText("City trip")
        yaris.findViewById<CheckBox>(R.id.cbTaxInvoice).performClick()
        yaris.findViewById<RadioButton>(R.id.rbPrivateRenter).performClick()
        yaris.findViewById<EditText>(R.id.etTaxInvFirstName).setText("Ploy Srisuk")
        assertEquals(yaris.getString(R.string.please_fill_address), submit(yaris))
        yaris.findViewById<EditText>(R.id.etTaxInvAddress).setText("1 Rama I Rd, Bangkok")
        assertEquals(yaris.getString(R.string.please_fill_taxid), submit(yaris))
        yaris.findViewById<RadioButton>(R.id.rbCorporateRenter).performClick()
        yaris.findViewById<EditText>(R.id.etTaxCorpFirstName).setText("Srisuk Design Co., Ltd.")
        yaris.findViewById<EditText>(R.id.etTaxCorpAddress).setText("99 Sukhumvit Rd, Bangkok")
        yaris.findViewById<RadioButton>(R.id.rbBranchOffice).performClick()
        assertEquals(yaris.getString(R.string.please_provide_branchNo), submit(yaris))
        yaris.findViewById<EditText>(R.id.etTaxCorpBranchNo).setText("00002")
        assertEquals(yaris.getString(R.string.please_provide_branchName), submit(yaris))
        assertEquals(bookings, store.bookings.size)
    }

    /** Paying by card needs a selected card: no card is preselected, and submitting without one pays nothing. */
    @Test
    fun payingNeedsASelectedCard() {
        savedCard()
        val id = unpaidBooking(CAR_YARIS, 12)
        val pay = payment(id)
        cardRows(pay, 1)
        pay.findViewById<Button>(R.id.btnSubmit).performClick()
        assertEquals(pay.getString(R.string.not_select_card), ShadowToast.getTextOfLatestToast())
        AppHost.settle(1)
        assertEquals("Incomplete", stored(id)["status"].asString)
        assertFalse(stored(id).has("invoice"))
    }

    /** The card form: every field must be filled and the number must pass the Luhn check before Omise is asked. */
    @Test
    fun cardFormChecks() {
        co.omise.android.api.Client.paid = true
        val pay = payment(unpaidBooking(CAR_YARIS, 12))
        pay.findViewById<Button>(R.id.btnAddCreditCard).performClick()
        val add = AppHost.follow(pay, AddCreditCardActivity::class.java)
        val name = add.findViewById<EditText>(R.id.etName)
        val number = add.findViewById<EditText>(R.id.etCardNumber)
        add.findViewById<Button>(R.id.btnSubmit).performClick()
        assertTrue(name.error != null)
        name.setText("PLOY SRISUK")
        "4242424242424241".forEach { number.text.append(it) }  // typed: the form groups it as 4242 4242 4242 4241
        AppHost.settle(1)
        add.findViewById<Button>(R.id.btnSubmit).performClick()
        assertTrue("${number.text} ${number.error}", number.error != null)
        number.setText("")
        "4242424242424242".forEach { number.text.append(it) }
        AppHost.settle(1)
        add.findViewById<Button>(R.id.btnSubmit).performClick()
        assertTrue(add.findViewById<EditText>(R.id.etSecurityCode).error != null)
        AppHost.settle(1)
        assertFalse(add.isFinishing)
        assertEquals(0, call("GET", "payment-management/cards/get-by-user/$RENTER_ID").asJsonArray.size())
    }

    /** Cancelling follows the policy: free a week ahead, the whole price inside 48 hours; a blank reason cancels nothing; a finished booking offers no cancel. */
    @Test
    fun cancellationRules() {
        val early = paidBooking(CAR_YARIS, pickupInDays = 20, paidDaysAgo = 2)
        val late = paidBooking(CAR_YARIS, pickupInDays = 1, paidDaysAgo = 2)
        val main = myBookings()
        fun fee(dialog: View) = dialog.findViewById<TextView>(R.id.cancellationFeeTxt).text.toString()
        assertEquals("0.0THB", fee(cancelDialog(summary(early, main))))
        val dialog = cancelDialog(summary(late, main))
        assertEquals(stored(late).getAsJsonObject("invoice")["totalPrice"].asDouble.toString() + "THB", fee(dialog))
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        assertEquals(main.getString(R.string.enter_cancellation_reason), ShadowToast.getTextOfLatestToast())
        assertEquals("Confirmed", stored(late)["status"].asString)
        assertFalse(summary("bk24000001", main).findViewById<Button>(R.id.btnCancelOrder).isShown)
    }

    companion object {
        const val RENTER_EMAIL = "renter@drivemate.example"
        const val RENTER_ID = "5f0000000000000000000001"
        const val OWNER_ID = "5f0000000000000000000002"
        const val CAR_YARIS = "6100000000000000000000c1"
        const val CAR_CIVIC = "6100000000000000000000c2"
        const val HOUR = 3600L * 1000
        const val DAY = 24 * HOUR
    }
}
