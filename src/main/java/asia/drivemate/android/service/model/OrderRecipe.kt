/*
 * Carries the details of a car order: the car, a pick-up date and time, an optional return date
 * and time, a named location with coordinates, and further drop-off and optional round-trip
 * points. Promo, message, category, insurance and count fields can be left at their defaults. All
 * fields except car are mutable, and the whole object is passed between Android components as a
 * Parcelable.
 */
package asia.drivemate.android.service.model

import android.os.Parcelable
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * The annotation processor generates PaperParcelOrderRecipe, which writes and reads every
 * constructor property, including the nullable ones.
 */
@PaperParcel
data class OrderRecipe(
        val car: AssetMini,
        var pickUpTime: LocalTime,
        var pickUpDate: LocalDate,
        var returnTime: LocalTime?,
        var returnDate: LocalDate?,
        var locationName: String,
        var locationLatitude: Double,
        var locationLongitude: Double,

        var ATDropoffLocation: String = "",
        var ATDropoffLocationLatitude: Double,
        var ATDropoffLocationLongitude: Double,

        var ATRoundPickupLocation: String?,
        var ATRoundPickupLocationLatitude: Double?,
        var ATRoundPickupLocationLongitude: Double?,

        var ATRoundDropOffLocation: String?,
        var ATRoundDropOffLocationLatitude: Double?,
        var ATRoundDropOffLocationLongitude: Double?,

        var promoCode: String = "",
        var message: String = "",
        var rentCategory: String = "",
        var rentCategoryDisplayName: String = "",
        var carType: String = "",
        var insuranceId: String? = null,
        var id: String? = null,

    var pickDropCount: Int? = null,
    var noOfCars: Int? = null
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderRecipe> = PaperParcelOrderRecipe.CREATOR
    }
}
