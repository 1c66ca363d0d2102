/*
 * Presenter for the trips container; it adds nothing to the base presenter implementation.
 */
package asia.drivemate.android.ui.mytrips

import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class MyTripsPresenter : BaseMvpPresenterImpl<MyTripsContract.View>(), MyTripsContract.Presenter {

}
