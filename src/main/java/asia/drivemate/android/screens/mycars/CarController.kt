/*
 * Builds the Epoxy list of the owner's cars, with one CarModel_ per OwnerMyAsset, followed by an
 * optional loading row. Setting cars or loadingMore calls requestModelBuild, so callers only
 * assign properties and the list rebuilds. Tapping a car opens the setup flow for unpublished cars
 * and the edit screen for the rest.
 */
package asia.drivemate.android.screens.mycars

import android.content.Context
import asia.drivemate.android.screens.editcar.CarInfoHostActivity
import asia.drivemate.android.screens.editcar.EditCarActivity
import asia.drivemate.android.ui.loadmore.LoaderModel_
import asia.drivemate.android.utils.StringUtils
import asia.drivemate.data.entities.OwnerMyAsset
import asia.drivemate.data.entities.RegistrationStatus
import asia.drivemate.data.entities.StatusCode
import com.airbnb.epoxy.EpoxyController
import org.jetbrains.anko.startActivity

class CarController(val context : Context) : EpoxyController() {

    var loadingMore : Boolean =false
        set(value) {
            field = value
            requestModelBuild()
        }
    var cars : List<OwnerMyAsset> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        cars.forEach { car->
            val statusCode = if (car.registrationStatus != RegistrationStatus.Published) StatusCode.Incomplete else car.status
            CarModel_()
                    .id(car._id)
                    .modelName(StringUtils.formatCarName(context, car.makeName, car.assetModelName, car.modelYear.toString()).toString())
                    .status(statusCode ?: StatusCode.UnDefined)
                    .trip(car.totalCompletedTrips)
                    .photoUrl(if (car.pictures.isNotEmpty()) car.pictures[0]?.imagePaths?.large?:"" else "")
                    .rating(car.avgStarRating.toDouble())
                    .onClick {
                        if (statusCode == StatusCode.Incomplete){
                            // The setup flow gets the car id, create mode set to true, and whether
                            // the rental category is CarWithDriver.
                            context.startActivity<CarInfoHostActivity>("EXTRA_CAR_ID" to car._id,"EXTRA_IS_CREATE_CAR" to true,"EXTRA_WITH_DRIVER" to (car.rentalCategoryCode == "CarWithDriver"))

                        }else{
                            context.startActivity<EditCarActivity>("EXTRA_CAR_ID" to car._id)
                        }

                    }
                    .tagWithDriver(car.rentalCategoryCode == "CarWithDriver")
                    .airportTransfer(car.rentalCategoryCode == "AirportTransfer")
                    .addTo(this)
        }
        // The fixed id "loading" row is added after all car rows, and only while loadingMore is
        // true.
        LoaderModel_().id("loading").addIf(loadingMore,this)
    }
}
