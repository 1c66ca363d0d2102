package asia.drivemate.android.screens.editcar.details

import android.view.View

/**
 * Opens the years dialog at the car's year without a second argument, unlike RegisterYearClick,
 * which passes true.
 */
class YearDialogClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!
        fragment.showYearsDialog(car.year)
    }
}
