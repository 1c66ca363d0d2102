/*
 * Drives a car detail screen for two booking flows, regular rental and airport transfer. It
 * fetches a car from the remote search source, stores it in car and pushes its fields to the view
 * through many setter calls. Search dates and airport locations are read from the shared
 * SearchFilter object, while the location the renter picks is kept in carLocation and reused for
 * pricing and booking. Availability checks and price quotes go through OrderRemoteDataSource, and
 * each request is added to the inherited compositeDisposable. Most other methods read car, so they
 * return defaults or do nothing until a load call has succeeded.
 */
package asia.drivemate.android.ui.cardetails

import asia.drivemate.android.service.model.AssetMini
import asia.drivemate.android.service.model.BriefAsset
import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.service.model.ResponseTime
import asia.drivemate.android.service.model.Reviews
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.service.source.remote.OrderRemoteDataSource
import asia.drivemate.android.service.source.remote.SearchCarRemoteDataSource
import asia.drivemate.android.ui.base.fragment.datetimepicker.BaseDateTimePickerPresenterImpl
import asia.drivemate.android.utils.SearchFilter
import kotlin.math.roundToInt
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Extends the date-time picker base presenter, whose stored pick-up, return and airport date-times
 * are read and written here through getPickUpDate, setReturnDate, getAirportPickUpDateTime and
 * similar calls.
 */
class CarDetailPresenter : BaseDateTimePickerPresenterImpl<CarDetailContract.View>(), CarDetailContract.Presenter {
    /**
     * Null until loadCarDetail or loadCarDetailForAirport receives a car. The getters below fall
     * back to defaults while it is null, and onChangeLocationClicked requires it to be set.
     */
    var car: BriefAsset? = null
    /**
     * Mutable location the renter is quoted and booked at. It is filled from the car's own
     * location after a load and overwritten by onChangeLocation, and it starts at 0.0, 0.0 with an
     * empty name.
     */
    private var carLocation = CarLocation()
    /**
     * Holds the same SearchFilter object that other methods read directly, so both names see the
     * same search dates and locations.
     */
    private var searchData = SearchFilter

    /**
     * Shows the airport pick-up and drop-off names stored in SearchFilter. A location that is null
     * is skipped without clearing what the view already shows.
     */
    override fun onFetchCarLoction() {

        SearchFilter.airportPickUpLocation?.let {
            mView?.setPickupLocation(it.name)
        }
        SearchFilter.airportDropoffLocation?.let {
            mView?.setDropOffLocation(it.name)
        }
        // The round-trip leg is shown only when the count is exactly 2. A count of 1 or null shows
        // the first leg only.
        if (SearchFilter.pickAndDropCount == 2) {
            SearchFilter.airportRoundPickUpLocation?.let {
                mView?.setRoundPickupLocation(it.name)
            }
            SearchFilter.airportRoundDropoffLocation?.let {
                mView?.setRoundDropOffLocation(it.name)
            }
        }
    }

    /**
     * Asks the order service for a price over the given dates and the current carLocation, and
     * treats any successful answer as meaning the car is available. The loading indicator is
     * hidden on both success and failure.
     */
    override fun checkCarIsAvailable(carID: String, pickUpDate: LocalDateTime, returnDate: LocalDateTime) {
        mView?.showLoadingCheckCarAvailableCheck()
        // Both dates are formatted as a local date-time followed by a literal Z, so the time is
        // sent as stored with no zone conversion. The location goes as "latitude,longitude", so
        // 13.7 and 100.5 give "13.7,100.5", and it is "0.0,0.0" before any location is known.
        compositeDisposable.add(
                OrderRemoteDataSource
                        .instance
                        .calculationPrice(
                                carID,
                                pickUpDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                                returnDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                                null,
                                null,
                                "${carLocation.latitude},${carLocation.longitude}"
                        )
                        .subscribe(
                                { response ->
                                    mView?.onCarIsAvailable()
                                    // A missing discount or original price becomes 0.0, and a
                                    // missing total becomes a quotation of 0.0.
                                    mView?.setPriceCar(response.pricePerDay, response.discountPercentage?.toDouble() ?: 0.0, response.originalPerDayPrice?.toDouble() ?: 0.0)
                                    mView?.setCarQuotation(response.totalPrice?.toDouble() ?: 0.0)
                                    mView?.enableRentButton()
                                    mView?.hideLoadingCarAvailableCheck()
                                },
                                {
                                    // Any error, including a network failure, is reported both as
                                    // not available and as unable to check, so the view gets two
                                    // calls.
                                    it.printStackTrace()
                                    mView?.onCarIsNotAvailable()
                                    mView?.onCanNotCheckAvailable()
                                    mView?.hideLoadingCarAvailableCheck()
                                }
                        )
        )
    }

    /**
     * Prices an airport transfer for the car. Unlike checkCarIsAvailable it sends no dates or
     * location from this presenter, and a null pickAndDropCount is sent as 1.
     */
    override fun checkCarIsAvailableOnAirportTransfer(carID: String, pickAndDropCount: Int?) {
        mView?.showLoadingCheckCarAvailableCheck()
        compositeDisposable.add(
                OrderRemoteDataSource
                        .instance
                        .calculateAirportPrice(
                                carID,
                                "",
                                1,
                                pickAndDropCount ?: 1
                        )
                        .subscribe(
                                { response ->
                                    mView?.onCarIsAvailable()
                                    // The airport response carries no discount here, so both
                                    // discount and original price are passed as 0.0.
                                    mView?.setPriceCar(response.pricePerDay, 0.0, 0.0)
                                    mView?.setCarQuotation(response.totalPrice?.toDouble() ?: 0.0)
                                    mView?.enableRentButton()
                                    mView?.hideLoadingCarAvailableCheck()
                                },
                                {
                                    it.printStackTrace()
                                    mView?.onCarIsNotAvailable()
                                    mView?.onCanNotCheckAvailable()
                                    mView?.hideLoadingCarAvailableCheck()
                                }
                        )
        )
    }


    /**
     * Fetches the car's reviews and hands the list to the view. Failures are printed and passed to
     * the shared OTOZErrorResponse handler along with the current view.
     */
    override fun loadReviews(id: String) {
        compositeDisposable.add(
                SearchCarRemoteDataSource
                        .instance
                        .getReviews(id)
                        .subscribe(
                                { response ->
                                    mView?.setReviewsList(response)
                                },
                                {
                                    it.printStackTrace()
                                    OTOZErrorResponse<CarDetailContract.View>().HandleException(mView, it)
                                }
                        )
        )
    }

    /**
     * Opens the owner's profile by user id, and does nothing while no car is loaded.
     */
    override fun openProfileClicked() {
        car?.let {
            mView?.openProfile(it.ownerDetails.userID)
        }
    }

    /**
     * Joins the car's unavailable dates and then its booked dates into one new list, keeping order
     * and duplicates, so ["a"] and ["b","a"] give ["a","b","a"]. A null list adds nothing, and
     * with no car loaded the result is an empty list.
     */
    override fun getUnavailableAndBookedDates(): MutableList<String> {
        this.car?.let { car ->

            val bookedList: MutableList<String> = mutableListOf()

            car.unAvailableDates?.forEach {
                bookedList.add(it)
            }
            car.bookedDates?.forEach {
                bookedList.add(it)
            }
            return bookedList

        } ?: return mutableListOf()
    }

    /**
     * With no car loaded the car is reported as available at any time, while the from and to
     * getters below return null.
     */
    override fun getCanProvidedAnytime(): Boolean = car?.canBeProvidedAnyTime ?: true

    override fun getCanProvidedFrom(): String? = car?.canBeProvidedFrom

    override fun getCanProvidedTo(): String? = car?.canBeProvidedTo


    /**
     * Returns only delivery locations whose isActive is exactly true, so a null or false flag
     * leaves the location out. With no car the list is empty, but once a car is loaded its
     * deliveryLocations must be non-null or the !! throws.
     */
    override fun getDeliveryLocations(): List<DeliveryLocation> {
        this.car?.let { pCar ->

            val tmpList = mutableListOf<DeliveryLocation>()

            pCar.deliveryLocations!!.forEach { pLocation ->
                pLocation.isActive?.let {
                    if (it == true)
                        tmpList.add(pLocation)
                }
            }

            return tmpList

        } ?: return listOf()

    }

    /**
     * Both time getters take the time part of the date-times stored in the base presenter, which
     * loadCarDetail sets from the search dates.
     */
    override fun getReturnTime(): LocalTime {
        return getReturnDate().toLocalTime()
    }

    override fun getPickUpTime(): LocalTime {
        return getPickUpDate().toLocalTime()
    }

    /**
     * Null when no car is loaded or any link in the owner chain is null.
     */
    override fun getOwnerType(): String? {
        return this.car?.ownerDetails?.owner?.ownerTypeCode
    }

    /**
     * Packs the loaded car into an AssetMini and hands it to the view with the stored pick-up and
     * return split into date and time parts, plus carLocation. When the car has no advance notice
     * it defaults to 4.0 hours for category "Car" and 24.0 for any other category, which differs
     * from the 2.0 that getAdvanceNotice returns. Nothing happens while no car is loaded.
     */
    override fun onRentCarClicked() {
        car?.let { car ->

            mView?.onRentACar(
                    AssetMini(
                            car.id ?: "",
                            car.ownerDetails.userID,
                            car.ownerDetails.firstName ?: car.corporateOwner?.name ?: "",
                            if (car.pictures.isNotEmpty()) {
                                // Only the first picture's thumbnail is used, so an empty picture
                                // list or a missing thumbnail gives "". The owner name above falls
                                // back from first name to corporate owner name to "", and the
                                // owner type code and display name below fall back to "Private".
                                car.pictures[0].imagePaths?.thumbnail ?: ""
                            } else {
                                ""
                            },
                            car.makeName,
                            car.assetModelName,
                            car.ownerDetails.owner.ownerTypeCode ?: "Private",
                            car.ownerDetails.owner.ownerTypeDisplayName ?: "Private",
                            car.modelYear,
                            car.dailyPrice,
                            car.pictures,
                            car.avgStarRating.toFloat(),
                            car.mileage,
                            car.isInsuranceRequired,
                            car.rentalCategoryCode,
                            car.rentalCategoryDisplayName,
                            car.monthlyPrice
                    ),
                    getPickUpDate().toLocalDate(),
                    getReturnDate().toLocalDate(),
                    getPickUpDate().toLocalTime(),
                    getReturnDate().toLocalTime(),
                    carLocation.name,
                    carLocation.latitude,
                    carLocation.longitude,
                    car.rentalCategoryCode,
                    car.rentalCategoryDisplayName,
                    car.rentalCategoryCode,
                    car.advanceNoticeInHours ?: if (car.rentalCategoryCode == "Car") 4.0 else 24.0
            )

        }
    }

    /**
     * Builds the same AssetMini as onRentCarClicked, but books with the airport pick-up and return
     * date-times and with the four airport locations from SearchFilter instead of carLocation.
     */
    override fun onRentCarClickedForAirport() {
        car?.let { car ->
            AssetMini(
                    car.id ?: "",
                    car.ownerDetails.userID,
                    car.ownerDetails.firstName ?: car.corporateOwner?.name ?: "",
                    if (car.pictures.isNotEmpty()) {
                        // As in onRentCarClicked, only the first picture's thumbnail is used, with
                        // "" when there are no pictures.
                        car.pictures[0].imagePaths?.thumbnail ?: ""
                    } else {
                        ""
                    },
                    car.makeName,
                    car.assetModelName,
                    car.ownerDetails.owner.ownerTypeCode ?: "Private",
                    car.ownerDetails.owner.ownerTypeDisplayName ?: "Private",
                    car.modelYear,
                    car.dailyPrice,
                    car.pictures,
                    car.avgStarRating.toFloat(),
                    car.mileage,
                    car.isInsuranceRequired,
                    car.rentalCategoryCode,
                    car.rentalCategoryDisplayName,
                    car.monthlyPrice
            ).let {
                // Each missing airport location is sent as an empty name at 0.0, 0.0. A null
                // pickAndDropCount is sent as 0 here, not the 1 used when pricing the transfer.
                mView?.onRentACarOnAirport(
                        it,
                        getAirportPickUpDateTime().toLocalDate(),
                        getAirportPickUpDateTime().toLocalTime(),
                        getAirportReturnDateTime().toLocalDate(),
                        getAirportReturnDateTime().toLocalTime(),
                        SearchFilter.airportPickUpLocation?.name ?: "",
                        SearchFilter.airportPickUpLocation?.lat ?: 0.0,
                        SearchFilter.airportPickUpLocation?.long ?: 0.0,
                        SearchFilter.airportDropoffLocation?.name ?: "",
                        SearchFilter.airportDropoffLocation?.lat ?: 0.0,
                        SearchFilter.airportDropoffLocation?.long ?: 0.0,
                        SearchFilter.airportRoundPickUpLocation?.name ?: "",
                        SearchFilter.airportRoundPickUpLocation?.lat ?: 0.0,
                        SearchFilter.airportRoundPickUpLocation?.long ?: 0.0,
                        SearchFilter.airportRoundDropoffLocation?.name ?: "",
                        SearchFilter.airportRoundDropoffLocation?.lat ?: 0.0,
                        SearchFilter.airportRoundDropoffLocation?.long ?: 0.0,
                        car.rentalCategoryCode,
                        car.rentalCategoryDisplayName,
                        car.rentalCategoryCode,
                        SearchFilter.pickAndDropCount ?: 0
                )
            }


        }
    }

    /**
     * Fills the screen early from a compact AssetMini with price, cover, name and rating, passing
     * zero discount, and calls showLoading; the load methods call hideLoading once a car arrives.
     */
    override fun setCarDetail(car: AssetMini) {
        mView?.showLoading()
        mView?.setPriceCar(car.price, 0.0, 0.0)
        // The cover uses the first picture's name. With no pictures or no name the cover is left
        // unchanged.
        car.pictures?.getOrNull(0)?.let { photo ->
            photo.name?.let {
                mView?.setCarCover(it)
            }
        }
        mView?.setCarNameText(car.brand, car.model, car.year.toString())
        mView?.setRating(car.rating)
    }

    /**
     * Stores the picked place in carLocation so that later price checks and onRentCarClicked use
     * it, then shows its name and coordinates.
     */
    override fun onChangeLocation(name: String, latitude: Double, longitude: Double) {
        carLocation.let {
            it.latitude = latitude
            it.longitude = longitude
            it.name = name
        }
        mView?.setLocation(carLocation.name)
        mView?.setCarLocation(carLocation.latitude, carLocation.longitude)

    }

    override fun onATPickupDateTimeClick(advanceNotice: Double) {
    }

    override fun onATReturnDateTimeClick() {

    }


    /**
     * Opens the place picker with the current carLocation and the car's own location. The car must
     * already be loaded or the !! throws. The car's coordinates are read with index 1 as latitude
     * and index 0 as longitude, and a missing car location gives "" at 0.0, 0.0.
     */
    override fun onChangeLocationClicked() {

        // Coordinates are stored as [longitude, latitude]
        if (car!!.rentalCategoryCode == "CarWithDriver")
            mView?.openPlacePicker(
                    carLocation.name,
                    carLocation.latitude,
                    carLocation.longitude,
                    car?.locationName ?: "",
                    car?.location?.coordinates?.get(1) ?: 0.0,
                    car?.location?.coordinates?.get(0) ?: 0.0
            )
        else
            mView?.openPlacePicker(
                    carLocation.name,
                    carLocation.latitude,
                    carLocation.longitude,
                    car?.locationName ?: "",
                    car?.location?.coordinates?.get(1) ?: 0.0,
                    car?.location?.coordinates?.get(0) ?: 0.0
            )
    }

    /**
     * Loads the full car by id near the given coordinates, stores it in car and fills each part of
     * the screen. A null car in the response leaves the screen unchanged, and neither
     * removeLoading nor hideLoading is called. Errors are passed to onCarDetailsError without
     * printing.
     */
    override fun loadCarDetail(id: String, assetLat: Double, assetLong: Double) {
        compositeDisposable.add(
                SearchCarRemoteDataSource
                        .instance
                        .getCarDetail(id, assetLat, assetLong)
                        .subscribe(
                                { car ->
                                    car?.let { pCar ->
                                        mView?.removeLoading()
                                        // Stored first, so any presenter method called after this
                                        // point, such as getDeliveryLocations or onRentCarClicked,
                                        // sees the new car.
                                        this.car = pCar

                                        this.car?.let { car ->


                                            if (car.rentalCategoryCode == "Car") {
                                                // Category "Car" uses the plain search dates, and
                                                // any other category, such as "CarWithDriver", uses
                                                // the driver search dates. The same choice picks the
                                                // dates sent to the share button below.
                                                setReturnDate(searchData.returnDate)
                                                setPickUpDate(searchData.pickUpDate)
                                            } else {
                                                setReturnDate(searchData.returnDateDriver)
                                                setPickUpDate(searchData.pickUpDateDriver)
                                            }

                                            // The share button gets the slug, or "" when there is
                                            // none. A null ownerIsSuperHost is treated as false
                                            // here.
                                            mView?.showShareButton(
                                                    car.slug ?: "",
                                                    car.rentalCategoryCode,
                                                    car.isInstantBookingAvailable ?: false,
                                                    if (car.ownerIsSuperHost == true) "SuperHost" else "All",
                                                    if (car.rentalCategoryCode == "Car") searchData.pickUpDate.toString() else
                                                        searchData.pickUpDateDriver.toString(),
                                                    if (car.rentalCategoryCode == "Car") searchData.returnDate.toString() else
                                                        searchData.returnDateDriver.toString()

                                            )
                                            mView?.setRating(car.avgStarRating.toFloat())
                                            mView?.setPhotos(car.pictures)
                                            mView?.setCarNameText(car.makeName, car.assetModelName, car.modelYear.toString())
                                            mView?.setTripCount(car.totalCompletedTrips)
                                            mView?.setOwnerProfileImage(car.ownerDetails.profilePicture ?: "")
                                            mView?.setCarLicensePlate(car.licensePlateNumber)

                                            // The owner name gets a possessive suffix, so a name X
                                            // gives "X's". An individual owner uses ownerName and
                                            // a corporate owner uses its name; with neither the
                                            // name is empty.
                                            when {
                                                car.individualOwner != null -> {
                                                    mView?.setOwnerName("${car.ownerName}'s")
                                                }
                                                car.corporateOwner != null -> {
                                                    mView?.setOwnerName("${car.corporateOwner?.name}'s")
                                                }
                                                else -> {
                                                    mView?.setOwnerName("")
                                                }
                                            }

                                            // The owner's average response time is divided by 60
                                            // and bucketed. Under 1 the raw value is rounded and
                                            // labelled "min", so 45 gives ("min", 45). Under 2 the
                                            // quotient is truncated and labelled "hour", so 90
                                            // gives ("hour", 1). Otherwise it is truncated and
                                            // labelled "hours", so 170 gives ("hours", 2).
                                            val averageResponse = car.ownerDetails.owner.averageResponseTime.div(60)
                                            val responseTimeFinal = when {
                                                averageResponse < 1 -> ResponseTime("min", car.ownerDetails.owner.averageResponseTime.roundToInt())
                                                averageResponse < 2 -> ResponseTime("hour", averageResponse.toInt())
                                                else -> ResponseTime("hours", averageResponse.toInt())
                                            }


                                            // The first name falls back to the company name and
                                            // then "". A missing owner rating becomes 0,
                                            // verification becomes false, the review count 0 and
                                            // the joining date "".
                                            mView?.setOwner(
                                                    car.ownerDetails.firstName ?: car.ownerDetails.companyName ?: "",
                                                    car.ownerDetails.lastName ?: "",
                                                    car.ownerDetails.owner.avgStarRating?.toFloat() ?: 0.toFloat(),
                                                    car.ownerDetails.owner.responseRate,
                                                    responseTimeFinal,
                                                    car.ownerDetails.profilePicture ?: "",
                                                    car.ownerDetails.owner.acceptanceRate,
                                                    car.ownerDetails.isVerified ?: false,
                                                    car.ownerDetails.owner.totalReviews ?: 0,
                                                    car.ownerDetails.joiningDate ?: ""
                                            )
                                            // Mileage is truncated to an Int, and the transmission
                                            // flag is shown as "Automatic" or "Manual".
                                            mView?.setSpecification(
                                                    car.modelYear,
                                                    car.fuelTypes,
                                                    "",
                                                    car.mileage.toInt(),
                                                    car.numberOfDoors,
                                                    car.numberOfSeats,
                                                    if (car.isAutomaticTransmission) "Automatic" else "Manual"
                                            )
                                            mView?.setCarFeature(car.features)
                                            mView?.setReviews(Reviews("4.5", emptyList()))
                                            mView?.setPickUp(getPickUpDate())
                                            mView?.setReturn(getReturnDate())
                                            mView?.setDescription(car.description)
                                            // The map position uses coordinate index 1 as latitude
                                            // and index 0 as longitude, with 0.0 for a missing
                                            // list.
                                            mView?.setCarLocation(car.location.coordinates?.get(1)
                                                    ?: 0.0, car.location.coordinates?.get(0) ?: 0.0)

                                            mView?.setOwnerType(car.ownerDetails.owner.ownerTypeCode ?: "")

                                            mView?.showSuperHostBadge(car.ownerIsSuperHost ?: false)
                                            // The instant booking badge receives the matched
                                            // delivery locations, or an empty list when none came
                                            // back.
                                            mView?.showInstantBookingBadge(car.deliveryLocationsMatched
                                                    ?: arrayListOf())


                                            // Delivery is only ever switched on here; when it is
                                            // unavailable nothing is called.
                                            if (car.isDeliveryServiceAvailable)
                                                mView?.onCarIsDelivery()
                                            // With a location name, carLocation takes both
                                            // coordinates and the name, and the name is shown.
                                            // Without one, only the coordinates are replaced, the
                                            // previous name stays, and the view is asked to look
                                            // up details for the point.
                                            if (car.locationName.isNotEmpty()) {
                                                this.carLocation.let {
                                                    it.latitude = pCar.location.coordinates?.get(1) ?: 0.0
                                                    it.longitude = pCar.location.coordinates?.get(0) ?: 0.0
                                                    it.name = pCar.locationName
                                                }
                                                mView?.setLocation(carLocation.name)
                                            } else {

                                                this.carLocation.let {
                                                    it.latitude = pCar.location.coordinates?.get(1) ?: 0.0
                                                    it.longitude = pCar.location.coordinates?.get(0) ?: 0.0
                                                }
                                                mView?.getLocationDetail(pCar.location.coordinates?.get(1)
                                                        ?: 0.0, pCar.location.coordinates?.get(0) ?: 0.0)
                                            }
                                            mView?.hideLoading()
                                            // With-driver mode here depends only on the exact
                                            // category code "CarWithDriver".
                                            if (car.rentalCategoryCode == "CarWithDriver")
                                                mView?.showWithDriverMode()
                                        }
                                    }
                                },
                                {
                                    mView?.onCarDetailsError(it)
                                }
                        )
        )
    }

    /**
     * Airport version of loadCarDetail. It first copies the airport date-times from SearchFilter
     * into the base presenter, then fetches the car with coordinates 0.0, 0.0 and fills the
     * screen. It shows the baggage count in place of the transmission, and airport pick-up and
     * return times in place of rental dates.
     */
    override fun loadCarDetailForAirport(id: String) {
        // The airport dates are set before the request, so they are in place even when the request
        // fails.
        setAirportPickUpDateTime(searchData.airportTimeDate)
        setAirportReturnDateTime(searchData.airportRoundTimeDate)

        compositeDisposable.add(
                SearchCarRemoteDataSource
                        .instance
                        .getCarDetail(id, 0.0, 0.0)
                        .subscribe(
                                { car ->
                                    car?.let { pCar ->
                                        mView?.removeLoading()
                                        this.car = pCar
                                        // The share button here gets the car id instead of the
                                        // slug, while the dates still come from the regular or
                                        // driver search dates chosen by category.
                                        this.car?.let { car ->

                                            mView?.showShareButton(
                                                    car.id ?: "",
                                                    car.rentalCategoryCode,
                                                    car.isInstantBookingAvailable ?: false,
                                                    if (car.ownerIsSuperHost == true) "SuperHost" else "All",
                                                    if (car.rentalCategoryCode == "Car") searchData.pickUpDate.toString() else
                                                        searchData.pickUpDateDriver.toString(),
                                                    if (car.rentalCategoryCode == "Car") searchData.returnDate.toString() else
                                                        searchData.returnDateDriver.toString()
                                            )

                                            mView?.setRating(car.avgStarRating.toFloat())
                                            mView?.setPhotos(car.pictures)
                                            mView?.setCarNameText(car.makeName, car.assetModelName, car.modelYear.toString())
                                            mView?.setTripCount(car.totalCompletedTrips)
                                            mView?.setOwnerProfileImage(car.ownerDetails.profilePicture ?: "")

                                            // Unlike loadCarDetail, an individual owner's name is
                                            // taken from its own firstName, and the owner's first
                                            // name below falls back to the corporate owner name.
                                            when {
                                                car.individualOwner != null -> {
                                                    mView?.setOwnerName("${car.individualOwner?.firstName}'s")
                                                }
                                                car.corporateOwner != null -> {
                                                    mView?.setOwnerName("${car.corporateOwner?.name}'s")
                                                }
                                                else -> {
                                                    mView?.setOwnerName("")
                                                }
                                            }

                                            // Same response-time buckets as in loadCarDetail, so
                                            // 90 gives ("hour", 1).
                                            val averageResponse = car.ownerDetails.owner.averageResponseTime.div(60)
                                            val responseTimeFinal = when {
                                                averageResponse < 1 -> ResponseTime("min", car.ownerDetails.owner.averageResponseTime.roundToInt())
                                                averageResponse < 2 -> ResponseTime("hour", averageResponse.toInt())
                                                else -> ResponseTime("hours", averageResponse.toInt())
                                            }


                                            mView?.setOwner(
                                                    car.ownerDetails.firstName ?: car.corporateOwner?.name ?: "",
                                                    car.ownerDetails.lastName ?: "",
                                                    car.ownerDetails.owner.avgStarRating?.toFloat() ?: 0.toFloat(),
                                                    car.ownerDetails.owner.responseRate,
                                                    responseTimeFinal,
                                                    car.ownerDetails.profilePicture ?: "",
                                                    car.ownerDetails.owner.acceptanceRate,
                                                    car.ownerDetails.isVerified ?: false,
                                                    car.ownerDetails.owner.totalReviews ?: 0,
                                                    car.ownerDetails.joiningDate ?: ""
                                            )
                                            // Passes the baggage count as text where loadCarDetail
                                            // passes the transmission.
                                            mView?.setSpecificationForAirport(
                                                    car.modelYear,
                                                    car.fuelTypes,
                                                    "",
                                                    car.mileage.toInt(),
                                                    car.numberOfDoors,
                                                    car.numberOfSeats,
                                                    car.noOfBaggages.toString()
                                            )
                                            mView?.setCarFeature(car.features)

                                            mView?.setOwnerType(car.ownerDetails.owner.ownerTypeCode ?: "")
                                            mView?.setReviews(Reviews("4.5", emptyList()))
                                            mView?.setAirportPickup(getAirportPickUpDateTime())
                                            mView?.setAirportReturn(getAirportReturnDateTime())
                                            mView?.setDescription(car.description)
                                            mView?.setCarLocation(car.location.coordinates?.get(1)
                                                    ?: 0.0, car.location.coordinates?.get(0) ?: 0.0)

                                            if (car.isDeliveryServiceAvailable)
                                                mView?.onCarIsDelivery()
                                            // Same location handling as loadCarDetail: the name is
                                            // kept only when the car has one, and otherwise the
                                            // view looks up the point.
                                            if (car.locationName.isNotEmpty()) {
                                                this.carLocation.let {
                                                    it.latitude = pCar.location.coordinates?.get(1) ?: 0.0
                                                    it.longitude = pCar.location.coordinates?.get(0) ?: 0.0
                                                    it.name = pCar.locationName
                                                }
                                                mView?.setLocation(carLocation.name)
                                            } else {

                                                this.carLocation.let {
                                                    it.latitude = pCar.location.coordinates?.get(1) ?: 0.0
                                                    it.longitude = pCar.location.coordinates?.get(0) ?: 0.0
                                                }
                                                mView?.getLocationDetail(pCar.location.coordinates?.get(1)
                                                        ?: 0.0, pCar.location.coordinates?.get(0) ?: 0.0)
                                            }
                                            mView?.hideLoading()
                                            // With-driver mode is chosen by the display name
                                            // containing lowercase "driver". The check is
                                            // case-sensitive, so a name with only "Driver" does
                                            // not match.
                                            if (car.rentalCategoryDisplayName.contains("driver"))
                                                mView?.showWithDriverMode()

                                            // The super host badge is set after loading is hidden,
                                            // and no instant booking badge is set in this flow.
                                            mView?.showSuperHostBadge(car.ownerIsSuperHost ?: false)
                                        }
                                    }
                                },
                                {
                                    mView?.onCarDetailsError(it)
                                }
                        )
        )
    }


    /**
     * Hours of notice the owner needs, falling back to 2.0 when no car is loaded or the car has no
     * value.
     */
    override fun getAdvanceNotice(): Double {
        return car?.advanceNoticeInHours ?: 2.0
    }

    /**
     * Looks up the chat room between the asset and the owner and passes its id to the view.
     */
    override fun getOwnerChatId(assetID: String, ownerID: String) {
        compositeDisposable.add(
                SearchCarRemoteDataSource
                        .instance
                        .getOwnerChatId(assetID, ownerID)
                        .subscribe(
                                {
                                    // A null response is ignored, so the view gets no chat room.
                                    // Failures are printed and passed to the shared error handler.
                                    if (it != null)
                                        mView?.ownerChatIDForChatRoom(it.chatRoomId)
                                },
                                {
                                    it.printStackTrace()
                                    OTOZErrorResponse<CarDetailContract.View>().HandleException(mView, it)
                                }
                        )
        )
    }

    /**
     * Mutable holder for a named point that defaults to 0.0, 0.0 with an empty name. It is updated
     * in place rather than replaced.
     */
    data class CarLocation(var latitude: Double = 0.0, var longitude: Double = 0.0, var name: String = "")

    override fun onAirportDateChange(localDateTime: LocalDateTime) {

    }

    override fun onAirportReturnDateChange(localDateTime: LocalDateTime) {

    }
}
