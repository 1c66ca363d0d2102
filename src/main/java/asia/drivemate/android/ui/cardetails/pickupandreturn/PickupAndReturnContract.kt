/*
 * Defines both sides of this screen's MVP pair. The presenter gets the screen's starting data and
 * the user's row clicks. The view offers map drawing, list filling, section hiding and closing
 * with a result, and the presenter drives all of these.
 */
package asia.drivemate.android.ui.cardetails.pickupandreturn

import asia.drivemate.android.service.model.DeliveryLocation
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class PickupAndReturnContract {
    interface View : BaseMvpView {
        fun moveCamera(latitude: Double, longitude: Double)

        fun setMapMarker(latitude: Double, longitude: Double)

        fun removeMarker()

        /**
         * When the presenter leaves out the radius it is 2500.0, which the activity draws in
         * metres.
         */
        fun setMapCircle(latitude: Double, longitude: Double, radius: Double = 2500.0)
        /**
         * Same name as the overload above, but this one fills the car-location row instead of
         * drawing.
         */
        fun setMapCircle(title: String, isSelected: Boolean)

        fun openPlacePicker(latitude: Double, longitude: Double)

        fun setCarDeliveryLocation(deliveryLocations: List<CarPickUpLocation>)

        fun setCarManualLocation(title: String, price: Int, isSelected: Boolean)

        fun onCarDistanceTooFar(distance: Int)

        fun hideEnterDeliverySection()

        fun hideAirportSection()

        fun closeAndSetResult(title: String, lat: Double, lng: Double)

        fun getDistanceUnit(): String

    }

    interface Presenter : BaseMvpPresenter<View> {
        /**
         * Called once from the view's onCreate with every value read from the intent.
         */
        fun getCarDeliveryLocation(
            latitude: Double,
            longitude: Double,
            carLatitude: Double,
            carLongitude: Double,
            carId: String,
            title: String,
            carLocationName: String,
            deliveryLocations: List<DeliveryLocation>
        )
        /**
         * The activity passes the clicked row's title as the id.
         */
        fun onPickupLocationWithId(id: String)

        fun onDeliveryAddressNormal(latitude: Double, longitude: Double, title: String, distance: Double)

        fun onDeliveryAddressExceed(distance: Double)

        fun onCarLocationClicked()

        fun onEnterDeliveryAddressClicked()

        /**
         * Called after a Place is picked, with 0.0 for any coordinate the Place lacks.
         */
        fun setCarManualLocation(title: String, latitude: Double, longitude: Double)

        fun onCloseClicked()
    }
}
