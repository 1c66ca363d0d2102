/*
 * Handles a location picked in a location picker dialog: it closes the dialog, stores the location
 * as the view model's return drop-off location and passes it to the activity's setDropOffLocation.
 */
package asia.drivemate.android.screens.booking

import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.ui.home.LocationPickerDialogFragment

internal class ToAirportLocationCallback(private val dialog: LocationPickerDialogFragment,private val activity: BookingActivity) : (Location) -> Unit
{

    override fun invoke(location: Location)
    {
        dialog.dismiss()

        activity.bookingViewModel.setReturnDropoffLocation(location)
        activity.setDropOffLocation(location)
    }
}
