/*
 * Exposes search criteria through separate getters that return ready-to-send text or numbers, with
 * nullable results where a criterion may be absent.
 */
package asia.drivemate.android.utils

import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Type

interface SearchDataSource {
    fun getSortBy(): String
    fun getMinPrice(): Int?
    fun getMaxPrice(): Int
    fun getTransmission(): String
    /**
     * Name, latitude and longitude are all nullable, so a search may carry no location.
     */
    fun getLocationName(): String?
    fun getLatitude(): Double?
    fun getLongitude(): Double?
    fun getPickUpDate(): String
    fun getReturnDate(): String
    fun getMinYear(): Int?
    fun getMaxYear(): Int?
    fun getTypes(): List<Type>
    fun getFeature(): List<Feature>
    fun getColors(): List<Color>
    fun getModelID(): String?
    fun getBrandID(): String?
    fun getPickUpTime(): String
    fun getReturnTime(): String
    /**
     * Driver rentals keep their own date and time strings apart from the ordinary ones.
     */
    fun getPickUpDateDriver(): String
    fun getPickUpTimeDriver(): String
    fun getReturnDateDriver(): String
    fun getReturnTimeDriver(): String

    //Instant
    fun getInstantBooking(): Boolean?

    //Airport
    fun getAirportLatitude(): Double?
    fun getAirportLongitude(): Double?
    fun getAirportLocationName(): String?
    fun getAirportDate(): String
    fun getAirportTime(): String
    fun getAirportRoundDate(): String
    fun getAirportRoundTime(): String

    //Host
    fun getOwnerSegmentation(): String?

    fun getMinutesToAdd(): Int

    /**
     * Returns a String, while SearchData stores this value as an Int.
     */
    fun getPaymentOptions(): String

}
