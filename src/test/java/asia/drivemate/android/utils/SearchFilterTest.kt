/*
 * Checks SearchFilter, a shared singleton. Its numeric option fields hold indexes and steps, and
 * its getters turn them into API values, prices and years. Its state persists between tests, so
 * setUp initialises Kotpref and calls clearFilter first. tearDown restores Joda's system clock
 * after a test has fixed it.
 */
package asia.drivemate.android.utils

import android.app.Application
import asia.drivemate.android.ui.home.Location
import com.chibatching.kotpref.Kotpref
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Robolectric: SearchFilter's default dates read UserInfo (Kotpref, SharedPreferences)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterTest {

    @Before
    fun setUp() {
        Kotpref.init(RuntimeEnvironment.getApplication())
        // Resets the options before every test; as
        // clearFilterRestoresTheDefaultsButKeepsTheTripDates shows, the trip dates survive this.
        SearchFilter.clearFilter()
    }

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun optionNumbersMapToApiValuesAndUnmappedToEmpty() {
        val f = SearchFilter
        // Index 0 of each option has no API value and gives an empty string.
        assertEquals(listOf("", "", ""), listOf(f.getSortBy(), f.getTransmission(), f.getPaymentOptions()))
        f.sortBy = 1; f.transmission = 1; f.paymentOptions = 1
        assertEquals(listOf("PRICE_LOW", "manual", "ccard"), listOf(f.getSortBy(), f.getTransmission(), f.getPaymentOptions()))
        f.sortBy = 2; f.transmission = 2; f.paymentOptions = 2
        assertEquals(listOf("PRICE_HIGH", "automatic", "cash_bank"), listOf(f.getSortBy(), f.getTransmission(), f.getPaymentOptions()))
        f.paymentOptions = 3
        assertEquals("cash", f.getPaymentOptions())
    }

    @Test
    fun pricesAreStepsOf500AndYearsOffsetsFrom1950() {
        // Prices are steps of 500 and years are offsets from 1950: 3 → 1500, 12 → 6000, 20 → 1970,
        // 70 → 2020.
        SearchFilter.minPrice = 3
        SearchFilter.maxPrice = 12
        SearchFilter.minYear = 20
        SearchFilter.maxYear = 70
        assertEquals(listOf(1500, 6000, 1970, 2020),
            listOf(SearchFilter.getMinPrice(), SearchFilter.getMaxPrice(), SearchFilter.getMinYear(), SearchFilter.getMaxYear()))
    }

    @Test
    fun emptyBrandAndModelMeanNoneSelected() {
        // When no brand or model is chosen, the getters return null, not an empty string.
        assertNull(SearchFilter.getBrandID())
        assertNull(SearchFilter.getModelID())
        SearchFilter.brand = "b7"
        SearchFilter.model = "m3"
        assertEquals("b7", SearchFilter.getBrandID())
        assertEquals("m3", SearchFilter.getModelID())
    }

    @Test
    fun clearFilterRestoresTheDefaultsButKeepsTheTripDates() {
        val pickUp = LocalDateTime(2030, 1, 2, 10, 30)
        SearchFilter.pickUpDate = pickUp
        SearchFilter.apply {
            sortBy = 2; minPrice = 5; maxPrice = 10; brand = "b"; model = "m"; transmission = 1; paymentOptions = 3
            minYear = 10; maxYear = 20; ownerSegmentation = true; instantBooking = true
            location = Location(1.0, 2.0, "Chiang Mai")
        }
        // Keeps the current types object so its identity can be compared after clearing.
        val types = SearchFilter.getTypes()

        SearchFilter.clearFilter()

        // After clearing: no sort, price 0 to 20000, no brand or model, years from 1950 to the
        // current year, segmentation "All", no instant booking, and location "Bangkok".
        assertEquals(listOf("", 0, 20000, null, null, "", "", 1950, LocalDate.now().year, "All", false, "Bangkok"),
            listOf(SearchFilter.getSortBy(), SearchFilter.getMinPrice(), SearchFilter.getMaxPrice(), SearchFilter.getBrandID(),
                SearchFilter.getModelID(), SearchFilter.getTransmission(), SearchFilter.getPaymentOptions(),
                SearchFilter.getMinYear(), SearchFilter.getMaxYear(), SearchFilter.getOwnerSegmentation(),
                SearchFilter.getInstantBooking(), SearchFilter.getLocationName()))
        // clearFilter installs a new types object rather than keeping the old one.
        assertTrue(SearchFilter.getTypes() !== types)
        assertEquals(pickUp, SearchFilter.pickUpDate)
    }

    @Test
    fun minutesToAddReachTheNextHalfHour() {
        // Fixes Joda's clock at 10:minute:20 in the default zone. The 20 seconds show that seconds
        // are ignored: 0 and 30 give 0, 10 → 20, 31 → 29, 59 → 1.
        fun at(minute: Int): Int {
            DateTimeUtils.setCurrentMillisFixed(LocalDateTime(2020, 3, 5, 10, minute, 20).toDate().time)
            return SearchFilter.getMinutesToAdd()
        }
        assertEquals(listOf(0, 20, 0, 29, 1), listOf(at(0), at(10), at(30), at(31), at(59)))
    }
}
