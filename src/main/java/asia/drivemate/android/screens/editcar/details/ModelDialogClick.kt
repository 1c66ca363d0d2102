package asia.drivemate.android.screens.editcar.details

import android.view.View

/**
 * Opens the model dialog with the view model's carModels, preselecting the current car's modelId;
 * throws unless carStatus holds a Status with a car.
 */
class ModelDialogClick(
    private val fragment: CarDetailsFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val models = fragment.viewModel.carModels
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!

        fragment.showModelDialog(models, car.modelId)
    }
}
