/*
 * Pairs the MVP view and presenter for the insurance package screen. The presenter loads extras
 * for a car id, and the view receives each extra or the error.
 */
package asia.drivemate.android.ui.insurance

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

class InsurancePackageContract {
    interface View: BaseMvpView {
        fun getInsuranceError(error: Throwable)
        fun addInsuranceExtra(name: String, description: String, price: Double, id: String)
    }

    interface Presenter: BaseMvpPresenter<InsurancePackageContract.View> {
        fun getInsuranceExtra(carID: String)

    }
}
