/*
 * Declares the view and presenter types for the trips container, adding nothing to the base MVP
 * contracts.
 */
package asia.drivemate.android.ui.mytrips

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class MyTripsContract {
    interface View : BaseMvpView
    interface Presenter : BaseMvpPresenter<View>
}
