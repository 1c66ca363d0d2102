/*
 * Passes each received list of driver-language specs straight to the view model.
 */
package asia.drivemate.android.screens.editcar.details

import asia.drivemate.android.service.model.AssetSpecs

class DriverLanguagesReceived(private val fragment : CarDetailsFragment) : (ArrayList<AssetSpecs>) -> Unit {

    override fun invoke(it : ArrayList<AssetSpecs>) {

        fragment.viewModel.setDriverLanguages(it)
    }
}
