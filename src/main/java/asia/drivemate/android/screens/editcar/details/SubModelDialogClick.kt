package asia.drivemate.android.screens.editcar.details

import android.view.View

/**
 * Opens the sub-model dialog with the view model's subModels, preselecting the current car's
 * subModelId; throws unless carStatus holds a Status with a car.
 */
class SubModelDialogClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val subModels = fragment.viewModel.subModels
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!

        fragment.showSubModelDialog(subModels, car.subModelId)
    }
}
