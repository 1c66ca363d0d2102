/*
 * Applies a chosen car count: it saves the count in the view model, shows it in tvNoOfCars and
 * hides the rvNoOfCars list, so the picker closes after one choice.
 */
package asia.drivemate.android.screens.booking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R

internal class NumberOfCarsCallback(private val activity: BookingActivity) : (Int) -> Unit
{
    override fun invoke(count: Int)
    {
        activity.bookingViewModel.setNumberOfCars(count)
        activity.findViewById<TextView>(R.id.tvNoOfCars).text = count.toString()
        activity.findViewById<RecyclerView>(R.id.rvNoOfCars).visibility = View.GONE
    }
}
