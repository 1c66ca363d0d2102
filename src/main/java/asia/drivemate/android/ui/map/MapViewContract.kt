/*
 * MVP contract for the map screen: the presenter loads cars for a distance under a chosen rent
 * category, and the view receives either the list or the error.
 */
package asia.drivemate.android.ui.map

import asia.drivemate.android.service.model.Asset
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class MapViewContract {

    interface View : BaseMvpView{
        fun loadCarListSuccess(cars: List<Asset>)
        fun loadCarListError(e: Throwable)
    }

    interface Presenter : BaseMvpPresenter<View>{
        fun loadCarList(distance: Double)

        fun setRentCategory(category: String)

    }
}
