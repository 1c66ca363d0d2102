/*
 * On click, opens the driver language dialog in the fragment's child fragment manager under the
 * tag spokenLanguagesDialog, prefilled with the car's spoken languages. It throws unless carStatus
 * holds a Status with a non-null car.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment

class SpokenLanguagesClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Saved choices go to the view model through setDriverLanguages.
        val languageDialog = DriverLanguageDialogFragment().apply {
            onSaveLanguages = { driverLanguages ->
                fragment.viewModel.setDriverLanguages(driverLanguages)
            }
        }
        val driverSpokenLanguages =
            (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!.driverSpokenLanguages
        // The dialog gets a new ArrayList, not the car's own list.
        languageDialog.selectedLanguages = ArrayList(driverSpokenLanguages)
        languageDialog.show(
            fragment.childFragmentManager,
            "spokenLanguagesDialog"
        )
    }
}
