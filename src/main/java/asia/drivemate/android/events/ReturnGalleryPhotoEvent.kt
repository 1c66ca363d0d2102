/*
 * Pairs a list of CarCheckPointViewModel.Photo items with a required config ID string.
 */
package asia.drivemate.android.events

import asia.drivemate.android.screens.carcheckpoint.CarCheckPointViewModel

data class ReturnGalleryPhotoEvent(val mPhoto: List<CarCheckPointViewModel.Photo>, val configId: String)
