/*
 * Groups the view and presenter interfaces of the car detail screen, both extending the date-time
 * picker base contract. The presenter declares loading of car details, reviews and the owner's
 * chat id, availability checks for regular and airport-transfer bookings, and handlers for rent,
 * profile and location clicks. The view receives data and outcomes through setters and
 * on-callbacks, ending in onRentACar or onRentACarOnAirport, which carry every booking value.
 */
package asia.drivemate.android.ui.cardetails

import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.AssetSpecs
import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Photo
import asia.drivemate.android.service.model.ResponseTime
import asia.drivemate.android.service.model.Review
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerPresenter
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerView

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

class CarDetailContract {
    interface View : BaseDateTimePickerView {
        fun setLocation(name: String)
        fun setPickupLocation(name: String)
        fun setDropOffLocation(name: String)
        fun setRoundDropOffLocation(name: String)
        fun setRoundPickupLocation(name: String)
        fun setCarCover(url: String)
        fun setCarNameText(brand: String, model: String, year: String)
        fun setOwnerName(name: String)
        /**
         * Availability has separate outcome callbacks, so a view can tell an unavailable car apart
         * from a check that could not run (onCanNotCheckAvailable).
         */
        fun showLoadingCheckCarAvailableCheck()
        fun hideLoadingCarAvailableCheck()
        fun onCarIsAvailable()
        fun onCarIsNotAvailable()
        fun onCarDetailsError(error: Throwable)
        fun onCanNotCheckAvailable()
        /**
         * The location name, coordinates and category values must all be present.
         */
        fun onRentACar(car: AssetMini, pickUpDate: LocalDate, returnDate: LocalDate, pickUpTime: LocalTime, returnTime: LocalTime, locationName: String, locationLat: Double, locationLong: Double, bookingCategoryCode: String, bookingCategoryDisplayName: String, carType: String, advanceNotice: Double)
        fun onCarIsDelivery()
        fun onCarIsNotDelivery()
        fun getLocationDetail(latitude: Double, longitude: Double)
        fun openGooglePlacePicker(latitude: Double, longitude: Double)
        /**
         * Takes two name, latitude and longitude triples: the currently chosen place and the car's
         * own place.
         */
        fun openPlacePicker(name: String, latitude: Double, longitude: Double, carLocationName: String, carlatitude: Double, carlongitude: Double)
        fun showInstantBookingBadge(isInstantBookingAvailable: List<DeliveryLocation>)
        /**
         * The regular and airport variants share every argument except the last, a transmission
         * string here and a baggage count given as a string for airport cars.
         */
        fun setSpecification(year: Int, fuelType: List<AssetSpecs>, fuel: String, mileage: Int, doors: Int, seats: Int, transmission: String)
        fun setSpecificationForAirport(year: Int, fuelType: List<AssetSpecs>, fuel: String, mileage: Int, doors: Int, seats: Int, noOfBaggage: String)
        fun disableRentButton()
        fun enableRentButton()
        fun setCarLicensePlate(licenseNo: String)
        fun setCarQuotation(price: Double)
        /**
         * The current price, the discount percentage and the price before discount are passed
         * separately, and none is derived from the others here.
         */
        fun setPriceCar(price: Double, discountPercentage: Double, originalPrice: Double)
        fun setCarLocation(latitude: Double, longitude: Double)
        /**
         * rating may be null, so implementations must handle it.
         */
        fun setOwner(firstName: String, lastName: String, rating: Float?, responseRate: Double, responseTime: ResponseTime, profileImage: String, acceptanceRate: Double, ownerIsVerified: Boolean, totalReviews: Int, joiningDate: String)
        fun setSimilarCars(cars: List<Asset>)
        fun showSuperHostBadge(isSuperHost: Boolean)
        /**
         * Pickup and drop-off values are required. The return date and time and all round-trip
         * names and coordinates may be null.
         */
        fun onRentACarOnAirport(car: AssetMini, pickUpDate: LocalDate, pickUpTime: LocalTime, returnDate: LocalDate?, returnTime: LocalTime?, pickupLocationName: String, pickupLocationLat: Double, pickupLocationLong: Double, dropOffLocationName: String, dropOffLocationLat: Double, dropOffLocationLong: Double, roundPickupLocationName: String?, roundPickupLocationLat: Double?, roundPickupLocationLong: Double?, roundDropOffLocationName: String?, roundDropOffLocationLat: Double?, roundDropOffLocationLong: Double?, bookingCategoryCode: String, bookingCategoryDisplayName: String, carType: String, pickDropCount: Int)
        fun setPhotos(photoItems: List<Photo>)
        fun setReviewsList(reviews: List<Review>)
        fun setReviews(reviews: Reviews)
        fun setCarFeature(features: List<Feature>)
        fun setDescription(text: String)
        fun setTripCount(trip: Int)
        fun removeLoading()
        /**
         * Unlike the owner rating in setOwner, this rating is non-null.
         */
        fun setRating(rating: Float)
        fun openProfile(memberID: String)
        fun setOwnerProfileImage(url: String)
        fun ownerChatIDForChatRoom(chatID: String)
        /**
         * The dates are plain strings, not date types.
         */
        fun showShareButton(slug: String, rentalCategory: String, isInstantBookingAvailable: Boolean, ownerSegmentation: String, startDate: String, endDate: String)
        fun setOwnerType(ownerType: String)
        fun showWithDriverMode()

    }

    interface Presenter : BaseDateTimePickerPresenter<View> {
        /**
         * Regular bookings are checked against pick-up and return date-times; the airport check
         * takes a pick-and-drop count that may be null and no dates.
         */
        fun checkCarIsAvailable(carID: String, pickUpDate: LocalDateTime, returnDate: LocalDateTime)
        /**
         * CarDetailActivity passes 0.0 for both coordinates when the intent carries none, and
         * always for cars opened from a URI.
         */
        fun loadCarDetail(id: String, assetLat: Double, assetLong: Double)
        /**
         * The defaults apply to calls through this interface and are inherited by overrides, which
         * may not redeclare them; a bare call gives an empty name at 0.0, 0.0.
         */
        fun onChangeLocation(name: String = "", latitude: Double = 0.0, longitude: Double = 0.0)
        fun setCarDetail(car: AssetMini)
        fun checkCarIsAvailableOnAirportTransfer(carID: String, pickAndDropCount: Int?)
        fun loadCarDetailForAirport(id: String)
        fun getOwnerChatId(assetID: String, ownerID: String)
        /**
         * Has the same Double type as the advanceNotice argument of onRentACar.
         */
        fun getAdvanceNotice(): Double
        /**
         * The dates are strings rather than date types, and the declared list type is mutable.
         */
        fun getUnavailableAndBookedDates(): MutableList<String>
        fun getPickUpTime(): LocalTime
        fun getReturnTime(): LocalTime
        /**
         * These may be null, so callers must check before use.
         */
        fun getOwnerType(): String?
        fun getCanProvidedFrom(): String?
        fun getCanProvidedTo(): String?
        fun getCanProvidedAnytime(): Boolean
        fun getDeliveryLocations(): List<DeliveryLocation>
        fun loadReviews(id: String)
        /**
         * Regular and airport rent clicks are separate entry points, in line with the separate
         * onRentACar and onRentACarOnAirport view callbacks.
         */
        fun onRentCarClicked()
        fun onRentCarClickedForAirport()
        fun openProfileClicked()
        fun onChangeLocationClicked()
        fun onFetchCarLoction()

    }
}
