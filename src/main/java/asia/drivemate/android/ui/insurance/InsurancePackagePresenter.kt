/*
 * Loads the extra insurance options for a car and pushes each one to the view, with a loading
 * state around the request. On failure it clears loading and then reports the error. That order
 * matters, because hideLoading shows the content view and would cover an error drawn before it.
 */
package asia.drivemate.android.ui.insurance

import asia.drivemate.android.service.source.remote.OrderRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl

class InsurancePackagePresenter : BaseMvpPresenterImpl<InsurancePackageContract.View>(), InsurancePackageContract.Presenter {


    override fun getInsuranceExtra(carID: String) {
        mView?.showLoading()
        // The subscription is kept in compositeDisposable.
        compositeDisposable.add(OrderRemoteDataSource.instance.getExtraInsurance(carID).subscribe({

            // An empty result only ends the loading state, leaving an empty list.
            if (it.isNotEmpty()) {
                for (i in it) {
                    mView?.addInsuranceExtra(i.insuranceTypeDisplayName, i.insuranceTypeDescription, i.amount, i.insuranceTypeCode)
                }
            }
            mView?.hideLoading()

        }, {
            it.printStackTrace()
            mView?.hideLoading()
            mView?.getInsuranceError(it)
        }))
    }
}
