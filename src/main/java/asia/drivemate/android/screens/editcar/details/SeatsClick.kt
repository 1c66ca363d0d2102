/*
 * On click, opens the seats dialog over the given options, preselecting the index the fragment
 * derives from the current car's seats.
 */
package asia.drivemate.android.screens.editcar.details

import android.view.View

class SeatsClick(
    private val fragment : CarDetailsFragment,
    private val seats : List<String>
) : (View) -> Unit {

    override fun invoke(it : View) {
        // Requires carStatus to hold a Status with a non-null car; otherwise this line throws.
        val car = (fragment.viewModel.carStatus.value!! as CarDetailsViewModel.Status).viewDataBundle.car!!
        fragment.showSeatsDialog(seats, fragment.getSeatsIndex(car.seats))
    }
}
