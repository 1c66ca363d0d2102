/*
 * Holds a user's car-search criteria in one mutable object: general filters, a map location, and
 * separate pick-up and return times for ordinary rentals, airport trips and rentals with a driver.
 * Each time default is worked out from the clock and SearchFilter values when an instance is
 * built, so instances made at different moments start with different times.
 */
package asia.drivemate.android.utils

import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.ui.home.Location
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Each default time is now plus its notice hours, minus SearchFilter.offset hours, plus
 * SearchFilter.getMinutesToAdd() minutes, and each return-side time is one day after its pick-up
 * counterpart. maxYear defaults to the current year minus 1950. The three selection lists are
 * mutable, and copy() shares the same list objects.
 */
data class SearchData(
    var sortBy: Int = 0,
    var minPrice: Int = 0,
    var maxPrice: Int = 40,
    var brand: String = "",
    var model: String = "",
    var transmission: Int = 0,
    var minYear: Int = 0,
    var maxYear: Int = LocalDate.now().year - 1950,
    val typeSelected: ArrayList<Type> = arrayListOf(),
    val featureSelected: ArrayList<Feature> = arrayListOf(),
    val colorSelected: ArrayList<Color> = arrayListOf(),
    var more: Boolean = false,
    var location: Location? = Location(13.7563309, 100.50176510000006, "Bangkok"),
    var pickUpDate: LocalDateTime = LocalDateTime.now().plusHours(SearchFilter.noticeCar).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd()),
    var returnDate: LocalDateTime = LocalDateTime.now().plusDays(1).plusHours(SearchFilter.noticeCar).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd()),
    var airportTimeDate: LocalDateTime = LocalDateTime.now().plusHours(SearchFilter.noticeAirport).minusHours(SearchFilter.offset).plusMinutes(
        SearchFilter.getMinutesToAdd()
    ),
    var airportRoundTimeDate: LocalDateTime = LocalDateTime.now().plusDays(1).plusHours(
        SearchFilter.noticeAirport
    ).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd()),
    var airportPickUpLocation:Location? = null,
    var pickUpDateDriver: LocalDateTime = LocalDateTime.now().plusHours(SearchFilter.noticeCarDriver).minusHours(SearchFilter.offset).plusMinutes(
        SearchFilter.getMinutesToAdd()
    ),
    var returnDateDriver: LocalDateTime = LocalDateTime.now().plusDays(1).plusHours(
        SearchFilter.noticeCarDriver
    ).minusHours(SearchFilter.offset).plusMinutes(SearchFilter.getMinutesToAdd()),
    var instantBooking: Boolean = false,
    var ownerSegmentation: Boolean = false,
    var paymentOptions: Int = 0

)
