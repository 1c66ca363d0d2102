/*
 * On click, opens the door dialog over the given options, preselecting the index the fragment
 * derives from the current car.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View

class DoorsClick(
    private val fragment : CarDetailsFragment,
    private val doors : List<String>
) : (View) -> Unit {
    override fun invoke(it : View) {
        // Requires carStatus to hold a Status with a non-null car; otherwise this line throws.
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!
        fragment.showDoorDialog(doors, fragment.getDoorIndex(car.doors))
    }
}
