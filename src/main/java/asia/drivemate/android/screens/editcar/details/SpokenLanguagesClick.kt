package asia.drivemate.android.screens.editcar.details

import android.view.View
import asia.drivemate.android.screens.editcar.carwithdriver.DriverLanguageDialogFragment

class SpokenLanguagesClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Saved choices go only to viewModel.driverLanguages. The car's own list is left as it is.
        val languageDialog = DriverLanguageDialogFragment().apply {
            setOnSaveLanguages { driverLanguages ->
                fragment.viewModel.driverLanguages = driverLanguages
            }
        }
        val driverSpokenLanguages =
            (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!.driverSpokenLanguages
        // ArrayList(...) copies the list, so the dialog never edits the car's list directly.
        languageDialog.setSelectedLanguages(ArrayList(driverSpokenLanguages))
        languageDialog.show(
            fragment.childFragmentManager,
            "spokenLanguagesDialog"
        )
    }
}
