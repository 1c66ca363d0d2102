/*
 * Contract for one tab's trip list. The presenter takes a status filter through setStatus and
 * loads pages through loadMyTrips. Results reach the view through setTripList with a flag that
 * says whether more pages exist, and failures reach it through loadMyTripError.
 */
package asia.drivemate.android.ui.mytrips

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class TripListContract {
    interface View : BaseMvpView {
        fun setTripList(items: List<Any>, isNextItemAvailable: Boolean)
        fun loadMyTripError(e: Throwable)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun setStatus(status: String)
        fun loadMyTrips(page: Int)
    }
}
