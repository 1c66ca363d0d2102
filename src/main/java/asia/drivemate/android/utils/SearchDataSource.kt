package asia.drivemate.android.utils

import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Type

/**
 * SearchData keeps LocalDateTime and Int values, but here every date, time and option is a String.
 */
interface SearchDataSource {
    val sortBy: String
    val minPrice: Int?
    val maxPrice: Int
    val transmission: String
    val locationName: String
    val latitude: Double?
    val longitude: Double?
    val pickUpDate: String
    val returnDate: String
    val minYear: Int?
    val maxYear: Int?
    val types: List<Type>
    val feature: List<Feature>
    val colors: List<Color>
    val modelID:String
    val brandID:String
    val pickUpTime:String
    val returnTime:String
    val pickUpDateDriver:String
    val pickUpTimeDriver:String
    val returnDateDriver:String
    val returnTimeDriver:String

    //Instant
    val instantBooking:Boolean?

    //Airport
    val airportLatitude:Double?
    val airportLongitude:Double?
    val airportLocationName:String
    /**
     * One-way and round airport trips each keep their own date and time pair.
     */
    val airportDate:String
    val airportTime:String
    val airportRoundDate:String
    val airportRoundTime:String

    //Host
    val ownerSegmentation:String

    val minutesToAdd:Int

    val paymentOptions:String

}
