/*
 * Handles a location picked in an area picker dialog: it closes the dialog, stores the location as
 * the view model's return pickup location and passes it to the activity's setPickupLocation.
 */
package asia.drivemate.android.screens.booking

import asia.drivemate.android.ui.home.Location
import asia.drivemate.android.ui.home.LocationAreasPickerDialogFragment

internal class FromAreaDialogLocationCallback(private val dialog: LocationAreasPickerDialogFragment,private val activity: BookingActivity) : (Location) -> Unit
{

    override fun invoke(location: Location)
    {
        dialog.dismiss()

         activity.bookingViewModel.setReturnPickupLocation(location)
         activity.setPickupLocation(location)

    }
}
