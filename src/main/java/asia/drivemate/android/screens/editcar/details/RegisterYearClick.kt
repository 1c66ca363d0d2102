package asia.drivemate.android.screens.editcar.details

import android.view.View
import org.threeten.bp.Year

/**
 * Opens the years dialog at the car's registerYear, or at Year.now() when that is null, with true
 * as the second argument.
 */
class RegisterYearClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!
        fragment.showYearsDialog(car.registerYear ?: Year.now().value, true)
    }
}
