/*
 * Keeps the app-wide search state for self-drive, car-with-driver and airport bookings in one
 * singleton, and turns the stored positions and dates into the values that SearchDataSource
 * exposes. Default dates are computed once, when the object is first initialized: the current time
 * plus a notice period, shifted back by the device's raw UTC offset in whole hours, then rounded
 * up with getMinutesToAdd. Filter fields hold UI positions and selections, and the getters scale
 * them or map codes to request strings. clearFilter resets the filter fields but leaves dates and
 * airport locations as they are.
 */
package asia.drivemate.android.utils

import asia.drivemate.android.extensions.defaultFormat
import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.ui.filter.adapter.ColorTileViewModel
import asia.drivemate.android.ui.filter.adapter.TileViewModel
import asia.drivemate.android.ui.home.Location
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

object SearchFilter : SearchDataSource {

    /**
     * Lead times in hours added to now for each default: 24 for self-drive, 6 for car with driver,
     * 2 for airport transfers.
     */
    val noticeCar = 24
    val noticeCarDriver = 6
    val noticeAirport = 2
    var location: Location? = Location(13.7563309, 100.50176510000006, "Bangkok")

    private val mCalendar = GregorianCalendar()
    private val mTimeZone = mCalendar.timeZone
    private val mGMTOffset = mTimeZone.rawOffset
    /**
     * The default zone's raw offset, truncated to whole hours, with daylight saving ignored; a raw
     * offset of 25,200,000 ms converts to 7.
     */
    val offset = TimeUnit.HOURS.convert(mGMTOffset.toLong(), TimeUnit.MILLISECONDS).toInt()

    /**
     * Initializers run in declaration order, so offset has to be declared above this line.
     * Example: local time 10:17 with offset 7 gives 10:17 + 24h − 7h = 03:17 the next day, and
     * adding 13 minutes makes it 03:30.
     */
    var pickUpDate: LocalDateTime = LocalDateTime.now().plusHours(noticeCar).minusHours(offset).plusMinutes(getMinutesToAdd())
    /**
     * Same shift as pickUpDate, plus UserInfo.daysForCar whole days.
     */
    var returnDate: LocalDateTime = LocalDateTime.now().plusDays(UserInfo.daysForCar).plusHours(noticeCar).minusHours(offset).plusMinutes(getMinutesToAdd())

    var pickUpDateDriver: LocalDateTime = LocalDateTime.now().plusHours(noticeCarDriver).minusHours(offset).plusMinutes(getMinutesToAdd())
    var returnDateDriver: LocalDateTime = LocalDateTime.now().plusDays(UserInfo.daysForCarDriver).plusHours(noticeCarDriver).minusHours(offset).plusMinutes(getMinutesToAdd())

    var airportPickUpLocation: Location? = null
    var airportTimeDate: LocalDateTime = LocalDateTime.now().plusHours(noticeAirport).minusHours(offset).plusMinutes(getMinutesToAdd())

    var isRoundTripSelected: Boolean = false
    /**
     * Return leg of a round trip defaults to one day after the outbound airport time.
     */
    var airportRoundTimeDate: LocalDateTime =
        LocalDateTime.now().plusDays(1).plusHours(noticeAirport).minusHours(offset).plusMinutes(getMinutesToAdd())

    var airportRoundPickUpLocation: Location? = null
    var airportDropoffLocation: Location? = null
    var airportRoundDropoffLocation: Location? = null

    override fun getPickUpTime(): String {
        return pickUpDate.toLocalTime().defaultFormat()
    }

    override fun getReturnTime(): String {
        return returnDate.toLocalTime().defaultFormat()
    }

    override fun getPickUpDate(): String {
        return pickUpDate.toLocalDate().defaultFormat()
    }

    override fun getReturnDate(): String {
        return returnDate.toLocalDate().defaultFormat()
    }

    override fun getPickUpTimeDriver(): String {
        return pickUpDateDriver.toLocalTime().defaultFormat()
    }

    override fun getReturnTimeDriver(): String {
        return returnDateDriver.toLocalTime().defaultFormat()
    }

    override fun getPickUpDateDriver(): String {
        return pickUpDateDriver.toLocalDate().defaultFormat()
    }

    override fun getReturnDateDriver(): String {
        return returnDateDriver.toLocalDate().defaultFormat()
    }

    override fun getAirportDate(): String {
        return airportTimeDate.toLocalDate().defaultFormat()
    }

    override fun getAirportTime(): String {
        return airportTimeDate.toLocalTime().defaultFormat()
    }

    override fun getAirportRoundDate(): String {
        return airportRoundTimeDate.toLocalDate().defaultFormat()
    }

    override fun getAirportRoundTime(): String {
        return airportRoundTimeDate.toLocalTime().defaultFormat()
    }

    override fun getLatitude(): Double? {
        return location?.lat
    }

    override fun getLongitude(): Double? {
        return location?.long
    }

    override fun getAirportLatitude(): Double? {
        return airportPickUpLocation?.lat
    }

    override fun getAirportLongitude(): Double? {
        return airportPickUpLocation?.long
    }

    override fun getLocationName(): String? {
        // Falls back to "Bangkok" only when location has been set to null.
        return if (location != null) location?.name else "Bangkok"
    }

    override fun getAirportLocationName(): String? {
        return if (airportPickUpLocation != null) airportPickUpLocation?.name else "All Locations"
    }


    // Filter
    var minPrice = 1
    /**
     * Nullable, but getMaxPrice dereferences it with !!, so a null here makes that getter throw.
     */
    var maxPrice: Int? = 40
    var sortBy = 0
    var brand = ""
    var model = ""
    var transmission = 0
    var paymentOptions = 0
    var minYear = 0
    /**
     * Stored as years since 1950, so getMaxYear gives back the current year.
     */
    var maxYear = LocalDate.now().year - 1950

    override fun getSortBy(): String {
        // Any index other than 1 or 2 yields an empty string.
        return when (sortBy) {
            1 -> "PRICE_LOW"
            2 -> "PRICE_HIGH"
            else -> ""
        }
    }

    override fun getMinPrice(): Int? {
        // Price positions are steps of 500: the default 1 gives 500, 0 after clearFilter gives 0,
        // and the default maxPrice 40 gives 20000.
        return minPrice * 500
    }

    override fun getMaxPrice(): Int {
        return maxPrice!! * 500
    }

    override fun getTransmission(): String {
        return when (transmission) {
            1 -> "manual"
            2 -> "automatic"
            else -> ""
        }
    }

    override fun getPaymentOptions(): String {
        return when (paymentOptions) {
            1 -> "ccard"
            2 -> "cash_bank"
            3 -> "cash"
            else -> ""
        }
    }

    // Minutes needed to reach the next half hour
    override fun getMinutesToAdd(): Int {
        // Reads the clock separately from the LocalDateTime.now() calls above. Minute 12 gives 18,
        // 30 gives 0 and 45 gives 15, landing on :30 or :00.
        val minute = LocalTime.now().minuteOfHour
        return when {
            minute == 0 -> 0
            minute in 1..30 -> 30 - minute
            minute in 31..59 -> 60 - minute
            else -> 0
        }
    }

    override fun getMinYear(): Int? {
        return minYear + 1950
    }

    override fun getMaxYear(): Int? {
        return maxYear + 1950
    }

    override fun getBrandID(): String? {
        // An empty brand is reported as null instead of as an empty string; getModelID does the
        // same for model.
        return if (brand == "") {
            null
        } else {
            brand
        }
    }

    override fun getModelID(): String? {
        return if (model == "") {
            null
        } else {
            model
        }
    }

    override fun getOwnerSegmentation(): String? {
        // The when over a Boolean covers both values, so no else branch is needed.
        return when (ownerSegmentation) {
            true -> "Super Host"
            false -> "All"
        }
    }

    // Arrays Filter
    var typeSelected = ArrayList<Type>()
    var featureSelected = ArrayList<Feature>()
    var colorSelected = ArrayList<Color>()

    /**
     * Returns the live list, so a caller that adds to it changes the filter state directly; the
     * same holds for getFeature and getColors.
     */
    override fun getTypes(): ArrayList<Type> {
        return typeSelected
    }

    override fun getFeature(): ArrayList<Feature> {
        return featureSelected
    }

    override fun getColors(): ArrayList<Color> {
        return colorSelected
    }
    // Arrays Filter

    // Data source Filter
    var typeItems = arrayListOf<TileViewModel>()
    var brandItems = arrayListOf<Brand>()
    var modelItems = arrayListOf<Model>()
    var featureItems = arrayListOf<TileViewModel>()
    var colorItems = arrayListOf<ColorTileViewModel>()
    // Data source Filter

    // Boolean Filter
    var more = false
    var ownerSegmentation = false
    var instantBooking = false
    // Boolean Filter

    var pickAndDropCount: Int? = 0

    override fun getInstantBooking(): Boolean? {
        return instantBooking
    }

    /**
     * Assigns new list instances, so references taken earlier from getTypes and the other list
     * getters keep their old contents. minPrice becomes 0 here, while its initial value is 1.
     * pickAndDropCount, the dates and the airport fields are not touched.
     */
    fun clearFilter() {
        sortBy = 0
        minPrice = 0
        brand = ""
        model = ""
        transmission = 0
        ownerSegmentation = false
        minYear = 0
        maxYear = LocalDate.now().year - 1950
        typeSelected = ArrayList()
        featureSelected = ArrayList()
        colorSelected = ArrayList()
        typeItems = arrayListOf()
        brandItems = arrayListOf()
        modelItems = arrayListOf()
        featureItems = arrayListOf()
        colorItems = arrayListOf()
        more = false
        location = Location(13.7563309, 100.50176510000006, "Bangkok")
        instantBooking = false
        maxPrice = 40
        paymentOptions = 0
    }
}
